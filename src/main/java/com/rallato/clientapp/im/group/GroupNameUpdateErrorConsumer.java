/*
 * Forwards any Throwable from an RxJava stream to handleError on the UpdateGroupNameActivity it
 * was built with.
 */
package com.rallato.clientapp.im.group;

import io.reactivex.functions.Consumer;

class GroupNameUpdateErrorConsumer implements Consumer<Throwable> {
    final UpdateGroupNameActivity activity;

    GroupNameUpdateErrorConsumer(final UpdateGroupNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable e) throws Exception {
        activity.handleError(e);
    }
}

/*
 * Binds the view fields of UserSimpleDetailActivity to views inside a given root view and later
 * releases them. The constructor looks up eight views by resource ID under source and writes them
 * straight into the activity's fields, so the layout must already hold those views when it runs.
 * unbind() nulls the same eight fields and drops the stored activity, after which a second
 * unbind() throws.
 */
package com.rallato.clientapp.org.userdetail;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.org.R;
import com.rallato.library.views.EmptyView;

public final class UserSimpleDetailActivity_ViewBinding implements Unbinder {
    /**
     * Kept only so unbind() can reach the activity; null means the bindings were already cleared.
     */
    private UserSimpleDetailActivity target;

    @UiThread
    public UserSimpleDetailActivity_ViewBinding(UserSimpleDetailActivity target, View source) {
        this.target = target;

        // Each lookup throws if the ID is missing under source or the view has another type; the
        // quoted field name goes into that error message.
        target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
        target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleTextView'", TextView.class);
        target.headImageView = Utils.findRequiredViewAsType(source, R.id.head_image, "field 'headImageView'", ImageView.class);
        target.headTextView = Utils.findRequiredViewAsType(source, R.id.head_tv, "field 'headTextView'", TextView.class);
        target.mOutContactName = Utils.findRequiredViewAsType(source, R.id.out_contact_name, "field 'mOutContactName'", TextView.class);
        target.mOutContactNickName = Utils.findRequiredViewAsType(source, R.id.out_contact_nick_name, "field 'mOutContactNickName'", TextView.class);
        target.mOutContactCompany = Utils.findRequiredViewAsType(source, R.id.out_contact_company, "field 'mOutContactCompany'", TextView.class);
        target.evNoUserEmpty = Utils.findRequiredViewAsType(source, R.id.evNoUserEmpty, "field 'evNoUserEmpty'", EmptyView.class);
    }

    @Override
    public void unbind() {
        UserSimpleDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgBack = null;
        target.mTitleTextView = null;
        target.headImageView = null;
        target.headTextView = null;
        target.mOutContactName = null;
        target.mOutContactNickName = null;
        target.mOutContactCompany = null;
        target.evNoUserEmpty = null;
    }
}

/*
 * Wraps a QTaskHelper task in an RxJava Observable that starts the task on subscription and emits
 * its single outcome. The task's callbacks store a result or an error, and onFinish marks the run
 * as done and delivers that outcome to every observer waiting at that moment. All of this state is
 * shared under the observable's own lock. In replay mode, one run serves every subscriber,
 * including late ones.
 */
package com.rallato.clientapp.qim.remote;

import android.support.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observables over QTaskHelper tasks.
 */
public final class TaskObservables {

    private TaskObservables() {
    }

    /**
     * Starts the task when subscribed and emits its one result; disposing cancels the task. A replaying
     * observable starts the task once and hands its outcome to every later subscriber as well.
     */
    public static final class TaskObservable<R> extends Observable<R> {
        private final QTaskHelper<R> task;
        private final boolean replay;
        private boolean started;
        private R result;
        private Throwable error;
        private boolean done;
        private final java.util.List<Observer<? super R>> observers = new java.util.ArrayList<>();

        public TaskObservable(@NonNull QTaskHelper<R> task, boolean replay) {
            this.task = task;
            this.replay = replay;
        }

        @Override
        protected void subscribeActual(Observer<? super R> observer) {
            // The one-element array lets the anonymous Disposable change the flag, so the body of
            // dispose runs only once.
            final boolean[] disposed = {false};
            observer.onSubscribe(new Disposable() {
                @Override
                public void dispose() {
                    if (!disposed[0]) {
                        disposed[0] = true;
                        synchronized (TaskObservable.this) {
                            observers.remove(observer);
                            // Without replay, disposing before the task finishes also cancels the
                            // task.
                            if (!replay && !done) {
                                task.cancel();
                            }
                        }
                    }
                }

                @Override
                public boolean isDisposed() {
                    return disposed[0];
                }
            });
            boolean start;
            synchronized (this) {
                // A finished replaying task answers a new subscriber at once from the stored
                // outcome, without running again.
                if (done) {
                    if (replay) {
                        deliver(observer);
                        return;
                    }
                    // A finished non-replaying task is reset so that this subscriber runs it again
                    // from scratch.
                    done = false;
                    result = null;
                    error = null;
                }
                observers.add(observer);
                // Without replay, every subscription starts the task; with replay, only the first
                // does. For example, with two replay subscribers the first sets started and runs
                // the task, while the second just waits in observers.
                start = !replay || !started;
                started = true;
            }
            if (start) {
                task.start(false, new QTaskHelper.Callback<R>() {
                    @Override
                    public void onSuccess(@NonNull R data) {
                        synchronized (TaskObservable.this) {
                            result = data;
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        synchronized (TaskObservable.this) {
                            error = e;
                        }
                    }

                    @Override
                    public void onFinish() {
                        java.util.List<Observer<? super R>> to;
                        synchronized (TaskObservable.this) {
                            done = true;
                            // Observers are copied and cleared under the lock, then called outside
                            // it.
                            to = new java.util.ArrayList<>(observers);
                            observers.clear();
                        }
                        for (Observer<? super R> o : to) {
                            deliver(o);
                        }
                    }
                });
            }
        }

        private void deliver(Observer<? super R> o) {
            // An error takes precedence over a result; a run that finishes with neither yields a
            // MarsTaskException.
            if (error != null) {
                o.onError(error);
            } else if (result != null) {
                o.onNext(result);
                o.onComplete();
            } else {
                o.onError(new MarsTaskException("task ended without result"));
            }
        }
    }
}

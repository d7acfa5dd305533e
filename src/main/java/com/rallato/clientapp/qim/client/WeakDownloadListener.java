/*
 * Forwards each OkServer download callback to another WeakDownloadListener that is held only
 * through a weak reference. Registering this wrapper with the library therefore does not keep the
 * target reachable. After the target is collected, each callback is silently dropped. An instance
 * built with the public tag constructor has no reference and forwards nothing.
 */
package com.rallato.clientapp.qim.client;

import android.support.annotation.Nullable;

import com.lzy.okgo.model.Progress;
import com.lzy.okserver.download.DownloadListener;

import java.io.File;
import java.lang.ref.WeakReference;

public class WeakDownloadListener extends DownloadListener {
    @Nullable
    private WeakReference<WeakDownloadListener> listenerRef;

    protected WeakDownloadListener(@Nullable WeakDownloadListener listener) {
        // Every wrapper gets this same fixed tag, so wrappers cannot be told apart by tag.
        this("QSimpleDownloadListener_WRAP");
        listenerRef = new WeakReference<>(listener);
    }

    /**
     * With this constructor listenerRef stays null, so a subclass must override the callbacks
     * itself.
     */
    public WeakDownloadListener(Object tag) {
        super(tag);
    }

    @Override
    public void onFinish(File file, Progress progress) {
        if (listenerRef != null) {
            // get() is read once into a local, so the target cannot be cleared between the null
            // check and the call.
            WeakDownloadListener weakDownloadListener = listenerRef.get();
            if (weakDownloadListener != null) {
                weakDownloadListener.onFinish(file, progress);
            }
        }
    }

    @Override
    public void onError(Progress progress) {
        if (listenerRef != null) {
            WeakDownloadListener weakDownloadListener = listenerRef.get();
            if (weakDownloadListener != null) {
                weakDownloadListener.onError(progress);
            }
        }
    }

    @Override
    public void onProgress(Progress progress) {
        if (listenerRef != null) {
            WeakDownloadListener weakDownloadListener = listenerRef.get();
            if (weakDownloadListener != null) {
                weakDownloadListener.onProgress(progress);
            }
        }
    }

    @Override
    public void onRemove(Progress progress) {
        if (listenerRef != null) {
            WeakDownloadListener weakDownloadListener = listenerRef.get();
            if (weakDownloadListener != null) {
                weakDownloadListener.onRemove(progress);
            }
        }
    }

    @Override
    public void onStart(Progress progress) {
        if (listenerRef != null) {
            WeakDownloadListener weakDownloadListener = listenerRef.get();
            if (weakDownloadListener != null) {
                weakDownloadListener.onStart(progress);
            }
        }
    }
}

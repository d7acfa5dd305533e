/*
 * Keeps one value behind a weak reference, so the holder alone does not keep the value alive, and
 * getReference can return null once the value is collected.
 */
package com.rallato.library;

import com.rallato.clientapp.vendor.utils.StringUtils;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class WeakRefHolder<T> {
    private Reference<T> reference = null;

    public T getReference() {
        return StringUtils.isEmptyObject(reference) ? (T) null : reference.get();
    }

    public void setReference(T t) {
        // Values that isEmptyObject rejects are skipped, so any earlier reference stays in place.
        if (StringUtils.isEmptyObject(t))
            return;

        reference = new WeakReference<>(t);
    }

    public void clearReference() {
        if (reference != null) {
            reference.clear();
            reference = null;
        }
    }
}

package com.rallato.clientapp.vendor.dialog;

/**
 * The answer of a dialog with two buttons.
 */
public final class DialogEvent {

    private DialogEvent() {
    }

    /** true for the confirming button, false for the other. */
    public interface OnResultListener {
        void onResult(boolean yesOrNo);
    }
}

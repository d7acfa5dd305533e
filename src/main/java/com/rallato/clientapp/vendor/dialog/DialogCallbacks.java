package com.rallato.clientapp.vendor.dialog;

/**
 * The answers of the app's dialogs.
 */
public final class DialogCallbacks {

    private DialogCallbacks() {
    }

    /** true for the confirming button, false for the other. */
    public interface ConfirmCallback extends CommonDialog.CallBack {
    }

    /** The confirmed text of an input dialog. */
    public interface OnTextConfirmListener {
        void onTextConfirm(boolean confirm, String text);
    }

    /** Which of two choices was taken. */
    public interface OnChoiceListener {
        void onChoose(boolean second);
    }
}

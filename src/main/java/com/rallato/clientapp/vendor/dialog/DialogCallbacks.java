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

    /** A two-choice dialog's answer told the other way round: buttonNo is true for the "no" (first) choice. */
    public interface OnChoiceListener extends CommonDialog.CallBack {
        void onChoose(boolean buttonNo);

        @Override
        default void onConfirm(boolean confirm) {
            onChoose(!confirm);
        }
    }
}

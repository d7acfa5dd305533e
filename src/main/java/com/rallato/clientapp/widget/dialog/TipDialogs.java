/*
 * Static helpers that build, and mostly show at once, the app's tip, confirm and input dialogs.
 * Most helpers pass their arguments to a dialog class together with a fixed layout resource, so
 * each variant differs mainly in the layout it picks. showStyledTip forwards to
 * showCancelableStyledTip with both cancel flags on. createTipWithButtons and createCancelTip
 * return the dialog without showing it, so the caller must call show(). showEmailInputDialog
 * builds an AlertDialog by hand and enables its confirm button only while the input passes an
 * email check.
 */
package com.rallato.clientapp.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.rallato.clientapp.vendor.AutoCompleteView;
import com.rallato.clientapp.vendor.dialog.DialogCallbacks;
import com.rallato.clientapp.vendor.dialog.TipTwoRightBtnDialog;
import com.rallato.clientapp.vendor.utils.TextCheckUtils;
import com.rallato.clientapp.widget.R;

public final class TipDialogs {
    /**
     * The dialog is shown at once and not returned, so the caller has no handle to dismiss it
     * later.
     */
    public static void showConfirmDialog(Context context, String content, DialogCallbacks.ConfirmCallback confirmCallback) {
        LeaveOfficeDialog dialog = new LeaveOfficeDialog(context, content, confirmCallback);
        dialog.show();
    }
    /**
     * 底部弹窗
     */
    public static void showBottomTip(Context context, String title, String hintText,@Nullable DialogCallbacks.ConfirmCallback callback) {
        // showTip and showSimpleTip use the same ConfirmDialog class; only the layout resource
        // differs between the three.
        new ConfirmDialog(context, title, hintText, R.layout.dialog_login_tip_auto_bottom_layout, callback).show();
    }

    /**
     * 默认的提示弹窗
     */
    public static void showTip(Context context, String title, String hintText,@Nullable DialogCallbacks.ConfirmCallback callback) {
        new ConfirmDialog(context, title, hintText, R.layout.dialog_login_tip_layout, callback).show();
    }

    /**
     * 默认的提示弹窗
     *
     * @param title   标题
     * @param hintTextColor 描述内容颜色
     * @param confirmText btn1 text
     * @param cancelText btn2 text
     * @param callback 回调接口
     */
    public static void showStyledTip(Context context, String title, String hintText, Integer titleColor, Integer hintTextColor,
                                     String confirmText, String cancelText, DialogCallbacks.ConfirmCallback callback) {

        // Passes true for both backCancelable and outCancelable, so the dialog can be closed with
        // Back and is auto-dismissed.
        showCancelableStyledTip(context, title, hintText, titleColor, hintTextColor, confirmText, cancelText, true, true, callback);
    }

    /**
     * 通用弹窗
     */
    public static void showCommonTipV4(Context context, @Nullable CharSequence content, @Nullable String title,
                                       @ColorInt @Nullable Integer titleColor, @Nullable String confirmText, @ColorInt @Nullable Integer colorInt,
                                       @Nullable String cancelText, @Nullable DialogCallbacks.ConfirmCallback callback) {

        // The CommonTipDialog helpers numbered 1 to 4 differ only in layout; the trailing null
        // means no second callback is supplied.
        new CommonTipDialog(context, content, title, titleColor, confirmText, colorInt, cancelText, R.layout.dialog_common_tip_layout_4, callback, null).show();
    }

    /**
     * 通用弹窗
     */
    public static void showCommonTipV1(Context context, @Nullable CharSequence content, @Nullable String title,
                                       @ColorInt @Nullable Integer titleColor, @Nullable String confirmText, @ColorInt @Nullable Integer colorInt,
                                       @Nullable String cancelText, @Nullable DialogCallbacks.ConfirmCallback callback) {
        // Same arguments as the other numbered helpers, with layout 1.
        new CommonTipDialog(context, content, title, titleColor, confirmText, colorInt, cancelText, R.layout.dialog_common_tip_layout_1, callback, null).show();
    }


    public static void showCancelableStyledTip(Context context, String title, String hintText, Integer titleColor, Integer hintTextColor,
                                               String confirmText, String cancelText, boolean backCancelable, boolean outCancelable,
                                               DialogCallbacks.ConfirmCallback callback) {
        // The constructor takes its arguments in a different order from this method (confirmText
        // before hintTextColor, titleColor last), so keep that order when editing this call.
        final TipTwoRightBtnDialog dialog = new TipTwoRightBtnDialog(context, title, hintText, confirmText, hintTextColor, cancelText, titleColor, callback);
        // backCancelable controls whether the dialog can be cancelled with Back.
        dialog.setCancelable(backCancelable);
        // outCancelable is passed to setAutoDismiss, not to setCanceledOnTouchOutside.
        dialog.setAutoDismiss(outCancelable);
        dialog.show();
    }

    public static void showSimpleTip(Context context, String title, String hintText,@Nullable DialogCallbacks.ConfirmCallback callback) {
        // Same as showTip but with the simple tip layout.
        new ConfirmDialog(context, title, hintText, R.layout.dialog_simple_tip_layout, callback).show();
    }

    /**
     * 通用弹窗
     */
    public static void showCommonTipV2(Context context, @Nullable CharSequence content, @Nullable String title,
                                       @ColorInt @Nullable Integer titleColor, @Nullable String confirmText, @ColorInt @Nullable Integer colorInt,
                                       @Nullable String cancelText, @Nullable DialogCallbacks.ConfirmCallback callback) {
        // Layout 2 variant; the arguments match the other numbered helpers.
        new CommonTipDialog(context, content, title, titleColor, confirmText, colorInt, cancelText, R.layout.dialog_common_tip_layout_2, callback, null).show();
    }



    /**
     * 带输入框的通用弹窗
     */
    public static void showEditTextTip(Context context, @Nullable CharSequence content, @Nullable String title,
                                       @ColorInt @Nullable Integer titleColor, @Nullable String confirmText, @ColorInt @Nullable Integer colorInt,
                                       @Nullable String cancelText, @Nullable DialogCallbacks.ConfirmCallback callback, EditTextTipDialog.OnEditTextConfirmListener callback2, boolean needCheck) {
        // callback2 and needCheck go to the dialog unchanged; this helper does not check
        // needCheck.
        new EditTextTipDialog(context, content, title, titleColor, confirmText, colorInt, cancelText, R.layout.dialog_common_tip_with_edittext, callback, null, callback2, needCheck).show();
    }

    /**
     * 带最大字数限制的输入弹窗
     */
    public static void showEditTextTipWithMaxCount(Context context, @Nullable CharSequence content, @Nullable String title,
                                                   @ColorInt @Nullable Integer titleColor, @Nullable String confirmText, @ColorInt @Nullable Integer colorInt,
                                                   @Nullable String cancelText, int maxCount, @Nullable DialogCallbacks.OnTextConfirmListener callback) {
        // maxCount is not checked here, so a value of zero or less reaches the dialog as given.
        new MaxCountEditTextDialog(context, content, title, titleColor, confirmText, colorInt, cancelText, R.layout.dialog_common_tip_with_edittext_max_count, maxCount, callback, null).show();
    }

    /**
     * 通用弹窗
     */
    public static void showCommonTipV3(Context context, @Nullable String content, @Nullable String title,
                                       @ColorInt @Nullable Integer titleColor, @Nullable String confirmText, @ColorInt @Nullable Integer colorInt,
                                       @Nullable String cancelText, @Nullable DialogCallbacks.ConfirmCallback callback) {
        // Unlike the other numbered helpers, content is a String here rather than a CharSequence.
        new CommonTipDialog(context, content, title, titleColor, confirmText, colorInt, cancelText, R.layout.dialog_common_tip_layout_3, callback, null).show();
    }


    /**
     * 带两个按钮的弹窗
     */
    public static CommonTipDialog createTipWithButtons(Context context, @Nullable CharSequence content,
                                                       @ColorInt @Nullable Integer colorInt,
                                                       @Nullable String cancelText, @Nullable DialogCallbacks.ConfirmCallback callback,
                                                       @Nullable DialogCallbacks.ConfirmCallback depriciatedCallback) {
        // Title, title color and confirm text are passed as null, and the dialog is returned
        // unshown; depriciatedCallback fills the last constructor slot, which the other helpers
        // leave null.
        return new CommonTipDialog(context, content, null, null, null, colorInt, cancelText, R.layout.dialog_common_tip_layout_3, callback, depriciatedCallback);
    }

    public static CommonTipDialog createCancelTip(Context context, @Nullable CharSequence content,
                                                  @Nullable String cancelText, @Nullable DialogCallbacks.ConfirmCallback callback) {
        // All color and title arguments are null; only content, cancel text and callback are
        // supplied.
        return new CommonTipDialog(context, content, null, null, null, null, cancelText, R.layout.dialog_common_cancel_layout, callback, null);
    }

    public static void showEmailInputDialog(Activity activityContext, String title, final DialogCallbacks.OnTextConfirmListener confirmListener) {
        final AlertDialog defaultDialog = new AlertDialog.Builder(activityContext, R.style.dialogDimStyle).create();
        // show() comes before getWindow() and setContentView(), so the window exists and is set up
        // by the time the layout is inflated.
        defaultDialog.show();
        final Window window = defaultDialog.getWindow();
        // If there is no window, the dialog stays shown with no content or listeners, and
        // confirmListener is never called.
        if (window == null) {
            return;
        }
        window.setGravity(Gravity.CENTER);
        // 设置其他属性的代码必须在setContentView方法之前
        // 此处可以设置dialog高度
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置Flag标识
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // Asks for the soft keyboard to stay visible while the dialog is open.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        window.setContentView(R.layout.aotu_complete_dialog_layout_new);

        // Both views come from the layout set just above; if either id is missing, findViewById
        // returns null and the later calls throw.
        final AutoCompleteView autoCompleteView = window.findViewById(R.id.email_input);
        final View sureBnt = window.findViewById(R.id.sure_btn);
        autoCompleteView.setAutoViewTextChangeListener(new AutoCompleteView.AutoViewTextChangeListener() {
            @Override
            public void onInputChanged(String input) {
                // Recomputed on every input change, so the button's enabled state follows the
                // latest text; before the first change it keeps whatever state the layout gives
                // it.
                sureBnt.setEnabled(TextCheckUtils.isEmail(input));
            }
        });

        // The title argument is used as the field's initial text, not as a heading; a null or
        // empty title leaves the field as it is.
        if (!TextUtils.isEmpty(title)) {
            autoCompleteView.setAutoText(title);

        }

        window.findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing does not notify confirmListener, so the caller gets no callback on
                // cancel.
                defaultDialog.dismiss();
            }
        });
        sureBnt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = autoCompleteView.getTextStr();
                // A null or empty text is ignored and the dialog stays open, even if the button is
                // enabled.
                if (text != null && text.length() > 0) {
                    defaultDialog.dismiss();
                    // The dialog is dismissed before the listener runs, and the first argument is
                    // always true.
                    confirmListener.onTextConfirm(true, text);
                }
            }
        });
    }
}

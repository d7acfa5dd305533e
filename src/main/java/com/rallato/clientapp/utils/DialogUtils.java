/*
 * Static helpers that build and show the app's dialogs. The no-team prompt uses a MessageDialog
 * whose window is resized relative to the screen after it is shown, and its button clicks write
 * preference flags before acting. Most other helpers are thin wrappers that pass their arguments
 * on to TipDialogs, with showCallDialog chaining into showDialog. showEmailDialog builds its own
 * full-screen AlertDialog with an auto-complete email field and returns the entered text through
 * OnResultCallback.
 */
package com.rallato.clientapp.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.rallato.clientapp.R;
import com.rallato.clientapp.common.common.QzdRouterHelper;
import com.rallato.clientapp.common.common.utils.SharePreferencesManager;
import com.rallato.clientapp.dialog.MessageDialog;
import com.rallato.clientapp.callback2.OnResultCallback;
import com.rallato.clientapp.vendor.AutoCompleteView;
import com.rallato.clientapp.vendor.dialog.DialogCallbacks;
import com.rallato.clientapp.vendor.utils.SystemUtilsKt;
import com.rallato.clientapp.vendor.utils.TextCheckUtils;
import com.rallato.clientapp.widget.dialog.TipDialogs;
import com.rallato.newlogin.api.IQzdLoginHelperProvider;

public class DialogUtils {

    public static void showNoTeamDialog(final Context context) {
        MessageDialog dialog = new MessageDialog(context, R.style.commondialog, "",
                (messageDialog, view, flag) -> {
                    SharePreferencesManager.INSTANCE.putBooleanPreferences("show_create_team_tip", false);
                    switch (view.getId()) {
                        case R.id.only_one_btn:
                            messageDialog.dismiss();
                            QzdRouterHelper.Companion.openCreateOrganization(context);
                            break;
                        case R.id.jump_view:
                            SharePreferencesManager.INSTANCE.saveSkipCreate(true);
                            messageDialog.dismiss();
                            break;
                    }
                });
        dialog.setConfirmText("立即创建");
        dialog.setTitle("您尚未加入团队");
        dialog.setLink("暂不创建，", "跳过");
        dialog.show();
        // Sizing is applied after show(), once the dialog's window exists: width is 69% of the
        // screen width and height a third of the screen height, so a 1080 x 1920 screen gives 745
        // x 640 pixels.
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            layoutParams.width = (int) (displayMetrics.widthPixels * 0.69);
            layoutParams.height = displayMetrics.heightPixels / 3;
            window.setAttributes(layoutParams);
        }
    }

    public static void showCommonDialog(Context context, String title, String content, Integer titleColor, Integer bodyColor, String confirmButtonText, String cancelButtonText, DialogCallbacks.ConfirmCallback callback) {
        // Shorter overload that shows emoji in both content and title.
        showCommonDialog(context, title, content, titleColor, bodyColor, confirmButtonText, cancelButtonText, true, true, callback);
    }

    public static void showCommonDialog(Context context, String title, String content, Integer titleColor, Integer bodyColor, String confirmButtonText, String cancelButtonText, boolean isShowEmojiContent, boolean isShowEmojiTitle, DialogCallbacks.ConfirmCallback callback) {
        TipDialogs.showCancelableStyledTip(context, title, content, titleColor, bodyColor, confirmButtonText, cancelButtonText, isShowEmojiContent, isShowEmojiTitle, callback);
    }

    public static void showCompanyDialog(Context context, DialogCallbacks.ConfirmCallback callback) {
        // The content is the current company name taken from the login helper provider.
        TipDialogs.showConfirmDialog(context, IQzdLoginHelperProvider.Companion.getLoginHelperProvider().getCompanyName(), callback);
    }


    public static void showDialog(Context context, String title, String content, DialogCallbacks.ConfirmCallback callback) {
        TipDialogs.showSimpleTip(context, title, content, callback);
    }

    public static void showCallDialog(Activity cxt, String phoneNumber) {
        // The phone number is the title and the "call" string the content; the callback dials the
        // number whenever it is invoked, without reading its argument.
        showDialog(cxt, phoneNumber, cxt.getResources().getString(R.string.call), confirm -> SystemUtilsKt.dialPhone(cxt, phoneNumber));
    }

    public static void showEmailDialog(Activity activity, String email, OnResultCallback callback) {
        final AlertDialog dialog = new AlertDialog.Builder(activity, R.style.dialog_dim).create();
        // The dialog is shown before its window is configured; if getWindow() returns null, it
        // stays shown without the layout and listeners below.
        dialog.show();
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialogAnim);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Clearing these two flags lets the email field take focus so the soft keyboard can
        // appear, and the soft-input mode asks for it to stay visible.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        window.setContentView(R.layout.email_aotu_complete_dialog_layout_new);
        final AutoCompleteView view = window.findViewById(R.id.email_input);
        final View sureButton = window.findViewById(R.id.sure_btn);
        // The confirm button is enabled only while the reported text passes
        // TextCheckUtils.isValidEmail; whether the prefilled email below enables it depends on
        // setAutoText reporting a change to this listener.
        view.setAutoViewTextChangeListener(new AutoCompleteView.AutoViewTextChangeListener() {
            @Override
            public void onInputChanged(String text) {
                sureButton.setEnabled(TextCheckUtils.isValidEmail(text));
            }
        });
        if (!TextUtils.isEmpty(email)) {
            view.setAutoText(email);
        }
        window.findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty or null text is ignored. Otherwise the dialog is dismissed before the
                // callback receives true and the text; the close button dismisses without calling
                // the callback at all.
                String str = view.getTextStr();
                if (str != null && str.length() > 0) {
                    dialog.dismiss();
                    callback.onResult(true, str);
                }
            }
        });
    }


}

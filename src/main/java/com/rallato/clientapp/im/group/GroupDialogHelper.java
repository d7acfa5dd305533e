/*
 * Static helpers that show group-chat confirmation dialogs built from string resources, style a
 * group-type label, and open the external-group help page. Most dialog methods pass a title,
 * message, cancel label and confirm label to TipDialogs.showCommonTipV1 and hand the caller's
 * ConfirmCallback straight through. The dissolve dialog is the exception: it builds a
 * TipTwoRightBtnDialog and shows it itself. Two label methods map group type codes 0 to 3 to a
 * text, colour and background. One takes a String and hides the label for other codes; the other
 * takes an int and returns whether the code matched. No state is kept between calls.
 */
package com.rallato.clientapp.im.group;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.rallato.clientapp.common.common.QzdRouterHelper;
import com.rallato.clientapp.common.common.url.HostUrls;
import com.rallato.clientapp.im.R;
import com.rallato.clientapp.vendor.dialog.DialogCallbacks.ConfirmCallback;
import com.rallato.clientapp.vendor.dialog.TipTwoRightBtnDialog;
import com.rallato.clientapp.widget.dialog.TipDialogs;
import com.rallato.library.LibraryApplication;

public class GroupDialogHelper {
    /**
     * 转让群主新对话框
     */
    public static void showNewOwnerTransferDialog(Context context, String newOwnerName, final ConfirmCallback callback) {
        // The message is the become_owner format string with newOwnerName substituted by
        // String.format. This dialog differs from showNewOwnerConfirmDialog only in its confirm
        // label, which here is the transfer-and-exit text.
        TipDialogs.showCommonTipV1(context
                , context.getResources().getString(R.string.im_new_owner_tip_title)
                , String.format(context.getResources().getString(R.string.become_owner), newOwnerName)
                , null
                , context.getResources().getString(R.string.cancel)
                , null
                , context.getResources().getString(R.string.transfer_group_chat_and_exit_str)
                , callback);
    }

    /**
     * 外部群转让群提示dialog
     */
    public static void showTransferExtGroupAddDialog(Context context, final ConfirmCallback callback) {
        // Title and message are the same as in showExtGroupAddMembersDialog; only the confirm
        // button label differs, here the transfer-add-exit text.
        TipDialogs.showCommonTipV1(context
                , context.getResources().getString(R.string.transfer_ext_group_rule_title)
                , context.getResources().getString(R.string.transfer_ext_group_add_members)
                , null
                , context.getResources().getString(R.string.cancel)
                , null
                , context.getResources().getString(R.string.transfer_ext_group_transfer_add_exit_btn)
                , callback);
    }


    /**
     * 添加外部群成员dialog
     */
    public static void showExtGroupAddMembersDialog(Context context, final ConfirmCallback callback) {
        // Shares its title and message with showTransferExtGroupAddDialog; the confirm label is
        // the plain add text, so the callback must know which of the two dialogs it answers.
        TipDialogs.showCommonTipV1(context
                , context.getResources().getString(R.string.transfer_ext_group_rule_title)
                , context.getResources().getString(R.string.transfer_ext_group_add_members)
                , null
                , context.getResources().getString(R.string.cancel)
                , null
                , context.getResources().getString(R.string.transfer_ext_group_add_btn)
                , callback);
    }


    /**
     * 转让群主新对话框
     */

    public static void showNewOwnerConfirmDialog(Context context,
                                                 String newOwnerName, final ConfirmCallback callback) {
        // Same title and formatted message as showNewOwnerTransferDialog, but the confirm button
        // carries the generic confirm text.
        TipDialogs.showCommonTipV1(context
                , context.getResources().getString(R.string.im_new_owner_tip_title)
                , String.format(context.getResources().getString(R.string.become_owner), newOwnerName)
                , null
                , context.getResources().getString(R.string.cancel)
                , null
                , context.getResources().getString(R.string.confirm)
                , callback);
    }

    /**
     * 解散群聊dialog
     */
    public static void showDissolveGroupDialog(Context context, final ConfirmCallback callback) {
        // The dialog is built directly, with a null first text argument and the dissolve text in
        // the third slot. TipTwoRightBtnDialog takes its arguments in its own order, so positions
        // cannot be copied from the showCommonTipV1 calls.
        TipTwoRightBtnDialog dialog = new TipTwoRightBtnDialog(context
                , null
                , context.getResources().getString(R.string.dissolve_chat_tip_str)
                , context.getResources().getString(R.string.cancel)
                , null
                , context.getResources().getString(R.string.dissolve_group_chat_str)
                , null
                , callback);
        dialog.show();
    }

    /**
     * 申请加入外部群dialog.
     */
    public static void showApplyExtGroupDialog(Context context
            , String groupName
            , final ConfirmCallback callback) {
        // groupName fills the placeholder in the apply_in_ext_group_content format string before
        // the dialog is shown.
        TipDialogs.showCommonTipV1(context
                , context.getResources().getString(R.string.apply_in_ext_group_title)
                , String.format(context.getResources().getString(R.string.apply_in_ext_group_content), groupName)
                , null
                , context.getResources().getString(R.string.cancel)
                , null
                , context.getResources().getString(R.string.confirm)
                , callback);
    }

    /**
     * Shows the external-group transfer rules. It reuses the rule title from the transfer and add
     * dialogs, with the rule content as its message and the generic confirm label.
     */
    public static void showExtGroupRuleDialog(Context context, final ConfirmCallback callback) {
        // 群转让提示
        TipDialogs.showCommonTipV1(context
                , context.getResources().getString(R.string.transfer_ext_group_rule_title)
                , context.getResources().getString(R.string.transfer_ext_group_rule_content)
                , null
                , context.getResources().getString(R.string.cancel)
                , null
                , context.getResources().getString(R.string.confirm)
                , callback);
    }

    /**
     * 群公告二次确认
     */
    public static void showUpdateGroupNoticeDialog(Context context, final ConfirmCallback callback) {
        // Only the second argument is filled and the message argument is null, so the whole
        // confirmation text is carried in that single slot.
        TipDialogs.showCommonTipV1(context
                , context.getResources().getString(R.string.update_groupnotice_sec_confirm_info)
                , null
                , null
                , context.getResources().getString(R.string.cancel)
                , null
                , context.getResources().getString(R.string.update_groupnotice_confim_btn)
                , callback);
    }

    /**
     * 查看群聊类型
     */
    public static void updateGroupTypeVisibility(TextView tvGroupType, String type) {
        // Switching on a String throws NullPointerException when type is null. For example, "2"
        // shows the department label in the 33bf88 colours, while "4" or "" falls to default and
        // hides the label.
        switch (type) {
            case "0":
                tvGroupType.setVisibility(View.VISIBLE);
                // Text, colours and drawables are read from LibraryApplication.app, not from the
                // TextView's own context.
                tvGroupType.setText(LibraryApplication.app.getString(R.string.external_group));
                tvGroupType.setTextColor(LibraryApplication.app.getResources().getColor(R.color.common_ee6464));
                tvGroupType.setBackground(LibraryApplication.app.getResources().getDrawable(R.drawable.shape_bg_ee6464));
                break;
            case "1":
                tvGroupType.setVisibility(View.VISIBLE);
                tvGroupType.setText(LibraryApplication.app.getString(R.string.inside_group));
                tvGroupType.setTextColor(LibraryApplication.app.getResources().getColor(R.color.common_3aafeb));
                tvGroupType.setBackground(LibraryApplication.app.getResources().getDrawable(R.drawable.shape_bg_3aafeb));

                break;
            case "2":
                tvGroupType.setVisibility(View.VISIBLE);
                tvGroupType.setText(LibraryApplication.app.getString(R.string.department_group));
                tvGroupType.setTextColor(LibraryApplication.app.getResources().getColor(R.color.common_33bf88));
                tvGroupType.setBackground(LibraryApplication.app.getResources().getDrawable(R.drawable.shape_bg_33bf88));
                break;
            case "3":
                tvGroupType.setVisibility(View.VISIBLE);
                tvGroupType.setText(LibraryApplication.app.getString(R.string.whole_group));
                tvGroupType.setTextColor(LibraryApplication.app.getResources().getColor(R.color.common_3e59cc));
                tvGroupType.setBackground(LibraryApplication.app.getResources().getDrawable(R.drawable.shape_bg_3e59cc));
                break;
            default:
                // Unknown codes only hide the label. The text and colours from any earlier call
                // are left on the view.
                tvGroupType.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 更新群聊类型
     */
    public static boolean applyGroupTypeStyle(TextView tvGroupType, int type) {
        // Unlike updateGroupTypeVisibility, this never changes visibility; the caller uses the
        // return value to decide. For example, 2 applies the department style and returns true,
        // while 7 leaves the view untouched and returns false.
        switch (type) {
            case 0:
                tvGroupType.setText(LibraryApplication.app.getString(R.string.external_group));
                tvGroupType.setTextColor(LibraryApplication.app.getResources().getColor(R.color.common_ee6464));
                tvGroupType.setBackground(LibraryApplication.app.getResources().getDrawable(R.drawable.shape_bg_ee6464));
                return true;

            case 1:
                // This case uses the internal_group string, while updateGroupTypeVisibility uses
                // inside_group for the same code; the colours and background are the same.
                tvGroupType.setText(LibraryApplication.app.getString(R.string.internal_group));
                tvGroupType.setTextColor(LibraryApplication.app.getResources().getColor(R.color.common_3aafeb));
                tvGroupType.setBackground(LibraryApplication.app.getResources().getDrawable(R.drawable.shape_bg_3aafeb));

                return true;
            case 2:
                tvGroupType.setText(LibraryApplication.app.getString(R.string.department_group));
                tvGroupType.setTextColor(LibraryApplication.app.getResources().getColor(R.color.common_33bf88));
                tvGroupType.setBackground(LibraryApplication.app.getResources().getDrawable(R.drawable.shape_bg_33bf88));

                return true;
            case 3:
                tvGroupType.setText(LibraryApplication.app.getString(R.string.whole_group));
                tvGroupType.setTextColor(LibraryApplication.app.getResources().getColor(R.color.common_3e59cc));
                tvGroupType.setBackground(LibraryApplication.app.getResources().getDrawable(R.drawable.shape_bg_3e59cc));
                return true;

            default:
                return false;
        }

    }

    /**
     * 外部群说明
     */
    public static void showExternalGroupIntro(Context context) {
        // The CRM host is requested for "release" whatever build is running; the help path is
        // appended to it directly.
        String url = HostUrls.getCrmHost("release") + "help/im-external-group";
        String title = context.getResources().getString(R.string.external_group_intro_title);
        // The page title comes from resources, and the router opens the URL in a titled web view.
        QzdRouterHelper.Companion.openWebViewTitled(context, url, title);

    }
}

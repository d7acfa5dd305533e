/*
 * Renders a chat message that carries a policy project attachment as a card showing the project
 * name and a rounded icon, and opens that project's detail screen when the card is tapped. The
 * base holder drives the calls: getViewHolderResid supplies the layout, inflateFindView looks up
 * the views, onSelfBindContentView fills them, and onItemClick handles the tap.
 */
package com.rallato.clientapp.x5webview.qiyukf_policy_project;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.qiyukf.message.CommonQiyuAttachment;
import com.rallato.clientapp.qiyukf.message.CommonQiyuViewHolder;
import com.rallato.clientapp.rallato.project.util.ProjectCommonUtil;
import com.rallato.clientapp.vendor.utils.CheckUtils;
import com.rallato.clientapp.vendor.utils.ImageLoadUtils;

/**
 * 显示项目标题，项目图片
 */
public class QiyiPolicyProjectMsgViewHolder extends CommonQiyuViewHolder {
    private TextView tv1;

    private TextView tv2;

    private ImageView headImage;

    private TextView headTextView;

    @Override
    public int getViewHolderResid() {
        return R.layout.qiyu_policy_project_message;
    }

    @Override
    public void inflateFindView() {
        headImage = (ImageView) findViewById(R.id.head_iv);
        headTextView = (TextView) findViewById(R.id.head_tv);
        tv1 = (TextView) findViewById(R.id.tv_1);
        tv2 = (TextView) findViewById(R.id.tv_2);
    }

    @Override
    protected boolean isMiddleItem() {
        return false;
    }

    @Override
    protected boolean showAvatar() {
        return true;
    }

    @Override
    protected void onItemClick() {
        super.onItemClick();
        // The attachment comes from the inherited message, not from a parameter, and the cast
        // assumes this holder is only used for QiyiPolicyProjectAttendMent attachments; any other
        // attachment type throws ClassCastException. A null attachment makes the tap do nothing
        // beyond the base behaviour.
        QiyiPolicyProjectAttendMent attendMent = (QiyiPolicyProjectAttendMent) message.getAttachment();
        if (attendMent != null) {
            ProjectCommonUtil.Companion.openProjectDetail(context, attendMent.getProjectId(), attendMent.getProjectName(), attendMent.getMatchingRate());
        }
    }

    @Override
    public void onSelfBindContentView(CommonQiyuAttachment attachment, Context context) {
        QiyiPolicyProjectAttendMent attendMent = (QiyiPolicyProjectAttendMent) attachment;
        showPolicyConsultationView(attendMent);
    }

    private void showPolicyConsultationView(QiyiPolicyProjectAttendMent attendMent) {
        if (attendMent != null) {
            tv1.setText(attendMent.getProjectName());
            // The text head and the image head share one slot, so the text one is hidden whenever
            // the image one is shown.
            headTextView.setVisibility(View.GONE);
            headImage.setVisibility(View.VISIBLE);
            // A null or blank icon URL loads the bundled mipmap directly; otherwise that same
            // mipmap is passed in as the placeholder for the remote image.
            if (CheckUtils.isBlankOrNull(attendMent.getIconUrl())) {
                ImageLoadUtils.loadIdImageRounded(context, R.mipmap.qiyu_project_library, headImage);
            } else {
                ImageLoadUtils.loadImageRoundedSized(context, attendMent.getIconUrl(), R.mipmap.qiyu_project_library, headImage);
            }
        }
    }
}

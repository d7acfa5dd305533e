/*
 * Renders a chat message that carries a project progress attachment as the project name beside an
 * icon, and opens the project progress detail when tapped. After inflateFindView caches the views,
 * onSelfBindContentView casts the attachment and passes it to showPolicyConsultationView.
 * onItemClick reads the attachment again from message to navigate by project id and type.
 */
package com.rallato.clientapp.rallato.serviceprogress.project.qiyu;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallato.clientapp.common.common.QzdRouterHelper;
import com.rallato.clientapp.qiyukf.message.CommonQiyuAttachment;
import com.rallato.clientapp.qiyukf.message.CommonQiyuViewHolder;
import com.rallato.clientapp.rallato.R;
import com.rallato.clientapp.vendor.utils.ImageLoadUtils;
import com.rallato.clientapp.vendor.utils.StringUtils;

public class QiyiPorjectPorgressMsgViewHolder extends CommonQiyuViewHolder {
    private RelativeLayout itemLayout;
    private TextView headTextView;
    private ImageView headImage;


    private TextView tv1, tv2;
    private int mTitleKey = 0;


    @Override
    public int getViewHolderResid() {
        return R.layout.qiyu_project_message;
    }

    /**
     * 绑定view id
     */
    @Override
    public void inflateFindView() {
        itemLayout = findView(R.layout.qiyu_project_message);
        headImage = findViewById(R.id.head_iv);
        headTextView = findViewById(R.id.head_tv);

        // The project name goes into tv1, and binding never writes to tv2.
        tv1 = findViewById(R.id.tv_1);
        tv2 = findViewById(R.id.tv_2);
    }

    /**
     * These two overrides tell the base holder that this item is not a middle item and that it
     * shows an avatar.
     */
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
        // The base click handling runs first, and only then does navigation happen, skipped when
        // the attachment is null.
        super.onItemClick();
        QiyiProjectProgressAttendMent qiyiAttendment = (QiyiProjectProgressAttendMent) message.getAttachment();
        if (qiyiAttendment != null) {
            QzdRouterHelper.Companion.openProjectProgressDetail(context, qiyiAttendment.getProjectId(),qiyiAttendment.getType());
        }
    }

    @Override
    public void onSelfBindContentView(CommonQiyuAttachment qiyiAttendment, Context context) {
        showPolicyConsultationView((QiyiProjectProgressAttendMent) qiyiAttendment);
    }

    private void showPolicyConsultationView(QiyiProjectProgressAttendMent qiyiAttendment) {
        // A null attachment changes no view, so the views keep whatever an earlier binding set.
        if (qiyiAttendment != null) {
            tv1.setText(qiyiAttendment.getProjectName());
            headTextView.setVisibility(View.GONE);
            headImage.setVisibility(View.VISIBLE);
            // An empty icon URL loads the project library mipmap directly. Otherwise the URL is
            // loaded, with the same mipmap passed along.
            if (StringUtils.isEmpty(qiyiAttendment.getIconUrl())) {
                ImageLoadUtils.loadResImage(context, Integer.valueOf(R.mipmap.qiyu_project_library), headImage);
            } else {
                ImageLoadUtils.loadUrlImage(context, qiyiAttendment.getIconUrl(), Integer.valueOf(R.mipmap.qiyu_project_library), headImage);
            }
        }

    }



}

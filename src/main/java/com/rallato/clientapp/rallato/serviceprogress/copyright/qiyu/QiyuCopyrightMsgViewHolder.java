package com.rallato.clientapp.rallato.serviceprogress.copyright.qiyu;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallato.clientapp.common.common.QzdRouterHelper;
import com.rallato.clientapp.qiyukf.message.CommonQiyuAttachment;
import com.rallato.clientapp.qiyukf.message.CommonQiyuViewHolder;
import com.rallato.clientapp.rallato.R;
import com.rallato.clientapp.vendor.utils.ImageLoadUtils;
import com.rallato.clientapp.vendor.utils.StringUtils;

import java.util.List;

/**
 * 七鱼版权服务进度消息
 */
public class QiyuCopyrightMsgViewHolder extends CommonQiyuViewHolder {

    private RelativeLayout itemLayout;
    /**
     * Text header that binding always hides; the card shows imageHeadView instead.
     */
    private TextView headView;
    private ImageView imageHeadView;
    private TextView caseNameView;

    /**
     * Views for the second title/content row, shown only when the content list holds two or more
     * pairs.
     */
    private TextView secondTitleTv;
    private TextView secondContentTv;
    private LinearLayout secondLayout;

    /**
     * Views for the first row, shown when the content list holds at least one pair.
     */
    private TextView firstContentTv;
    private TextView firstTtitleTv;
    private LinearLayout firstLayout;

    /**
     * Fills one row from a pair. Each half is shown with its text when non-empty and set to GONE
     * when empty, so a row can show only a title or only content. Neither pair.first nor
     * pair.second may be null, because toString is called on each before the emptiness check.
     */
    private void contentKvView(Pair pair, TextView firstTtitleTv, TextView firstContentTv) {
        String firstTitle = pair.first.toString();

        if (!firstTitle.isEmpty()) {
            firstTtitleTv.setVisibility(view.VISIBLE);
            firstTtitleTv.setText(firstTitle);
        } else {
            firstTtitleTv.setVisibility(view.GONE);
        }

        String firstContent = pair.second.toString();
        if (!firstContent.isEmpty()) {
            firstContentTv.setVisibility(view.VISIBLE);
            firstContentTv.setText(firstContent);
        } else {
            firstContentTv.setVisibility(view.GONE);
        }
    }

    /**
     * Maps the list size onto the two rows: 0 hides both, 1 shows only the first, and 2 or more
     * shows both. For example, a list of three pairs fills the rows from items 0 and 1, and item 2
     * is never displayed. The list itself must be non-null, since size() is called on it directly.
     */
    private void showContentPairLayout(List<Pair<String, String>> contentList) {
        int len = contentList.size();
        if (len <= 0) {
            firstLayout.setVisibility(view.GONE);
            secondLayout.setVisibility(view.GONE);
        } else if (len == 1) {
            firstLayout.setVisibility(view.VISIBLE);
            secondLayout.setVisibility(view.GONE);
            Pair<String, String> one = contentList.get(0);
            contentKvView(one,firstTtitleTv,firstContentTv);
        } else {
            firstLayout.setVisibility(view.VISIBLE);
            secondLayout.setVisibility(view.VISIBLE);
            Pair<String, String> one = contentList.get(0);
            Pair<String, String> second = contentList.get(1);
            contentKvView(one,firstTtitleTv,firstContentTv);
            contentKvView(second,secondTitleTv,secondContentTv);
        }

    }

    private void showCopyrightProgressDetailConsultaion(QiyuCopyrightProgressAttendment data) {
        // A null case name is shown as empty text.
        caseNameView.setText(StringUtils.emptyIfNull(data.getCaseName()));
        showContentPairLayout(data.getCommonKvList());
        String iconUrl = data.getIconUrl();
        // Each bind hides the text header and shows the image header.
        headView.setVisibility(view.GONE);
        imageHeadView.setVisibility(View.VISIBLE);
        // Passes the icon URL and a mipmap resource to ImageLoadUtils, which loads into the image
        // header.
        ImageLoadUtils.loadImage(
                context,
                iconUrl,
                R.mipmap.qiyu_copyright_8150,
                imageHeadView
        );
        // Each bind replaces the listener, and the new listener captures this bind's data, so a
        // click opens the case most recently bound to this holder.
        view.setOnClickListener(v->{
            QzdRouterHelper.Companion.openCopyrightDetail(
                    context,
                    data.getCaseCode(),
                    data.getType()
            );
        });
    }

    @Override
    public int getViewHolderResid() {
        return R.layout.qiyu_trademark_consultation_message;
    }

    /**
     * Looks up every view the bind methods use. Each cast must match the widget type in the
     * layout, or a ClassCastException is thrown here.
     */
    @Override
    public void inflateFindView() {
        itemLayout = (RelativeLayout)findView(R.layout.qiyu_trademark_consultation_message);
        headView = (TextView)findViewById(R.id.head_iv);
        imageHeadView = (ImageView)findViewById(R.id.iv_head);
        caseNameView = (TextView)findViewById(R.id.copyright_title_tv);
        secondTitleTv = (TextView)findViewById(R.id.copyright_state_tv);
        secondContentTv = (TextView)findViewById(R.id.copyright_state_content_tv);
        secondLayout = (LinearLayout)findViewById(R.id.ll_state);
        firstContentTv = (TextView)findViewById(R.id.copyright_classify_content_tv);
        firstTtitleTv = (TextView)findViewById(R.id.copyright_classify_tv);
        firstLayout = (LinearLayout)findViewById(R.id.ll_classify);
    }

    /**
     * Opens the detail page for the message's current attachment. A null attachment does nothing,
     * and an attachment of another type fails the cast.
     */
    @Override
    protected void onItemClick() {
        QiyuCopyrightProgressAttendment data = (QiyuCopyrightProgressAttendment)message.getAttachment();
        if(data != null){
            QzdRouterHelper.Companion.openCopyrightDetail(
                    context,
                    data.getCaseCode(),
                    data.getType()
            );
        }
    }

    @Override
    public void onSelfBindContentView(CommonQiyuAttachment data, Context context) {
        // Throws ClassCastException if the attachment is not a QiyuCopyrightProgressAttendment.
        QiyuCopyrightProgressAttendment qiyuCopyrightProgressAttendment = (QiyuCopyrightProgressAttendment)data;
        showCopyrightProgressDetailConsultaion(qiyuCopyrightProgressAttendment);
    }
}

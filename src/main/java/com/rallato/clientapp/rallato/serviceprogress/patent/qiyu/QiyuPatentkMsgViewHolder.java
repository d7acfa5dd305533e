/*
 * Renders a chat message that carries a patent progress case, showing the case name, up to two
 * title/value rows and an icon, and opens the patent detail screen when tapped. The holder reports
 * its layout through getViewHolderResid and caches its child views in inflateFindView.
 * onSelfBindContentView then hands the attachment to showPatentProgressCase, which sets the name,
 * passes the rows to showContentPairLayout and contentKvView, loads the icon and attaches a click
 * listener. inflateFindView has to run before any binding, because binding writes only to the
 * cached fields.
 */
package com.rallato.clientapp.rallato.serviceprogress.patent.qiyu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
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

public class QiyuPatentkMsgViewHolder extends CommonQiyuViewHolder {
    private RelativeLayout itemLayout;
    private TextView headView, caseNameView, secondTitleTv, secondContentTv, firstContentTv, firstTtitleTv;
    private ImageView imageHeadView;
    private LinearLayout secondLayout, firstLayout;
    private static int finalTitleResId = 0;


    @Override
    public int getViewHolderResid() {
        return R.layout.qiyu_trademark_consultation_message;
    }

    /**
     * 绑定view id
     */
    @Override
    public void inflateFindView() {
        // The ids come from the trademark consultation layout, so the trademark holder looks up
        // the same ids.
        itemLayout = findView(R.layout.qiyu_trademark_consultation_message);
        headView = ((TextView) findViewById(R.id.head_iv));
        imageHeadView = findViewById(R.id.iv_head);
        caseNameView =  findViewById(R.id.copyright_title_tv);

        secondTitleTv = (TextView) findViewById(R.id.copyright_state_tv);
        secondContentTv = (TextView) findViewById(R.id.copyright_state_content_tv);
        secondLayout = (LinearLayout) findViewById(R.id.ll_state);

        firstContentTv = (TextView) findViewById(R.id.copyright_classify_content_tv);
        firstTtitleTv = (TextView) findViewById(R.id.copyright_classify_tv);
        firstLayout = (LinearLayout) findViewById(R.id.ll_classify);
    }

    @Override
    protected void onItemClick() {
        // The attachment is cast to the patent type, and nothing opens when it is null.
        QiyuPatentProgressAttendment patentAttendment = (QiyuPatentProgressAttendment) message.getAttachment();
        if (patentAttendment != null) {
            QzdRouterHelper.Companion.openPatentDetail(context, patentAttendment.getCaseCode(),patentAttendment.getType());
        }
    }

    @SuppressLint("StringFormatInvalid")
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onSelfBindContentView(CommonQiyuAttachment patentAttendment, Context context) {
        showPatentProgressCase((QiyuPatentProgressAttendment) patentAttendment);
    }

    private void showPatentProgressCase(QiyuPatentProgressAttendment patentAttendment) {
        // 设置名称
        caseNameView.setText(StringUtils.safeText(patentAttendment.getCaseName()));

        // The rows are filled before the icon is loaded, and each row's visibility is decided only
        // from this list.
        showContentPairLayout(patentAttendment.getCommonKvList());

        String icon = patentAttendment.getIconUrl();
        // The text head is hidden and the image head shown, so only the image form of the head
        // appears.
        headView.setVisibility(View.GONE);
        imageHeadView.setVisibility(View.VISIBLE);
        // The patent progress mipmap is passed to loadImage together with the icon URL.
        ImageLoadUtils.loadImage(context, icon, Integer.valueOf(R.mipmap.qiyu_patent_progress), imageHeadView);

        // A tap on the whole item view opens the same detail screen as onItemClick, using the case
        // code and type of the attachment bound here.
        view.setOnClickListener(v -> {
            QzdRouterHelper.Companion.openPatentDetail(context, patentAttendment.getCaseCode(),patentAttendment.getType());
        });

    }

    /**
     * At most two rows are shown. An empty list hides both rows, one entry fills only the first
     * row, and two or more fill both rows. With three pairs, the third is never shown. The list
     * must be non-null, because size() is called on it directly.
     */
    private void showContentPairLayout(List<Pair<String, String>> commonKvList) {
        int size = commonKvList.size();
        if (size <= 0) {
            firstLayout.setVisibility(View.GONE);
            secondLayout.setVisibility(View.GONE);
        } else if (size == 1) {
            firstLayout.setVisibility(View.VISIBLE);
            secondLayout.setVisibility(View.GONE);
            Pair<String, String> pair = commonKvList.get(0);
            contentKvView(pair, this.firstTtitleTv, this.firstContentTv);
        } else {
            firstLayout.setVisibility(View.VISIBLE);
            secondLayout.setVisibility(View.VISIBLE);
            Pair<String, String> pair = commonKvList.get(0);
            contentKvView(pair, this.firstTtitleTv, this.firstContentTv);
            Pair<String, String> pairTwo = commonKvList.get(1);
            contentKvView(pairTwo, this.secondTitleTv, this.secondContentTv);
        }
    }

    /**
     * Each side is shown only when its text is non-empty and hidden otherwise. For example, the
     * pair ("", "X") hides the title and shows "X". Both parts of the pair must be non-null,
     * because toString() is called on each.
     */
    private void contentKvView(Pair<String, String> pair, TextView tvKey, TextView tvValues) {
        String keyStr = pair.first.toString();
        if (!keyStr.isEmpty()) {
            tvKey.setVisibility(View.VISIBLE);
            tvKey.setText(keyStr);
        } else {
            tvKey.setVisibility(View.GONE);
        }
        String valueStr = pair.second.toString();
        if (!valueStr.isEmpty()) {
            tvValues.setVisibility(View.VISIBLE);
            tvValues.setText(valueStr);
        } else {
            tvValues.setVisibility(View.GONE);
        }
    }

    /**
     * Splits on single spaces and returns the first word only when there are exactly two non-empty
     * parts; otherwise the input comes back unchanged. "A B" gives "A", "A B C" stays as it is,
     * and " B" stays as it is because its first part is empty. "A " also stays, because split
     * drops the trailing empty part. A null input throws inside the try, and "" is returned.
     */
    public static String splitString2Array(String str) {
        String subString = str;
        try {
            String[] lists = str.split(" ");
            if (lists.length == 2 && !TextUtils.isEmpty(lists[0]) && !TextUtils.isEmpty(lists[1])) {
                subString = lists[0];
            }
        } catch (Exception ex) {
            subString = "";
        }
        return subString;
    }

}

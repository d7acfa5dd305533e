/*
 * Renders a chat message that carries a trademark progress case, showing the trademark name, up to
 * two title/value rows and an icon, and opens the trademark detail screen when tapped. The holder
 * uses the same layout and view ids as the patent holder: inflateFindView caches the views, and
 * onSelfBindContentView reads the attachment from message and hands it to showTrademarkCase. That
 * method sets the name, colours the second value, fills the rows through showContentPairLayout and
 * contentKvView, and loads the icon. inflateFindView has to run before binding, because binding
 * writes only to the cached fields.
 */
package com.rallato.clientapp.rallato.serviceprogress.trademark.qiyu;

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

public class QiyuTradeMarkMsgViewHolder extends CommonQiyuViewHolder {
    private RelativeLayout itemLayout;
    private TextView headView,caseNameView,secondTitleTv,secondContentTv,firstContentTv,firstTtitleTv;
    private ImageView imageHeadView;
    private LinearLayout secondLayout,firstLayout;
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
        // The same ids as the patent holder's layout are looked up here, so both holders fill
        // identical views.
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
        // Navigation takes its context from the item view and uses the attachment's case code and
        // type. A null attachment opens nothing.
        QiyuTradeMarkProgressAttendment progressAttendment = (QiyuTradeMarkProgressAttendment) message.getAttachment();
        if (progressAttendment != null) {
            QzdRouterHelper.Companion.openTrademarkDetail(view.getContext(), progressAttendment.getCaseCode(),progressAttendment.getType());
        }
    }

    @SuppressLint("StringFormatInvalid")
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onSelfBindContentView(CommonQiyuAttachment progressAttendment, Context context) {
        // The attachment is taken from message, not from the parameter, and cast to the trademark
        // type before binding.
        showTrademarkCase(itemLayout,(QiyuTradeMarkProgressAttendment) message.getAttachment() );
    }

    /**
     * Unlike the patent holder, this method sets no click listener on the item view.
     */
    private void showTrademarkCase(View view,QiyuTradeMarkProgressAttendment trademarkProgressAttendment) {
        // 设置名称
        caseNameView.setText(StringUtils.safeText(trademarkProgressAttendment.getTradeMarkName()));

        // The second value colour is set on every bind before the rows are filled. It applies even
        // when that row ends up hidden.
        secondContentTv.setTextColor(context.getResources().getColor(R.color.common_color_ffa92b));

        // Which rows are visible depends only on the size of this list, so a list with one entry
        // hides the coloured second row.
        showContentPairLayout(trademarkProgressAttendment.getCommonKvList());

        String icon = trademarkProgressAttendment.getIconUrl();
        // The text head is hidden and the image head shown, and the trademark placeholder mipmap
        // is passed to loadImage together with the icon URL.
        headView.setVisibility(View.GONE);
        imageHeadView.setVisibility(View.VISIBLE);
        ImageLoadUtils.loadImage(context, icon, Integer.valueOf(R.mipmap.qiyu_default_placeholder_trademark), imageHeadView);



    }

    /**
     * An empty list hides both rows, one entry fills only the first, and two or more fill both and
     * ignore the rest. With three pairs, only the first two are shown. The list must be non-null,
     * because size() is read directly.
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
     * A title or value with empty text is hidden instead of shown blank. For example, the pair
     * ("K", "") shows "K" and hides the value. Both parts must be non-null, because toString() is
     * called on each.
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
     * Returns the first word only when splitting on a single space yields exactly two non-empty
     * parts; otherwise the input is returned as it is. "X Y" gives "X", while "X Y Z" and " Y" are
     * returned unchanged. A null input throws inside the try, and "" is returned.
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

/*
 * Shows a search-result attachment as a chat card and opens its detail page when the card is
 * tapped. inflateFindView has to run first, because it finds the views and saves the default
 * colour of the second value view. onSelfBindContentView routes on the attachment's code to one
 * show method. Each show method sets the title text, lays out up to two label/value rows from
 * getCommonKvList through showContentPairLayout and contentKvView, and loads an icon. onItemClick
 * routes on the same code to a web page. For codes 8116 to 8118 the page title comes from
 * finalTitleResId, which is set during binding, so bind and click share that field.
 */
package com.rallato.clientapp.rallato.nationalKledgeBureau.qiyu;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallato.clientapp.common.common.QzdRouterHelper;
import com.rallato.clientapp.qiyukf.message.CommonQiyuAttachment;
import com.rallato.clientapp.qiyukf.message.CommonQiyuViewHolder;
import com.rallato.clientapp.rallato.R;
import com.rallato.clientapp.vendor.utils.ImageLoadUtils;
import com.rallato.clientapp.vendor.utils.StringUtils;

import java.util.List;

/**
 * 商标知产安卓搜索 H5 详情消息 显示
 */

public class QiyuQzdSearchH5DetailMsgViewHolder extends CommonQiyuViewHolder {
    /**
     * Row containers for the first and second label/value pair; showContentPairLayout shows or
     * hides each one by how many pairs there are.
     */
    private LinearLayout firstLayout;
    private LinearLayout secondLayout;

    private TextView secondTitleTv;
    private TextView secondContentTv;
    private TextView firstTtitleTv;
    private TextView firstContentTv;

    /**
     * Only the image head is ever made visible; every show method hides this text head.
     */
    private TextView headView;
    private ImageView imageHeadView;
    private TextView caseNameView;

    /**
     * Saved once in inflateFindView so every bind can undo the orange colour that code 8110
     * applies.
     */
    private ColorStateList defaultSecondContentColors;

    /**
     * Written only by showAdminPenaltyLibCase and read on click for codes 8116 to 8118, so a click
     * uses the value from the latest bind on this holder. It stays 0 until such a bind happens.
     */
    private int finalTitleResId = 0;

    @Override
    public int getViewHolderResid() {
        // Layout whose ids inflateFindView looks up.
        return R.layout.qiyu_trademark_consultation_message;
    }

    @Override
    public void inflateFindView() {
        headView = (TextView) findViewById(R.id.head_iv);
        imageHeadView = (ImageView) findViewById(R.id.iv_head);
        caseNameView = (TextView) findViewById(R.id.copyright_title_tv);
        secondTitleTv = (TextView) findViewById(R.id.copyright_state_tv);
        secondContentTv = (TextView) findViewById(R.id.copyright_state_content_tv);
        // This has to be read before any bind changes the colour, or the saved default would be
        // the orange one.
        defaultSecondContentColors = secondContentTv.getTextColors();
        secondLayout = (LinearLayout) findViewById(R.id.ll_state);
        firstContentTv = (TextView) findViewById(R.id.copyright_classify_content_tv);
        firstTtitleTv = (TextView) findViewById(R.id.copyright_classify_tv);
        firstLayout = (LinearLayout) findViewById(R.id.ll_classify);
    }

    @Override
    public void onSelfBindContentView(CommonQiyuAttachment msgAttachment, Context context) {
        // The cast assumes that only QiyuQzdSearchH5DetailMsgAttachment instances reach this
        // holder, which createViewHolder on that class arranges.
        QiyuQzdSearchH5DetailMsgAttachment qiyuAttachment = (QiyuQzdSearchH5DetailMsgAttachment) msgAttachment;
        Log.d("bindContentView", "bindContentView:" + qiyuAttachment.getTitleKey());
        // Restoring the colour before the switch lets a non-8110 card shown in a reused holder
        // drop the orange set by an earlier bind.
        secondContentTv.setTextColor(defaultSecondContentColors);
        // Codes not listed here leave the views as they were from any earlier bind; only the
        // second value colour is restored and the progress bar is still hidden.
        switch (qiyuAttachment.getTitleKey()) {
            //案例状态
            case 8110:
                showTrademarkLibCase(qiyuAttachment);
                break;
            //登记日期
            case 8111:
                showCopyRightLibCase(qiyuAttachment);
                break;
            //latest_status
            case 8112:
                showPatentLibCase(qiyuAttachment);
                break;
            //作者
            case 8114:
                showJournalLibCase(qiyuAttachment);
                break;
            case 8113:
            case 8115:
                showJudamentLibCase(qiyuAttachment);
                break;
            case 8116:
            case 8117:
            case 8118:
                //法规
                showAdminPenaltyLibCase(qiyuAttachment);
                break;
            case 8300:
                //法定代表人
                showEnterpriseLibCase(qiyuAttachment);
                break;
        }
        // Every bind, listed code or not, ends with the progress bar hidden.
        progressBar.setVisibility(View.GONE);
    }

    /**
     * 撤销/无效决定
     * 行政处罚
     * 法规
     */
    private void showAdminPenaltyLibCase(QiyuQzdSearchH5DetailMsgAttachment qiyuAttachment) {
        // Codes 8116 and 8117 give a single key-only row holding the subtitle. Code 8118 gives a
        // labelled closing-date row.
        List<Pair<String, String>> list = qiyuAttachment.getCommonKvList();
        showContentPairLayout(list);
        caseNameView.setText(StringUtils.orDoubleDash(qiyuAttachment.getTitle()));
        // Besides choosing the icon, this switch stores the page title that switchAndJumpJsonBean
        // reads later for a click.
        switch (qiyuAttachment.getTitleKey()) {
            case 8116:
                finalTitleResId = R.string.qykf_qzd_laws_detail_title_str;
                imageHeadView.setVisibility(View.VISIBLE);
                headView.setVisibility(View.GONE);
                loadHeadImage(qiyuAttachment.getIconUrl(), R.mipmap.qiyu_ask_laws, imageHeadView);
                break;
            case 8117:
                finalTitleResId = R.string.qykf_qzd_review_invalid_detail_title_str;
                imageHeadView.setVisibility(View.VISIBLE);
                headView.setVisibility(View.GONE);
                loadHeadImage(qiyuAttachment.getIconUrl(), R.mipmap.qiyu_ask_revicew_desision, imageHeadView);
                break;
            case 8118:
                finalTitleResId = R.string.qykf_qzd_admin_detail_title_str;
                imageHeadView.setVisibility(View.VISIBLE);
                headView.setVisibility(View.GONE);
                loadHeadImage(qiyuAttachment.getIconUrl(), R.mipmap.qiyu_ask_admin_penalty, imageHeadView);
                break;
            default:
                // Not reached from onSelfBindContentView, which only calls this method for 8116 to
                // 8118. The reset keeps a stale title from leaking to another code.
                finalTitleResId = 0;
                break;
        }
    }

    /**
     * 加载icon图片
     */
    private void loadHeadImage(String iconUrl, int defaultImageResId, ImageView imageView) {
        // The icon url is tried, and the given mipmap serves as the default image.
        ImageLoadUtils.loadCircleImageSized(context, iconUrl, defaultImageResId, imageView);
    }

    /**
     * 法定代表人
     */
    private void showEnterpriseLibCase(QiyuQzdSearchH5DetailMsgAttachment qiyuAttachment) {
        // Uses a single labelled row for the legal-representative value, plus a circular icon with
        // its own default image.
        caseNameView.setText(StringUtils.orDoubleDash(qiyuAttachment.getTitle()));
        showContentPairLayout(qiyuAttachment.getCommonKvList());
        headView.setVisibility(View.GONE);
        imageHeadView.setVisibility(View.VISIBLE);
        ImageLoadUtils.loadCircleImageSized(context, qiyuAttachment.getIconUrl(), R.mipmap.qiyu_enterprise_consultation, imageHeadView);
    }


    /**
     * 判决库 标准库
     */
    private void showJudamentLibCase(QiyuQzdSearchH5DetailMsgAttachment qiyuAttachment) {
        caseNameView.setText(StringUtils.orDoubleDash(qiyuAttachment.getTitle()));
        showContentPairLayout(qiyuAttachment.getCommonKvList());
        imageHeadView.setVisibility(View.VISIBLE);
        headView.setVisibility(View.GONE);
        // Cases other than 8113 and 8115 leave the icon as it was, but onSelfBindContentView only
        // sends these two codes here.
        switch (qiyuAttachment.getTitleKey()) {
            //判决
            case 8113:
                ImageLoadUtils.loadCircleImageSized(context, qiyuAttachment.getIconUrl(), R.mipmap.qiyu_judgement_library, imageHeadView);
                break;
            //标准显示查看详情
            case 8115:
                ImageLoadUtils.loadCircleImageSized(context, qiyuAttachment.getIconUrl(), R.mipmap.qiyu_standard_library, imageHeadView);
                // This runs after showContentPairLayout and so replaces the subtitle it put in the
                // first key view with the entrance string. Moving it before that call would let
                // the subtitle win.
                firstTtitleTv.setVisibility(View.VISIBLE);
                firstTtitleTv.setText(context.getResources().getString(R.string.qykf_btn_entrance));
                break;
        }

    }

    /**
     * 期刊库
     */
    private void showJournalLibCase(QiyuQzdSearchH5DetailMsgAttachment qiyuAttachment) {
        caseNameView.setText(StringUtils.orDoubleDash(qiyuAttachment.getTitle()));
        showContentPairLayout(qiyuAttachment.getCommonKvList());
        headView.setVisibility(View.GONE);
        imageHeadView.setVisibility(View.VISIBLE);
        // The journal card uses a single labelled author row.
        ImageLoadUtils.loadCircleImageSized(context, qiyuAttachment.getIconUrl(), R.mipmap.qiyu_journal_library, imageHeadView);
    }

    /**
     * 专利库
     */
    private void showPatentLibCase(QiyuQzdSearchH5DetailMsgAttachment qiyuAttachment) {
        caseNameView.setText(StringUtils.orDoubleDash(qiyuAttachment.getTitle()));
        // The kv list yields a single row labelled with the status value.
        showContentPairLayout(qiyuAttachment.getCommonKvList());
        String icon = qiyuAttachment.getIconUrl();
        headView.setVisibility(View.GONE);
        imageHeadView.setVisibility(View.VISIBLE);
        ImageLoadUtils.loadCircleImageSized(context, icon, R.mipmap.qiyu_patent_library, imageHeadView);
    }

    /**
     * 版权库
     */
    private void showCopyRightLibCase(QiyuQzdSearchH5DetailMsgAttachment qiyuAttachment) {
        caseNameView.setText(StringUtils.orDoubleDash(qiyuAttachment.getTitle()));
        showContentPairLayout(qiyuAttachment.getCommonKvList());
        headView.setVisibility(View.GONE);
        imageHeadView.setVisibility(View.VISIBLE);
        ImageLoadUtils.loadIdImageOriginal(context, R.mipmap.qiyu_copyright_library, imageHeadView);
    }

    /**
     * 商标库.
     */
    private void showTrademarkLibCase(QiyuQzdSearchH5DetailMsgAttachment qiyuAttachment) {
        //标题
        caseNameView.setText(StringUtils.orDoubleDash(qiyuAttachment.getTitle()));
        // Only the trademark card sets this color; every other bind restores the default.
        secondContentTv.setTextColor(context.getResources().getColor(R.color.common_color_ffa92b));
        // The colour change affects the second value view, which holds the trade status row from
        // getCommonKvList.
        showContentPairLayout(qiyuAttachment.getCommonKvList());
        String icon = qiyuAttachment.getIconUrl();
        headView.setVisibility(View.GONE);
        imageHeadView.setVisibility(View.VISIBLE);
        ImageLoadUtils.loadCircleImageSized(context, icon, R.mipmap.qiyu_trademark_library, imageHeadView);
    }

    /**
     * 连接转换
     */
    private void turnToWebDetail(String url, int titleId, int leftResId) {
        // The page title resource is passed as titleId and the original-text string as a second
        // label, and callers pass the attachment's code where leftResId sits.
        QzdRouterHelper.Companion.openQzdNkBDetailWeb(context,
                url,
                leftResId,
                null,
                titleId,
                R.string.qykf_original_text_str,
                0,
                null,
                false,
                null);
    }

    private void showContentPairLayout(List<Pair<String, String>> pairList) {
        // A null list returns before touching any view, so both rows keep whatever the previous
        // bind left.
        if (null == pairList) {
            return;
        }
        // For example, code 8110 gives two pairs and shows both rows; code 8113 gives one pair and
        // shows only the first row; a third pair would be ignored.
        int size = pairList.size();
        if (size <= 0) {
            firstLayout.setVisibility(View.GONE);
            secondLayout.setVisibility(View.GONE);
        } else if (size == 1) {
            firstLayout.setVisibility(View.VISIBLE);
            secondLayout.setVisibility(View.GONE);
            contentKvView(pairList.get(0), firstTtitleTv, firstContentTv);
        } else {
            firstLayout.setVisibility(View.VISIBLE);
            secondLayout.setVisibility(View.VISIBLE);
            contentKvView(pairList.get(0), firstTtitleTv, firstContentTv);
            contentKvView(pairList.get(1), secondTitleTv, secondContentTv);
        }
    }

    /**
     * 显示更新 键值对内容
     */
    private void contentKvView(Pair<String, String> pair, TextView keyView, TextView valueView) {
        // An empty key hides the key view; for example, the pair ("查看详情", "") shows only the key
        // and hides the value view.
        String key = pair.first.toString();
        if (!key.isEmpty()) {
            keyView.setVisibility(View.VISIBLE);
            keyView.setText(key);
        } else {
            keyView.setVisibility(View.GONE);
        }
        // Visibility is set in both branches so a view hidden by an earlier bind becomes visible
        // again.
        String value = pair.second.toString();
        if (!value.isEmpty()) {
            valueView.setVisibility(View.VISIBLE);
            valueView.setText(value);
        } else {
            valueView.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean isMiddleItem() {
        // Fixed answers for the base holder: the card is not a middle item, and the avatar is
        // shown.
        return false;
    }

    @Override
    protected boolean showAvatar() {
        return true;
    }

    @Override
    protected void onItemClick() {
        // The base click handling runs first, then the detail page opens.
        super.onItemClick();
        switchAndJumpJsonBean();
    }

    //跳转 -- 进入搜索详情webView
    private void switchAndJumpJsonBean() {
        // The attachment comes from the bound message rather than from a field, so it is read
        // again on every click.
        QiyuQzdSearchH5DetailMsgAttachment attachment = (QiyuQzdSearchH5DetailMsgAttachment) message.getAttachment();
        switch (attachment.getTitleKey()) {
            //商标库
            case 8110:
                if (attachment != null) {
                    turnToWebDetail(attachment.getUrl(), R.string.qykf_qzd_tardemark_detail_title_str, 8110);
                }
                break;
            //登记日期
            case 8111:
                if (attachment != null) {
                    turnToWebDetail(attachment.getUrl(), R.string.qykf_qzd_copyright_detail_title_str, 8111);
                }
                break;
            //latest_status
            case 8112:
                if (attachment != null) {
                    turnToWebDetail(attachment.getUrl(), R.string.qykf_qzd_patent_detail_title_str, 8112);
                }
                break;
            //作者
            case 8114:
                if (attachment != null) {
                    turnToWebDetail(attachment.getUrl(), R.string.qykf_qzd_journal_detail_title_str, 8114);
                }
                break;
            //判决、标准
            case 8113:
            case 8115:
                if (attachment != null) {
                    // Both codes share this branch; the ternary picks the judgment title for 8113
                    // and the standard title for 8115.
                    turnToWebDetail(attachment.getUrl(), attachment.getTitleKey() == 8113
                            ? R.string.qykf_qzd_judgment_detail_title_str : R.string.qykf_qzd_standard_detail_title_str, attachment.getTitleKey());
                }
                break;
            case 8116:
            case 8117:
            case 8118:
                if (attachment != null) {
                    // The title comes from the field that showAdminPenaltyLibCase set during the
                    // latest bind.
                    turnToWebDetail(attachment.getUrl(), finalTitleResId, attachment.getTitleKey());
                }
                break;
            case 8300:
                if (attachment != null) {
                    if (context != null) {
                        // Code 8300 opens a plain web view with only the url, with no title or
                        // extra options, and only when a context is present.
                        QzdRouterHelper.Companion.openPureWebView(context, attachment.getUrl());
                    }
                }
                break;
        }
    }
}

/*
 * Renders a chat message that carries a product purchase attachment as a card with the product
 * name and a price block whose layout depends on the price type, and opens the product detail
 * screen on tap. The base holder calls inflateFindView to cache the views, then
 * onSelfBindContentView for each bind. The tap is handled in two places that make the same call:
 * onItemClick through switchAndJumpJsonBean, and a click listener set on itemLayout during each
 * bind. Both read the product id and name from the attachment.
 */
package com.rallato.clientapp.x5webview.qiyukf_project_buy;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallato.clientapp.market.project.utils.GovernmentSupportUtil;
import com.rallato.clientapp.qiyukf.R;
import com.rallato.clientapp.qiyukf.message.CommonQiyuAttachment;
import com.rallato.clientapp.qiyukf.message.CommonQiyuViewHolder;

/**
 * 点击进入项目库详情页面
 */
public class ProjectBuyQiyuViewHolder extends CommonQiyuViewHolder {
    /**
     * Receives the click listener on every bind.
     */
    private LinearLayout itemLayout;
    private TextView nameTv;
    private TextView faceMoneyTv;

    /**
     * First, interim and last amount texts; each sits inside the matching row layout below, and a
     * row's visibility decides whether its text is seen.
     */
    private TextView firstMoneyTv;
    private TextView interimMoneyTv;
    private TextView endMoneyTv;

    private LinearLayout lastMoneyLl;
    private LinearLayout interimMoneyLl;
    private LinearLayout firstMoneyLl;

    @Override
    public int getViewHolderResid() {
        return R.layout.qiyu_project_buy_consultation_message;
    }

    @Override
    public void inflateFindView() {
        itemLayout = (LinearLayout) findView(R.layout.qiyu_project_buy_consultation_message);
        lastMoneyLl = (LinearLayout) findViewById(R.id.ll_xnkf_project_buy_last_money);
        interimMoneyLl = (LinearLayout) findViewById(R.id.ll_xnkf_project_buy_interim_money);
        firstMoneyLl = (LinearLayout) findViewById(R.id.ll_xnkf_project_buy_first_moeny);

        nameTv = (TextView) findViewById(R.id.tv_xnkf_project_buy_title);
        faceMoneyTv = (TextView) findViewById(R.id.tv_xnkf_project_buy_face_or_fixed);

        firstMoneyTv = (TextView) findViewById(R.id.tv_xnkf_project_buy_first_money);
        interimMoneyTv = (TextView) findViewById(R.id.tv_xnkf_project_buy_interim_money);
        endMoneyTv = (TextView) findViewById(R.id.tv_xnkf_project_buy_last_money);
    }

    @Override
    protected void onItemClick() {
        super.onItemClick();
        // The base class handles the item click first; this method then opens the detail screen.
        switchAndJumpJsonBean();
    }

    /**
     * json跳转
     */
    private void switchAndJumpJsonBean() {
        ProjectBuyQiyuAttandment attendMent = (ProjectBuyQiyuAttandment) message.getAttachment();
        // A missing attachment or a detached holder with no context skips navigation instead of
        // throwing.
        if (attendMent != null && context != null) {
            GovernmentSupportUtil.Companion.openProductDetail(context,
                    attendMent.getProductId(), attendMent.getProductName());
        }
    }

    @Override
    public void onSelfBindContentView(CommonQiyuAttachment attachment, Context context) {
        //去除进度条
        progressBar.setVisibility(View.GONE);
        // The cast assumes only ProjectBuyQiyuAttandment attachments reach this holder; any other
        // type throws ClassCastException.
        ProjectBuyQiyuAttandment attendMent = (ProjectBuyQiyuAttandment) attachment;
        showProjectBuyConsultationView(itemLayout, attendMent);
    }

    private void showProjectBuyConsultationView(View view, ProjectBuyQiyuAttandment attendMent) {
        // A null attachment returns before any view is reset or any listener is set, so the views
        // keep whatever state the previous bind left.
        if (attendMent == null) return;
        nameTv.setText(attendMent.getProductName());
        faceMoneyTv.setVisibility(View.GONE);
        firstMoneyLl.setVisibility(View.GONE);
        interimMoneyLl.setVisibility(View.GONE);
        lastMoneyLl.setVisibility(View.GONE);
        // Every row is hidden first and each case sets only its own rows to VISIBLE, so the
        // default case shows no price rows.
        switch (attendMent.getPriceType()) {
            // Negotiable price: only the single face text is shown, with a fixed string and no
            // amounts.
            case 1://面议
                faceMoneyTv.setVisibility(View.VISIBLE);
                faceMoneyTv.setText(context.getString(R.string.qykf_negotiable));
                break;

            case 2://固定金额
                faceMoneyTv.setVisibility(View.VISIBLE);
                // Fixed price uses the same single text as case 1, filled with the begin price
                // through the total-sum format string.
                faceMoneyTv.setText(context.getString(R.string.qykf_contract_detail_total_sum, attendMent.getBeginPrice()));
                break;

            // Range price, for example begin 100 and end 500: the first and last rows become
            // visible, each showing its amount through the total-sum format, and the interim row
            // stays hidden.
            case 3://区间金额
                firstMoneyLl.setVisibility(View.VISIBLE);
                lastMoneyLl.setVisibility(View.VISIBLE);
                firstMoneyTv.setText(context.getString(R.string.qykf_contract_detail_total_sum, attendMent.getBeginPrice()));
                endMoneyTv.setText(context.getString(R.string.qykf_contract_detail_total_sum, attendMent.getEndPrice()));
                break;

            case 4://百分比金额
                firstMoneyLl.setVisibility(View.VISIBLE);
                lastMoneyLl.setVisibility(View.VISIBLE);
                firstMoneyTv.setText(context.getString(R.string.qykf_contract_detail_total_sum, attendMent.getBeginPrice()));
                // The last row holds a proportion, not an amount, so it uses the percent format
                // string with getEndProportion instead of the total-sum one.
                endMoneyTv.setText(context.getString(R.string.qykf_percent_sign_after_str, attendMent.getEndProportion()));
                break;

            // Cases 5 and 6 show all three rows; they differ only in the last row, which is a
            // percent in case 5 and an amount in case 6.
            case 5://先固定金额后百分比
                firstMoneyLl.setVisibility(View.VISIBLE);
                interimMoneyLl.setVisibility(View.VISIBLE);
                lastMoneyLl.setVisibility(View.VISIBLE);
                firstMoneyTv.setText(context.getString(R.string.qykf_contract_detail_total_sum, attendMent.getBeginPrice()));
                interimMoneyTv.setText(context.getString(R.string.qykf_contract_detail_total_sum, attendMent.getInterimPrice()));
                endMoneyTv.setText(context.getString(R.string.qykf_percent_sign_after_str, attendMent.getEndProportion()));
                break;

            case 6://先固定金额后固定金额
                firstMoneyLl.setVisibility(View.VISIBLE);
                interimMoneyLl.setVisibility(View.VISIBLE);
                lastMoneyLl.setVisibility(View.VISIBLE);
                firstMoneyTv.setText(context.getString(R.string.qykf_contract_detail_total_sum, attendMent.getBeginPrice()));
                interimMoneyTv.setText(context.getString(R.string.qykf_contract_detail_total_sum, attendMent.getInterimPrice()));
                endMoneyTv.setText(context.getString(R.string.qykf_contract_detail_total_sum, attendMent.getEndPrice()));
                break;

            case 7://百分比
                firstMoneyLl.setVisibility(View.VISIBLE);
                lastMoneyLl.setVisibility(View.VISIBLE);
                firstMoneyTv.setText(context.getString(R.string.qykf_contract_detail_total_sum, attendMent.getBeginPrice()));
                // The concatenation yields the pattern "%1$s%%+%2$s%%", so proportions 10 and 5
                // render as "10%+5%". String.format uses the default locale here, not the
                // context's resources.
                endMoneyTv.setText(String.format("%1$s%%" + "+" + "%2$s%%", attendMent.getEndProportion(), attendMent.getEndProportion2()));
                break;
            default:
                break;
        }
        // The lambda captures this bind's attachment, and each bind replaces the listener, so a
        // recycled holder always opens the product it currently shows.
        view.setOnClickListener(v -> {
            GovernmentSupportUtil.Companion.openProductDetail(context, attendMent.getProductId(), attendMent.getProductName());
        });
    }
}

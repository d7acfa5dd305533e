/*
 * Binds one case-progress card for an order: case name, report month, report batch, current status
 * and its time, plus a horizontal strip of progress nodes drawn by a ContractDetailAdapter over
 * nodeList. update also chooses what the check button shows from the case type and the logged-in
 * user's business permission, company and applicant count, recording the outcome in needAuth and
 * authInProgress. onClick reads those flags and the last bound caseItemBean, so it depends on
 * update having run for this holder.
 */
package com.rallato.clientapp.viewholder;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallato.client.identification.api.AuthType;
import com.rallato.client.identification.api.IIdentificationProvider;
import com.rallato.clientapp.R;
import com.rallato.clientapp.adapter.ContractDetailAdapter;
import com.rallato.clientapp.bean.market.order.OrderCaseProgressBean;
import com.rallato.clientapp.market.ordersupport.OrderBusinessHelper;
import com.rallato.clientapp.qzd.certification.SelectCertificationActivity;
import com.rallato.clientapp.utils.ClientUtils;
import com.rallato.clientapp.vendor.utils.DateUtils2;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.holder.BaseViewHolder;
import com.rallato.newlogin.api.IQzdLoginHelperProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link #authInProgress} 为 true 时按钮显示认证中，点击进入企业认证；
 * {@link #needAuth} 为 true 时按钮显示去认证，点击进入认证选择页。
 */
@Deprecated
public class OrderCaseProgressHolder extends BaseViewHolder {

    private Context context;

    private TextView titleView, declareTimeView, declareBatchView, statusView, statusTimeView, checkView;

    private OrderCaseProgressBean.OrderCaseProgressItemBean caseItemBean;

    /**
     * nodeList is the list given to this adapter at construction; update clears and refills that
     * same list instead of assigning a new one, then calls notifyDataSetChanged.
     */
    private final ContractDetailAdapter adapter;

    private List<BaseBean> nodeList;

    private boolean needAuth = false;

    private boolean authInProgress = false;
    public OrderCaseProgressHolder(ViewGroup parent, @LayoutRes int layoutId) {
        super(parent, layoutId);
        RecyclerView recyclerView = itemView.findViewById(R.id.recycler_view);
        context = itemView.getContext();
        titleView = itemView.findViewById(R.id.tv_project_buy_case_progress_title);
        declareTimeView = itemView.findViewById(R.id.tv_project_buy_case_progress_declare_time);
        declareBatchView = itemView.findViewById(R.id.tv_project_buy_case_progress_declare_batch);
        statusView = itemView.findViewById(R.id.tv_project_buy_case_progress_status);
        statusTimeView = itemView.findViewById(R.id.tv_project_buy_case_progress_status_time);
        checkView = itemView.findViewById(R.id.tv_project_buy_case_progress_check);
        checkView.setOnClickListener(this);

        //节点列表
        nodeList = new ArrayList<>();

        recyclerView.setLayoutManager(ClientUtils.createLinearLayoutManager(context, OrientationHelper.HORIZONTAL));
        adapter = new ContractDetailAdapter<>(context, nodeList, null);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public <T> void update(T model) {
        if (model == null) return;

        caseItemBean = (OrderCaseProgressBean.OrderCaseProgressItemBean) model;
        titleView.setText(StringUtils.nullToEmpty(caseItemBean.getCaseName()));
        // The report time is formatted as year-month, and nullToEmpty turns a null result into
        // empty text.
        declareTimeView.setText(context.getResources()
                .getString(R.string.order_detail_progress_declare_time, StringUtils.nullToEmpty(DateUtils2.format(caseItemBean.getReportTime(), "yyyy-MM"))));
        // Business-auth cases hide the batch line; all other cases show it with the report batch.
        if (caseItemBean.isBusinessAuth()) {
            declareBatchView.setVisibility(View.GONE);
        } else {
            declareBatchView.setVisibility(View.VISIBLE);
            declareBatchView.setText(context.getResources()
                    .getString(R.string.order_detail_progress_declare_batch, StringUtils.nullToEmpty(caseItemBean.getReportBatch())));
        }
        // 当前状态
        statusView.setText(StringUtils.nullToEmpty(caseItemBean.getStatus()));
        // 当前状态修改时间
        statusTimeView.setText(StringUtils.nullToEmpty(DateUtils2.formatDateTime(caseItemBean.getProcessTime())));
        IQzdLoginHelperProvider provider = IQzdLoginHelperProvider.Companion.getLoginHelperProvider();
        // Both flags are reset on every bind so a recycled holder does not keep the previous
        // case's button action.
        needAuth = false;
        authInProgress = false;
        // Personal cases always show view-detail. Otherwise the button is INVISIBLE, keeping its
        // space, when the user lacks the case's business permission or has no company. With a
        // company, more than one applicant shows view-detail. One or fewer needs canApplyAuth:
        // exactly one marks authorisation in progress, and below one marks authorisation needed.
        // Example: permission, company, canApplyAuth true and 0 applicants set needAuth and show
        // the to-auth text.
        if (caseItemBean.isPersonalType()) {
            checkView.setVisibility(View.VISIBLE);
            checkView.setText(R.string.check_detail);
        }else if (!provider.hasBusinessPermission(OrderBusinessHelper.getBusinessTypeName(context.getResources(), caseItemBean.getServiceBranch()))) {
            checkView.setVisibility(View.INVISIBLE);
        } else if (!provider.hasCompany()) {
            checkView.setVisibility(View.INVISIBLE);
        } else {
            Integer applicantNumber = provider.getApplicantNumber();
            if (applicantNumber > 1) {
                checkView.setVisibility(View.VISIBLE);
                checkView.setText(R.string.check_detail);
            } else {
                if (!provider.canApplyAuth()) {
                    checkView.setVisibility(View.INVISIBLE);
                } else {
                    if (applicantNumber == 1) {
                        authInProgress = true;
                        checkView.setVisibility(View.VISIBLE);
                        checkView.setText(R.string.auth_ing);
                    } else {
                        needAuth = true;
                        checkView.setVisibility(View.VISIBLE);
                        checkView.setText(R.string.to_auth);
                    }
                }
            }
        }

        nodeList.clear();

        // Node info is copied only when it is not empty; otherwise the cleared list leaves the
        // node strip empty.
        if (!StringUtils.isEmpty(caseItemBean.getNodeInfo())) {
            nodeList.addAll(caseItemBean.getNodeInfo());
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * 查看按钮与条目的点击事件
     */
    @Override
    public void onClick(View v) {
        // The check button returns here, so it never reaches the item click listener; with neither
        // flag set it opens the business case from the bound item's branch, id, type, code and
        // name.
        if (v.getId() == R.id.tv_project_buy_case_progress_check) {
            if (authInProgress) {
                IIdentificationProvider.Companion.getIdentificationProvider().skipInCertActivity(context, AuthType.ENTERPRISE_COMMON);
            } else if (needAuth) {
                ClientUtils.startActivity(context, SelectCertificationActivity.class);
            } else {
                OrderBusinessHelper.openBusinessCase(context,
                        caseItemBean.getServiceBranch(),
                        caseItemBean.getCaseId(),
                        caseItemBean.getType(),
                        caseItemBean.getCaseCode(),
                        caseItemBean.getCaseName());
            }
            return;
        }
        if (onItemClickListener != null) {
            String index = itemView.getTag().toString();
            onItemClickListener.onItemClick(v, ParseUtils.toInt(index));
        }
    }

}

/*
 * Binds one project-type case to a progress card. The card shows the case title, the declare time,
 * an optional declare batch, the status with its time, a check button and a horizontal strip of
 * progress nodes. update picks the date label and batch visibility from whether the case is
 * finance-type or business-auth. It then sets the button's label and visibility from the case type
 * and the user's permission, admin role, login and authentication value, storing the
 * authentication outcome in toAuth and authIng for onClick. The nodes list is created once, shared
 * with nodeAdapter, and refilled in place on each bind.
 */
package com.rallato.clientapp.market.order.list.viewholder;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallato.clientapp.market.R;
import com.rallato.clientapp.market.OrderCommonUtils;
import com.rallato.clientapp.market.konwtrade.adapter.MultiTypeAdapter;
import com.rallato.clientapp.market.order.list.bean.ProductTypeBean;
import com.rallato.clientapp.rallato.RallatoRouterProvide;
import com.rallato.clientapp.vendor.utils.CheckUtils;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.clientapp.vendor.utils.DateUtils2;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.holder.BaseViewHolder;
import com.rallato.library.layout.RecyclerLayoutHelper;
import com.rallato.newlogin.api.IQzdLoginHelperProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目类型商品订单案件进度卡片holder
 */
public class CaseProgressHolder extends BaseViewHolder {

    /**
     * Taken from itemView and used for string resources and navigation.
     */
    private Context context;

    /**
     * 案件名称
     */
    private TextView titleText;

    /**
     * 申报时间
     */
    private TextView declareTimeText;

    /**
     * 申报批次
     */
    private TextView declareBatchText;

    /**
     * 案件状态
     */
    private TextView statusText;

    /**
     * 状态时间
     */
    private TextView statusTimeText;

    /**
     * 查看详情按钮
     */
    private TextView checkButton;

    /**
     * 是否显示前往认证按钮标志
     */
    private boolean toAuth;

    /**
     * 认证中标志
     */
    private boolean authIng;

    /**
     * 进度节点内容
     */
    private List<BaseBean> nodes;

    /**
     * 进度节点适配器
     */
    private final MultiTypeAdapter nodeAdapter;

    /**
     * 案件信息
     */
    private ProductTypeBean.OrderItemBean caseInfo;

    /**
     * The superclass inflates layoutId; every view lookup uses ids specific to this card's layout.
     */
    public CaseProgressHolder(ViewGroup parent, @LayoutRes int layoutId) {
        super(parent, layoutId);

        context = itemView.getContext();

        titleText = itemView.findViewById(R.id.tv_project_buy_case_progress_title);
        declareTimeText = itemView.findViewById(R.id.tv_project_buy_case_progress_declare_time);
        declareBatchText = itemView.findViewById(R.id.tv_project_buy_case_progress_declare_batch);
        statusText = itemView.findViewById(R.id.tv_project_buy_case_progress_status);
        statusTimeText = itemView.findViewById(R.id.tv_project_buy_case_progress_status_time);
        checkButton = itemView.findViewById(R.id.tv_project_buy_case_progress_check);
        RecyclerView nodeRecycler = itemView.findViewById(R.id.recycler_view);

        // Only the check button is registered, so the item-listener branch of onClick runs only
        // for views registered elsewhere.
        checkButton.setOnClickListener(this);

        // The adapter receives this exact list instance, so update must clear and refill it rather
        // than assign a new list.
        nodes = new ArrayList<>();
        nodeRecycler.setLayoutManager(RecyclerLayoutHelper.createLinearLayoutManager(context, RecyclerView.HORIZONTAL));
        nodeAdapter = new MultiTypeAdapter<>(context, nodes, null);
        nodeRecycler.setAdapter(nodeAdapter);
    }

    /**
     * Either authentication flag opens certification; otherwise the case detail opens from
     * caseInfo's fields, so update must already have set caseInfo.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_project_buy_case_progress_check) {
            if (authIng) {
                RallatoRouterProvide.Companion.getRallatoProvide().openCertification(context);
            } else if (toAuth) {
                RallatoRouterProvide.Companion.getRallatoProvide().openCertification(context);
            } else {
                OrderCommonUtils.Companion.openCaseDetail(context, caseInfo.getServiceBranch(), caseInfo.getCaseId(), caseInfo.getType(), caseInfo.getCaseCode(), caseInfo.getCaseName());
            }
        } else {
            // The adapter position is parsed from itemView's tag text, which must be set before a
            // click.
            if (onItemClickListener != null)
                onItemClickListener.onItemClick(v, ParseUtils.parseInt(itemView.getTag().toString()));
        }
    }

    @Override
    public <T> void update(T data) {
        // Null data keeps the previous binding, flags included.
        if (data == null) {
            return;
        }

        caseInfo = (ProductTypeBean.OrderItemBean) data;
        // A null case name is shown as empty text.
        titleText.setText(CheckUtils.nullToEmpty(caseInfo.getCaseName()));
        // Finance-type cases prefix the report time with a label chosen by getStartTimeLabel for
        // the finance type, and hide the batch line. Report time is shown as year-month, and null
        // formatting output is replaced with empty text.
        if (caseInfo.isFinanceType()) {
            declareTimeText.setText(OrderCommonUtils.Companion.getStartTimeLabel(caseInfo.getFinanceType()) + ":  " + CheckUtils.nullToEmpty(DateUtils2.format(caseInfo.getReportTime(), "yyyy-MM")));
            declareBatchText.setVisibility(View.GONE);
        } else {
            // For other cases, business-auth hides the batch and the rest show it through a
            // resource template. The declare time uses its own template with the same year-month
            // format.
            if (caseInfo.isBusinessAuth()) {
                declareBatchText.setVisibility(View.GONE);
            } else {
                declareBatchText.setVisibility(View.VISIBLE);
                declareBatchText.setText(context.getResources().getString(R.string.order_detail_progress_declare_batch, CheckUtils.nullToEmpty(caseInfo.getReportBatch())));
            }
            declareTimeText.setText(context.getResources().getString(R.string.order_detail_progress_declare_time, CheckUtils.nullToEmpty(DateUtils2.format(caseInfo.getReportTime(), "yyyy-MM"))));
        }
        statusText.setText(CheckUtils.nullToEmpty(caseInfo.getStatus()));
        // The process time uses formatDate rather than the year-month pattern used for the report
        // time.
        statusTimeText.setText(CheckUtils.nullToEmpty(DateUtils2.formatDate(caseInfo.getProcessTime())));

        // Reset on each bind so a recycled card cannot keep the previous case's authentication
        // action.
        toAuth = false;
        authIng = false;
        // Personal-type cases always get the detail label, with no permission checks.
        if (caseInfo.isPersonalType()) {
            checkButton.setVisibility(View.VISIBLE);
            checkButton.setText(R.string.check_detail);
        } else {
            IQzdLoginHelperProvider user = IQzdLoginHelperProvider.Companion.getLoginHelperProvider();
            // Finance-type cases check permission against the fixed key financialServices; all
            // others derive the key from the service branch through resources.
            String appCode = caseInfo.isFinanceType() ? "financialServices" :
                    OrderCommonUtils.Companion.getServiceBranchKey(context.getResources(), caseInfo.getServiceBranch());
            // No permission or no super-admin role hides the button and keeps its space. An
            // authentication value above 1 shows detail. Otherwise a logged-out user sees nothing,
            // 1 shows the in-progress label, and any other value such as 0 shows the
            // go-authenticate label.
            if (!user.hasAppPermission(appCode)) {
                checkButton.setVisibility(View.INVISIBLE);
            } else {
                if (!user.isSuperAdmin()) {
                    checkButton.setVisibility(View.INVISIBLE);
                } else {
                    Integer authValue = user.getAuthentication();
                    if (authValue > 1) {
                        checkButton.setVisibility(View.VISIBLE);
                        checkButton.setText(R.string.check_detail);
                    } else {
                        if (!user.isLoggedIn()) {
                            checkButton.setVisibility(View.INVISIBLE);
                        } else if (authValue == 1) {
                            authIng = true;
                            checkButton.setVisibility(View.VISIBLE);
                            checkButton.setText(R.string.auth_ing);
                        } else {
                            toAuth = true;
                            checkButton.setVisibility(View.VISIBLE);
                            checkButton.setText(R.string.to_auth);
                        }
                    }
                }
            }
        }

        // A null or empty node list leaves the strip empty; notifyDataSetChanged redraws it either
        // way.
        nodes.clear();
        if (!CheckUtils.isEmpty(caseInfo.getNodeInfo())) {
            nodes.addAll(caseInfo.getNodeInfo());
        }
        nodeAdapter.notifyDataSetChanged();
    }
}

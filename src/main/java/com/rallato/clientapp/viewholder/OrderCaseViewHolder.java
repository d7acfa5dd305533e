/*
 * Binds one case in an order's progress list: logo, name, apply time, status, a horizontal strip
 * of progress nodes, and a detail button whose label and action depend on the signed-in account.
 * update derives the needAuth and authPending flags from the case type and from the login
 * provider's permission, admin and authentication state. onClick on the button later reads those
 * flags to open the enterprise certification flow, the certification selection screen, or the case
 * itself. Progress nodes live in a list shared with a ContractDetailAdapter, which update refills
 * and then notifies.
 */
package com.rallato.clientapp.viewholder;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.rallato.clientapp.vendor.utils.ImageLoadUtils;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.holder.BaseViewHolder;
import com.rallato.newlogin.api.IQzdLoginHelperProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 订单案件 Item Holder
 */
public class OrderCaseViewHolder extends BaseViewHolder {

    private Context context;
    private TextView nameView;    //案件名称
    private TextView timeView;    //申请时间
    private TextView statusView;  //案件状态
    private ImageView logoView;    //案件logo
    private TextView detailButton; //查看详情
    /**
     * The same list instance is handed to the adapter, so it must be changed in place rather than
     * replaced.
     */
    private List<BaseBean> nodes;
    private final ContractDetailAdapter adapter;
    /**
     * Set only by update. onClick reads them to pick the button's action.
     */
    private boolean needAuth, authPending;
    /**
     * The last case bound. onClick takes its branch, id, type, code and name to open the case.
     */
    private OrderCaseProgressBean.OrderCaseProgressItemBean caseItem;

    public OrderCaseViewHolder(@NonNull ViewGroup parent, @LayoutRes int layoutResId) {
        super(parent, layoutResId);
        context = itemView.getContext();
        nameView = itemView.findViewById(R.id.tv_name);
        timeView = itemView.findViewById(R.id.tv_case_time);
        statusView = itemView.findViewById(R.id.tv_case_status);
        detailButton = itemView.findViewById(R.id.check_detail_btn);
        logoView = itemView.findViewById(R.id.iv_logo);
        RecyclerView recyclerView = itemView.findViewById(R.id.recycler_view);
        detailButton.setOnClickListener(this);

        nodes = new ArrayList<>();
        recyclerView.setLayoutManager(ClientUtils.createLinearLayoutManager(context, RecyclerView.HORIZONTAL));
        // Passes null as the third argument, where ServiceBranchViewHolder passes itself as the
        // check listener.
        adapter = new ContractDetailAdapter<>(context, nodes, null);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.check_detail_btn) {
            // authPending is tested before needAuth. update sets at most one of them, so the order
            // only matters if that changes.
            if (authPending) {
                IIdentificationProvider.Companion.getIdentificationProvider().skipInCertActivity(context, AuthType.ENTERPRISE_COMMON);
            } else if (needAuth) { // 需要认证
                ClientUtils.startActivity(context, SelectCertificationActivity.class);
            } else {
                OrderBusinessHelper.openBusinessCase(context, caseItem.getServiceBranch(), caseItem.getCaseId(), caseItem.getType(), caseItem.getCaseCode(), caseItem.getCaseName());
            }
        } else if (onItemClickListener != null) {
            onItemClickListener.onItemClick(v, ParseUtils.parseInt(itemView.getTag().toString()));
        }
    }

    @Override
    public <T> void update(@Nullable T data) {
        if (data == null) {
            return;
        }
        caseItem = (OrderCaseProgressBean.OrderCaseProgressItemBean) data;
        ImageLoadUtils.loadPlaceholderImage(context, caseItem.getImage(), logoView);
        nameView.setText(caseItem.getCaseName());
        timeView.setText(context.getResources().getString(R.string.order_detail_progress_applytime, DateUtils2.formatDateOrEmpty(caseItem.getApplyDate())));
        statusView.setText(context.getResources().getString(R.string.order_detail_progress_status, StringUtils.orDoubleDash(caseItem.getStatus())));
        // Both flags are cleared on every bind, so a recycled holder never keeps the auth action
        // of a previous case.
        needAuth = false;
        authPending = false;
        if (caseItem.isPersonalType()) { //个人订单显示案件详情
            detailButton.setVisibility(View.VISIBLE);
            detailButton.setText(R.string.check_detail);
        } else {
            IQzdLoginHelperProvider provider = IQzdLoginHelperProvider.Companion.getLoginHelperProvider();
            if (provider.hasAppPermission(OrderBusinessHelper.getBusinessTypeName(context.getResources(), caseItem.getServiceBranch()))) { //有此模块权限才展示入口
                if (provider.isSuperAdmin()) { //有管理员权限才能查看企业案件
                    // For an enterprise case where the user has the module permission and is super
                    // admin: a value above 1 shows the detail label; otherwise a logged-out user
                    // gets no button; a value of exactly 1 sets authPending; anything lower sets
                    // needAuth. For example, 2 shows check_detail even before the login test,
                    // while 0 with a logged-in user shows to_auth.
                    Integer authentication = provider.getAuthentication();
                    if (authentication > 1) {
                        detailButton.setVisibility(View.VISIBLE);
                        detailButton.setText(R.string.check_detail);
                    } else if (!provider.isLoggedIn()) { //未登录
                        // INVISIBLE keeps the button's space in the layout, unlike GONE.
                        detailButton.setVisibility(View.INVISIBLE);
                    } else if (authentication == 1) { //企业认证中
                        authPending = true;
                        detailButton.setVisibility(View.VISIBLE);
                        detailButton.setText(R.string.auth_ing);
                    } else { //企业未认证
                        needAuth = true;
                        detailButton.setVisibility(View.VISIBLE);
                        detailButton.setText(R.string.to_auth);
                    }
                } else {
                    detailButton.setVisibility(View.INVISIBLE);
                }
            } else {
                detailButton.setVisibility(View.INVISIBLE);
            }
        }

        // The shared node list is cleared and refilled on every bind. Empty node info leaves the
        // strip with no nodes after the notify.
        nodes.clear();
        if (!StringUtils.isEmptyList(caseItem.getNodeInfo())) {
            nodes.addAll(caseItem.getNodeInfo());
        }
        adapter.notifyDataSetChanged();
    }
}

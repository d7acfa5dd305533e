/*
 * Binds one project-type case (a ProductTypeBean.OrderItemBean) to a card. The card shows a logo,
 * the case name, the apply date and the status, with a horizontal strip of progress nodes below.
 * The constructor finds the views and builds a MultiTypeAdapter over the nodes list; update later
 * clears and refills that same list instance. update also decides, from the case type and the
 * current user's app permission, admin role, login and authentication value, whether the action
 * button is hidden, shows the detail label or shows an authentication label, and records the
 * choice in toAuth and authIng. onClick reads those flags and caseInfo, so it depends on update
 * having run first.
 */
package com.rallato.clientapp.market.order.list.viewholder;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallato.clientapp.market.R;
import com.rallato.clientapp.market.OrderCommonUtils;
import com.rallato.clientapp.market.konwtrade.adapter.MultiTypeAdapter;
import com.rallato.clientapp.market.order.list.bean.ProductTypeBean;
import com.rallato.clientapp.rallato.RallatoRouterProvide;
import com.rallato.clientapp.vendor.utils.ImageLoadUtils;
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
 * 项目类型商品订单案件卡片
 */
public class CaseCardHolder extends BaseViewHolder {


    /**
     * Taken from itemView at construction and used for resources, image loading and navigation.
     */
    private Context context;

    /**
     * 名称
     */
    private TextView nameText;

    /**
     * 案件时间
     */
    private TextView timeText;

    /**
     * 案件状态
     */
    private TextView statusText;

    /**
     * 查看详情按钮
     */
    private TextView checkDetailButton;

    /**
     * logo
     */
    private ImageView logoImage;

    /**
     * 是否显示前往认证按钮标志
     */
    private boolean toAuth;

    /**
     * 显示认证中按钮标志
     */
    private boolean authIng;

    /**
     * 案件信息
     */
    private ProductTypeBean.OrderItemBean caseInfo;

    /**
     * 节点内容
     */
    private List<BaseBean> nodes;

    /**
     * 节点适配器
     */
    private final MultiTypeAdapter nodeAdapter;

    /**
     * The superclass inflates layoutId into itemView. The node RecyclerView is kept only as a
     * local, because after setup it is reached only through nodeAdapter and nodes.
     */
    public CaseCardHolder(ViewGroup parent, @LayoutRes int layoutId) {
        super(parent, layoutId);

        context = itemView.getContext();
        nameText = itemView.findViewById(R.id.tv_name);
        timeText = itemView.findViewById(R.id.tv_case_time);
        statusText = itemView.findViewById(R.id.tv_case_status);
        checkDetailButton = itemView.findViewById(R.id.check_detail_btn);
        logoImage = itemView.findViewById(R.id.iv_logo);


        RecyclerView nodeRecycler = itemView.findViewById(R.id.recycler_view);

        // Only the detail button is registered here, so onClick's else branch runs only for views
        // registered elsewhere.
        checkDetailButton.setOnClickListener(this);

        // The list must exist before the adapter, which is handed this exact instance; update
        // mutates it in place rather than replacing it, so the adapter keeps showing the current
        // nodes.
        nodes = new ArrayList<>();
        nodeRecycler.setLayoutManager(RecyclerLayoutHelper.createLinearLayoutManager(context, RecyclerView.HORIZONTAL));
        nodeAdapter = new MultiTypeAdapter<>(context, nodes, null);
        nodeRecycler.setAdapter(nodeAdapter);
    }

    /**
     * For the detail button, either authentication flag opens the certification screen. Otherwise
     * the case detail opens with caseInfo's branch, id, type, code and name, which requires update
     * to have set caseInfo.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.check_detail_btn) {
            if (authIng) {
                RallatoRouterProvide.Companion.getRallatoProvide().openCertification(context);
            } else if (toAuth) {
                RallatoRouterProvide.Companion.getRallatoProvide().openCertification(context);
            } else {
                OrderCommonUtils.Companion.openCaseDetail(context, caseInfo.getServiceBranch(), caseInfo.getCaseId(), caseInfo.getType(), caseInfo.getCaseCode(), caseInfo.getCaseName());
            }
        } else {
            // The position sent to the item listener is parsed from itemView's tag text, so the
            // tag has to be set before any click.
            if (onItemClickListener != null)
                onItemClickListener.onItemClick(v, ParseUtils.parseInt(itemView.getTag().toString()));
        }
    }

    /**
     * Null data returns early and leaves the previous binding, including caseInfo and both flags,
     * unchanged.
     */
    @Override
    public <T> void update(T data) {
        if (data == null) {
            return;
        }


        caseInfo = (ProductTypeBean.OrderItemBean) data;
        ImageLoadUtils.loadImage(context, caseInfo.getImage(), logoImage);
        nameText.setText(caseInfo.getCaseName());
        // The date and the status are passed as arguments into resource templates; a null status
        // becomes empty text.
        timeText.setText(context.getResources().getString(R.string.order_detail_progress_applytime, DateUtils2.formatDate(caseInfo.getApplyDate())));
        statusText.setText(context.getResources().getString(R.string.order_detail_progress_status, CheckUtils.nullToEmpty(caseInfo.getStatus())));

        // Both flags are reset on every bind because holders are recycled; without this a card
        // could keep the previous case's authentication action.
        toAuth = false;
        authIng = false;
        // Personal-type cases always show the detail label and skip every permission check.
        if (caseInfo.isPersonalType()) {
            checkDetailButton.setVisibility(View.VISIBLE);
            checkDetailButton.setText(R.string.check_detail);
        } else {
            IQzdLoginHelperProvider user = IQzdLoginHelperProvider.Companion.getLoginHelperProvider();
            String appCode = OrderCommonUtils.Companion.getServiceBranchKey(context.getResources(), caseInfo.getServiceBranch());
            // Order of checks: no app permission, or a user who is not super admin, hides the
            // button (INVISIBLE keeps its space); an authentication value above 1 shows detail;
            // otherwise a logged-out user gets a hidden button, 1 sets authIng, and any other
            // value sets toAuth.
            if (!user.hasAppPermission(appCode)) {
                checkDetailButton.setVisibility(View.INVISIBLE);
            } else {
                if (!user.isSuperAdmin()) {
                    checkDetailButton.setVisibility(View.INVISIBLE);
                } else {
                    Integer authValue = user.getAuthentication();
                    // Example: authValue 2 shows detail with both flags false; authValue 1 for a
                    // logged-in user shows the in-progress label; authValue 0 shows the
                    // go-authenticate label.
                    if (authValue > 1) {
                        checkDetailButton.setVisibility(View.VISIBLE);
                        checkDetailButton.setText(R.string.check_detail);
                    } else {
                        if (!user.isLoggedIn()) {
                            checkDetailButton.setVisibility(View.INVISIBLE);
                        } else if (authValue == 1) {
                            authIng = true;
                            checkDetailButton.setVisibility(View.VISIBLE);
                            checkDetailButton.setText(R.string.auth_ing);
                        } else {
                            toAuth = true;
                            checkDetailButton.setVisibility(View.VISIBLE);
                            checkDetailButton.setText(R.string.to_auth);
                        }
                    }
                }
            }
        }

        // An empty or null node list leaves the strip empty, and notifyDataSetChanged redraws it
        // in both cases.
        nodes.clear();
        if (!CheckUtils.isEmpty(caseInfo.getNodeInfo())) {
            nodes.addAll(caseInfo.getNodeInfo());
        }
        nodeAdapter.notifyDataSetChanged();
    }
}

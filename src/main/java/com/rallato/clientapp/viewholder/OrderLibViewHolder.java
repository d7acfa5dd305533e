/*
 * Binds one order library row. update stores the OrderLibBean and picks, from the order status,
 * the status label and its color, the select box, pay and cancel buttons, divider and order-id
 * start margin. It then fills the item count, total amount, order number and a horizontal
 * sub-project list. The sub-project list and its adapter are built once in the constructor and
 * refilled in place on each update. Clicks on the buttons, the select area, the checkbox and short
 * taps on the sub-list all go to the inherited item listener, after the checkbox state is copied
 * into the order. onClick reads the order stored by update, so update must run before clicks are
 * handled.
 */
package com.rallato.clientapp.viewholder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.adapter.ContractDetailAdapter;
import com.rallato.clientapp.bean.market.order.OrderLibBean;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.holder.BaseViewHolder;
import com.rallato.library.views.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单库ViewHolder
 *
 */
public class OrderLibViewHolder extends BaseViewHolder {

    /**
     * Item view's context, used for strings, colors, dimensions and the touch slop.
     */
    private Context context;
    private CheckBox selectCheckBox;

    /**
     * 合同id
     */
    private TextView contractIdView;
    /**
     * 合同状态
     */
    private TextView contractStateView;
    /**
     * 合同总条数
     */
    private TextView contractNumView;
    /**
     * 合同总金额
     */
    private TextView sumTotalView;

    private TextView payButton;
    private TextView cancelButton;
    /**
     * Divider whose visibility is set together with the buttons in every status branch and for
     * offline orders.
     */
    private View lineView;

    /**
     * Backing list owned by subProjectAdapter. update clears and refills this same instance, so
     * the adapter never has to be replaced.
     */
    private List<BaseBean> subProjects;
    private ContractDetailAdapter subProjectAdapter;

    /**
     * Order from the last update call, null before the first one. onClick writes its select flag.
     */
    private OrderLibBean order;


    @SuppressLint("ClickableViewAccessibility")
    public OrderLibViewHolder(ViewGroup parent, @LayoutRes int resource) {
        super(parent, resource);
        context = itemView.getContext();
        selectCheckBox = itemView.findViewById(R.id.select_cb);
        contractIdView = itemView.findViewById(R.id.contract_id_tv);
        contractStateView = itemView.findViewById(R.id.contract_state_tv);
        contractNumView = itemView.findViewById(R.id.contract_num_tv);
        sumTotalView = itemView.findViewById(R.id.sum_total_tv);
        payButton = itemView.findViewById(R.id.pay_btn);
        cancelButton = itemView.findViewById(R.id.cancel_btn);
        lineView = itemView.findViewById(R.id.line_view);
        RecyclerView subRecyclerView = itemView.findViewById(R.id.sub_recycler_view);

        payButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        itemView.findViewById(R.id.ll_select_container).setOnClickListener(this);
        selectCheckBox.setOnClickListener(this);

        //子列表上的轻触当作点击处理
        subRecyclerView.setOnClickListener(this);
        // System distance below which a pointer move is not treated as a scroll. It separates taps
        // from drags below.
        final int touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Turns a down/up pair on the sub-list into a click on it, which then reaches this
        // holder's onClick like the other registered views.
        subRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            private float downX;
            private float downY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        downY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP: {
                        float moveX = event.getX();
                        float moveY = event.getY();
                        // Both axes must stay under the slop. With a slop of 8, down at (100,40)
                        // and up at (104,43) is a tap, while up at (130,40) is a drag.
                        if (Math.abs(moveX - downX) < touchSlop && Math.abs(moveY - downY) < touchSlop) {
                            subRecyclerView.performClick();
                            // Consuming the up event stops the list from also handling it. Every
                            // other event returns false, so the RecyclerView still gets the down
                            // and can scroll.
                            return true;
                        }
                        break;
                    }
                }
                return false;
            }
        });

        //初始化子项目列表
        subProjects = new ArrayList<>();
        subRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The adapter wraps subProjects directly, so update only has to change the list and notify
        // it.
        subProjectAdapter = new ContractDetailAdapter<>(itemView.getContext(), subProjects, null);
        subRecyclerView.setAdapter(subProjectAdapter);
    }

    /**
     * Shared button setup for statuses 4, 5 and 8. Pay shows the rebuy label except for
     * management-consultancy orders, and cancel shows the delete label only when isOwnOrder is
     * true. The divider hides only when both are hidden, that is, for a consultancy order that is
     * not the user's own.
     */
    private void updateActionButtons() {
        if (order.isManagementConsultancyOrder()) {
            payButton.setVisibility(View.GONE);
        } else {
            payButton.setVisibility(View.VISIBLE);
            payButton.setText(context.getResources().getString(R.string.order_op_rebuy));
        }
        if (order.isOwnOrder()) {
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setText(context.getResources().getString(R.string.order_op_delete));
        } else {
            cancelButton.setVisibility(View.GONE);
        }

        if (!order.isOwnOrder() && order.isManagementConsultancyOrder()) {
            lineView.setVisibility(View.GONE);
        } else {
            lineView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // The select container toggles the checkbox unless the status is 9. A tap on the checkbox
        // itself has already toggled it before this runs.
        if (v.getId()==R.id.ll_select_container && order.getOrderStatus() != 9)
            selectCheckBox.toggle();
        // Runs for every clicked view, including the buttons. It copies the checkbox state into
        // the order so update can restore it on rebinding. Status 9 orders keep their stored flag.
        if (order != null && order.getOrderStatus() != 9) order.setSelect(selectCheckBox.isChecked());

        if (onItemClickListener != null) {
            // The row tag is parsed as an int and passed as the index together with the clicked
            // view.
            onItemClickListener.onItemClick(v, ParseUtils.parseInt(itemView.getTag().toString()));
        }
    }

    @Override
    public <T> void update(T data) {
        // Null data leaves the whole previous binding, and the stored order, unchanged.
        if (data == null) {
            return;
        }
        order = (OrderLibBean) data;
        // The id's layout params are changed in place and set back on the view after the switch,
        // so the new start margin takes effect.
        ViewGroup.MarginLayoutParams idLL = (ViewGroup.MarginLayoutParams) contractIdView.getLayoutParams();
        // Hidden by default. Only statuses 1 and 9 show it, and only while showSelect is on.
        selectCheckBox.setVisibility(View.GONE);

        // Statuses 1 and 9 can show the checkbox; 2, 3, 7 and 10 hide all actions; 4, 5 and 8 use
        // updateActionButtons. Any other value keeps the previous label, color, margin and buttons
        // but still gets the count, amount, number and sub-list below.
        switch (order.getOrderStatus()) {
            case 1:
            {
                // In edit mode (showSelect), the checkbox shows and the id gets the narrower start
                // margin to leave room for it.
                if (showSelect) {
                    selectCheckBox.setVisibility(View.VISIBLE);
                    // In select mode the id moves closer to the start (dimen_size_16 instead of
                    // dimen_size_32) to make room for the checkbox.
                    idLL.setMarginStart(context.getResources().getDimensionPixelSize(R.dimen.dimen_size_16));
                } else {
                    selectCheckBox.setVisibility(View.GONE);
                    idLL.setMarginStart(context.getResources().getDimensionPixelSize(R.dimen.dimen_size_32));
                }
                // Status 9 disables the checkbox, so it has to be enabled again here when a
                // recycled holder binds a status 1 order.
                selectCheckBox.setEnabled(true);
                // Restores the flag that onClick stored in the order.
                selectCheckBox.setChecked(order.isSelect());

                contractStateView.setText(context.getResources().getString(R.string.order_state_need_pay));
                contractStateView.setTextColor(context.getResources().getColor(R.color.color_3e59cc));

                payButton.setVisibility(View.VISIBLE);
                // Pay shows the pay label here, not the rebuy label that updateActionButtons sets.
                payButton.setText(context.getResources().getString(R.string.order_state_pay));
                if (order.isOwnOrder()) {
                    cancelButton.setVisibility(View.VISIBLE);
                    cancelButton.setText(context.getResources().getString(R.string.order_op_cancel));
                } else {
                    cancelButton.setVisibility(View.GONE);
                }
                lineView.setVisibility(View.VISIBLE);
                break;
            }
            case 2:
            {
                idLL.setMarginStart(context.getResources().getDimensionPixelSize(R.dimen.dimen_size_32));
                contractStateView.setText(context.getResources().getString(R.string.order_state_need_confirm));
                contractStateView.setTextColor(context.getResources().getColor(R.color.color_3e59cc));

                payButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                lineView.setVisibility(View.GONE);
                break;
            }
            case 3:
            {
                idLL.setMarginStart(context.getResources().getDimensionPixelSize(R.dimen.dimen_size_32));
                contractStateView.setText(context.getResources().getString(R.string.order_state_on_way));
                contractStateView.setTextColor(context.getResources().getColor(R.color.color_3e59cc));

                payButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                lineView.setVisibility(View.GONE);
                break;
            }
            case 4:
            {
                idLL.setMarginStart(context.getResources().getDimensionPixelSize(R.dimen.dimen_size_32));
                contractStateView.setText(context.getResources().getString(R.string.order_state_cancel));
                contractStateView.setTextColor(context.getResources().getColor(R.color.color_999999));
                updateActionButtons();
                break;
            }
            case 7:
            {
                idLL.setMarginStart(context.getResources().getDimensionPixelSize(R.dimen.dimen_size_32));
                contractStateView.setText(context.getResources().getString(R.string.order_state_done));
                contractStateView.setTextColor(context.getResources().getColor(R.color.color_3e59cc));

                payButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                lineView.setVisibility(View.GONE);
                break;
            }
            case 9:
            {
                if (showSelect) {
                    selectCheckBox.setVisibility(View.VISIBLE);
                    idLL.setMarginStart(context.getResources().getDimensionPixelSize(R.dimen.dimen_size_16));
                } else {
                    selectCheckBox.setVisibility(View.GONE);
                    idLL.setMarginStart(context.getResources().getDimensionPixelSize(R.dimen.dimen_size_32));
                }

                // The checkbox stays visible in select mode but cannot be toggled. This matches
                // onClick, which never changes the stored flag of a status 9 order.
                selectCheckBox.setEnabled(false);

                contractStateView.setText(context.getResources().getString(R.string.order_state_audit));
                contractStateView.setTextColor(context.getResources().getColor(R.color.color_3e59cc));

                payButton.setVisibility(View.GONE);
                if (order.isOwnOrder()) {
                    cancelButton.setVisibility(View.VISIBLE);
                    cancelButton.setText(context.getResources().getString(R.string.order_op_cancel));
                } else {
                    cancelButton.setVisibility(View.GONE);
                }
                lineView.setVisibility(View.VISIBLE);
                break;
            }
            case 10:
            {
                idLL.setMarginStart(context.getResources().getDimensionPixelSize(R.dimen.dimen_size_32));
                contractStateView.setText(context.getResources().getString(R.string.order_status_first_money));
                contractStateView.setTextColor(context.getResources().getColor(R.color.color_3e59cc));

                payButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                lineView.setVisibility(View.GONE);
                break;
            }
            case 5:
            {
                idLL.setMarginStart(context.getResources().getDimensionPixelSize(R.dimen.dimen_size_32));
                contractStateView.setText(context.getResources().getString(R.string.order_state_xse));
                contractStateView.setTextColor(context.getResources().getColor(R.color.color_999999));

                updateActionButtons();
                break;
            }
            case 8:
            {
                idLL.setMarginStart(context.getResources().getDimensionPixelSize(R.dimen.dimen_size_32));
                contractStateView.setText(context.getResources().getString(R.string.order_state_sellout));
                contractStateView.setTextColor(context.getResources().getColor(R.color.color_999999));

                updateActionButtons();
                break;
            }
            default:
                break;
        }
        // Applies the start margin chosen in the switch; the default branch leaves the old one.
        contractIdView.setLayoutParams(idLL);

        // The item count is formatted into the count template as a string.
        contractNumView.setText(String.format(context.getResources().getString(R.string.contract_lib_contract_num), String.valueOf(order.getItemNumber())));

        // The amount string is parsed as a double. An exact zero such as "0" or "0.00" shows the
        // fixed free label instead of a sum.
        if (Double.parseDouble(order.getAmountMoney()) == 0) {
            sumTotalView.setText("免费");
        } else {
            // Without a display amount, the raw amount goes through StringUtils.formatDecimal into
            // the contract_lib_total_sum template. Otherwise the display amount is used as it is,
            // with the no_symbol template.
            if (TextUtils.isEmpty(order.getViewTotalAmount())) {
                sumTotalView.setText(String.format(context.getResources().getString(R.string.contract_lib_total_sum), StringUtils.formatDecimal(order.getAmountMoney())));
            } else {
                sumTotalView.setText(String.format(context.getResources().getString(R.string.contract_lib_total_sum_no_symbol), order.getViewTotalAmount()));
            }
        }

        // Offline orders use the order_number_case label and hide the divider and both buttons.
        // This overrides the status branch, so it must stay after the switch.
        if (order.isOfflineFlag()) {
            contractIdView.setText(context.getResources().getString(R.string.order_number_case, order.getOrderNumber()));
            lineView.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
            payButton.setVisibility(View.GONE);
        } else {
            contractIdView.setText(context.getResources().getString(R.string.order_number, order.getOrderNumber()));
        }

        //更新子项目列表
        subProjects.clear();
        // The list is cleared first, so an order without sub-projects shows an empty list rather
        // than the previous order's items.
        if (!StringUtils.isEmptyList(order.getSubProjectBeans())) {
            subProjects.addAll(order.getSubProjectBeans());
        }
        // A full refresh is used because the whole list content is replaced.
        subProjectAdapter.notifyDataSetChanged();
    }
}

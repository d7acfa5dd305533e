/*
 * Binds an OrderBean to an order row. The row has a select checkbox, the order number, a status
 * label, an item count with total amount, pay and cancel buttons, a divider and a horizontal strip
 * of sub-project items. update lays the row out per order status code, delegates the buttons for
 * statuses 4, 5 and 8 to updateOperateButtons, and then overrides the buttons for offline orders.
 * onClick copies the checkbox into the order's select flag and forwards a text tag naming the
 * clicked view, with the adapter position, to the ProgressCallback given through
 * setOperationListener. A touch listener turns taps on the sub-item strip into clicks on the strip
 * itself, so they also reach onClick.
 */
package com.rallato.clientapp.market.order.list.viewholder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.rallato.clientapp.market.R;
import com.rallato.clientapp.market.order.list.bean.OrderBean;
import com.rallato.clientapp.vendor.utils.CheckUtils;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.holder.BaseViewHolder;
import com.rallato.library.views.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表项holder
 */
public class ContractOrderHolder extends BaseViewHolder {

    /**
     * Taken from itemView; used for resources, dimensions and colors.
     */
    private Context context;

    /**
     * 选择按钮
     */
    private CheckBox selectCheckBox;

    /**
     * 合同编号
     */
    private TextView contractIdText;

    /**
     * 合同状态
     */
    private TextView contractStateText;

    /**
     * 合同数量
     */
    private TextView contractNumText;

    /**
     * 子项目列表
     */
    private List<BaseBean> subItems;

    /**
     * 子项目适配器
     */
    private final com.rallato.clientapp.market.konwtrade.adapter.MultiTypeAdapter subAdapter;

    /**
     * 功能按钮
     */
    private TextView payButton;
    private TextView cancelButton;

    /**
     * 操作按钮上面的分隔线
     */
    private View lineView;

    /**
     * Receives each click as a view tag string plus a position. Until setOperationListener is
     * called it stays null, and clicks then only update the selection state.
     */
    private com.rallato.clientapp.market.order.list.callback.ProgressCallback operationListener;

    /**
     * Set by update; onClick and updateOperateButtons both read it.
     */
    private OrderBean order;

    /**
     * The lint check concerns the touch listener set below, which calls performClick itself when
     * it detects a tap.
     */
    @SuppressLint("ClickableViewAccessibility")
    public ContractOrderHolder(ViewGroup parent, @LayoutRes int layoutId) {
        super(parent, layoutId);
        context = itemView.getContext();
        selectCheckBox = itemView.findViewById(R.id.select_cb);
        contractIdText = itemView.findViewById(R.id.contract_id_tv);
        contractStateText = itemView.findViewById(R.id.contract_state_tv);
        contractNumText = itemView.findViewById(R.id.contract_num_tv);
        payButton = itemView.findViewById(R.id.pay_btn);
        cancelButton = itemView.findViewById(R.id.cancel_btn);
        final RecyclerView subRecyclerView = itemView.findViewById(R.id.sub_recycler_view);
        lineView = itemView.findViewById(R.id.line_view);

        payButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        itemView.findViewById(R.id.ll_select_container).setOnClickListener(this);
        selectCheckBox.setOnClickListener(this);
        // Registering the strip lets a detected tap reach onClick; its id matches no branch there,
        // so it is reported with an empty tag.
        subRecyclerView.setOnClickListener(this);

        // 滑动距离
        final int touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // On ACTION_UP, if the pointer moved less than touchSlop from the ACTION_DOWN point on
        // both axes, the strip's click fires and the event is consumed. Every other event returns
        // false, so the RecyclerView still scrolls normally. Example with touchSlop 16: a release
        // 5 px right and 3 px down is a tap; 20 px right is not.
        subRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            // The last ACTION_DOWN position, kept inside this listener for comparison on release.
            private float downX, downY;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        downY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        if ((Math.abs(event.getX() - downX) < touchSlop
                                && Math.abs(event.getY() - downY) < touchSlop)) {
                            subRecyclerView.performClick();
                            return true;
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        // The adapter is given this exact list, so update refills it in place.
        subItems = new ArrayList<>();
        subRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context,
                RecyclerView.HORIZONTAL, false));
        subAdapter = new com.rallato.clientapp.market.konwtrade.adapter.MultiTypeAdapter<>(itemView.getContext(), subItems, null);
        subRecyclerView.setAdapter(subAdapter);
    }

    /**
     * Used for statuses 4, 5 and 8. Management-consultancy orders get no rebuy button, and only
     * the user's own orders get the delete label on the cancel button. The divider hides only when
     * both buttons are gone, that is, for an order that is not the user's own and is management
     * consultancy.
     */
    private void updateOperateButtons() {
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

    /**
     * Stores the callback that onClick notifies on every click.
     */
    public void setOperationListener(com.rallato.clientapp.market.order.list.callback.ProgressCallback operationListenerCallback) {
        operationListener = operationListenerCallback;
    }

    /**
     * Tapping the container toggles the checkbox, except in status 9. A direct checkbox tap has
     * already toggled it, so the next step copies the checkbox state into the order for both
     * paths, again skipping status 9, where selection stays fixed.
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.ll_select_container) {
            if (order.getOrderStatus() != 9) {
                selectCheckBox.toggle();
            }
        }
        if (null != order && order.getOrderStatus() != 9) {
            order.setSelect(selectCheckBox.isChecked());
        }

        // The tag is the view id's source name as literal text. The strip and any other view send
        // an empty tag.
        String tag = "";
        if (v.getId() == R.id.pay_btn) {
            tag = "R.id.pay_btn";
        } else if (v.getId() == R.id.cancel_btn) {
            tag = "R.id.cancel_btn";
        } else if (v.getId() == R.id.ll_select_container) {
            tag = "R.id.ll_select_container";
        } else if (v.getId() == R.id.select_cb) {
            tag = "R.id.select_cb";
        }

        if (operationListener != null) {
            // The position is parsed from itemView's tag text, which must be set before a click.
            operationListener.onProgress(tag, ParseUtils.parseInt(itemView.getTag().toString()));
        }
    }

    @Override
    public <T> void update(T data) {
        if (data == null) {
            return;
        }

        order = (OrderBean) data;

        // The start margin of the order number is chosen per status inside the switch and applied
        // once after it, leaving room when the checkbox is shown.
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) contractIdText.getLayoutParams();
        // Hidden by default, so only statuses 1 and 9 can show the checkbox.
        selectCheckBox.setVisibility(View.GONE);
        switch (order.getOrderStatus()) {
            case 1://待付款
                // showSelect comes from the base class. When it is true, the checkbox appears and
                // the number moves to the smaller start margin.
                if (showSelect) {
                    selectCheckBox.setVisibility(View.VISIBLE);
                    marginParams.setMarginStart(context.getResources().getDimensionPixelSize(R.dimen.dimen_size_16));
                } else {
                    selectCheckBox.setVisibility(View.GONE);
                    marginParams.setMarginStart(context.getResources().getDimensionPixelSize(R.dimen.dimen_size_32));
                }

                selectCheckBox.setEnabled(true);
                // Restores the stored selection, since a recycled row keeps the previous row's
                // checked state.
                selectCheckBox.setChecked(order.isSelect());

                contractStateText.setText(context.getResources().getString(R.string.order_state_need_pay));
                contractStateText.setTextColor(context.getResources().getColor(R.color.color_3e59cc));
                payButton.setVisibility(View.VISIBLE);
                payButton.setText(context.getResources().getString(R.string.order_state_pay));
                if (order.isOwnOrder()) {
                    cancelButton.setVisibility(View.VISIBLE);
                    cancelButton.setText(context.getResources().getString(R.string.order_op_cancel));
                } else {
                    cancelButton.setVisibility(View.GONE);
                }
                lineView.setVisibility(View.VISIBLE);
                break;
            case 2://待确认
                marginParams.setMarginStart(context.getResources().getDimensionPixelSize(R.dimen.dimen_size_32));
                contractStateText.setText(context.getResources().getString(R.string.order_state_need_confirm));
                contractStateText.setTextColor(context.getResources().getColor(R.color.color_3e59cc));
                payButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                lineView.setVisibility(View.GONE);
                break;
            case 3://派单中
                marginParams.setMarginStart(context.getResources().getDimensionPixelSize(R.dimen.dimen_size_32));
                contractStateText.setText(context.getResources().getString(R.string.order_state_on_way));
                contractStateText.setTextColor(context.getResources().getColor(R.color.color_3e59cc));
                payButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                lineView.setVisibility(View.GONE);
                break;
            case 4://已拒绝/已取消
                marginParams.setMarginStart(context.getResources().getDimensionPixelSize(R.dimen.dimen_size_32));
                contractStateText.setText(context.getResources().getString(R.string.order_state_cancel));
                contractStateText.setTextColor(context.getResources().getColor(R.color.color_999999));
                // Status 4 hands pay, cancel and divider visibility to updateOperateButtons
                // instead of setting them here.
                updateOperateButtons();
                break;
            case 5://销售端已删除
                marginParams.setMarginStart(context.getResources().getDimensionPixelSize(R.dimen.dimen_size_32));
                contractStateText.setText(context.getResources().getString(R.string.order_state_xse));
                contractStateText.setTextColor(context.getResources().getColor(R.color.color_999999));
                updateOperateButtons();
                break;
            case 7:
                marginParams.setMarginStart(context.getResources().getDimensionPixelSize(R.dimen.dimen_size_32));
                contractStateText.setText(context.getResources().getString(R.string.order_state_done));
                contractStateText.setTextColor(context.getResources().getColor(R.color.color_3e59cc));
                payButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                lineView.setVisibility(View.GONE);
                break;
            case 8:
                marginParams.setMarginStart(context.getResources().getDimensionPixelSize(R.dimen.dimen_size_32));
                contractStateText.setText(context.getResources().getString(R.string.order_state_sellout));
                contractStateText.setTextColor(context.getResources().getColor(R.color.color_999999));
                updateOperateButtons();
                break;
            case 9://待审核
                if (showSelect) {
                    selectCheckBox.setVisibility(View.VISIBLE);
                    marginParams.setMarginStart(context.getResources().getDimensionPixelSize(R.dimen.dimen_size_16));
                } else {
                    selectCheckBox.setVisibility(View.GONE);
                    marginParams.setMarginStart(context.getResources().getDimensionPixelSize(R.dimen.dimen_size_32));
                }

                // The checkbox is shown disabled, matching onClick, which ignores selection in
                // this status.
                selectCheckBox.setEnabled(false);
                contractStateText.setText(context.getResources().getString(R.string.order_state_audit));
                contractStateText.setTextColor(context.getResources().getColor(R.color.color_3e59cc));
                payButton.setVisibility(View.GONE);
                if (order.isOwnOrder()) {
                    cancelButton.setVisibility(View.VISIBLE);
                    cancelButton.setText(context.getResources().getString(R.string.order_op_cancel));
                } else {
                    cancelButton.setVisibility(View.GONE);
                }
                lineView.setVisibility(View.VISIBLE);
                break;
            case 10: //待收首款
                marginParams.setMarginStart(context.getResources().getDimensionPixelSize(R.dimen.dimen_size_32));
                contractStateText.setText(context.getResources().getString(R.string.order_status_first_money));
                contractStateText.setTextColor(context.getResources().getColor(R.color.color_3e59cc));
                payButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                lineView.setVisibility(View.GONE);
                break;
            // Any other status code changes nothing in the switch, so text, color and buttons stay
            // as last bound; only the checkbox was hidden above.
            default:
                break;
        }
        contractIdText.setLayoutParams(marginParams);

        String total;
        // An empty or null display amount is shown as --.
        if (!TextUtils.isEmpty(order.getViewTotalAmount())) {
            total = order.getViewTotalAmount();
        } else {
            total = "--";
        }
        // The template is filled with the item count and the total as strings. getColorSizeSpan is
        // given the full text and the total substring with a color and a dimension resource.
        // Example: 3 items and total 1200 fill the template with 3 and 1200.
        String contractNum = String.format(context.getResources().getString(R.string
                        .contract_lib_contract_num_and_total),
                String.valueOf(order.getItemNumber()), total);
        CharSequence spannableString = CheckUtils.getColorSizeSpan(context, contractNum, total,
                R.color.common_222222, R.dimen.common_32);
        contractNumText.setText(spannableString);

        // Offline orders override the switch: the divider and both buttons hide whatever the
        // status, and the number uses a separate resource template.
        if (order.isOfflineFlag()) {
            contractIdText.setText(context.getResources().getString(R.string.order_number_case, order.getOrderNumber()));
            lineView.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
            payButton.setVisibility(View.GONE);
        } else {
            contractIdText.setText(context.getResources().getString(R.string.order_number,
                    order.getOrderNumber()));
        }

        // A null or empty sub-project list leaves the strip empty; notifyDataSetChanged redraws it
        // either way.
        subItems.clear();
        if (!CheckUtils.isEmpty(order.getSubProjectBeans())) {
            subItems.addAll(order.getSubProjectBeans());
        }
        subAdapter.notifyDataSetChanged();
    }

}

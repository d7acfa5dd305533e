/*
 * Shows one order-assistant message card from an OrderAssistBean: status text, optional relative
 * creation time, order number, item count with amount, and a nested list of sub-projects. The
 * order status decides whether the pay button and the description show. Taps on the pay button and
 * on the nested list both go to onClick, which reports the adapter position read from the item
 * view's tag; that position is also handed to each nested adapter.
 */
package com.rallato.clientapp.market.order.holder2;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.adapter.ContractDetailAdapter;
import com.rallato.clientapp.bean.market.order.OrderAssistBean;
import com.rallato.clientapp.vendor.utils.DateUtils2;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.holder.BaseViewHolder;
import com.rallato.library.views.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class OrderAssistHolder extends BaseViewHolder {
    private Context context;
    private TextView stateTv;
    private TextView timeTv;
    private TextView orderIdTv;
    private TextView orderDescTv;
    private TextView payBtn;
    private RecyclerView recyclerView;
    private List<BaseBean> subProjects = new ArrayList();

    public OrderAssistHolder(ViewGroup viewGroup, @LayoutRes int i) {
        super(viewGroup, i);
        this.context = this.itemView.getContext();
        this.stateTv = (TextView) this.itemView.findViewById(R.id.state_tv);
        this.timeTv = (TextView) this.itemView.findViewById(R.id.time_tv);
        this.orderIdTv = (TextView) this.itemView.findViewById(R.id.order_id_tv);
        this.orderDescTv = (TextView) this.itemView.findViewById(R.id.order_desc_tv);
        this.payBtn = (TextView) this.itemView.findViewById(R.id.pay_btn);
        this.recyclerView = (RecyclerView) this.itemView.findViewById(R.id.recycler_view);
        // Registering the holder as click listener is what makes performClick in the touch
        // listener below land in onClick.
        this.recyclerView.setOnClickListener(this);
        // The system touch slop, in pixels for this screen, is the most a finger may move for a
        // touch still to count as a tap.
        final int scaledTouchSlop = ViewConfiguration.get(this.context).getScaledTouchSlop();
        // A tap that moves less than the touch slop is passed on as a click on the list
        this.recyclerView.setOnTouchListener(new View.OnTouchListener() {
            private float downX;
            private float downY;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                // Action 0 is ACTION_DOWN and 1 is ACTION_UP; with a slop of 24, an up 10 pixels
                // from the down point is a tap, while 30 pixels on either axis is left to the list
                // as a scroll.
                if (action != 0) {
                    if (action == 1 && Math.abs(motionEvent.getX() - this.downX) < ((float) scaledTouchSlop) && Math.abs(motionEvent.getY() - this.downY) < ((float) scaledTouchSlop)) {
                        OrderAssistHolder.this.recyclerView.performClick();
                        return true;
                    }
                } else {
                    this.downX = motionEvent.getX();
                    this.downY = motionEvent.getY();
                }
                // Returning false keeps the nested list receiving the gesture so it can still
                // scroll; only a tap's up event is consumed.
                return false;
            }
        });
        this.payBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (this.onItemClickListener != null) {
            // The tag is the position the adapter set before binding; ParseUtils turns its string
            // form back into an int.
            this.onItemClickListener.onItemClick(view, ParseUtils.parseInt(this.itemView.getTag().toString()));
        }
    }

    @Override
    public <T> void update(T t) {
        if (t != null) {
            // Read during update, so the adapter must have tagged the view first.
            int parseInt = ParseUtils.parseInt(this.itemView.getTag().toString());
            OrderAssistBean orderAssistBean = (OrderAssistBean) t;
            this.timeTv.setVisibility(orderAssistBean.isHaveTime() ? View.VISIBLE : View.GONE);
            // The create time is in milliseconds and is divided into seconds, for example
            // 1,700,000,000,000 becomes 1,700,000,000. A null create time on a bean that has a time,
            // or a null order status, throws here.
            if (orderAssistBean.isHaveTime()) {
                this.timeTv.setText(DateUtils2.formatRelativeSeconds(orderAssistBean.getCreateTime().longValue() / 1000));
            }
            this.orderIdTv.setText(String.format(this.context.getResources().getString(R.string.order_number), new Object[]{orderAssistBean.getOrderNumber()}));
            this.orderDescTv.setText(String.format(this.context.getResources().getString(R.string.order_assist_desc_str), new Object[]{String.valueOf(orderAssistBean.getItemNumber()), orderAssistBean.getAmountMoney()}));
            this.stateTv.setText(orderAssistBean.getContent());
            // Status 1 shows both the pay button and the description, 2 and 3 show only the
            // description, and any other status, such as 4, hides both.
            this.payBtn.setVisibility(orderAssistBean.getOrderStatus().intValue() == 1 ? View.VISIBLE : View.GONE);
            if (orderAssistBean.getOrderStatus().intValue() == 1 || orderAssistBean.getOrderStatus().intValue() == 2 || orderAssistBean.getOrderStatus().intValue() == 3) {
                this.orderDescTv.setVisibility(View.VISIBLE);
            } else {
                this.orderDescTv.setVisibility(View.GONE);
            }
            // When the new bean has no sub-projects, the list drops the previous row's adapter and
            // items, so a recycled view shows no stale sub-projects.
            if (!StringUtils.isEmptyList(orderAssistBean.getSubProjectBeans())) {
                // The holder's own list is cleared before filling so it holds only this bean's
                // sub-projects, not ones left from an earlier bind of a recycled view.
                this.subProjects.clear();
                this.subProjects.addAll(orderAssistBean.getSubProjectBeans());
                // A new layout manager and adapter are created on each bind that has sub-projects.
                this.recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this.context, 0, false));
                ContractDetailAdapter contractDetailAdapter = new ContractDetailAdapter<>(this.itemView.getContext(), this.subProjects, parseInt);
                this.recyclerView.setAdapter(contractDetailAdapter);
            } else {
                this.subProjects.clear();
                this.recyclerView.setAdapter(null);
            }
        }
    }
}

/*
 * Binds one cart group: a header with a title, a group checkbox and a clear button, plus a nested
 * list of that group's goods. The goods list object is shared with the nested adapter from
 * construction, so update only clears and refills it and then tells the adapter to redraw. The
 * adapter also gets the group number read from the item tag. The holder implements the three child
 * callbacks and forwards each to its stored listener. The listener setters also pass the listeners
 * to the adapter, which the constructor has already created.
 */
package com.rallato.clientapp.market.cart.holder2;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.adapter.ContractDetailAdapter;
import com.rallato.clientapp.bean.market.cart.CartListBean;
import com.rallato.clientapp.listener.OnItemChildClickListener;
import com.rallato.clientapp.listener.OnScrollChangedListener;
import com.rallato.clientapp.market.cart.bean.NewGoodsDetailBean;
import com.rallato.clientapp.utils.ClientUtils;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.clientapp.vendor.utils.UtilViewKt;
import com.rallato.library.holder.BaseViewHolder;
import com.rallato.library.listener.ItemCheckListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车组布局
 */
public class CartGroupViewHolder extends BaseViewHolder implements ItemCheckListener, OnItemChildClickListener, OnScrollChangedListener {

    private Context context;

    private CheckBox checkBox;
    private RelativeLayout checkRly;
    private TextView titleTv;
    private TextView clearBtn;
    private RecyclerView recyclerView;

    /**
     * Same instance as the adapter's data; it is never replaced, only cleared and refilled.
     */
    private List<NewGoodsDetailBean> goodsList = new ArrayList<>();
    private OnScrollChangedListener numChangeListener;
    private OnItemChildClickListener longClickListener;

    private ContractDetailAdapter adapter;
    /**
     * Still 0 when the adapter is built; update later sets the real group number from the tag.
     */
    private int position = 0;


    public CartGroupViewHolder(ViewGroup parent, @LayoutRes int resId) {
        super(parent, resId);
        context = itemView.getContext();
        checkBox = itemView.findViewById(R.id.check_box);
        checkRly = itemView.findViewById(R.id.check_rly);
        titleTv = itemView.findViewById(R.id.title_tv);
        clearBtn = itemView.findViewById(R.id.clear_btn);
        recyclerView = itemView.findViewById(R.id.recycler_view);

        checkBox.setOnClickListener(this);
        checkRly.setOnClickListener(this);
        clearBtn.setOnClickListener(this);

        recyclerView.setLayoutManager(ClientUtils.createLinearLayoutManager(context, 1));
        // The holder itself is handed to the adapter alongside the shared list.
        adapter = new ContractDetailAdapter<NewGoodsDetailBean>(context, goodsList, this, position);
        recyclerView.setAdapter(adapter);
    }

    //修改标题的样式
    private void updateTitleStyle(boolean isValid) {
        // true is the style for ordinary groups (size 28, color 555555). false, used for the
        // "invalid" group, is larger and darker (size 32, color 222222).
        if (isValid) {
            UtilViewKt.setTextSizePx(titleTv, (float) context.getResources().getDimensionPixelSize(R.dimen.dimen_size_28));
            titleTv.setTextColor(context.getResources().getColor(R.color.color_555555));
        } else {
            UtilViewKt.setTextSizePx(titleTv, (float) context.getResources().getDimensionPixelSize(R.dimen.dimen_size_32));
            titleTv.setTextColor(context.getResources().getColor(R.color.color_222222));
        }
    }

    public void setNumChangeListener(OnScrollChangedListener numChangeListener) {
        this.numChangeListener = numChangeListener;
        // The adapter receives the outer listener itself, not this holder.
        adapter.setSelectListener(numChangeListener);
    }

    @Override
    public void onClick(View v) {
        // Toggle before reporting so the receiver reads the new state; clear-button taps reach
        // here too and are told apart by the view id.
        if (v.getId() == R.id.check_rly) {
            checkBox.toggle();
        }
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(v, ParseUtils.toInt(itemView.getTag().toString()));
        }
    }

    @Override
    public <T> void update(T data) {
        if (data == null) return;
        // Here the tag is just the group number, unlike the two-part tag of the goods rows.
        position = ParseUtils.toInt(itemView.getTag().toString());

        CartListBean listBean = (CartListBean) data;
        checkBox.setChecked(listBean.isSelected());
        titleTv.setText(listBean.getTypeName());
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) titleTv.getLayoutParams();
        // Type must be non-null. The group with type "invalid" loses its checkbox area and gains
        // the clear button.
        if (listBean.getType().equals("invalid")) {
            //失效标题的样式
            updateTitleStyle(false);
            clearBtn.setVisibility(View.VISIBLE);
            checkRly.setVisibility(View.GONE);
            // With the check area GONE the title would move to the edge, so a start margin
            // restores its indent. The other branch resets it to 0 for recycled views.
            layoutParams.setMarginStart(context.getResources().getDimensionPixelSize(R.dimen.dimen_size_32));
        } else {
            //恢复默认
            updateTitleStyle(true);
            clearBtn.setVisibility(View.GONE);
            checkRly.setVisibility(View.VISIBLE);
            layoutParams.setMarginStart(0);
        }
        // Setting the params back is what applies the changed margin.
        titleTv.setLayoutParams(layoutParams);

        goodsList.clear();
        // Detail list must be non-null; addAll copies its entries into the shared list.
        goodsList.addAll(listBean.getDetailBeans());

        // Group id is set before the redraw so the new child rows get this group's number.
        adapter.setGroupId(position);
        adapter.notifyDataSetChanged();
    }

    public void setLongClickListener(OnItemChildClickListener longClickListener) {
        this.longClickListener = longClickListener;
        adapter.setActionListener(longClickListener);
    }

    @Override
    public void onItemCheck(View v, int groupId, int position) {
        // Each callback below passes group and position through unchanged and does nothing while
        // its listener is null.
        if (itemCheckListener != null) {
            itemCheckListener.onItemCheck(v, groupId, position);
        }
    }

    @Override
    public void onChildClick(View view, int groupId, int position) {
        if (longClickListener != null) {
            longClickListener.onChildClick(view, groupId, position);
        }
    }

    @Override
    public void onScrollChanged(int groupId, int position, int value) {
        if (numChangeListener != null) {
            numChangeListener.onScrollChanged(groupId, position, value);
        }
    }
}

/*
 * Draws one node of a horizontal case-progress strip: a dot, a connector line on each side and a
 * title. update reads the node's position from the first comma-separated field of the item view's
 * tag and compares it with the count set through setItemCount, so setItemCount must be called
 * before update for the last node to lose its right line. The bound node's finish and select flags
 * choose the line colours, the dot drawable and the dot size.
 */
package com.rallato.clientapp.viewholder;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.bean.market.order.OrderCaseProgressBean;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.library.holder.BaseViewHolder;

/**
 * @Description 案件进度节点viewholder
 */
public class CaseProgressNodeViewHolder extends BaseViewHolder {

    private Context context;
    private View leftLine;
    private View rightLine;
    private TextView tipView;
    private TextView titleView;
    /**
     * Defaults to 0, which makes itemCount - 1 equal -1; no position matches that, so every node
     * after the first shows both lines until a real count is set.
     */
    private int itemCount; //节点总数

    public CaseProgressNodeViewHolder(@NonNull ViewGroup parent, @LayoutRes int layoutResId) {
        super(parent, layoutResId);
        context = parent.getContext();
        leftLine = itemView.findViewById(R.id.left_line);
        rightLine = itemView.findViewById(R.id.right_line);
        tipView = itemView.findViewById(R.id.tip_tv);
        titleView = itemView.findViewById(R.id.title_tv);
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void update(@Nullable Object data) {
        if (data == null) {
            return;
        }

        // Only the part before the first comma is used, e.g. a tag of "2,5" gives position 2.
        int position = ParseUtils.parseInt(itemView.getTag().toString().split(",")[0]);

        // The first-node test runs first, so with a single node (itemCount 1) position 0 hides the
        // left line and keeps the right one.
        if (position == 0) { //第一个节点
            leftLine.setVisibility(View.INVISIBLE);
            rightLine.setVisibility(View.VISIBLE);
        } else if (position == itemCount - 1) { //最后一个节点
            rightLine.setVisibility(View.INVISIBLE);
            leftLine.setVisibility(View.VISIBLE);
        } else {
            rightLine.setVisibility(View.VISIBLE);
            leftLine.setVisibility(View.VISIBLE);
        }
        OrderCaseProgressBean.OrderCaseProgressItemNodeBean nodeBean = (OrderCaseProgressBean.OrderCaseProgressItemNodeBean) data;
        titleView.setText(nodeBean.getNodeName());
        // A finished node darkens both lines. The current node darkens only the line towards
        // earlier nodes. Later nodes stay light on both sides, so the dark stretch ends at the
        // current dot.
        if (nodeBean.isFinish()) { //已完成
            leftLine.setBackgroundResource(R.color.color_222222);
            rightLine.setBackgroundResource(R.color.color_222222);
            tipView.setBackgroundResource(R.drawable.shape_circle_color_222);
        } else {
            if (nodeBean.isSelect()) { //当前
                leftLine.setBackgroundResource(R.color.color_222222);
                rightLine.setBackgroundResource(R.color.color_ccc);
                tipView.setBackgroundResource(R.drawable.shape_circle_color_3e59cc);
            } else { //未来
                leftLine.setBackgroundResource(R.color.color_ccc);
                rightLine.setBackgroundResource(R.color.color_ccc);
                tipView.setBackgroundResource(R.drawable.shape_circle_color_cccccc);
            }
        }

        // The cast requires the dot's parent to be a LinearLayout. Both branches set the size and
        // the margins, so a recycled holder never keeps the previous node's dot size.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tipView.getLayoutParams();
        if (nodeBean.isSelect()) { //当前
            layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.dimen_size_16);
            layoutParams.width = context.getResources().getDimensionPixelSize(R.dimen.dimen_size_16);
            layoutParams.setMargins(0, 0, 0, 0);
        } else {
            layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.dimen_size_9);
            layoutParams.width = context.getResources().getDimensionPixelSize(R.dimen.dimen_size_9);
            // getDimension returns a float and the int cast truncates it. The size lines above use
            // getDimensionPixelSize instead.
            int margin = (int) context.getResources().getDimension(R.dimen.dimen_size_4);
            layoutParams.setMargins(margin, 0, margin, 0);
        }
        tipView.setLayoutParams(layoutParams);
    }
}

/*
 * Draws one step of a horizontal progress strip: a title, a dot, and connector lines to the left
 * and right. update reads the node's position from the first comma-separated field of itemView's
 * tag and compares it with nodeCount to hide the outer connectors at the two ends. setNodeCount
 * must be called before update, or the last node is not recognised. Finished nodes draw both lines
 * and the dot in the dark style; the selected node has a dark left line, a light right line and
 * its own larger dot; all others stay light with small dots.
 */
package com.rallato.clientapp.market.order.list.viewholder;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallato.clientapp.market.R;
import com.rallato.clientapp.market.order.list.bean.ProductTypeBean;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.library.holder.BaseViewHolder;

/**
 * 项目类型商品订单案件节点holder
 */
public class ProgressNodeHolder extends BaseViewHolder {

    /**
     * Taken from the parent; used to read dimension resources.
     */
    private Context context;

    private TextView titleText;

    /**
     * Total number of nodes in the strip. It is 0 until setNodeCount is called, and then no valid
     * position equals nodeCount - 1.
     */
    private int nodeCount;

    private View leftLine;

    private View rightLine;

    private TextView tipText;

    public ProgressNodeHolder(ViewGroup parent, @LayoutRes int layoutId) {
        super(parent, layoutId);

        context = parent.getContext();

        leftLine = itemView.findViewById(R.id.left_line);
        rightLine = itemView.findViewById(R.id.right_line);
        tipText = itemView.findViewById(R.id.tip_tv);
        titleText = itemView.findViewById(R.id.title_tv);
    }

    public void setNodeCount(int nodeCount) {
        this.nodeCount = nodeCount;
    }

    /**
     * Nodes have no click behavior.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public void update(Object data) {
        if (data == null) {
            return;
        }
        // tag 的第一段为节点位置
        String[] tag = itemView.getTag().toString().split(",");
        int position = ParseUtils.parseInt(tag[0]);
        // The first-node check is tested first. With nodeCount 1, position 0 hides both the left
        // and the right line.
        if (position == 0) {
            leftLine.setVisibility(View.INVISIBLE);
            rightLine.setVisibility(position == nodeCount - 1 ? View.INVISIBLE : View.VISIBLE);
        } else if (position == nodeCount - 1) {
            rightLine.setVisibility(View.INVISIBLE);
            leftLine.setVisibility(View.VISIBLE);
        } else {
            rightLine.setVisibility(View.VISIBLE);
            leftLine.setVisibility(View.VISIBLE);
        }

        // Data must be a ProgressNodeBean; the cast comes after the line visibility, which depends
        // only on the tag.
        ProductTypeBean.ProgressNodeBean bean = (ProductTypeBean.ProgressNodeBean) data;

        titleText.setText(bean.getNodeName());

        // Finish is checked before select, so a node marked both gets the finished colors but,
        // below, still the selected dot size.
        if (bean.isFinish()) {
            leftLine.setBackgroundResource(R.color.common_222);
            rightLine.setBackgroundResource(R.color.common_222);
            tipText.setBackgroundResource(R.drawable.shape_circle_color_222);
        } else if (bean.isSelect()) {
            leftLine.setBackgroundResource(R.color.common_222);
            rightLine.setBackgroundResource(R.color.common_ccc);
            tipText.setBackgroundResource(R.drawable.shape_circle_color_3e59cc);

        } else {
            leftLine.setBackgroundResource(R.color.common_ccc);
            rightLine.setBackgroundResource(R.color.common_ccc);
            tipText.setBackgroundResource(R.drawable.shape_circle_color_cccccc);
        }

        // Size and margins are rewritten on every bind because recycled holders keep the previous
        // node's dot size.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tipText.getLayoutParams();

        // The selected dot uses dimen_size_16 with no margins; other dots use dimen_size_9 with a
        // dimen_size_4 margin on each side.
        if (bean.isSelect()) {
            layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.dimen_size_16);
            layoutParams.width = context.getResources().getDimensionPixelSize(R.dimen.dimen_size_16);
            layoutParams.setMargins(0, 0, 0, 0);
        } else {
            layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.dimen_size_9);
            layoutParams.width = context.getResources().getDimensionPixelSize(R.dimen.dimen_size_9);
            // getDimension returns a float, which the cast truncates toward zero.
            int margin = (int) context.getResources().getDimension(R.dimen.dimen_size_4);
            layoutParams.setMargins(margin, 0, margin, 0);
        }
        tipText.setLayoutParams(layoutParams);
    }
}

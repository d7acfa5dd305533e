/*
 * Draws a divider line whose four margins come from a LineBean, so one layout can serve lines with
 * different insets.
 */
package com.rallato.clientapp.policysupport.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.rallato.clientapp.R;
import com.rallato.clientapp.bean.policysupport.LineBean;
import com.rallato.library.holder.BaseViewHolder;

/**
 * 标准线条viewHolder
 * 可动态修改上，下，左，右的距离
 */
public class LineHolder extends BaseViewHolder {

    private View lineView;

    public LineHolder(ViewGroup parent, int resId) {
        super(parent, resId);
        initViews();
    }

    private void initViews() {
        lineView = itemView.findViewById(R.id.line_view);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public <T> void update(T o) {

        if(o == null ){
            return;
        }
        LineBean data = (LineBean) o;
        // The cast requires the line view's parent to be a LinearLayout. The bean's padding values
        // become margins in pixels. setLayoutParams is called again so the view re-lays itself out
        // with the new margins.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lineView.getLayoutParams();
        layoutParams.leftMargin = data.getLeftPadding();
        layoutParams.rightMargin = data.getRightPadding();
        layoutParams.topMargin = data.getTopPadding();
        layoutParams.bottomMargin = data.getBottomPadding();
        lineView.setLayoutParams(layoutParams);
    }
}

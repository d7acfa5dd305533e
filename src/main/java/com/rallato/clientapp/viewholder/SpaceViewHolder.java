/*
 * Binds a caption row from a TextSpaceBean. Each styling field overrides the title view's current
 * setting only when it holds something other than its default: zero for colour, top margin,
 * paddings and style, and -3 for height.
 */
package com.rallato.clientapp.viewholder;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.bean.TextSpaceBean;
import com.rallato.library.holder.BaseViewHolder;

/**
 * @Description 标题viewholder
 */
public class SpaceViewHolder extends BaseViewHolder {

    private TextView titleView;

    public SpaceViewHolder(@NonNull ViewGroup parent, int layoutResId) {
        super(parent, layoutResId);
        titleView = itemView.findViewById(R.id.space_title);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public <T> void update(@Nullable T data) {
        if (data == null) {
            return;
        }
        TextSpaceBean spaceBean = (TextSpaceBean) data;
        // Zero means keep the current value. On a recycled holder, a field left at zero therefore
        // keeps whatever an earlier bind applied.
        if(spaceBean.getColor() != 0){
            itemView.setBackgroundColor(spaceBean.getColor());
        }
        titleView.setText(spaceBean.getSpaceTitle());
        if(spaceBean.getMarginTop() != 0){
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleView.getLayoutParams();
            params.setMargins(params.leftMargin, spaceBean.getMarginTop(), params.rightMargin, params.bottomMargin);
        }
        // Padding starts from the view's current values. paddingHorizontal sets left and right
        // together, and paddingVertical sets top and bottom together. For example, a horizontal
        // value of 24 with vertical 0 gives 24 left and right and keeps the existing top and
        // bottom.
        int horizontalPadding = titleView.getPaddingLeft();
        int rightPadding = titleView.getPaddingRight();
        int verticalPadding = titleView.getPaddingTop();
        int bottomPadding = titleView.getPaddingBottom();
        if(spaceBean.getPaddingHorizontal() != 0){
            horizontalPadding = spaceBean.getPaddingHorizontal();
            rightPadding = spaceBean.getPaddingHorizontal();
        }
        if(spaceBean.getPaddingVertical() != 0){
            verticalPadding = spaceBean.getPaddingVertical();
            bottomPadding = spaceBean.getPaddingVertical();
        }
        titleView.setPadding(horizontalPadding, verticalPadding, rightPadding, bottomPadding);
        if(spaceBean.getStyleResId() != 0){
            titleView.setTextAppearance(titleView.getContext(), spaceBean.getStyleResId());
        }
        // -3 keeps the layout height as it is. Any other value, including WRAP_CONTENT, is written
        // straight into the layout params.
        if(spaceBean.getHeight() != -3){
            titleView.getLayoutParams().height = spaceBean.getHeight();
        }
    }
}

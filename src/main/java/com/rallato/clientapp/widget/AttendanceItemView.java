/*
 * Compound statistic row that inflates item_statistical_layout into itself and fills its title,
 * left icon and unit from XML attributes. The two attribute-taking constructors inflate the
 * layout, bind the child views, read the attributes and then push the values into the children, in
 * that order, because updateViews writes into the bound views.
 */
package com.rallato.clientapp.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.vendor.DrawableTextView;

public class AttendanceItemView extends RelativeLayout {
    private DrawableTextView titleView;
    private TextView unitView;
    private String title;
    private String unit;
    private int titleDrawableId;
    /**
     * Icon size in pixels; both values default to the library's srearch_icon_w_h dimen when the
     * attribute is absent.
     */
    private float leftWidth;
    private float leftHeight;

    public AttendanceItemView(Context context) {
        super(context);
    }

    public AttendanceItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    public AttendanceItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).
                inflate(R.layout.item_statistical_layout, this);

        bindViews(view);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AttendanceItemView, 0, 0);

        try {
            title = ta.getString(R.styleable.AttendanceItemView_title);
            unit = ta.getString(R.styleable.AttendanceItemView_unit);
            titleDrawableId = ta.getResourceId(R.styleable.AttendanceItemView_title_drawable, 0);
            leftWidth = ta.getDimension(R.styleable.AttendanceItemView_left_width,
                    getContext().getResources().getDimensionPixelSize(com.rallato.library.R.dimen.srearch_icon_w_h)) ;
            leftHeight = ta.getDimension(R.styleable.AttendanceItemView_left_height,
                    getContext().getResources().getDimensionPixelSize(com.rallato.library.R.dimen.srearch_icon_w_h));
        } finally {
            ta.recycle();
        }
        // The size is handed to the title view before updateViews sets its left drawable.
        titleView.setDrawableSize(leftWidth, leftHeight);
        updateViews();
    }

    private void bindViews(View view) {
        titleView = view.findViewById(R.id.title_view);
        TextView content = view.findViewById(R.id.attendance_textview);
        unitView = view.findViewById(R.id.content_unit);
    }

    private void updateViews() {
        // Each value is applied only when it was given: a resource id of 0 or a null string leaves
        // the inflated layout's own content in place.
        if (titleDrawableId != 0) {
            titleView.setLeftDrawable(titleDrawableId);
        }
        if (title != null) {
            titleView.setText(title);
        }
        if (unit != null) {
            unitView.setText(unit);
        }
    }
}

/*
 * Lays its tabs out horizontally with equal widths and keeps the selection in two places:
 * selectPosition, and each bean's selected flag. Tab views come from init, or from setTabData,
 * which rebuilds them as plain texts when the bean count differs from the view count. setSelect
 * only colors views that already exist, so init must run first. A tap selects its tab first and
 * then tells the listener.
 */
package com.rallato.library.holder;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallato.library.bean.BaseTabBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of equally wide tabs; the selected one is highlighted and a tap selects a tab and reports
 * it.
 */
public class TabLayout extends LinearLayout {

    public interface OnTabItemClickListener {
        void onTabItemClick(View view, int position);
    }

    private static final int SELECTED_COLOR = Color.parseColor("#3E59CC");
    private static final int NORMAL_COLOR = Color.parseColor("#666666");

    private final List<TextView> tabViews = new ArrayList<>();
    private List<? extends BaseTabBean> tabBeans = new ArrayList<>();
    private OnTabItemClickListener listener;
    private int selectPosition;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Builds {@code tabCount} tabs, each from {@code itemLayoutId} when given (its first TextView
     * shows the title), else a plain text.
     */
    public void init(Integer itemLayoutId, int tabCount) {
        removeAllViews();
        tabViews.clear();
        for (int i = 0; i < tabCount; i++) {
            View item;
            TextView title;
            if (itemLayoutId != null) {
                item = LayoutInflater.from(getContext()).inflate(itemLayoutId, this, false);
                title = findTextView(item);
            } else {
                title = new TextView(getContext());
                title.setGravity(Gravity.CENTER);
                item = title;
            }
            // Copied into a final local so that each click lambda captures its own tab index.
            final int position = i;
            item.setOnClickListener(v -> {
                setSelect(position);
                if (listener != null) {
                    listener.onTabItemClick(v, position);
                }
            });
            // Width 0 with weight 1 splits the row evenly; four tabs each take a quarter.
            addView(item, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            // A layout with no TextView adds null here, which keeps indexes matching tab
            // positions; later text and color updates skip the null.
            tabViews.add(title);
        }
    }

    /**
     * Searches depth-first and returns the view itself, else the first TextView in child order,
     * else null.
     */
    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void setTabItemClickLisener(OnTabItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the tabs' titles; the first tab marked selected becomes the selected one.
     */
    public void setTabData(List<? extends BaseTabBean> beans) {
        this.tabBeans = beans;
        // Rebuilds only when the counts differ, so a custom item layout from init is kept while
        // the count matches.
        if (tabViews.size() != beans.size()) {
            init(null, beans.size());
        }
        int selected = -1;
        for (int i = 0; i < beans.size(); i++) {
            if (tabViews.get(i) != null) {
                tabViews.get(i).setText(beans.get(i).getTabTitle());
            }
            if (selected < 0 && beans.get(i).isSelected()) {
                selected = i;
            }
        }
        // With no bean marked, selected stays -1 and the first tab is chosen. Beans flagged
        // [false, true, true] select index 1.
        setSelect(Math.max(selected, 0));
    }

    public void setSelect(int position) {
        selectPosition = position;
        for (int i = 0; i < tabViews.size(); i++) {
            // There can be fewer beans than views after init alone. A position out of range leaves
            // every tab unselected.
            if (i < tabBeans.size()) {
                tabBeans.get(i).setSelected(i == position);
            }
            TextView view = tabViews.get(i);
            if (view != null) {
                view.setTextColor(i == position ? SELECTED_COLOR : NORMAL_COLOR);
                view.setSelected(i == position);
            }
        }
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public BaseTabBean getSelectTabBean() {
        // Null when no beans are set or the position lies past them.
        return selectPosition < tabBeans.size() ? tabBeans.get(selectPosition) : null;
    }
}

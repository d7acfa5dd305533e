/*
 * Draws one tab of a search page. The selected tab's title is dark, and fake-bold when
 * boldWhenSelected is on; unselected titles are grey. A bottom line, a listener callback, or both
 * mark the selected tab. Each bind measures the title's text width and, in the modes that use it,
 * passes the selected tab's title view and that width to OnTitleLaidOutListener, which is optional
 * and set through setTabListener. Clicks go to onItemClickListener with the position parsed from
 * the row's tag.
 */
package com.rallato.clientapp.viewholder;

import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.listener.Updatable;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.clientapp.vendor.utils.UtilViewKt;
import com.rallato.library.bean.BaseTabBean;
import com.rallato.library.holder.BaseViewHolder;

/**
 * Description : 查询页tab项
 */
public class SearchTabViewHolder extends BaseViewHolder implements Updatable {
    private TextView titleView;
    private View bottomLine;
    private OnTitleLaidOutListener tabListener;
    private int tabMode;
    private boolean boldWhenSelected;

    public SearchTabViewHolder(ViewGroup parent, int id, boolean boldWhenSelectedn) {
        super(parent, id);
        titleView = itemView.findViewById(R.id.search_tab_title);
        bottomLine = itemView.findViewById(R.id.bottom_line);
        boldWhenSelected = boldWhenSelectedn;
    }

    private int getColorById(int result) {
        return itemView.getContext().getResources().getColor(result);
    }

    public void setTabListener(OnTitleLaidOutListener tabListener) {
        this.tabListener = tabListener;
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(v, ParseUtils.parseInt(itemView.getTag().toString()));
        }
    }

    @Override
    public <T> void update(T object) {
        if (object == null) {
            return;
        }
        BaseTabBean baseTabBean = (BaseTabBean) object;
        titleView.setTextColor(getColorById(baseTabBean.isSelected() ? R.color.color_222222 : R.color.color_999999));
        titleView.setText(baseTabBean.getTabTitle());
        TextPaint paint = titleView.getPaint();
        // Fake bold is set on the view's paint, so it is cleared again when the tab is rebound
        // unselected or when boldWhenSelected is false.
        paint.setFakeBoldText(baseTabBean.isSelected() && boldWhenSelected);
        // Computed after the bold flag is set on the paint, then truncated to an int.
        int w = (int) UtilViewKt.getTextWidth(titleView, baseTabBean.getTabTitle());
        // With bold selection, the selected tab gets both the bottom line and the callback.
        // Otherwise tabMode 2 uses only the line, and any other mode hides the line and uses only
        // the callback.
        if (boldWhenSelected) {
            bottomLine.setVisibility(baseTabBean.isSelected() ? View.VISIBLE : View.GONE);
            if (baseTabBean.isSelected() && tabListener != null) {
                tabListener.onTitleLaidOut(titleView, w);
            }
        } else {
            if (tabMode == 2) {
                bottomLine.setVisibility(baseTabBean.isSelected() ? View.VISIBLE : View.GONE);
            } else {
                bottomLine.setVisibility(View.GONE);
                if (baseTabBean.isSelected() && tabListener != null) {
                    tabListener.onTitleLaidOut(titleView, w);
                }
            }
        }
    }

    /**
     * Receives the selected tab's title view and its measured text width.
     */
    public interface OnTitleLaidOutListener {
        void onTitleLaidOut(View titleView, int w);
    }
}

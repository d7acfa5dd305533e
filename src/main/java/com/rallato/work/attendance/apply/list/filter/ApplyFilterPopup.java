/*
 * Shows a drop-down popup of filter groups for approval records, where each group is a
 * three-column grid of choices and at most one choice per group is selected. The popup owns the
 * list of FilterGroupBean objects and hands it by reference to FilterGroupAdapter. Each group row
 * gives its items to a FilterItemAdapter, which flips the flags on the shared FilterItemBean
 * objects. Item taps are handled there and passed up through FilterGroupHolder2 toward onItemCheck
 * here, which mirrors the choice into selectedItems. Add groups with addGroups before showAt.
 * Confirm hands selectedItems to the listener, and reset clears both the flags and the map.
 */
package com.rallato.work.attendance.apply.list.filter;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.rallato.clientapp.vendor.utils.DensityUtils;
import com.rallato.library.listener.ItemCheckListener;
import com.rallato.work.R;
import com.rallato.work.attendance.bean.FilterGroupBean;
import com.rallato.work.attendance.bean.FilterItemBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 审批记录筛选的弹框
 */
public class ApplyFilterPopup extends PopupWindow implements ItemCheckListener, View.OnClickListener {
    private Context context;
    private RecyclerView recyclerView;
    /**
     * Shared by reference with FilterGroupAdapter. The FilterItemBean objects inside are the same
     * ones the item grids toggle, so selection state lives on the beans themselves.
     */
    private List<FilterGroupBean> groups = new ArrayList<>();
    /**
     * Set by addGroups so that the next showAt builds a fresh adapter over the grown list instead
     * of reusing the old one.
     */
    private boolean needsRebuild;
    private FilterGroupAdapter groupAdapter;
    private OnConfirmListener confirmListener;

    /**
     * Holds at most one item per group, keyed by group title, so groups that share a title also
     * share one entry.
     */
    private Map<String, FilterItemBean> selectedItems = new HashMap<>(); //选中的数据


    public ApplyFilterPopup(Context context, int width, int height) {
        super();
        new Rect();

        this.context = context;
        // Focusable lets the popup take key events such as back. Outside touch, together with the
        // background set below, lets a tap outside the popup close it.
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);

        DensityUtils.getScreenHeight(this.context);

        setWidth(width);
        setHeight(height);
        // PopupWindow needs a background drawable before outside touches and the back key dismiss
        // it on older platform versions.
        setBackgroundDrawable(new BitmapDrawable());

        View view = LayoutInflater.from(this.context).inflate(R.layout.screen_pop_attendance_apply_record_filter, null);
        setContentView(view);
        initViews();
    }

    /**
     * 清除选中状态
     */
    private void clearSelection() {
        // Each group must have a non-null item list here. The loop turns off the flags on the
        // shared beans, and the notify below rebinds every group so the grids show nothing
        // selected.
        for (FilterGroupBean groupBean : groups) {
            List<FilterItemBean> filterItems = groupBean.getFilterItems();
            for (FilterItemBean filterItem : filterItems) {
                if (filterItem.isSelect()) {
                    filterItem.setSelect(false);
                }
            }
        }
        selectedItems.clear();
        groupAdapter.notifyDataSetChanged();
    }

    public void addGroups(List<FilterGroupBean> groupBeans) {
        groups.addAll(groupBeans);
        // Groups are appended, never replaced, so calling this twice with the same list shows each
        // group twice.
        needsRebuild = true;
    }

    public void showAt(View view, int x, int y) {
        // The adapter is built lazily here, on the first showAt and again after addGroups, so
        // groupAdapter is set before reset can be pressed.
        if (needsRebuild || groupAdapter == null) {
            setupAdapter();
        }
        // x and y are offsets from the anchor view's bottom-left corner.
        showAsDropDown(view, x, y);
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.reset_btn) { //重置
            clearSelection();
        } else if (view.getId() == R.id.confirm_btn) { //确认
            if (confirmListener != null) {
                // The listener gets this popup's own map, so a later reset also empties the map
                // the listener was handed.
                confirmListener.onConfirm(selectedItems);
            }
            dismiss();
        } else if (view.getId() == R.id.out_side_view) {
            dismiss();
        }
    }

    @Override
    public void onItemCheck(View v, int itemPosition, int parentPos) {
        // itemPosition indexes groups and parentPos indexes items within that group, which is the
        // order FilterItemHolder sends them in. FilterItemAdapter has already flipped the bean
        // before this runs, so isSelect reports the new state. For example, selecting item 2 of
        // group 1 stores it under group 1's title, and tapping it again removes that title.
        FilterItemBean filterItemBean = groups.get(itemPosition).getFilterItems().get(parentPos);
        String title = groups.get(itemPosition).getTitle();
        if (filterItemBean.isSelect()) {
            selectedItems.put(title, filterItemBean);
        } else {
            selectedItems.remove(title);
        }
    }

    private void initViews() {
        // All four views must exist in the inflated layout. recycler_view gets its layout manager
        // now but gets its adapter only in showAt.
        recyclerView = (RecyclerView) getContentView().findViewById(R.id.recycler_view);
        View resetView = getContentView().findViewById(R.id.reset_btn);
        View confirmView = getContentView().findViewById(R.id.confirm_btn);
        View outsideView = getContentView().findViewById(R.id.out_side_view);

        resetView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        outsideView.setOnClickListener(this);

        recyclerView.setLayoutManager(createLayoutManager(context, LinearLayoutManager.VERTICAL));
    }

    private void setupAdapter() {
        // The flag is cleared first and a new adapter is built over the same groups list. The
        // popup registers itself as the adapter's listener.
        needsRebuild = false;
        groupAdapter = new FilterGroupAdapter(context, groups);
        groupAdapter.setItemListener(this);
        recyclerView.setAdapter(groupAdapter);
    }

    /**
     * Sets the listener that receives the selected items when confirm is pressed
     */
    public void setOnConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * Callback with the selected item of each group, keyed by group title, when confirm is pressed.
     */
    public interface OnConfirmListener {
        void onConfirm(Map<String, FilterItemBean> selectedItem);
    }

    private LinearLayoutManager createLayoutManager(Context mContext, int orientationVal) {
        // A layout pass that throws IndexOutOfBoundsException is logged and dropped instead of
        // crashing the popup.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, orientationVal, false) {
            @Override
            public void onLayoutChildren(final RecyclerView.Recycler recycler, final RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        };
        return layoutManager;
    }
}

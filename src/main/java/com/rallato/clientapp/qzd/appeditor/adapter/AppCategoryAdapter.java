/*
 * Feeds an expandable list where each group is a category title and its single child row is a
 * four-column grid of that category's apps. getGroupView shows the title. getChildView builds a
 * fresh AppGridAdapter for the category's app list and passes the current edit mode, so
 * enableEditMode and disableEditMode take effect by calling notifyDataSetChanged and letting every
 * child row be rebuilt. Taps on any grid cell come back to this adapter as the grid's item
 * listener, which looks up the tapped app and forwards it to the OnAppClickListener if one is set.
 * A category's pack-up flag hides both its title and its grid.
 */
package com.rallato.clientapp.qzd.appeditor.adapter;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;

import com.rallato.clientapp.R;
import com.rallato.clientapp.bean.CompanyApplicationBean;
import com.rallato.clientapp.bean.rallato.AllApplicationBean;
import com.rallato.clientapp.qzd.appeditor.AppManageActivity;
import com.rallato.clientapp.qzd.appeditor.widget.AppGridView;
import com.rallato.clientapp.vendor.customview.CustomTextView;

import java.util.ArrayList;
import java.util.List;

public class AppCategoryAdapter extends BaseExpandableListAdapter implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    /**
     * The constructor replaces this initial empty list with the caller's own list, so changes the
     * caller makes to it show after notifyDataSetChanged.
     */
    private List<AllApplicationBean> categories = new ArrayList<>();

    private LayoutInflater inflater;
    private AppManageActivity activity;
    private GridCallback callback;
    /**
     * Read by getChildView when it builds each grid adapter; only the enable and disable methods
     * change it, and each one is followed by a refresh.
     */
    private boolean editMode;

    public AppCategoryAdapter(AppManageActivity activity, List<AllApplicationBean> categories) {
        this.activity = activity;
        this.categories = categories;
        inflater = LayoutInflater.from(activity);
    }

    public void setCallback(GridCallback callback) {
        this.callback = callback;
    }

    /**
     * 是否可编辑
     */
    public boolean isEditMode() {
        return editMode;
    }

    /**
     * 启用编辑模式
     */
    public void enableEditMode() {
        editMode = true;
        // Refreshing makes getChildView run again, so every grid is rebuilt with edit mode on.
        notifyDataSetChanged();
    }

    /**
     * 禁用编辑模式
     */
    public void disableEditMode() {
        editMode = false;
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Ignores childPosition and returns the category's whole app list, because a group has
        // exactly one child that shows all its apps.
        return categories.get(groupPosition).getApplicationJsonModels();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Inflates a new row on every call and ignores convertView, so each call gets a new grid
        // and adapter that reflect the current editMode and app list.
        View view = inflater.inflate(R.layout.items_cate_grid_child, null);
        AppGridView gridView = (AppGridView) view.findViewById(R.id.gv_toolbar);
        LinearLayout container = (LinearLayout) view.findViewById(R.id.rootView);
        View line = view.findViewById(R.id.line);
        gridView.setNumColumns(4);
        gridView.setGravity(Gravity.CENTER);
        AllApplicationBean item = categories.get(groupPosition);
        // The grid adapter reads the category's list directly, so its cells follow that list's
        // current contents.
        AppGridAdapter adapter = new AppGridAdapter(activity, item.getApplicationJsonModels(), editMode);
        adapter.setCallback(new ParentAdapterLink(this));
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        // Both listeners point back here; onItemClick resolves the tapped app from the grid, and
        // the long-press handler declines the event.
        gridView.setOnItemLongClickListener(this);
        if (item.isPackUp()) {
            container.setVisibility(View.GONE);
            gridView.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            container.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        }

        // The show-line flag is applied last and overrides the pack-up result for the divider, so
        // a packed-up category with showLine true still shows its line; loadAppList in
        // AppListModel sets showLine false on the last category.
        if (item.isShowLine()) {
            line.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Exactly one child per group, because the whole grid of apps sits in a single row.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return categories.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return categories.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given, and finds its views through the holder stored
        // in the tag instead of searching again.
        View view = convertView;
        GroupViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.items_cate_parent, null);
            holder = new GroupViewHolder();
            holder.titleText = (CustomTextView) view.findViewById(R.id.tv_item_cate_name);
            holder.container = (LinearLayout) view.findViewById(R.id.rootView);
            view.setTag(holder);
        } else {
            holder = (GroupViewHolder) view.getTag();
        }
        // Visibility is set in both branches so a recycled row never keeps the hidden state of
        // another category.
        if (categories.get(groupPosition).isPackUp()) {
            holder.container.setVisibility(View.GONE);
            holder.titleText.setVisibility(View.GONE);
        } else {
            holder.container.setVisibility(View.VISIBLE);
            holder.titleText.setVisibility(View.VISIBLE);
        }

        holder.titleText.setText(categories.get(groupPosition).getName());
        return view;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are not selectable as a whole; taps reach individual apps through the grid's
        // own item listener.
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition returns AppGridAdapter.getItem, which is the app bean at that grid
        // position, so the cast holds for grids built in getChildView.
        CompanyApplicationBean item = (CompanyApplicationBean) parent.getItemAtPosition(position);
        if (appClickListener != null) {
            appClickListener.onAppClick(item);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning false does not consume the long press.
        return false;
    }

    class GroupViewHolder {
        CustomTextView titleText;
        LinearLayout container;
    }

    /**
     * Optional; while it is null, app taps are ignored.
     */
    private OnAppClickListener appClickListener;

    public void setOnAppClickListener(OnAppClickListener appClickListener) {
        this.appClickListener = appClickListener;
    }

    public interface OnAppClickListener {
        /**
         * 点击了应用
         */
        void onAppClick(CompanyApplicationBean bean);
    }
}

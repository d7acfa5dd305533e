/*
 * Supplies the cells of one category's app grid, one cell per app bean in the given list. Each
 * cell shows the app's icon and name. In edit mode a cell also shows a badge chosen by the bean's
 * myApp value and switches to the long-click background. The edit flag is fixed when the adapter
 * is built, so AppCategoryAdapter builds a new one whenever its rows are redrawn after a mode
 * change.
 */
package com.rallato.clientapp.qzd.appeditor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.bean.CompanyApplicationBean;
import com.rallato.clientapp.vendor.utils.ImageLoadUtils;
import com.rallato.clientapp.vendor.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AppGridAdapter extends BaseAdapter {

    private Context context;
    /**
     * The constructor replaces this with the caller's list, so getCount and getItem read the
     * category's live list.
     */
    private List<CompanyApplicationBean> apps = new ArrayList<>();
    private boolean editMode;

    public AppGridAdapter(Context context, List<CompanyApplicationBean> apps, boolean editMode) {
        this.context = context;
        this.apps = apps;
        this.editMode = editMode;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the bean itself, which AppCategoryAdapter.onItemClick receives through
        // getItemAtPosition and casts back.
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ItemViewHolder holder;
        // Inflates the cell and caches its view lookups only when there is no recycled cell to
        // reuse.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.items_cate_child, null);
            holder = new ItemViewHolder();
            holder.nameText = (TextView) view.findViewById(R.id.tv_item_cate_child_name);
            holder.deleteImage = (ImageView) view.findViewById(R.id.delete_img);
            holder.iconImage = (ImageView) view.findViewById(R.id.icon_img);
            holder.container = view.findViewById(R.id.item_container);
            view.setTag(holder);
        } else {
            holder = (ItemViewHolder) view.getTag();
        }
        CompanyApplicationBean item = apps.get(position);

        // Every branch sets both the badge and the background, so a recycled cell never keeps
        // another app's edit state.
        if (editMode) {
            holder.deleteImage.setVisibility(View.VISIBLE);
            // myApp 1 shows the delete badge, 0 shows the add badge, and any other value hides the
            // badge even in edit mode.
            if (item.getMyApp() == 1) {
                holder.deleteImage.setBackgroundResource(R.mipmap.common_tip_del);
            } else if (item.getMyApp() == 0) {
                holder.deleteImage.setBackgroundResource(R.mipmap.common_tip_add);
            } else {
                holder.deleteImage.setVisibility(View.GONE);
            }
            holder.container.setBackground(context.getResources().getDrawable(R.drawable.view_long_click_background));
        } else {
            holder.deleteImage.setVisibility(View.GONE);
            holder.container.setBackground(context.getResources().getDrawable(R.drawable.view_click_background));
        }

        // A non-blank logo is loaded with the icon passed alongside it; otherwise the image comes
        // from the icon alone.
        if (!StringUtils.isBlankOrNull(item.getLogo())) {
            ImageLoadUtils.loadImageSizedNoTransform(context, item.getLogo(), item.getIcon(), holder.iconImage);
        } else {
            ImageLoadUtils.loadIdSizedImage(context, item.getIcon(), item.getIcon(), holder.iconImage);
        }
        // A blank name clears the previous text, so a recycled cell never shows a name from another
        // app.
        if (!StringUtils.isBlankOrNull(item.getApplicationName())) {
            holder.nameText.setText(item.getApplicationName());
        } else {
            holder.nameText.setText("");
        }

        return view;
    }

    /**
     * The outer adapter reads these private fields directly, which Java allows for a nested class.
     */
    public static class ItemViewHolder {
        private TextView nameText;
        private ImageView deleteImage;
        private ImageView iconImage;
        public View container;
    }

    public void setCallback(GridCallback callback) {
    }
}

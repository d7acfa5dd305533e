/*
 * Base class for the organization list adapters. getItemViewType takes the view type from a
 * ClickableBean item itself and otherwise asks the overridable getLayoutType, which returns 0 by
 * default. Binding hands the item at the bound position to BaseViewHolder.update.
 */
package com.rallato.clientapp.org.groupSelect.adpater;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.rallato.library.adapter.BaseListAdapter;
import com.rallato.library.entity.ClickableBean;
import com.rallato.library.holder.BaseViewHolder;

import java.util.List;

/**
 * 组织圈各个子页面的公共adapter，除了公用item类型之外，也设置了公共的update方法
 * 子页面只要重写getLayoutType和实现item的update就能使用了
 */

public abstract class OrgBaseAdapter extends BaseListAdapter {


    public String title;

    public OrgBaseAdapter(Context context, List list) {
        super(context, list);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    protected int getLayoutType(Object item) {
        return 0;
    }

    @Override
    public final int getItemViewType(int position) {
        // Declared final, so subclasses can change view types only through getLayoutType or
        // through the items themselves.
        Object item = items.get(position);
        if (item instanceof ClickableBean) {
            return ((ClickableBean) item).getItemViewType();
        } else {
            return getLayoutType(item);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Holders that are not a BaseViewHolder are left unbound here.
        if (holder instanceof BaseViewHolder) {
            ((BaseViewHolder) holder).update(items.get(position));
        }
    }
}

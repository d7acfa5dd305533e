/*
 * Adapter for the children inside one recommendation row: it holds that row's nested beans and the
 * parent row's position, and maps each child's view type to a holder. Child holders receive this
 * adapter's ItemCheckListener through setLongClickListener and the parent position through
 * setPosition, so they know which outer row they belong to. setItems ignores null or empty input.
 * The constructor takes the support fragment manager when it is built from a FragmentActivity.
 */
package com.rallato.clientapp.market.views.home.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.rallato.clientapp.R;
import com.rallato.clientapp.market.views.adapters.*;
import com.rallato.clientapp.viewholder.EmptyViewHolder2;
import com.rallato.clientapp.viewholder.SpaceHolder;
import com.rallato.clientapp.videolib.holder.TitleHolder;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.holder.BaseViewHolder;
import com.rallato.library.listener.ItemCheckListener;
import com.rallato.library.listener.OnItemClickListener;
import com.rallato.library.entity.ClickableBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐样式子内容
 */
public class SubRecommendAdapter extends RecyclerView.Adapter implements OnItemClickListener {

    private List<BaseBean> items;

    /**
     * Must be set before child holders are created, because onCreateViewHolder passes the current
     * value into each new holder; RecommendRecyclerHolder sets it before attaching the adapter.
     */
    public void setCheckListener(ItemCheckListener checkListener) {
        this.checkListener = checkListener;
    }

    /**
     * 子项点击回调
     */
    private ItemCheckListener checkListener;

    public SubRecommendAdapter(Context context) {
        // With any other context, fragmentManager stays null and type-4153 holders receive null.
        if (context instanceof FragmentActivity) {
            fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (items == null || items.size() < 1) {
            return super.getItemViewType(position);
        }
        // Same type rule as MarketListAdapter: null entries become -112 and map to TitleHolder;
        // other entries must be ClickableBean.
        if (items.get(position) == null) return -112;
        ClickableBean itemBean = (ClickableBean) items.get(position);
        if (itemBean == null) return super.getItemViewType(position);
        return itemBean.getItemViewType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every child gets the parent row position, not its own index; its own index is kept only
        // in the item view's tag.
        holder.itemView.setTag(position);
        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        baseViewHolder.setPosition(this.position);
        // Here the last flag is true for the final child even when the list has one entry, unlike
        // MarketListAdapter, which needs at least two rows.
        if (baseViewHolder.needsLastFlag()) {
            baseViewHolder.bindData(items.get(position), position == items.size() - 1);
        } else baseViewHolder.update(items.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseViewHolder basicViewHolder;
        // Type 328 maps to ProjectBuyHolder here, while MarketListAdapter maps it to
        // ProjectLibHolder, and 4160 uses a different layout. The three selectable types get only
        // the check listener, while the country and hot-service types use this adapter as their
        // click listener.
        switch (viewType) {
            case 264:
                basicViewHolder = new SpaceHolder(parent, R.layout.item_space);
                break;
            case -112:
                basicViewHolder = new TitleHolder(parent, R.layout.item_video_dialog_title);
                break;
            case 4152:
                basicViewHolder = new RecommendProductHolder(parent, R.layout.market_home_trademark_bussiniess_layout_option);
                basicViewHolder.setLongClickListener(checkListener);
                break;
            case 4151:
                basicViewHolder = new PatentTransactionHolder(parent, R.layout.market_item_patent_bussiness_layout);
                basicViewHolder.setLongClickListener(this.checkListener);
                break;
            case 328:
                basicViewHolder = new ProjectBuyHolder(parent, R.layout.viewholder_project_buy_list_layout);
                basicViewHolder.setLongClickListener(checkListener);
                break;
            // The fragment manager is taken from the activity passed to the constructor, so this
            // holder receives whatever the field holds.
            case 4153:
                basicViewHolder = new CountryPagerViewHolder(parent, R.layout.market_item_countory_layout);
                ((CountryPagerViewHolder) basicViewHolder).setFragmentManager(fragmentManager);
                basicViewHolder.setListener(this);
                break;
            case 4160:
                basicViewHolder = new CountryViewHolder(parent, R.layout.item_countory_layout);
                basicViewHolder.setListener(this);
                break;
            case 4168:
                basicViewHolder = new HotServiceViewHolder(parent, R.layout.rallato_home_hot_service_item_layout);
                basicViewHolder.setListener(this);
                break;
            default:
                basicViewHolder = new EmptyViewHolder2(parent, R.layout.item_blank);
        }
        return basicViewHolder;
    }

    private FragmentManager fragmentManager;

    /**
     * 父UI的position
     */
    private int position = -1;

    /**
     * Read at every bind, so a new value reaches children the next time they are bound.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * 设置所有的数据，数据为空时保留原有数据
     *
     * @param data 数据集
     */
    public void setItems(List<? extends BaseBean> data) {
        if (items == null) {
            items = new ArrayList<>();
        }
        // Because old entries survive a null or empty call, the only way to empty the list is to
        // use a new adapter, as RecommendRecyclerHolder does on each bind.
        if (data != null && data.size() > 0) {
            items.clear();
            items.addAll(data);
            notifyDataSetChanged();
        }
    }

    public interface SelectCallback {
        /**
         * 点击的时候回调
         *
         * @param bean 被点击的数据
         */
        void onItemSelected(BaseBean bean);
    }

    private SelectCallback callback;

    @Override
    public void onItemClick(View view, int index) {
        // index is the child's position in items and picks the bean passed on; nothing happens
        // while callback is null.
        if (callback != null)
            callback.onItemSelected(items.get(index));
    }
}

/*
 * Feeds the market home list to a RecyclerView from a mixed list of BaseBean rows. Each row is
 * cast to ClickableBean to get a numeric view type; onCreateViewHolder maps that number to a
 * holder and layout, and onBindViewHolder gives each holder the row index, the tagValue keyword
 * and its bean. Clicks and sub-item choices from the holders come back through onItemClick and
 * onItemCheck. These either toggle an expandable row in place or find the chosen bean and pass it
 * to the SelectCallback. setItems replaces the whole list, and setFragmentManager only reaches
 * type-4153 holders created after it is called.
 */
package com.rallato.clientapp.market.views.home.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.rallato.clientapp.R;
import com.rallato.clientapp.bean.policysupport.ProjectLibItemBean;
import com.rallato.clientapp.policysupport.holder.ProjectLibHolder;
import com.rallato.clientapp.market.search.ProductItemHolder;
import com.rallato.clientapp.market.views.adapters.*;
import com.rallato.clientapp.market.views.viewholder.home.bean.MarketInternationalBean;
import com.rallato.clientapp.market.views.viewholder.home.bean.RecommendPatentTransactionDTO;
import com.rallato.clientapp.market.views.viewholder.home.bean.RecommendProductModel;
import com.rallato.clientapp.market.views.viewholder.home.bean.ShopRecommendDTO;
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
 * 市场中的Adapter
 */
public class MarketListAdapter extends RecyclerView.Adapter implements OnItemClickListener, ItemCheckListener {


    /**
     * 传给每个ViewHolder的tag
     */
    private String tagValue = "";

    /**
     * 点击选择了一个具体的子项
     */
    private SelectCallback callback;
    /**
     * Receives beans found by onItemClick (except for the expand toggle) and by onItemCheck; while
     * it is null those selections are ignored.
     */
    public void setCallback(SelectCallback callback) {
        this.callback = callback;
    }

    /**
     * Null until setItems first runs, which getItemCount reports as zero rows; setItems copies the
     * caller's entries into it, so later changes to the caller's list are not seen until setItems
     * runs again.
     */
    private List<BaseBean> items;

    public MarketListAdapter(Context context) {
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
        // Null entries are given -112, which onCreateViewHolder turns into a TitleHolder; every
        // other entry must be a ClickableBean whose own view type picks the holder.
        if (items.get(position) == null) return -112;
        ClickableBean itemBean = (ClickableBean) items.get(position);
        if (itemBean == null) return super.getItemViewType(position);
        return itemBean.getItemViewType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The row index is stored as the item view's tag; holders such as RecommendGridHolder and
        // RecommendRecyclerHolder read it back with ParseUtils.parseInt when their "more" view is
        // tapped and pass it to onItemClick.
        holder.itemView.setTag(position);
        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        baseViewHolder.setKeyword(tagValue);
        baseViewHolder.setPosition(position);
        // Holders that need to know whether they are last get bindData with a flag that is true
        // only for the final row of a list of two or more; with 3 rows, position 2 gets true,
        // while a one-row list gets false at position 0. Other holders get update instead.
        if (baseViewHolder.needsLastFlag()) {
            baseViewHolder.bindData(items.get(position), position == items.size() - 1 && items.size() > 1);
        } else baseViewHolder.update(items.get(position));
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseViewHolder basicViewHolder;
        // 4145 and 4146 share ShopRecommendHolder with different layouts, 4166 and 4201 share
        // ProductItemHolder, and 4161 to 4165 plus 4209 share ServiceAppHolder. Any type not
        // listed falls back to a blank EmptyViewHolder2, so an unexpected type shows as an empty
        // row.
        switch (viewType) {
            case 264:
                basicViewHolder = new SpaceHolder(parent, R.layout.item_space);
                break;
            case -112:
                basicViewHolder = new TitleHolder(parent, R.layout.item_video_dialog_title);
                break;
            case 4145:
                basicViewHolder = new ShopRecommendHolder(parent, R.layout.markt_style_left_big_layout);
                // These four view types also receive this adapter through setLongClickListener,
                // which takes its ItemCheckListener side; the later types are given only the click
                // listener.
                basicViewHolder.setListener(this);
                basicViewHolder.setLongClickListener(this);
                break;
            case 4146:
                basicViewHolder = new ShopRecommendHolder(parent, R.layout.markt_style_top_big_layout);
                basicViewHolder.setListener(this);
                basicViewHolder.setLongClickListener(this);
                break;
            case 4148:
                basicViewHolder = new RecommendGridHolder(parent, R.layout.markt_style_gide_layout);
                basicViewHolder.setListener(this);
                basicViewHolder.setLongClickListener(this);
                break;
            case 4149:
                basicViewHolder = new RecommendRecyclerHolder(parent, R.layout.markt_style_recyclerview_layout);
                basicViewHolder.setListener(this);
                basicViewHolder.setLongClickListener(this);
                break;
            case 4152:
                basicViewHolder = new RecommendProductHolder(parent, R.layout.market_home_trademark_bussiniess_layout_option);
                basicViewHolder.setListener(this);
                break;
            case 4151:
                basicViewHolder = new PatentTransactionHolder(parent, R.layout.market_item_patent_bussiness_layout);
                basicViewHolder.setListener(this);
                break;
            case 4150:
                basicViewHolder = new PolicySupportHolder(parent, R.layout.market_item_policy_support_layout);
                basicViewHolder.setListener(this);
                break;
            case 4153:
                // The holder gets the fragmentManager field as it stands at creation, so a later
                // setFragmentManager call does not reach holders already built.
                basicViewHolder = new CountryPagerViewHolder(parent, R.layout.market_item_countory_layout);
                ((CountryPagerViewHolder) basicViewHolder).setFragmentManager(fragmentManager);
                basicViewHolder.setListener(this);
                break;
            case 4160:
                basicViewHolder = new CountryViewHolder(parent, R.layout.item_countory_layout_hor);
                basicViewHolder.setListener(this);
                break;
            case 4168:
                basicViewHolder = new HotServiceViewHolder(parent, R.layout.rallato_home_hot_service_item_layout);
                basicViewHolder.setListener(this);
                break;
            case 4166:
            case 4201:
                basicViewHolder = new ProductItemHolder(parent, R.layout.item_market_sub_service);
                basicViewHolder.setListener(this);
                break;
            case 4161:
            case 4162:
            case 4163:
            case 4164:
            case 4165:
            case 4209:
                basicViewHolder = new ServiceAppHolder(parent, R.layout.item_market_home_app);
                basicViewHolder.setListener(this);
                break;
            case 4147:
                basicViewHolder = new AdvertImageViewHolder(parent, R.layout.market_item_ad_layout);
                basicViewHolder.setListener(this);
                break;
            case 328:
                basicViewHolder = new ProjectLibHolder(parent, R.layout.item_project_lib_layout);
                basicViewHolder.setListener(this);
                break;
            default:
                basicViewHolder = new EmptyViewHolder2(parent, R.layout.item_blank);

        }
        return basicViewHolder;
    }

    /**
     * Null until setFragmentManager is called; read only when a type-4153 holder is created.
     */
    private FragmentManager fragmentManager;

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * 设置所有的数据
     *
     * @param data 数据集
     */
    public void setItems(List<? extends BaseBean> data) {
        if (items == null) {
            items = new ArrayList<>();
        }
        // Unlike SubRecommendAdapter.setItems, a null argument empties the list and still
        // notifies, so the view shows zero rows; otherwise the old entries are replaced wholesale
        // and the whole list is redrawn.
        if (data == null) {
            items.clear();
            notifyDataSetChanged();
            return;
        }
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * 清除当前的数据
     */
    public void clear() {
        // Before the first setItems, items is still null and nothing is shown, so there is nothing
        // to clear or notify.
        if (items != null) {
            items.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Implementers may receive either a whole row bean from onItemClick or a nested bean picked by
     * onItemCheck, so they must check its runtime type.
     */
    public interface SelectCallback {
        /**
         * 点击的时候回调
         *
         * @param bean 被点击的数据
         */
        void onItemSelected(BaseBean bean);
    }

    @Override
    public void onItemClick(View view, int position) {
        // A tap on the adapter_enterprise_layout view flips the expand flag of the
        // ProjectLibItemBean in that row and refreshes only that row with the payload "key"; the
        // row at that position must be a ProjectLibItemBean or the cast fails.
        if (view.getId() == R.id.adapter_enterprise_layout) {
            ProjectLibItemBean bean = (ProjectLibItemBean) this.items.get(position);
            bean.setExpand(!bean.isExpand());
            notifyItemChanged(position, "key");
        } else {
            // Any other click, including the "more" views of grid and list holders, sends the
            // whole row bean on.
            if (callback != null)
                callback.onItemSelected(items.get(position));
        }
    }

    @Override
    public void onItemCheck(View view, int position, int index) {
        // position is the row in items and index is the sub-item within that row's bean; the row's
        // recommend code decides which nested list index is read from. For example, a
        // SHOP-HOME-PATENT-AREA row tapped at index 1 sends recommendProductDtoList.get(1) to the
        // callback.
        BaseBean bean = items.get(position);
        ClickableBean itemBean = (ClickableBean) bean;
        if (itemBean.getItemViewType() == 4153) {
            MarketInternationalBean bean2 = (MarketInternationalBean) bean;
        } else {
            ShopRecommendDTO item = (ShopRecommendDTO) bean;
            // Rows other than type 4153 are treated as ShopRecommendDTO, and recommend codes not
            // listed below select nothing.
            switch (item.getRecommendCode()) {
                case "SHOP-HOME-GOVERNMENT-SUPPORT-AREA":
                    ProjectLibItemBean projectLibItem = (ProjectLibItemBean) item.getPublicySupportList().get(index);
                    if (callback != null)
                        callback.onItemSelected(projectLibItem);
                    break;
                case "SHOP-HOME-COPYRIGHT-AREA":
                case "SHOP-HOME-PATENT-AREA":
                case "SHOP-HOME-TRADEMARK-AREA":
                case "SHOP-HOME-TRADEMARK-TRANSACTION-AREA":
                    List<RecommendProductModel> recommendProductDtoList = item.getRecommendProductDtoList();
                    // A null or empty product list skips the callback; a non-empty list still
                    // needs index to fall inside it.
                    if (recommendProductDtoList != null && recommendProductDtoList.size() > 0) {
                        RecommendProductModel itemProduct = recommendProductDtoList.get(index);
                        if (callback != null)
                            callback.onItemSelected(itemProduct);
                    }
                    break;
                case "SHOP-HOME-PATENT-TRANSACTION-AREA":
                    List<RecommendPatentTransactionDTO> recommendPatentTransactionDtoList = item.getRecommendPatentTransactionDtoList();
                    if (recommendPatentTransactionDtoList != null && recommendPatentTransactionDtoList.size() > 0) {
                        RecommendPatentTransactionDTO itemPatent = recommendPatentTransactionDtoList.get(index);
                        if (callback != null)
                            callback.onItemSelected(itemPatent);
                    }
                    break;
            }

        }
    }


}

/*
 * Shows a mixed list of beans and routes taps on them to one OnItemSelectedListener. Each row's
 * holder is chosen by the view type that its ClickableBean reports. setItems copies the data into
 * a list the adapter owns. The keyword from setKeyword is pushed to every holder each time a row
 * is bound. Interactive holders get this adapter as their listener. Their taps come back through
 * onItemClick, which forwards the row bean, or through onItemCheck, which uses the row's recommend
 * code to pick a nested product by the inner index that was tapped.
 */
package com.rallato.clientapp.market.search.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.rallato.clientapp.market.R;
import com.rallato.clientapp.market.search.bean.MarketShopRecommendDTO;
import com.rallato.clientapp.market.search.bean.RecommendPatentTransactionDTO;
import com.rallato.clientapp.market.search.holder.PatentTradingHolder;
import com.rallato.clientapp.market.search.holder.ServiceProjectHolder;
import com.rallato.clientapp.market.search.holder.TrademarkTradingHolder;
import com.rallato.clientapp.market.search.holder2.ServiceAppHolder;
import com.rallato.clientapp.market.search.presenter.MarketProductBean;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.holder.BaseViewHolder;
import com.rallato.library.holder.BlankViewHolder;
import com.rallato.library.holder.SpaceViewHolder;
import com.rallato.library.listener.DataUpdatable;
import com.rallato.library.listener.ItemCheckListener;
import com.rallato.library.listener.OnItemClickListener;
import com.rallato.library.entity.ClickableBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件描述：专用市场搜索首页的adapter
 */
public class MarketSearchAdapter extends RecyclerView.Adapter implements OnItemClickListener, ItemCheckListener {
    /**
     * Receives the beans from both onItemClick and onItemCheck; while it is null, taps are
     * dropped.
     */
    private OnItemSelectedListener listener;
    /**
     * Created lazily by setItems and owned by the adapter; until the first setItems call it stays
     * null and getItemCount reports 0.
     */
    private List<BaseBean> items;
    /**
     * Starts as an empty string, so holders bound before any setKeyword call still receive a
     * non-null value.
     */
    private String keyword = "";

    /**
     * The context argument is neither stored nor used.
     */
    public MarketSearchAdapter(Context context) {

    }

    public void setItemClickListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (items != null && items.size() > 0) {
            // A null entry gets type -112, which has no case in onCreateViewHolder, so it is drawn
            // with the blank holder.
            if (items.get(position) == null) {
                return -112;
            } else {
                // Any non-null entry must be a ClickableBean, or this cast throws
                // ClassCastException.
                ClickableBean item = (ClickableBean) items.get(position);
                if (item == null) {
                    return super.getItemViewType(position);
                } else {
                    return item.getItemViewType();
                }
            }
        }
        // Reached only when the list is null or empty, when getItemCount is 0.
        return super.getItemViewType(position);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The adapter position is stored as the view tag so that click handlers can read it back,
        // as MoreViewHolder.onClick does.
        holder.itemView.setTag(position);
        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        baseViewHolder.setKeyword(keyword);
        baseViewHolder.setPosition(position);
        // Holders that ask for a last flag get true only on the final row of a list with at least
        // two rows: with 5 items, position 4 gets true, and with 1 item, position 0 gets false.
        // Every other holder must implement DataUpdatable, or the cast throws.
        if (baseViewHolder.needsLastFlag()) {
            // 判断是否为最后一个元素
            baseViewHolder.bindData(items.get(position), position == items.size() - 1 && items.size() > 1);
        } else {
            ((DataUpdatable) holder).update(items.get(position));
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder = null;
        // Any type not listed, including -112 for null entries, gets a BlankViewHolder. The
        // interactive holders are given this adapter as their listener, so their callbacks land in
        // onItemClick or onItemCheck.
        switch (viewType) {
            case 264:
                // 空白
                baseViewHolder = new SpaceViewHolder(parent, R.layout.item_space);
                break;
            case 4161:
            case 4162:
            case 4163:
            case 4164:
            case 4165:
            case 4209:
                // oa易用工具
                baseViewHolder = new ServiceAppHolder(parent, R.layout.item_work_bench_oa);
                baseViewHolder.setListener(this);
                break;
            case 4178:
                // 专利新型
                baseViewHolder = new PatentTradingHolder(parent, R.layout.item_patent_or_trademark_trading);
                baseViewHolder.setListener(this);
                // The keyword is set here at creation and again on every bind, so a later
                // setKeyword still reaches reused holders when they are next bound.
                baseViewHolder.setKeyword(keyword);
                break;
            case 4179:
                // 商标新型
                baseViewHolder = new TrademarkTradingHolder(parent, R.layout.item_patent_or_trademark_trading);
                baseViewHolder.setListener(this);
                baseViewHolder.setKeyword(keyword);
                break;
            case 4166:
            case 4201:
                // 市场列表分项、子服务的项目
                baseViewHolder = new ServiceProjectHolder(parent, R.layout.item_market_sub_service);
                baseViewHolder.setListener(this);
                break;
            default:
                baseViewHolder = new BlankViewHolder(parent, R.layout.item_blank);

        }
        return baseViewHolder;
    }


    /**
     * Always clears and refills the adapter's own list instead of keeping the caller's reference,
     * so later edits to the caller's list don't show until setItems is called again. A null
     * argument just empties the list. Every call redraws the whole list with notifyDataSetChanged.
     */
    public void setItems(List<? extends BaseBean> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        if (items == null) {
            this.items.clear();
            notifyDataSetChanged();

        } else {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();

        }


    }

    /**
     * Doesn't refresh anything; the new keyword reaches holders only when their rows are next
     * bound.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void onItemClick(View view, int position) {
        if (listener != null) {
            // The position comes from the holder and must still be in range of items when the tap
            // arrives.
            listener.onItemSelected(items.get(position));
        }
    }

    @Override
    public void onItemCheck(View view, int position, int itemPosition) {

        BaseBean baseBean = items.get(position);
        // Rows of type 4153 are ignored. Any other row must be a MarketShopRecommendDTO, or the
        // cast throws.
        if (((ClickableBean) baseBean).getItemViewType() != 4153) {
            MarketShopRecommendDTO recommendServiceBean = (MarketShopRecommendDTO) baseBean;
            // 专利 注册商标 软件著作权 商标交易 使用相同数据模型
            int code = -1;
            String recommendCode = recommendServiceBean.getRecommendCode();
            // A switch on a String throws NullPointerException when the code is null. An unknown
            // code leaves code at -1, so nothing is selected.
            switch (recommendCode) {
                case "SHOP-HOME-PATENT-TRANSACTION-AREA":
                    // 专利交易
                    code = 4;
                    break;
                case "SHOP-HOME-PATENT-AREA":
                    // 专利
                    code = 1;
                    break;
                case "SHOP-HOME-TRADEMARK-AREA":
                    // 注册商标
                    code = 2;
                    break;
                case "SHOP-HOME-COPYRIGHT-AREA":
                    // 软件著作权
                    code = 0;
                    break;
                case "SHOP-HOME-TRADEMARK-TRANSACTION-AREA":
                    // 商标交易
                    code = 3;
                    break;
            }
            // Codes 0 to 3 read the shared product list. For example, "SHOP-HOME-TRADEMARK-AREA"
            // sets code to 2, and an itemPosition of 1 selects
            // getRecommendProductDtoList().get(1).
            if (code == 0 || code == 1 || code == 2 || code == 3) {
                // 专利 注册商标 软件著作权 商标交易 使用相同数据模型
                List<MarketProductBean> product = recommendServiceBean.getRecommendProductDtoList();
                if (product != null && product.size() > 0) {
                    // The non-empty check doesn't bound itemPosition, which must be a valid index
                    // into the list.
                    MarketProductBean bean = product.get(itemPosition);
                    if (listener != null) {
                        listener.onItemSelected(bean);
                    }
                }
            } else if (code == 4) {
                // 专利交易
                List<RecommendPatentTransactionDTO> patent = recommendServiceBean.getRecommendPatentTransactionDtoList();
                if (patent != null && patent.size() > 0) {
                    RecommendPatentTransactionDTO bean = patent.get(itemPosition);
                    if (listener != null) {
                        listener.onItemSelected(bean);
                    }
                }
            }
        }


    }

    public interface OnItemSelectedListener {
        void onItemSelected(BaseBean bean);
    }

}

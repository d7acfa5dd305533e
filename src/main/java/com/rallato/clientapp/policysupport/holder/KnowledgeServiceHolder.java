/*
 * Binds one service section: a title plus a three-column grid of sub-service items, with the
 * section chosen by the bean's item view type. The constructor stores the click and check
 * listeners and builds one ContractDetailAdapter that gets the check listener. It also wires the
 * grid's layout manager, adapter and divider once, so update only swaps the adapter's items.
 * Before the swap, update stamps every sub-item with a view type so the two kinds of sub-item can
 * be told apart, and it sets the title from a string resource. Clicks, including taps on the
 * title's right drawable, report the row index from the item view's tag.
 */
package com.rallato.clientapp.policysupport.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.rallato.clientapp.R;
import com.rallato.clientapp.adapter.ContractDetailAdapter;
import com.rallato.clientapp.bean.trademark.home.KnowledgeProductServiceListBean;
import com.rallato.clientapp.bean.trademark.home.KnowledgeProductSubServiceBean;
import com.rallato.clientapp.utils.ClientUtils;
import com.rallato.clientapp.vendor.DrawableTextView;
import com.rallato.clientapp.vendor.decoration.GridDividerDecoration;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.library.holder.BaseViewHolder;
import com.rallato.library.entity.ClickableBean;
import com.rallato.library.listener.ItemCheckListener;
import com.rallato.library.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 知识产权服务（商标、专利、版权）
 */
public class KnowledgeServiceHolder extends BaseViewHolder {
    private RecyclerView domesticRecyclerView;
    private DrawableTextView domesticTitleView;

    private ContractDetailAdapter adapter;

    /**
     * spanSize goes only to the divider decoration; the grid itself always uses three columns.
     */
    public KnowledgeServiceHolder(ViewGroup viewGroup, int layoutId, OnItemClickListener listener, ItemCheckListener checkListener, int spanSize) {
        super(viewGroup, layoutId);
        List<KnowledgeProductSubServiceBean> mItems = new ArrayList<>();
        initViews();
        initExtra();
        this.onItemClickListener = listener;
        this.itemCheckListener = checkListener;
        adapter = new ContractDetailAdapter<KnowledgeProductSubServiceBean>(itemView.getContext(), checkListener);
        domesticRecyclerView.setLayoutManager(ClientUtils.createSafeGridLayoutManager(itemView.getContext(), 3));
        domesticRecyclerView.setAdapter(adapter);
        // Decorations accumulate on a RecyclerView, so adding this in the constructor rather than
        // in update keeps exactly one divider per grid.
        domesticRecyclerView.addItemDecoration(new GridDividerDecoration(3, 0, spanSize));
    }
    private void setTitle(int resId, int iconResId,int rightIconresId, String str){
        domesticTitleView.setText(str);
    }
    private void initViews() {
        domesticTitleView = itemView.findViewById(R.id.domesticTv);
        // Registers this holder for taps on the title's right drawable, which then arrive at
        // onClick.
        domesticTitleView.setDrawableRightLisenter(this);
        domesticRecyclerView = itemView.findViewById(R.id.domesticRv);
    }

    @Override
    public void onClick(View view) {
        if (null != this.onItemClickListener) {
            this.onItemClickListener.onItemClick(view, ParseUtils.parseInt(itemView.getTag().toString()));
        }
    }

    @Override
    public <T> void update(T data) {
        if (null == data) {
            return;
        }
        // The row index comes from the item view's tag, so the tag must be set before update. It
        // is handed to the adapter together with the new items.
        int pos = ParseUtils.parseInt(itemView.getTag().toString());
        int id = ((ClickableBean) data).getItemViewType();
        KnowledgeProductServiceListBean bean = (KnowledgeProductServiceListBean) data;
        List<KnowledgeProductSubServiceBean> mSubItems = bean.getRecommendProductDtoList();
        if (null == mSubItems) {
            mSubItems = new ArrayList<>();
        }
        //普通类型的列表子项做区分
        if(id == 545 || id == 546){
            // A null sub-item list has been replaced by an empty one above.
            for(KnowledgeProductSubServiceBean subItem : mSubItems){
                // The type is written onto the bean's own sub-items, so it stays on the data model
                // after this bind. Example: a row of type 545 marks all its sub-items 550, while a
                // row of type 533 marks them 536.
                subItem.setItemViewType(550);
            }
        }else{
            for(KnowledgeProductSubServiceBean subItem : mSubItems){
                subItem.setItemViewType(536);
            }
        }

        //设置标题
        switch (id) {
            // Only these five ids set a title. For any other id, the title text from an earlier
            // bind stays.
            case 533://国内商标注册审查、服务
                setTitle(0,0,0
                        ,itemView.getContext().getResources().getString(R.string.trademark_server_domestic_title));
                break;
            case 534://国内专利申请及维权服务
                setTitle(0,0,0,
                        itemView.getContext().getResources().getString(R.string.patent_server_domestic_title));
                break;
            case 535://版权登记及维权服务
                setTitle(0,0,0,
                        itemView.getContext().getResources().getString(R.string.copyright_server_domestic_title));
                break;
            case 545: //国际商标注册审查、服务
                setTitle(0,0,0,
                        itemView.getContext().getResources().getString(R.string.trademark_international_register_server_str));
                break;
            case 546://国际专利申请及维权服务
                setTitle(0,0,0,
                        itemView.getContext().getResources().getString(R.string.patent_international_register_server_str));
                break;
        }

        //子项列表
        if (StringUtils.isEmptyList(mSubItems)) {
            domesticRecyclerView.setVisibility(View.GONE);
        }else{
            domesticRecyclerView.setVisibility(View.VISIBLE);
            adapter.replaceItems(mSubItems, pos);
        }
    }

    private void initExtra() {

    }
}

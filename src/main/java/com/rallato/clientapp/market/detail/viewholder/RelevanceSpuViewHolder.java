/*
 * Renders a titled section that holds a grid of choices. It shows either related SPUs or the
 * values of one SKU attribute, and it can include a "more" button. update branches on the bean's
 * item-view type. SPUs go to bindSpus, which uses a three-column grid, and attribute values go to
 * bindAttributeValues, which uses a four-column grid. Each bind builds a new grid manager and a
 * new OptionListAdapter. That adapter takes the index in the item view's tag as its selected
 * position and forwards item clicks to the inherited itemCheckListener.
 */
package com.rallato.clientapp.market.detail.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallato.clientapp.market.R;
import com.rallato.clientapp.market.detail.adapter.OptionListAdapter;
import com.rallato.clientapp.market.detail.bean.AttributeValueModel;
import com.rallato.clientapp.market.detail.bean.RelevanceSpuBean;
import com.rallato.clientapp.market.detail.bean.ShowSkuBean;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.holder.BaseViewHolder;
import com.rallato.library.entity.ClickableBean;
import com.rallato.library.layout.RecyclerLayoutHelper;

import java.util.List;

public class RelevanceSpuViewHolder extends BaseViewHolder {

    private TextView titleNameTv;
    private RecyclerView spuRecyclerView;
    private TextView moreBtn;
    private TextView classySelectBtn;

    public RelevanceSpuViewHolder(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
        initViews();
    }

    private void bindSpus(List<? extends BaseBean> spuList) {
        // A new layout manager and adapter are created on every bind, so no state from a recycled
        // row survives.
        spuRecyclerView.setLayoutManager(RecyclerLayoutHelper.createGridLayoutManager(itemView.getContext(), 3));
        OptionListAdapter adapter = new OptionListAdapter(itemView.getContext(), 18);
        // The row's tag serves here as the adapter's selected position. onClick reads the same tag
        // as the row index.
        adapter.setSelectedPosition(ParseUtils.parseInt(itemView.getTag().toString()));
        adapter.setClickListener(itemCheckListener);
        spuRecyclerView.setAdapter(adapter);
        // The items are supplied only after the adapter is attached to the RecyclerView.
        adapter.replaceItems(spuList);
    }

    private void initViews() {
        titleNameTv = itemView.findViewById(R.id.title_name_tv);
        spuRecyclerView = itemView.findViewById(R.id.spu_recyclerview);
        moreBtn = itemView.findViewById(R.id.more_btn);
        classySelectBtn = itemView.findViewById(R.id.classy_select_btn);

        moreBtn.setOnClickListener(this);
        classySelectBtn.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.more_btn) {
            // Only the "more" button produces a callback, and it reports the row index from the
            // tag.
            onItemClickListener.onItemClick(v, ParseUtils.parseInt(itemView.getTag().toString()));
        }
    }

    @Override
    public <T> void update(T t) {
        if (t == null) return;
        int itemViewType = ((ClickableBean) t).getItemViewType();
        switch (itemViewType) {
            case 4194: // 关联商品
                RelevanceSpuBean spuBean = (RelevanceSpuBean) t;
                String columnName = spuBean.getColumnName();
                // The title is shown only for a non-empty column name: null or "" hides it, and
                // "Hot" shows it.
                titleNameTv.setVisibility(columnName != null && columnName.length() > 0 ? View.VISIBLE : View.GONE);
                titleNameTv.setText(spuBean.getColumnName());
                bindSpus(spuBean.getSpus());
                break;
            case 4183: // sku选择规格
                ShowSkuBean showSkuBean = (ShowSkuBean) t;
                // The "more" button is visible only when the attribute allows multiple choice.
                moreBtn.setVisibility(showSkuBean.isMoreChose() ? View.VISIBLE : View.GONE);
                titleNameTv.setText(showSkuBean.getAttrKeyName());
                bindAttributeValues(showSkuBean.isMoreChose(), showSkuBean.getAttributeValues());
                break;
        }
    }

    private void bindAttributeValues(boolean isMoreChose, List<? extends BaseBean> list) {
        spuRecyclerView.setLayoutManager(RecyclerLayoutHelper.createGridLayoutManager(itemView.getContext(), 4));
        // The adapter's mode argument depends on the choice mode: 17 for multi-choice, and 18
        // otherwise, the same value bindSpus uses.
        OptionListAdapter adapter = new OptionListAdapter(itemView.getContext(), isMoreChose ? 17 : 18);
        adapter.setSelectedPosition(ParseUtils.parseInt(itemView.getTag().toString()));
        adapter.setClickListener(itemCheckListener);
        spuRecyclerView.setAdapter(adapter);
        // In multi-choice mode, each AttributeValueModel is marked so that AttributeViewHolder can
        // show its check icon. In single-choice mode the flag is not touched, and other bean types
        // in the list are skipped.
        if (isMoreChose) {
            for (BaseBean baseBean : list) {
                if (baseBean instanceof AttributeValueModel) {
                    ((AttributeValueModel) baseBean).setAllowMoreChoice(isMoreChose);
                }
            }
        }
        adapter.replaceItems(list);
    }


}

/*
 * Shows the search result count row: update formats the SearchTotalBean's count into a string
 * resource, and clicks are ignored.
 */
package com.rallato.clientapp.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.bean.search.SearchTotalBean;
import com.rallato.library.holder.BaseViewHolder;

public class SearchTotalHolder extends BaseViewHolder {

    private TextView totalView;

    public SearchTotalHolder(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
        initViews();
    }

    private void initViews() {
        totalView = (TextView) itemView.findViewById(R.id.total_sum_tv);
    }

    @Override
    public <T> void update(T item) {
        if (item == null) return;
        int total = ((SearchTotalBean) item).getSearchCount();
        // The count is turned into text before formatting, so the resource's placeholder must
        // accept a string such as %s; a count of 12 is inserted as "12".
        String countString = String.format(itemView.getContext().getResources().getString(R.string.qzd_search_counts_str), total + "");
        totalView.setText(countString);
    }

    @Override
    public void onClick(View v) {

    }
}

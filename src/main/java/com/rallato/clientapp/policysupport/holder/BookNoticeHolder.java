package com.rallato.clientapp.policysupport.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.bean.policysupport.copyright.CopyrightNoticeItemBean;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.library.holder.BaseViewHolder;

public class BookNoticeHolder extends BaseViewHolder {
    private LinearLayout bookLayout;
    private TextView bookNameView;
    private TextView timeView;
    private TextView readView;
    private TextView noDataView;

    public BookNoticeHolder(ViewGroup viewGroup, int layoutId) {
        super(viewGroup, layoutId);
        initViews();
    }

    private void initViews() {
        bookLayout = itemView.findViewById(R.id.book_layout);
        bookNameView = itemView.findViewById(R.id.notice_book_name_tv);
        timeView = itemView.findViewById(R.id.time_tv);
        readView = itemView.findViewById(R.id.read_tv);
        noDataView = itemView.findViewById(R.id.no_data_tv);
    }

    @Override
    public void onClick(View view) {
        if (null != onItemClickListener) {
            onItemClickListener.onItemClick(view, ParseUtils.parseInt(itemView.getTag().toString()));
        }
    }

    @Override
    public <T> void update(T data) {
        if (null == data) {
            return;
        }
        CopyrightNoticeItemBean bean = (CopyrightNoticeItemBean) data;
        // All three visibilities are set in both branches because the holder is reused across
        // rows. Setting only some would leave part of the previous row's mode on screen.
        if(bean.isNoData()){
            noDataView.setVisibility(View.VISIBLE);
            readView.setVisibility(View.GONE);
            bookLayout.setVisibility(View.GONE);
        }else {
            noDataView.setVisibility(View.GONE);
            bookLayout.setVisibility(View.VISIBLE);
            readView.setVisibility(View.VISIBLE);
            bookNameView.setText(bean.getNoticeName() == null ? "" : bean.getNoticeName());
            timeView.setText(bean.getCreateTime() == null ? "" : bean.getCreateTime());
        }

    }
}

package com.rallato.clientapp.policysupport.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.bean.policysupport.patent.CaseListItemInfoModel;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.library.LibraryApplication;
import com.rallato.library.holder.BaseViewHolder;
import com.rallato.library.entity.ClickableBean;

public class CaseHolder extends BaseViewHolder {
    private TextView typeView;
    private TextView titleView;
    private TextView devTitleView;
    private TextView devTimeView;
    private TextView stateView;

    public CaseHolder(ViewGroup viewGroup, int layoutId) {
        super(viewGroup, layoutId);
        initViews();
    }

    private void initViews() {
        typeView = itemView.findViewById(R.id.head_iv);
        titleView = itemView.findViewById(R.id.copyright_title_tv);
        devTitleView = itemView.findViewById(R.id.copyright_dev_title_tv);
        devTimeView = itemView.findViewById(R.id.copyright_dev_time_tv);
        TextView stateTitleView = itemView.findViewById(R.id.copyright_state_tv);
        stateView = itemView.findViewById(R.id.copyright_state_content_tv);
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
        int id = ((ClickableBean) data).getItemViewType();
        switch (id) {
            case 373:
                CaseListItemInfoModel item = ((CaseListItemInfoModel) data);
                bindCopyright(item);
                break;
            case 384:
                CaseListItemInfoModel item2 = ((CaseListItemInfoModel) data);
                bindPatent(item2);
                break;
            default:
                break;
        }

    }

    private void bindCopyright(CaseListItemInfoModel item) {
        // Example: case name "Smart lock" with keyword "lock" contains the keyword, so the title
        // goes through highlightColor with the color resource id. With keyword "door", or an empty
        // or null keyword, it is shown plain through orDoubleDash. A null name becomes "--" first.
        String highlightTitle = item.getCaseName() == null?"--":item.getCaseName();
        if (highlightTitle.length() > 0 && keyword != null && keyword.length() > 0) {
            if (highlightTitle.indexOf(keyword) >= 0) {
                int highlightColor = R.color.color_3e59cc;
                titleView.setText(StringUtils.highlightColor(LibraryApplication.app, highlightTitle, keyword,
                        highlightColor));
            } else {
                titleView.setText(StringUtils.orDoubleDash(highlightTitle));
            }
        } else {
            titleView.setText(StringUtils.orDoubleDash(highlightTitle));
        }
        devTitleView.setText("开发完成日期：");
        devTimeView.setText(item.getApplyDate() == null ? "--" : item.getApplyDate());
        stateView.setText(item.getCaseState() == null ? "--" : item.getCaseState());
        // A null patent type returns before the badge is touched, and so does a value outside 0 to
        // 2. In both cases the badge keeps whatever an earlier bind set on this reused view.
        if(item.getPatentType() == null){
            return ;
        }
        switch (item.getPatentType()){
            case 0:
                typeView.setText("其他");
                typeView.setBackgroundResource(R.drawable.rectangle_53ce7b_round_4pt_bg);
                break;
            case 1:
                typeView.setText("软著");
                typeView.setBackgroundResource(R.drawable.rectangle_3e59cc_round_4pt_bg);
                break;
            case 2:
                typeView.setText("美术作品");
                typeView.setBackgroundResource(R.drawable.rectangle_ffa92b_round_4pt_bg);
                break;
        }
    }
    /**
     * Same steps as bindCopyright except for the date label text and the badge mapping. The patent
     * mapping gives each type value its own label and reuses the same three background drawables
     * in a different order.
     */
    private void bindPatent(CaseListItemInfoModel item){
        String highlightTitle = item.getCaseName() == null?"--":item.getCaseName();
        if (highlightTitle.length() > 0 && keyword != null && keyword.length() > 0) {
            if (highlightTitle.indexOf(keyword) >= 0) {
                int highlightColor = R.color.color_3e59cc;
                titleView.setText(StringUtils.highlightColor(LibraryApplication.app, highlightTitle, keyword,
                        highlightColor));
            } else {
                titleView.setText(StringUtils.orDoubleDash(highlightTitle));
            }
        } else {
            titleView.setText(StringUtils.orDoubleDash(highlightTitle));
        }
        devTitleView.setText("申请日：");
        devTimeView.setText(item.getApplyDate() == null ? "--" : item.getApplyDate());
        stateView.setText(item.getCaseState() == null ? "--" : item.getCaseState());
        if(item.getPatentType() == null){
            return ;
        }
        switch (item.getPatentType()){
            case 0:
                typeView.setText("发明");
                typeView.setBackgroundResource(R.drawable.rectangle_3e59cc_round_4pt_bg);
                break;
            case 1:
                typeView.setText("外观");
                typeView.setBackgroundResource(R.drawable.rectangle_53ce7b_round_4pt_bg);
                break;
            case 2:
                typeView.setText("实用");
                typeView.setBackgroundResource(R.drawable.rectangle_ffa92b_round_4pt_bg);
                break;
        }
    }
}

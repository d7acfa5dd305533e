/*
 * Renders many kinds of detail and search rows in one RecyclerView, each item reporting a
 * view-type code that selects a holder class and layout. onCreateViewHolder maps codes to holders
 * and gives most of them actionListener, while unknown codes, including a null item's default type
 * 0, get a blank holder. Binding tags the row with its position, hands over the keyword, and runs
 * either a full update or a DataBinder payload bind. The keyword reaches a row only when that row
 * is bound after setKeyword.
 */
package com.rallato.clientapp.intellectuaproperty.policysupport;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.rallato.clientapp.R;
import com.rallato.clientapp.listener.DataBinder;
import com.rallato.clientapp.policysupport.holder.AppraiseHolder;
import com.rallato.clientapp.policysupport.holder.AppraiseItemHolder;
import com.rallato.clientapp.policysupport.holder.BookNoticeHolder;
import com.rallato.clientapp.policysupport.holder.CaseDetailHolder;
import com.rallato.clientapp.policysupport.holder.CaseHolder;
import com.rallato.clientapp.policysupport.holder.DetailGridHolder;
import com.rallato.clientapp.policysupport.holder.DetailTitleHolder;
import com.rallato.clientapp.policysupport.holder.ExpensesHolder;
import com.rallato.clientapp.policysupport.holder.GridHolder;
import com.rallato.clientapp.policysupport.holder.IntroductionHolder;
import com.rallato.clientapp.policysupport.holder.InterpretationHolder;
import com.rallato.clientapp.policysupport.holder.KnowledgeServiceHolder;
import com.rallato.clientapp.policysupport.holder.LineHolder;
import com.rallato.clientapp.policysupport.holder.MoreItemHolder;
import com.rallato.clientapp.policysupport.holder.NewestCaseHolder;
import com.rallato.clientapp.policysupport.holder.NoticeItemHolder;
import com.rallato.clientapp.policysupport.holder.PolicyProjectHolder;
import com.rallato.clientapp.policysupport.holder.PolicyTitleHolder;
import com.rallato.clientapp.policysupport.holder.ProjectLibHolder;
import com.rallato.clientapp.policysupport.holder.ProjectProgressHolder;
import com.rallato.clientapp.policysupport.holder.TabHolder;
import com.rallato.clientapp.policysupport.holder.TitleHolder;
import com.rallato.clientapp.viewholder.EmptyViewHolder2;
import com.rallato.clientapp.viewholder.SearchTitleViewHolder;
import com.rallato.clientapp.viewholder.SearchTotalHolder;
import com.rallato.clientapp.viewholder.SpaceHolder;
import com.rallato.clientapp.viewholder.TitleViewHolder;
import com.rallato.library.entity.ClickableBean;
import com.rallato.library.listener.ItemCheckListener;
import com.rallato.library.listener.OnItemClickListener;
import com.rallato.library.holder.BaseViewHolder;

import java.util.List;

public class DetailAdapter<T> extends RecyclerView.Adapter {
    /**
     * Only read to turn dimension resources into pixel sizes for the knowledge service holders.
     */
    private Context context;
    private List<T> items;
    private String keyword;
    /**
     * Passed into KnowledgeServiceHolder at creation, alongside actionListener.
     */
    private ItemCheckListener callback;
    /**
     * Click listener given to most holders at creation; null when the two-argument constructor is
     * used.
     */
    private OnItemClickListener actionListener;

    public DetailAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Visible rows keep the old keyword until they are bound again.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Runs the two-argument constructor first, then stores the click listener.
     */
    public DetailAdapter(Context context, List<T> items, OnItemClickListener itemClickListener) {
        this(context, items);
        this.context =context;
        actionListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder = null;
        // Several codes share one holder class with different layouts: DetailGridHolder serves
        // 353, 385 and 390, and TitleHolder serves 4115 and 374.
        switch (viewType) {
            case 4114: { //查询结果的总条数
                baseViewHolder = new SearchTotalHolder(parent, R.layout.item_search_total);
            }
            break;
            case 4115: { //列表标题
                baseViewHolder = new TitleHolder(parent, R.layout.item_list_title_layout);
            }
            break;
            case 264: { //象征间距
                baseViewHolder = new SpaceHolder(parent, R.layout.item_space);
            }
            break;
            case 272: { //标题
                baseViewHolder = new TitleViewHolder(parent, R.layout.item_title);
            }
            break;
            case 296: { //查询框
                baseViewHolder = new SearchTitleViewHolder(parent, R.layout.item_search_title);
            }
            break;
            case 293: { //切换视图
                baseViewHolder = new TabHolder(parent, R.layout.item_conditon_layout);
                ((TabHolder) baseViewHolder).setListener(actionListener);
            }
            break;
            case 329: { //列表视图查看更多
                baseViewHolder = new MoreItemHolder(parent, R.layout.item_more);
                ((MoreItemHolder) baseViewHolder).setListener(actionListener);
            }
            break;
            case 336: { //政策详情的标题
                // 政策-项目库头部
                baseViewHolder = new PolicyTitleHolder(parent, R.layout.item_head);
                ((PolicyTitleHolder) baseViewHolder).setListener(actionListener);
            }
            break;
            case 328: {
                baseViewHolder = new ProjectLibHolder(parent, R.layout.item_project_lib_layout);
                //政策-项目库 列表
                ((ProjectLibHolder) baseViewHolder).setListener(actionListener);
            }
            break;
            case 337: {
                baseViewHolder = new PolicyProjectHolder(parent, R.layout.item_project_layout);
                ((PolicyProjectHolder) baseViewHolder).setListener(actionListener);
            }
            break;
            case 344: { //project_case-详情标题和内容头部
                baseViewHolder = new CaseDetailHolder(parent, R.layout.layout_project_case_detail_item_view);
                ((CaseDetailHolder) baseViewHolder).setListener(actionListener);
            }
            break;
            // Codes 345 and 388 build the same progress holder with the same layout.
            case 345:
            case 388: { //project_case-详情中项目进展
                // The holder receives the list size at creation, e.g. a 12-item list gives
                // setPosition(12); a recycled holder keeps that value after the list changes.
                baseViewHolder = new ProjectProgressHolder(parent, R.layout.layout_project_case_progress_item_view);
                ((ProjectProgressHolder) baseViewHolder).setPosition(items.size());
                ((ProjectProgressHolder) baseViewHolder).setListener(actionListener);
            }
            break;
            case 352: { //项目库-项目详情
                baseViewHolder = new DetailTitleHolder(parent, R.layout.item_project_lib_detail_title_layout);
            }
            break;
            case 353: { //项目库-项目详情-基本信息
                baseViewHolder = new DetailGridHolder(parent, R.layout.item_project_lib_detail_info_gride);
            }
            break;
            case 354: { //项目库-项目详情-项目简介
                baseViewHolder = new IntroductionHolder(parent, R.layout.item_project_lib_detail_introduction);
            }
            break;
            case 355: { //项目库-项目详情-政策解读
                baseViewHolder = new InterpretationHolder(parent, R.layout.item_project_lib_detail_interpretation);
            }
            break;
            case 356: {
                baseViewHolder = new NoticeItemHolder(parent, R.layout.item_project_lib_detail_notice);
            }
            break;
            case 357: {
                baseViewHolder = new GridHolder(parent, R.layout.item_project_lib_detail_grid_list_layout);
            }
            break;
            case 358: {
                baseViewHolder = new AppraiseHolder(parent, R.layout.layout_company_other_info_holder);
                ((AppraiseHolder) baseViewHolder).setListener(actionListener);
            }
            break;
            // Codes 373 and 384 share the case holder, its layout and the listener.
            case 373:
            case 384: { //版权数据 软著专利 商标专利 xxx专利 列表item
                baseViewHolder = new CaseHolder(parent, R.layout.item_copyright_layout);
                ((CaseHolder) baseViewHolder).setListener(actionListener);
            }
            break;
            case 374: { //版权数据 详情中 标题
                baseViewHolder = new TitleHolder(parent, R.layout.item_copyright_detail_title_layout);
            }
            break;
            case 375: { //项目库-项目详情--商标专利--发布公告
                baseViewHolder = new BookNoticeHolder(parent, R.layout.item_copyright_notice_layout);
                ((BookNoticeHolder) baseViewHolder).setListener(actionListener);
            }
            break;
            case 376: {
                baseViewHolder = new NewestCaseHolder(parent, R.layout.item_project_newest_case_layout);
                ((NewestCaseHolder) baseViewHolder).setListener(actionListener);
            }
            break;
            case 385: { //专利信息-基本信息
                baseViewHolder = new DetailGridHolder(parent, R.layout.item_patent_detail_info_gride);
            }
            break;
            case 386: { //专利信息-
                baseViewHolder = new ExpensesHolder(parent, R.layout.item_patent_detail_expenses);
            }
            break;
            case 389: {
                baseViewHolder = new LineHolder(parent, R.layout.item_line_layout);
            }
            break;
            case 390: { //专利信息-费用信息宫格规格
                baseViewHolder = new DetailGridHolder(parent, R.layout.item_patent_detail_info_horizontal);
            }
            break;
            case 533:
            case 534:
            case 535: { //海外知识产权服务-multiallowedtion
                // Codes 533 to 535 and 545 to 546 build the same holder and layout; they differ
                // only in the pixel size passed in, read from common_5 here and common_50 below,
                // both converted for the current screen density.
                baseViewHolder = new KnowledgeServiceHolder(parent, R.layout.layout_domestic_service, actionListener,callback,context.getResources().getDimensionPixelSize(R.dimen.common_5));
            }
            break;
            case 545:
            case 546: { //海外知识产权服务-multiallowedtion-titlesearch
                baseViewHolder = new KnowledgeServiceHolder(parent, R.layout.layout_domestic_service, actionListener,callback,context.getResources().getDimensionPixelSize(R.dimen.common_50));
            }
            break;

            case 547: {
                baseViewHolder = new AppraiseItemHolder(parent, R.layout.viewholer_appraise_more_select);
                ((AppraiseItemHolder) baseViewHolder).setListener(actionListener);
            }
            break;
            // Unmatched codes get a blank holder, so this method never returns null.
            default:
                baseViewHolder = new EmptyViewHolder2(parent, R.layout.item_blank);
                break;
        }
        return baseViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Delegates with null payloads, which the three-argument version treats as a full update.
        onBindViewHolder(holder, position, null);
    }

    /**
     * Returns null for a null or empty list; a position past the end still throws from List.get.
     */
    public Object getItem(int position) {
        if (items == null || items.size() <= 0) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        holder.itemView.setTag(position);
        ((BaseViewHolder) holder).setKeyword(keyword);
        // Full update when there is no payload; otherwise the holder must implement DataBinder,
        // and only the first payload is used, e.g. payloads [a, b] bind with a alone.
        if (payloads == null || payloads.isEmpty()) {
            ((BaseViewHolder) holder).update(getItem(position));
        } else {
            DataBinder binder = (DataBinder) holder;
            binder.bind(getItem(position), payloads.get(0));

        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list both give 0 rows.
        return items != null && items.size() > 0 ? items.size() : 0;
    }


    @Override
    public int getItemViewType(int position) {
        // An empty list maps to code 281.
        if (items.size() == 0) {
            return 281;
        }
        if (items.get(position) == null) {
            return super.getItemViewType(position);
        }
        // Non-null items must be ClickableBean, or the cast throws ClassCastException.
        return ((ClickableBean)items.get(position)).getItemViewType();
    }

}

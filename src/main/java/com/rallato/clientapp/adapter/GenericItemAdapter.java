/*
 * Turns one list of items into RecyclerView rows, where each item reports its own integer view
 * type and the adapter maps that type to a holder class and layout. getItemViewType reads the type
 * from the item, onCreateViewHolder builds the matching holder and copies the current listeners
 * into it, and onBindViewHolder pushes the position, the keyword and the item, or its first
 * payload, into that holder. Because listeners are copied when a holder is created, they need to
 * be set before the list first lays out rows.
 */
package com.rallato.clientapp.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.rallato.clientapp.R;
import com.rallato.clientapp.group.holder.OrganizationSpreadViewHolder;
import com.rallato.clientapp.listener.DataBinder;
import com.rallato.clientapp.market.order.holder2.SelectableItemHolder;
import com.rallato.clientapp.policysupport.holder.CompanyAppHolder;
import com.rallato.clientapp.qzd.appeditor.viewholder.CategoryViewHolder;
import com.rallato.clientapp.qzd.certification.AuthInfoViewHolder;
import com.rallato.clientapp.qzd.certification.CertTypeViewHolder;
import com.rallato.clientapp.vendor.itemview.ItemViewTypeProvider;
import com.rallato.clientapp.viewholder.ActionLabelHolder;
import com.rallato.clientapp.viewholder.AppEntryViewHolder;
import com.rallato.clientapp.viewholder.AppGroupViewHolder;
import com.rallato.clientapp.viewholder.AppShareViewHolder;
import com.rallato.clientapp.viewholder.ApplyRecordViewHolder;
import com.rallato.clientapp.viewholder.ArticleViewHolder;
import com.rallato.clientapp.viewholder.AttendanceViewHolder;
import com.rallato.clientapp.viewholder.CheckContactViewHolder;
import com.rallato.clientapp.viewholder.CompanySelectViewHolder;
import com.rallato.clientapp.viewholder.ContactHolder;
import com.rallato.clientapp.viewholder.ContactItemHolder;
import com.rallato.clientapp.viewholder.DepartmentHolder;
import com.rallato.clientapp.viewholder.DepartmentViewHolder;
import com.rallato.clientapp.viewholder.DialogItemViewHolder;
import com.rallato.clientapp.viewholder.EmptyStateViewHolder;
import com.rallato.clientapp.viewholder.EmptyViewHolder;
import com.rallato.clientapp.viewholder.ExpandableGroupViewHolder;
import com.rallato.clientapp.viewholder.OrderCaseViewHolder;
import com.rallato.clientapp.viewholder.OrderLibViewHolder;
import com.rallato.clientapp.viewholder.OrgPersonnelViewHolder;
import com.rallato.clientapp.viewholder.LoginCompanyViewHolder;
import com.rallato.clientapp.viewholder.PlaceholderViewHolder;
import com.rallato.clientapp.viewholder.ProfileViewHolder;
import com.rallato.clientapp.viewholder.ScheduleViewHolder;
import com.rallato.clientapp.viewholder.SearchMoreViewHolder;
import com.rallato.clientapp.viewholder.SearchTabViewHolder;
import com.rallato.clientapp.viewholder.SearchTitleViewHolder;
import com.rallato.clientapp.viewholder.SelectableItemViewHolder;
import com.rallato.clientapp.viewholder.ServiceBranchViewHolder;
import com.rallato.clientapp.viewholder.ServiceDemandViewHolder;
import com.rallato.clientapp.viewholder.SpaceHolder;
import com.rallato.clientapp.viewholder.SpaceViewHolder;
import com.rallato.clientapp.viewholder.StructureDepartmentHolder;
import com.rallato.clientapp.viewholder.SubsidyViewHolder;
import com.rallato.clientapp.viewholder.TitleViewHolder;
import com.rallato.clientapp.viewholder.WorkAppViewHolder;
import com.rallato.library.entity.ClickableBean;
import com.rallato.library.holder.BaseViewHolder;
import com.rallato.library.listener.ItemCheckListener;
import com.rallato.library.listener.OnItemClickListener;
import com.rallato.work.attendance.apply.list.filter.FilterGroupHolder2;
import com.rallato.work.attendance.adapter2.AddressViewHolder;

import java.util.List;

/**
 * 根据条目的 view type 创建对应 ViewHolder 的通用适配器
 */
public class GenericItemAdapter<T> extends RecyclerView.Adapter {
    /**
     * Held by reference, not copied, so the caller's list is the data source; a null or empty list
     * gives zero rows.
     */
    private List<T> items;
    /**
     * Row click listener; each holder keeps whatever value this field has when onCreateViewHolder
     * builds it, so a later change reaches only holders created afterwards.
     */
    private OnItemClickListener listener;
    /**
     * Given to holders as their long-click listener, but only for the view types whose case calls
     * setLongClickListener, such as 280, 515, 548, 393 and 275.
     */
    private ItemCheckListener actionListener;
    /**
     * Read only by the type 306 contact holder's constructor, so whatever the flags hold at
     * creation stays fixed for that holder.
     */
    private boolean expandFlag, selectFlag;
    /**
     * Search keyword pushed into every holder through setTagValue on each bind, and also at
     * creation for types 261 and 297.
     */
    private String keyword;

    /**
     * Base constructor the others chain to; it stores the list and leaves both listeners null
     * until they are set.
     */
    public GenericItemAdapter(Context context, List<T> items) {
        super();
        this.items = items;
    }

    /**
     * Affects only holders created after this call, since onCreateViewHolder copies the field into
     * each new holder rather than reading it later.
     */
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public GenericItemAdapter(Context context, List<T> items, OnItemClickListener listener) {
        this(context, items);
        this.listener = listener;
    }

    /**
     * Sets both listeners before any holder exists, so every holder built by a case that wires
     * them receives both.
     */
    public GenericItemAdapter(Context context, List<T> items, OnItemClickListener listener, ItemCheckListener actionListener) {
        this(context, items);
        this.actionListener = actionListener;
        this.listener = listener;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an item that moves takes the id of its new slot rather
        // than keeping one of its own.
        return position;
    }

    @Override
    public int getItemCount() {
        // Treats a null list the same as an empty one, returning 0 for both; otherwise the list
        // size.
        return items != null && items.size() > 0 ? items.size() : 0;
    }

    public Object getItem(int position) {
        // Returns null when the list is null or empty; for a non-empty list, an out-of-range
        // position throws as List.get does.
        return items != null && items.size() > 0 ? items.get(position) : null;
    }

    @Override
    public int getItemViewType(int position) {
        //为空状态定义特殊类型
        if (items.size() == 0) {
            return 281;
        }
        // A null element falls back to the base adapter's type, which is 0; any other element
        // reports its own type through resolveViewType.
        return items.get(position) == null ? super.getItemViewType(position) : resolveViewType(items.get(position));
    }

    private int resolveViewType(Object obj) {
        // An item implementing ItemViewTypeProvider supplies its type directly; anything else is
        // cast to ClickableBean, so an element of neither kind throws ClassCastException here.
        return obj instanceof ItemViewTypeProvider ? ((ItemViewTypeProvider) obj).getItemViewType() : ((ClickableBean) obj).getItemViewType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Passing null payloads sends every plain bind through the full update branch of the
        // three-argument overload.
        onBindViewHolder(holder, position, null);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, List payloads) {
        // The row view's tag holds the adapter position at bind time and is rewritten whenever the
        // view is rebound to a different slot.
        holder.itemView.setTag(position);
        ((BaseViewHolder) holder).setTagValue(keyword);
        // With no payloads the holder redraws from the whole item; otherwise only the first
        // payload is used, and the holder must implement DataBinder or the cast fails.
        if (payloads == null || payloads.isEmpty()) {
            ((BaseViewHolder) holder).update(getItem(position));
        } else {
            ((DataBinder) holder).bind(getItem(position), payloads.get(0));
        }

    }

    /**
     * Maps a view type to a holder and layout, then wires listeners. Most cases attach the row
     * click listener; those that also call setLongClickListener get actionListener too. One holder
     * class can serve several types with different layouts, as AppShareViewHolder does for 406 and
     * 407, and several types can share one case, as 387, 4105, 4112, 4132, 4197 and 4198 do.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Assigned by each case that breaks; cases 264, 272 and 305 return their holder directly
        // and so skip all listener wiring.
        BaseViewHolder baseViewHolder = null;
        switch (i) {
            case 280:
                baseViewHolder = new ContactItemHolder(viewGroup, R.layout.item_frequent_contact);
                baseViewHolder.setListener(listener);
                baseViewHolder.setLongClickListener(actionListener);
                break;
            case 261:
            case 297:
                baseViewHolder = new ContactHolder(viewGroup, R.layout.item_frequent_contact);
                // Sets the keyword at creation as well as on each bind, so the holder already has
                // it before its first update.
                baseViewHolder.setTagValue(keyword);
                baseViewHolder.setListener(listener);
                break;
            case 262:
                baseViewHolder = new ActionLabelHolder(viewGroup, R.layout.item_action_label);
                baseViewHolder.setListener(listener);
                break;
            case 515:
                baseViewHolder = new CategoryViewHolder(viewGroup, R.layout.item_all_application);
                baseViewHolder.setListener(listener);
                baseViewHolder.setLongClickListener(actionListener);
                break;
            case 322:
                // This holder receives the click listener through its constructor rather than
                // through setListener.
                baseViewHolder = new AddressViewHolder(viewGroup, R.layout.layout_attendance_pop_item, listener);
                break;
            case 324:
            case 372:
                baseViewHolder = new CompanySelectViewHolder(viewGroup, R.layout.item_switch_company);
                baseViewHolder.setListener(listener);
                break;
            case 327:
                baseViewHolder = new EmptyViewHolder(viewGroup, R.layout.policy_support_item);
                // Clicks are wired to the child view with id policy_support_item instead of to the
                // whole row.
                baseViewHolder.setChildClickListener(R.id.policy_support_item,listener);
                break;
            case 293:
                baseViewHolder = new SearchTabViewHolder(viewGroup, R.layout.item_search_tab, false);
                ((SearchTabViewHolder) baseViewHolder).setTabListener(null);
                baseViewHolder.setListener(listener);
                break;
            case 281:
                // 281 matches the type getItemViewType returns for an empty list; the empty-page
                // holder still gets the row click listener.
                baseViewHolder = new EmptyStateViewHolder(viewGroup, R.layout.layout_empty_page, 0);
                baseViewHolder.setListener(listener);
                break;
            case 290:
                baseViewHolder = new DepartmentViewHolder(viewGroup, R.layout.item_onelevel_department);
                baseViewHolder.setListener(listener);
                break;
            case 289:
            case 291:
                baseViewHolder = new CheckContactViewHolder(viewGroup, R.layout.item_structure_adapter);
                baseViewHolder.setListener(listener);
                break;
            case 296:
                baseViewHolder = new SearchTitleViewHolder(viewGroup, R.layout.item_search_title);
                break;
            case 391:
                baseViewHolder = new OrgPersonnelViewHolder(viewGroup, R.layout.item_org_personal_view);
                baseViewHolder.setListener(listener);
                break;
            case 387:
            case 4105:
            case 4112:
            case 4132:
            case 4197:
            case 4198:
                // Six view types share this one holder and layout, so they all look and react the
                // same.
                baseViewHolder = new SelectableItemViewHolder(viewGroup, R.layout.market_item_address_choose);
                baseViewHolder.setListener(listener);
                break;
            case 409:
                baseViewHolder = new PlaceholderViewHolder(viewGroup, R.layout.item_industry_dynamic_headview);
                baseViewHolder.setListener(listener);
                break;
            case 264:
                // Spacer and title rows get no listeners at all, so the holder is returned at
                // once.
                return new SpaceHolder(viewGroup, R.layout.item_space);
            case 272:
                return new TitleViewHolder(viewGroup, R.layout.item_title);
            case 274:
                baseViewHolder = new LoginCompanyViewHolder(viewGroup, R.layout.item_other_company_org);
                baseViewHolder.setListener(listener);
                break;
            case 512:
                baseViewHolder = new ArticleViewHolder(viewGroup, R.layout.item_industry_dynamic);
                baseViewHolder.setListener(listener);
                break;
            case 4096:
                baseViewHolder = new SelectableItemHolder(viewGroup, R.layout.item_add_demand_type_view);
                baseViewHolder.setListener(listener);
                break;
            case 308:
                // Same holder class as type 4096 but inflated from a different layout.
                baseViewHolder = new SelectableItemHolder(viewGroup, R.layout.item_faceback_sence);
                baseViewHolder.setListener(listener);
                break;
            case 4097:
                baseViewHolder = new ServiceDemandViewHolder(viewGroup, R.layout.layout_demand_record_item_view);
                baseViewHolder.setListener(listener);
                break;
            case 4098:
                baseViewHolder = new OrderLibViewHolder(viewGroup, R.layout.layout_my_contract_lib_item);
                baseViewHolder.setListener(listener);
                break;
            case 4101:
                baseViewHolder = new ServiceBranchViewHolder(viewGroup, R.layout.layout_contract_detail_case_item);
                baseViewHolder.setListener(listener);
                baseViewHolder.setLongClickListener(actionListener);
                break;
            case 4103:
                baseViewHolder = new OrderCaseViewHolder(viewGroup, R.layout.layout_contract_case_progress_item);
                baseViewHolder.setListener(listener);
                break;
            case 548:
                baseViewHolder = new OrganizationSpreadViewHolder(viewGroup, R.layout.item_organization_spread_shrinkage);
                baseViewHolder.setListener(listener);
                baseViewHolder.setLongClickListener(actionListener);
                break;
            case 304:
                baseViewHolder = new SearchMoreViewHolder(viewGroup, R.layout.item_search_more);
                baseViewHolder.setListener(listener);
                break;
            case 305:
                // A text spacer with no listeners, returned directly like types 264 and 272.
                return new SpaceViewHolder(viewGroup, R.layout.item_text_space);

            case 306:
                // Unlike types 261 and 297, this ContactHolder uses the newer layout, receives
                // expandFlag and selectFlag, and gets the keyword only on bind.
                baseViewHolder = new ContactHolder(viewGroup, R.layout.item_frequent_contact_new, expandFlag, selectFlag);
                baseViewHolder.setListener(listener);
                break;
            case 393:
                baseViewHolder = new ExpandableGroupViewHolder(viewGroup, R.layout.item_approve_vo_view);
                baseViewHolder.setListener(listener);
                baseViewHolder.setLongClickListener(actionListener);
                break;
            case 263:
                baseViewHolder = new StructureDepartmentHolder(viewGroup, R.layout.item_org_sturcture);
                baseViewHolder.setListener(listener);
                break;
            case 260:
                baseViewHolder = new DepartmentHolder(viewGroup, R.layout.item_contact_company_structure);
                baseViewHolder.setListener(listener);
                break;
            case 275:
                baseViewHolder = new WorkAppViewHolder(viewGroup, R.layout.item_work_app);
                baseViewHolder.setLongClickListener(actionListener);
                baseViewHolder.setListener(listener);
                break;
            case 342:
            case 343:
                // Types 342 and 343 share the work-app layout with type 275 but use a different
                // holder class.
                baseViewHolder = new AppGroupViewHolder(viewGroup, R.layout.item_work_app);
                baseViewHolder.setLongClickListener(actionListener);
                baseViewHolder.setListener(listener);
                break;
            case 400:
                baseViewHolder = new DialogItemViewHolder(viewGroup, R.layout.new_dialog_list_item);
                baseViewHolder.setListener(listener);
                break;
            case 401:
                // Types 400 and 401 share DialogItemViewHolder and differ only in the layout
                // inflated.
                baseViewHolder = new DialogItemViewHolder(viewGroup, R.layout.dialog_list_item);
                baseViewHolder.setListener(listener);
                break;
            case 320:
                // Only a long-click listener is wired here; rows of this type get no row click
                // listener.
                baseViewHolder = new FilterGroupHolder2(viewGroup, R.layout.item_attendance_apply_filter);
                baseViewHolder.setLongClickListener(actionListener);
                break;
            case 408:
                baseViewHolder = new SubsidyViewHolder(viewGroup, R.layout.item_assessment_view);
                baseViewHolder.setListener(listener);
                break;
            case 323:
                baseViewHolder = new AttendanceViewHolder(viewGroup, R.layout.item_month_count);
                baseViewHolder.setListener(listener);
                break;
            case 326:
                baseViewHolder = new ApplyRecordViewHolder(viewGroup, R.layout.item_attendance_apply_record);
                baseViewHolder.setListener(listener);
                break;
            case 404:
                baseViewHolder = new CertTypeViewHolder(viewGroup, R.layout.item_choose_cert_view);
                baseViewHolder.setListener(listener);
                break;
            case 405:
                baseViewHolder = new AuthInfoViewHolder(viewGroup, R.layout.item_check_cert_info);
                baseViewHolder.setListener(listener);
                break;
            case 514:
                baseViewHolder = new AppEntryViewHolder(viewGroup, R.layout.item_work_bench_oa);
                baseViewHolder.setListener(listener);
                break;
            case 265:
                baseViewHolder = new ProfileViewHolder(viewGroup, R.layout.item_user_profile_new);
                baseViewHolder.setListener(listener);
                break;
            case 277:
                // The click listener goes in through the constructor, and the child views
                // add_schedule_tv and check_other_schedule_tv are wired to that same listener,
                // alongside the long-click listener.
                baseViewHolder = new ScheduleViewHolder(viewGroup, R.layout.item_work_schedule, this.listener, null);
                baseViewHolder.setLongClickListener(actionListener);
                baseViewHolder.setChildClickListener(R.id.add_schedule_tv,listener);
                baseViewHolder.setChildClickListener(R.id.check_other_schedule_tv,listener);
                break;
            case 276:
                baseViewHolder = new AppEntryViewHolder(viewGroup, R.layout.item_work_add);
                baseViewHolder.setListener(listener);
                break;
            case 406:
                baseViewHolder = new AppShareViewHolder(viewGroup, R.layout.item_recommended_layout);
                baseViewHolder.setListener(listener);
                break;
            case 407:
                baseViewHolder = new AppShareViewHolder(viewGroup, R.layout.item_normal_application_layout);
                baseViewHolder.setListener(listener);
                break;
            case 259:
            case 325:
                // Types 259 and 325 share the nested-work layout; AppEntryViewHolder is also built
                // with other layouts for types 514, 276 and 4215.
                baseViewHolder = new AppEntryViewHolder(viewGroup, R.layout.item_nested_work);
                baseViewHolder.setListener(listener);
                break;
            case 4210:
                // Type 4210 gets its own holder class with the edit-app layout and only the row
                // click listener.
                baseViewHolder = new CompanyAppHolder(viewGroup, R.layout.item_my_edit_app);
                baseViewHolder.setListener(listener);
                break;
            case 4215:
                baseViewHolder = new AppEntryViewHolder(viewGroup, R.layout.item_me_home_service);
                baseViewHolder.setListener(listener);
                break;
        }

        return baseViewHolder;
    }
}

/*
 * Runs a paged questionnaire about a company. The option pages are read from the appraise.json
 * asset, pre-selected from an existing CompanyExtendBean, and shown one at a time in a
 * RecyclerView. Taps go through onItemClick either to single-select handling, which picks one
 * option and moves on, or to multi-select handling, where the last option excludes all others. The
 * title bar's right action steps forward or submits on the last page, and its back image steps
 * back or leaves. Submitting copies the selections into extendInfo and either sends them through
 * CompanyExtendPresenter, whose answers arrive in the CompanyExtendView methods, or stores them
 * locally.
 */
package com.rallato.clientapp.intellectuaproperty.matchinfo;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rallato.clientapp.R;
import com.rallato.clientapp.WhiteBarBaseActivity;
import com.rallato.clientapp.bean.CompanyExtendBean;
import com.rallato.clientapp.bean.policysupport.CompanyAndExtendVO;
import com.rallato.clientapp.callback.CompanyExtendView;
import com.rallato.clientapp.common.TemplateTitle;
import com.rallato.clientapp.common.common.QzdRouterHelper;
import com.rallato.clientapp.common.common.url.CurrentIdHolder;
import com.rallato.clientapp.common.common.utils.SharePreferencesManager;
import com.rallato.clientapp.common.widget.SpacingItemDecoration;
import com.rallato.clientapp.intellectuaproperty.matchinfo.bean.AppraiseContainerBean;
import com.rallato.clientapp.intellectuaproperty.matchinfo.bean.AppraiseItemBean;
import com.rallato.clientapp.intellectuaproperty.policysupport.CompanyDetailActivity;
import com.rallato.clientapp.intellectuaproperty.policysupport.DetailAdapter;
import com.rallato.clientapp.market.project.utils.GovernmentSupportUtil;
import com.rallato.clientapp.presenter.CompanyExtendPresenter;
import com.rallato.clientapp.rallato.project.lib.ProjectLibActivity;
import com.rallato.clientapp.utils.ClientUtils;
import com.rallato.clientapp.vendor.customview.CustomTextView;
import com.rallato.clientapp.vendor.utils.JsonUtils;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.clientapp.vendor.utils.ToastUtils;
import com.rallato.library.WeakRefHolder;
import com.rallato.library.listener.OnItemClickListener;
import com.rallato.newlogin.api.IQzdLoginHelperProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

/**
 * The route path lets the router open this screen; start below launches it directly with fromType
 * and companyId extras.
 */
@Route(path = "/app/rallato/EditCompanyOtherInfoActivity")
public class EditCompanyOtherInfoActivity extends WhiteBarBaseActivity implements OnItemClickListener, CompanyExtendView {

    @BindView(R.id.title_tv)
    TemplateTitle titleTv;

    @BindView(R.id.page_tv)
    CustomTextView pageTv;
    @BindView(R.id.total_page_tv)
    CustomTextView totalPageTv;
    @BindView(R.id.info_tag_tv)
    TextView infoTagTv;

    //添加数据
    List<AppraiseItemBean> items = new ArrayList<>();
    /**
     * Page order matters: initData and submit map container index 0..7 to fixed fields of
     * CompanyExtendBean, so reordering the asset reorders the mapping.
     */
    List<AppraiseContainerBean> containers = new ArrayList<>();
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Rebuilt by showPage for each page, with this activity as its click listener; selectMulti
     * refreshes it in place.
     */
    DetailAdapter adapter;

    @BindView(R.id.select_type_tv)
    TextView selectTypeTv;

    /**
     * Zero-based index into containers of the page on screen; pageTv shows it plus one.
     */
    private int currentPage = 0;
    private int lastPageIndex;//最后一页的下标，最后一页提交信息
    /**
     * Decides where leave and showExtendTip navigate; initViews defaults it to 8449 when the
     * intent has none.
     */
    private int fromType;
    /**
     * Falls back to the logged-in company in initViews; it is used to load the bean and to open
     * company detail for fromType 8451.
     */
    private String companyId;
    private IQzdLoginHelperProvider loginProvider;
    /**
     * Returns the key of the first selected item, or 0 when items is null or nothing is selected.
     * For example, keys 3, 5, 7 with 5 selected give 5.
     */
    private int getSelectedKey(List<AppraiseItemBean> items){
        if(items == null){
            return 0;
        }
        int size = items.size();
        for (int i = 0;i<size;i++){
            if(items.get(i).isSelect()){
                return items.get(i).getKey();
            }
        }
        return 0;
    }

    /**
     * Collects every selected key in list order, giving an empty list for null input or no
     * selection. For example, keys 1, 2, 3 with 1 and 3 selected give [1, 3].
     */
    private List<Integer> getSelectedKeys(List<AppraiseItemBean> items){
        List<Integer> result = new ArrayList<>();
        if (items == null){
            return result;
        }
        int size = items.size();
        for (int i = 0;i<size;i++){
            if(items.get(i).isSelect()){
                result.add(items.get(i).getKey());
            }
        }
        return result;
    }

    /**
     * Builds the pages, pre-selects answers already held in extendInfo, then shows page
     * currentPage and the total page count.
     */
    private void initData() {
        String result = ClientUtils.readAssetText(this, "appraise.json");
        // Parsed containers are appended, so the pages and their order are exactly what the asset
        // holds.
        containers.addAll((Collection) JsonUtils.JsonParser.fromJson(result, new TypeToken<ArrayList<AppraiseContainerBean>>() {
        }.getType()));

        // With eight pages this is 7; showPage and onItemClick treat that page as the one that
        // submits.
        lastPageIndex = containers.size() - 1;

        // Each stored answer marks matching option keys on its page, and a null field leaves its
        // page as the asset defines it. Pages 0-5 hold one key and pages 6-7 hold key lists,
        // matching the mapping in submit.
        if(extendInfo != null){
            if(extendInfo.getEstablishYear() != null){
                markSelectedByKey(extendInfo.getEstablishYear(),Objects.requireNonNull(containers.get(0).getValues()));
            }
            if(extendInfo.getSaleValue() != null){
                markSelectedByKey(extendInfo.getSaleValue(),Objects.requireNonNull(containers.get(1).getValues()));
            }
            if(extendInfo.getEquipmentInput() != null){
                markSelectedByKey(extendInfo.getEquipmentInput(),Objects.requireNonNull(containers.get(2).getValues()));
            }
            if(extendInfo.getInfoInput() != null){
                markSelectedByKey(extendInfo.getInfoInput(),Objects.requireNonNull(containers.get(3).getValues()));
            }
            if(extendInfo.getNetValueProduction() != null){
                markSelectedByKey(extendInfo.getNetValueProduction(),Objects.requireNonNull(containers.get(4).getValues()));
            }

            if(extendInfo.getInnovateInput() != null){
                markSelectedByKey(extendInfo.getInnovateInput(),Objects.requireNonNull(containers.get(5).getValues()));
            }
            if(extendInfo.getPossessTrademarkList() != null){
                markSelectedByKeys(extendInfo.getPossessTrademarkList(),Objects.requireNonNull(containers.get(6).getValues()));
            }
            if(extendInfo.getOtherConditionList() != null){
                markSelectedByKeys(extendInfo.getOtherConditionList(),Objects.requireNonNull(containers.get(7).getValues()));
            }
        }
        totalPageTv.setText(containers.size() + "");
        showPage(currentPage);
    }

    /**
     * Only ever turns selection on, so options already selected in the parsed asset stay selected.
     * For example, keys [2, 4] mark the options with keys 2 and 4.
     */
    private void markSelectedByKeys(List<Integer> keys, List<AppraiseItemBean> list){
        for (AppraiseItemBean item : list) {
            if(keys.contains(item.getKey())){
                item.setSelect(true);
            }
        }
    }
    /**
     * Marks every option whose key equals the stored answer; like markSelectedByKeys, it never
     * clears a selection.
     */
    private void markSelectedByKey(Integer key, List<AppraiseItemBean> list){
        for (AppraiseItemBean item : list) {
            if(item.getKey() == key){
                item.setSelect(true);
            }
        }
    }

    /**
     * Refills the shared items list with this page's option objects, so selection changes made on
     * the containers show up in the adapter.
     */
    private void showPage(int currentPage) {
        items.clear();
        AppraiseContainerBean container = containers.get(currentPage);
        // On pages before the last, multi-select pages show the next label, while single-select
        // pages show none because a tap advances. The last page shows submit.
        if(currentPage < lastPageIndex){
            if(container.isMoreSelect()){
                titleTv.setMoreTextContext(getResources().getString(R.string.next_title_str));
            }
            else{
                titleTv.setMoreTextContext("");
            }
        }
        else{
            titleTv.setMoreTextContext(getResources().getString(R.string.btn_submit));
        }
        // Only multi-select pages change the enabled state here; a single-select page keeps
        // whatever state the previous page left.
        updateTitleState(container);
        selectTypeTv.setVisibility(container.isMoreSelect() ? View.VISIBLE : View.GONE);
        List<AppraiseItemBean> values = container.getValues();
        items.addAll(values);
        adapter = new DetailAdapter<>(this, items,this);
        recyclerView.setAdapter(adapter);
        CharSequence text = container.getTitle();
        infoTagTv.setText(text);
        // The displayed page number is one-based: currentPage 0 shows 1.
        pageTv.setText((currentPage + 1) + "");
    }

    /**
     * Enables the right action in blue once any option on a multi-select page is selected, and
     * greys it out when none is. For example, three options with none selected leave count at 3,
     * equal to the size, so the action is disabled.
     */
    private void updateTitleState(AppraiseContainerBean container){
        if(container.isMoreSelect()){
            int count = 0;
            for (AppraiseItemBean item : container.getValues()) {
                if(item.isSelect()){
                    titleTv.setMoreTextEnabled(true, R.color.color_3e59cc);
                    break;
                }
                count++;
            }
            if(count == container.getValues().size()){
                titleTv.setMoreTextEnabled(false, R.color.color_999);
            }
        }
    }

    /**
     * Makes the tapped position the only selected option, then advances to the next page;
     * isLastPage also triggers submit.
     */
    private void selectSingle(List<AppraiseItemBean> items,int currentSelectPosition,boolean isLastPage){
        //单选的将其他的全部置为false
        for (int i = 0; i < items.size(); i++) {
            if (currentSelectPosition == i) {
                items.get(i).setSelect(true);
            } else {
                items.get(i).setSelect(false);
            }
        }
        currentPage++;
        showPage(currentPage);
        if(isLastPage){
            submit();
        }
    }

    /**
     * The last option excludes the rest: choosing it clears all earlier options, and choosing any
     * other clears it. The tapped option is then toggled.
     */
    private void selectMulti(List<AppraiseItemBean> items,AppraiseItemBean item,int currentSelectPosition,boolean isLastPage){
        boolean select = item.isSelect();
        if (currentSelectPosition == items.size() - 1) {
            //选择的是最后一项时将之前所有的置为false不选择
            for (int i = 0; i < items.size() - 1; i++) {
                items.get(i).setSelect(false);
            }
        } else {
            items.get(items.size() - 1).setSelect(false);
        }
        item.setSelect(!select);
        adapter.notifyDataSetChanged();
        // Newly selecting something enables the right action at once.
        if (!select) {
            titleTv.setMoreTextEnabled(true, R.color.color_3e59cc);
        }

        // Selecting the exclusive last option finishes the page immediately: it submits on the
        // last page and otherwise moves on. Any other tap just recomputes the title state, so
        // deselecting the only chosen option disables the action.
        if (currentSelectPosition == items.size() - 1 && !select) {
            if(isLastPage){
                submit();
            }
            else {
                currentPage++;
                showPage(currentPage);
            }
        } else {
            updateTitleState(containers.get(currentPage));
        }

    }

    /**
     * Looks up the tapped option by adapter position in the current page and routes by the
     * option's own multi-select flag, not the page's. isLastPage is true only once currentPage has
     * reached lastPageIndex.
     */
    @Override
    public void onItemClick(View v, int position) {
        AppraiseItemBean item = containers.get(currentPage).getValues().get(position);
        List<AppraiseItemBean> items = containers.get(currentPage).getValues();
        if(items == null || item == null){
            return;
        }
        if(currentPage < lastPageIndex){
            //当不是最后一页的时候处理
            if (item.isMoreSelect()) {
                selectMulti(items,item,position,false);
            } else {
                selectSingle(items,position,false);
            }
        }
        else{
            if (item.isMoreSelect()) {
                selectMulti(items,item,position,true);
            } else {
                selectSingle(items,position,true);
            }
        }
    }


    /**
     * fromType 8452 and 8453 open the home screen before finishing; every other value just closes
     * this screen.
     */
    private void leave() {
        switch (fromType) {
            case 8452:
                QzdRouterHelper.Companion.getHomePostcard().navigation(this);
                break;
            case 8453:
                QzdRouterHelper.Companion.getHomePostcard().navigation(this);
                break;
            default:
                break;
        }
        finish();
    }

    CompanyExtendBean extendInfo;
    /**
     * The selections are copied from the containers into extendInfo; logged-in super admins then
     * submit through the presenter, whose result arrives in showExtendTip, and everyone else only
     * stores the bean locally as JSON.
     */
    private void submit() {
        // The container index decides the target field. Indexes 0-5 store one key, 0 when nothing
        // is chosen, and 6-7 store key lists, empty when nothing is chosen; pages beyond index 7
        // are ignored.
        int size = containers.size();
        for(int i = 0; i< size; i++){
            List<AppraiseItemBean> items = containers.get(i).getValues();
            switch (i){
                case 0:
                    extendInfo.setEstablishYear(getSelectedKey(items));
                    break;
                case 1:
                    extendInfo.setSaleValue(getSelectedKey(items));
                    break;
                case 2:
                    extendInfo.setEquipmentInput(getSelectedKey(items));
                    break;
                case 3:
                    extendInfo.setInfoInput(getSelectedKey(items));
                    break;
                case 4:
                    extendInfo.setNetValueProduction(getSelectedKey(items));
                    break;
                case 5:
                    extendInfo.setInnovateInput(getSelectedKey(items));
                    break;
                case 6:
                    extendInfo.setPossessTrademarkList(getSelectedKeys(items));
                    break;
                case 7:
                    extendInfo.setOtherConditionList(getSelectedKeys(items));
                    break;
                default:
                    break;
            }
        }
        // Only a logged-in super admin reaches the server. The local branch also opens the project
        // list with arguments 1 and 16 and sends the local action before finishing.
        if(loginProvider.isLoggedIn() && loginProvider.isSuperAdmin()){
            presenter3.submitExtend(extendInfo);
        }
        else{
            SharePreferencesManager.INSTANCE.saveLocalCompanyExpendInfo(new Gson().toJson(extendInfo));
            ProjectLibActivity.Companion.start(this,1,16);
            sendLocalAction("com.qzd.service.application");
            finish();
        }
    }

    @Override
    public void showExtendCount(int count) {

    }

    @Override
    public void showCompanyAndExtend(CompanyAndExtendVO companyAndExtendVO) {

    }

    /**
     * Reports presenter failures by showing msg as a short toast; the screen stays open.
     */
    @Override
    public void loadPage(int code, String msg) {
        ToastUtils.showShortToastIfContextValid(this, msg);
    }

    /**
     * The server answer for the fromType 8451 path replaces extendInfo and only then builds the
     * pages, so pre-selection reflects the loaded data. A null bean builds the pages without
     * pre-selection.
     */
    @Override
    public void showCompanyExtend(CompanyExtendBean data) {
        extendInfo = data;
        initData();
    }

    CompanyExtendPresenter presenter3;
    @Override
    public void showExtendTip(String msg) {
        Intent intent = new Intent("com.qzd.service.application");
        intent.putExtra("data",extendInfo);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        sendLocalAction("com.company.have.extend.change.action");
        CurrentIdHolder.getInstance().setValue(1);
        switch (fromType){
            case 8449:
                ProjectLibActivity.Companion.start(this,1,16);
                break;
            // 8450 hands the bean back to the caller with result code 1001 instead of opening
            // another screen.
            case 8450:
                ToastUtils.showShortToastIfContextValid(this,"更新成功");
                setResult(1001,new Intent().putExtra("data",extendInfo));
                break;
            case 8451:
                CompanyDetailActivity.start(this,companyId);
                break;
            case 8452:
                ProjectLibActivity.Companion.start(this,1,16);
                break;
            case 8453:
                GovernmentSupportUtil.Companion.start(this);
                break;
            default:
                break;
        }
        finish();
    }

    /**
     * An empty answer from the presenter logs the user out.
     */
    @Override
    public void showEmpty() {
        logout();
    }

    Unbinder unbinder;
    /**
     * Releases the ButterKnife bindings made in initViews after the base teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    protected WeakRefHolder createPresenter() {
        return presenter3;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_company_other_info;
    }

    /**
     * loginProvider is fetched first because companyId falls back to its company id, and views are
     * bound before any of them is used.
     */
    @Override
    protected void initViews() {
        loginProvider = IQzdLoginHelperProvider.Companion.getLoginHelperProvider();
        unbinder = ButterKnife.bind(this);
        fromType = getIntent().getIntExtra("fromType", 8449);
        companyId = getIntent().getStringExtra("companyId");
        extendInfo = (CompanyExtendBean) getIntent().getSerializableExtra("data");
        if(StringUtils.isBlankOrNull(companyId)){
            companyId = loginProvider.getCompanyId();
        }
        // Ensures submit always has a bean to write into, even when started without data.
        if(extendInfo == null ){
            extendInfo = new CompanyExtendBean();
        }
        // The presenter must exist before the data load below, because fromType 8451 loads through
        // it.
        presenter3 = new CompanyExtendPresenter(this,this,getCompositeDisposable());
        recyclerView.setLayoutManager(ClientUtils.createSafeLinearLayoutManager(this, LinearLayoutManager.VERTICAL));
        RecyclerView.ItemDecoration indexDecoration = new SpacingItemDecoration(getResources().getColor(com.rallato.clientapp.common.R.color.common_color_ebebeb), getResources().getDimensionPixelOffset(R.dimen.common_638), getResources().getDimensionPixelSize(com.rallato.clientapp.common.R.dimen.common_2), 0);
        recyclerView.addItemDecoration(indexDecoration);
        // A placeholder adapter without a click listener; showPage replaces it and attaches its
        // own to the list.
        adapter = new DetailAdapter<>(this, items);
        // fromType 8451 waits for the server bean in showCompanyExtend. Other entries build the
        // pages at once from the intent data or an empty bean.
        if(fromType == 8451){
           presenter3.updateExtend(companyId);
        }
        else{
            initData();
        }

        titleTv.setMoreTextState(true, R.color.color_3e59cc);
        // The right action moves forward a page, or submits when already on the last page.
        titleTv.setMoreTextAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentPage < lastPageIndex) {
                    currentPage++;
                    showPage(currentPage);
                } else {
                    submit();
                }
            }
        });
        titleTv.setBackTextMarginLeft(getResources().getDimensionPixelSize(R.dimen.common_30));
        // Back text leaves at once from any page, while the back image steps back one page and
        // only leaves from the first.
        titleTv.setBackTextAction(v -> leave());
        titleTv.setBackImgAction(v -> {
            if (currentPage > 0) {
                currentPage--;
                showPage(currentPage);
            } else {
                leave();
            }
        });
    }

    /**
     * Sends no "data" extra, so the screen starts with an empty bean unless fromType 8451 loads
     * one.
     */
    public static void start(Context context, Integer fromType, String companyId) {
        Intent intent = new Intent();
        intent.setClass(context, EditCompanyOtherInfoActivity.class);
        intent.putExtra("fromType", fromType);
        intent.putExtra("companyId",companyId);
        context.startActivity(intent);
    }
}

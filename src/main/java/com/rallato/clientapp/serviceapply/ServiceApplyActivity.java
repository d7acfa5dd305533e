/*
 * Form screen for posting a service demand: the user toggles service types in a four-column grid,
 * types a description and a contact phone, and submits through ServiceDemandPresenter. initViews
 * wires everything up once the views are bound. Every edit or toggle then goes through
 * updateCommitButton, which keeps the commit button's enabled state in step with the form. After a
 * submit, the presenter's showDemandDetail callback opens the success screen and resets the form
 * for another entry. showEmpty logs the user out, and loadPage shows the presenter's message as a
 * toast.
 */
package com.rallato.clientapp.serviceapply;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallato.clientapp.R;
import com.rallato.clientapp.WhiteBarBaseActivity;
import com.rallato.clientapp.bean.serviceapply.ServiceDemandBean;
import com.rallato.clientapp.bean.serviceapply.ServiceDemandVO;
import com.rallato.clientapp.bean.serviceapply.ServiceTypeBean;
import com.rallato.clientapp.callback.ServiceDemandView;
import com.rallato.clientapp.adapter.GenericItemAdapter;
import com.rallato.clientapp.presenter.ServiceDemandPresenter;
import com.rallato.clientapp.common.TemplateTitle;
import com.rallato.clientapp.utils.ClientUtils;
import com.rallato.clientapp.vendor.utils.UtilViewKt;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.clientapp.vendor.utils.TextCheckUtils;
import com.rallato.clientapp.vendor.utils.ToastUtils;
import com.rallato.clientapp.widget.ClearEditText;
import com.rallato.library.LibraryApplication;
import com.rallato.library.WeakRefHolder;
import com.rallato.library.listener.OnItemClickListener;
import com.rallato.newlogin.api.IQzdLoginHelperProvider;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/ServiceApplyActivity")
public class ServiceApplyActivity extends WhiteBarBaseActivity implements OnItemClickListener, ServiceDemandView {
    @BindView(R.id.top_title)
    TemplateTitle topTitle;
    @BindView(R.id.type_recycler_view)
    RecyclerView typeRecyclerView;
    @BindView(R.id.describe_et)
    EditText describeEt;
    @BindView(R.id.count_tv)
    TextView countTv;
    @BindView(R.id.phone_et)
    ClearEditText phoneEt;
    @BindView(R.id.commit_btn)
    TextView commitBtn;
    private Unbinder unbinder;
    private GenericItemAdapter adapter;
    /**
     * The adapter is built on this same list, so it is refilled in place rather than replaced;
     * selection state lives on each bean.
     */
    private List<ServiceTypeBean> serviceTypes = new ArrayList<>();
    ServiceDemandPresenter demandPresenter;


    /**
     * Builds the counter text from R.string.slash with the current count and a fixed 500, both
     * passed as strings; for 12 typed characters the arguments are "12" and "500".
     */
    private String formatCount(int count) {
        return getResources().getString(R.string.slash, count + "", 500 + "");
    }

    /**
     * Pairs the value and key string arrays by index, so the key array must be at least as long as
     * the value array or this throws. It appends, so callers must clear serviceTypes first to
     * avoid duplicates.
     */
    private void loadServiceTypes() {
        String[] typeValues = getResources().getStringArray(R.array.service_apply_type_value_orders);
        String[] typeKeys = getResources().getStringArray(R.array.service_apply_type_key_orders);
        for (int i = 0; i < typeValues.length; i++) {
            ServiceTypeBean typeBean = new ServiceTypeBean();
            typeBean.setSelected(false);
            typeBean.setTypeKey(typeKeys[i]);
            typeBean.setTypeValue(typeValues[i]);
            serviceTypes.add(typeBean);
        }
    }

    private void resetForm() {
        // Clearing before reloading is required because loadServiceTypes appends; it also drops
        // every selection.
        serviceTypes.clear();
        loadServiceTypes();
        adapter.notifyDataSetChanged();
        // These setText calls run after the text watchers are attached, so each one re-runs
        // updateCommitButton.
        phoneEt.setText(IQzdLoginHelperProvider.Companion.getLoginHelperProvider().getAccount());
        describeEt.setText("");
    }

    /**
     * Enables the button only when the phone passes TextCheckUtils.isPhoneNumber and at least one
     * of description or type selection is present. For example, a blank description, one selected
     * type and a valid phone enable it; a non-blank description with an invalid phone disables it.
     */
    private void updateCommitButton() {
        boolean canDemand = false;
        for (ServiceTypeBean t : serviceTypes) {
            if (t.isSelected()) {
                canDemand = true;
                break;
            }
        }
        if (StringUtils.isBlankOrNull(UtilViewKt.getText(describeEt)) && !canDemand) {
            commitBtn.setEnabled(false);
            return;
        }

        if (!TextCheckUtils.isPhoneNumber(UtilViewKt.getText(phoneEt))) {
            commitBtn.setEnabled(false);
            return;
        }

        commitBtn.setEnabled(true);
    }

    private void submitDemand() {
        ServiceDemandBean serviceDemandBean = new ServiceDemandBean();
        serviceDemandBean.setDesc(UtilViewKt.getText(describeEt));
        serviceDemandBean.setPhone(UtilViewKt.getText(phoneEt));

        // Joins the keys of selected types with commas in list order, so selected keys "a" and "c"
        // give "a,c"; with nothing selected the types string is empty. The first key is recognised
        // by the builder still being blank.
        StringBuilder serviceTypeStr = new StringBuilder();
        for (ServiceTypeBean t : serviceTypes) {
            if (t.isSelected()) {
                if (StringUtils.isBlank(serviceTypeStr)) {
                    serviceTypeStr.append(t.getTypeKey());
                } else {
                    serviceTypeStr.append(",");
                    serviceTypeStr.append(t.getTypeKey());
                }
            }
        }
        serviceDemandBean.setTypes(serviceTypeStr.toString());


        demandPresenter.submitDemand(serviceDemandBean);
    }

    @Override
    public void showDemandDetail(ServiceDemandBean bean) {
        // The new demand's id travels under the "id" extra, which ServiceApplySuccessActivity
        // reads back; the form is reset afterwards for the next entry.
        startActivity(new Intent(this, ServiceApplySuccessActivity.class).putExtra("id", bean.getDemandId()));
        resetForm();
    }

    @Override
    public void showEmpty() {
        // The presenter's empty callback is handled here by logging out.
        logout();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbinder stays null if initViews never ran, hence the guard.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }


    @Override
    protected WeakRefHolder createPresenter() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick(R.id.commit_btn)
    public void onViewClicked(View view) {
        submitDemand();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_service_apply;
    }

    @Override
    protected void initViews() {
        // Binding must come first, because every view field used below is null until it runs.
        unbinder = ButterKnife.bind(this);

        // The presenter receives this activity twice plus the base class's composite disposable;
        // results come back through the ServiceDemandView methods below.
        demandPresenter = new ServiceDemandPresenter(this, this, this.getCompositeDisposable());


        topTitle.setTitleText(getResources().getString(R.string.release_demand));
        topTitle.setMoreTextContext(getResources().getString(R.string.demand_history));
        topTitle.setMoreTextColor(getResources().getColor(R.color.color_3e59cc));
        topTitle.setMoreTextAction(v -> startActivity(new Intent(ServiceApplyActivity.this, ServiceApplyHistoryActivity.class)));
        // Types must be loaded before the adapter is built on the same list.
        loadServiceTypes();

        typeRecyclerView.setLayoutManager(ClientUtils.createNoScrollGridLayoutManager(this, 4));
        adapter = new GenericItemAdapter<>(this, serviceTypes, this);

        describeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text shows a count of 0 in grey; otherwise the count is coloured inside
                // the counter. The button state is then re-evaluated because the description is
                // one of the two inputs that can enable it.
                if (s.length() == 0) {
                    countTv.setText(formatCount(0));
                    countTv.setTextColor(getResources().getColor(R.color.color_999999));
                } else {
                    // highlight the typed character count within the counter text
                    countTv.setText(StringUtils.highlightColor(LibraryApplication.app
                            , formatCount(s.length())
                            , s.length() + ""
                            , R.color.color_222222));
                }
                updateCommitButton();
            }
        });
        typeRecyclerView.setAdapter(adapter);
        // Prefilled with the logged-in account before its watcher is attached, so this initial
        // text does not trigger updateCommitButton.
        phoneEt.setText(IQzdLoginHelperProvider.Companion.getLoginHelperProvider().getAccount());
        phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCommitButton();
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        // Toggles the tapped type and redraws only that row, then rechecks the button because a
        // selection alone can meet the content requirement.
        if (serviceTypes.get(position).isSelected()) {
            serviceTypes.get(position).setSelected(false);
        } else {
            serviceTypes.get(position).setSelected(true);
        }
        adapter.notifyItemChanged(position);
        updateCommitButton();
    }

    @Override
    public void loadPage(int status, String msg) {
        // Only the message is shown; status is not inspected.
        ToastUtils.showShortToastIfContextValid(this, msg);
    }

    @Override
    public void showDemandVO(ServiceDemandVO vo) {

    }

    @Override
    public void showDemand(ServiceDemandBean bean) {

    }
}

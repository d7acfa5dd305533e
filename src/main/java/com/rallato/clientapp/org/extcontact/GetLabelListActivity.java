/*
 * Label picker for the contact screen. initData asks the presenter for label groups, and
 * onCallbackResult builds the adapter, preselecting labels whose codes appear in the
 * "selectLables" extra. It keeps at most one selected label per group, keyed by group index. Taps
 * update that map and the confirm button, and confirming returns the map as "selectLabel" with
 * RESULT_OK.
 */
package com.rallato.clientapp.org.extcontact;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rallato.clientapp.org.R;
import com.rallato.clientapp.org.extcontact.bean.LabelListBean;
import com.rallato.clientapp.org.extcontact.bean.LabelVoListBean;
import com.rallato.clientapp.org.extcontact.bean.ParentLabelVoListBean;
import com.rallato.clientapp.org.extcontact.helper.LabelUtils;
import com.rallato.clientapp.org.extcontact.presenter.ExtContactPresenter;
import com.rallato.clientapp.org.extcontact.mvp.ExtContactView;
import com.rallato.clientapp.org.extcontact.label.SelectLabelListAdapter;
import com.rallato.clientapp.vendor.TemplateTitleView;
import com.rallato.clientapp.vendor.utils.ToastUtils;
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class GetLabelListActivity extends BaseActivity implements ExtContactView {

    private ExtContactPresenter presenter;
    private List<ParentLabelVoListBean> parentLabels = new ArrayList<>();
    /**
     * Group index to chosen label. Putting a new label in a group replaces that group's previous
     * pick.
     */
    private HashMap<Integer, LabelVoListBean> selectedLabels = new HashMap<>();
    /**
     * Stays false until the first tap, so the preselection alone never enables confirm.
     */
    private AtomicBoolean hasChanged = new AtomicBoolean(false);
    private String selectedLabelCodes = "";
    private RecyclerView labelRecyclerView;
    private TemplateTitleView titleView;
    private Unbinder unbinder;

    private void dismissLoading() {
        closeProgressDialog();
    }

    private void refreshConfirmButton() {
        // Confirm is enabled, in full blue, only after a change with at least one label chosen;
        // otherwise it shows the faded color.
        boolean canConfirm = hasChanged.get() && selectedLabels.size() > 0;
        titleView.setMoreTextEnabled(canConfirm, canConfirm ? R.color.common_3e59cc : R.color.common_3e59cc_p60);
    }

    private void confirmSelection() {
        Arrays.sort(selectedLabels.keySet().toArray());
        Intent intent = new Intent();
        // The HashMap is sent as a Serializable extra and cast back to a Map by the caller.
        intent.putExtra("selectLabel", selectedLabels);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public <T> void onCallbackResult(T response, int type) {
        if (response instanceof LabelListBean) {
            LabelListBean listBean = (LabelListBean) response;
            List<ParentLabelVoListBean> parentLabelVoList = listBean.getParentLabelVoList();
            if (parentLabelVoList != null) {
                // Groups are appended to parentLabels, and toggleLabel indexes into this list
                // using adapter positions.
                parentLabels.addAll(parentLabelVoList);
            }
            SelectLabelListAdapter adapter = new SelectLabelListAdapter(this, parentLabels);
            adapter.setSelectedCodes(selectedLabelCodes);
            // Preselection matches whole codes from the comma-joined list; if a group has several
            // matches, the last one wins.
            if (selectedLabelCodes != null && parentLabelVoList != null) {
                List<String> selectedCodeList = Arrays.asList(selectedLabelCodes.split(","));
                for (int i = 0; i < parentLabelVoList.size(); i++) {
                    List<LabelVoListBean> labelList = parentLabelVoList.get(i).getLabelVoList();
                    if (labelList != null) {
                        for (LabelVoListBean label : labelList) {
                            if (selectedCodeList.contains(label.keyCode)) {
                                selectedLabels.put(i, label);
                            }
                        }
                    }
                }
            }
            labelRecyclerView.setAdapter(adapter);
            // The listener is attached after setAdapter, and each tap marks the selection changed
            // before updating the map and the button.
            adapter.setListener((view, groupPosition, childPosition) -> {
                hasChanged.set(true);
                toggleLabel(groupPosition, childPosition);
                refreshConfirmButton();
            });
        }
    }

    @Override
    public void showToast(int type, String message) {
        ToastUtils.showShortToastIfContextValid(this, message);
    }

    @Override
    public void initData() {
        // The presenter is created lazily. loadLabels delivers its LabelListBean to
        // onCallbackResult.
        if (presenter == null) {
            presenter = new ExtContactPresenter(this, this, getCompositeDisposable());
        }
        presenter.loadLabels();
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        titleView = findViewById(R.id.top_title);
        titleView.setMoreTextAction(click -> confirmSelection());
        labelRecyclerView = findViewById(R.id.rv_label);
        // Null when the caller sent no codes, in which case preselection is skipped.
        selectedLabelCodes = getIntent().getStringExtra("selectLables");
        unbinder = ButterKnife.bind(this);
        labelRecyclerView.setLayoutManager(LabelUtils.createLayoutManager(this, LinearLayoutManager.VERTICAL));
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    public int createViewByLayoutId() {
        return R.layout.activity_get_labellist;
    }

    /**
     * Reads the label's isSelect state at the moment the listener fires. If selected, the label
     * becomes its group's entry; if not, the group's entry is removed, whichever label it held.
     */
    private void toggleLabel(int groupIndex, int childIndex) {
        LabelVoListBean label = (LabelVoListBean) parentLabels.get(groupIndex).getLabelVoList().get(childIndex);
        if (label.isSelect()) {
            selectedLabels.put(groupIndex, label);
        } else {
            selectedLabels.remove(groupIndex);
        }
    }

    @Override
    public void showWarning(int rspCode, String rspInfo) {
        ToastUtils.showShortToastIfContextValid(this, rspInfo);
    }
}

/*
 * Lists the members picked so far and removes one when tapped. The "form" extra picks the mode: 4
 * shows SelectionManager's merged saved list and removes through removePending, and any other
 * value copies the selected set and removes by item type. Each removal refreshes the title and the
 * list. Back returns 1001 in mode 4 and RESULT_OK otherwise, so the caller knows to refresh.
 */
package com.rallato.clientapp.org.createOrganization;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;

import com.rallato.clientapp.common.widget.SpacingItemDecoration;
import com.rallato.clientapp.org.R;
import com.rallato.clientapp.org.createOrganization.adpter.OrgShowSelectAdapter;
import com.rallato.clientapp.org.phone.bean.ShowOrgStructureBean;
import com.rallato.clientapp.org.selection.SelectionManager;
import com.rallato.clientapp.vendor.TemplateTitleView;
import com.rallato.clientapp.widget.activitys.OldBaseBlackStatusActivity;
import com.rallato.library.WeakRefHolder;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;
import com.rallato.library.views.WrapContentLinearLayoutManager;
import com.rallato.newlogin.api.IQzdLoginHelperProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：展示已经选择的人员
 */
public class DisplaySelectMemberActivity extends OldBaseBlackStatusActivity {
    //标题栏
    private TemplateTitleView titleView;
    private RecyclerView memberRecyclerView;
    private OrgShowSelectAdapter memberAdapter;
    private List<BaseBean> selectedMembers = new ArrayList<>();
    private SelectionManager memberManager;
    /**
     * Becomes -1 when the "form" extra is missing.
     */
    int formType = 0;

    @Override
    public WeakRefHolder createPresenter() {
        // No presenter, as all state sits in SelectionManager.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_select_layout;
    }

    @Override
    protected void initContent() {
        pageName = IQzdLoginHelperProvider.Companion.getLoginHelperProvider().getCompanyName();
        formType = getIntent().getIntExtra("form", -1);
        memberRecyclerView = findViewById(R.id.select_recyclerview);
        titleView = findViewById(R.id.top_title);
        memberManager = SelectionManager.getInstance();

        // Mode 4 shows the same merged list the create screen uses.
        if (formType == 4) {
            selectedMembers.clear();
            selectedMembers.addAll(memberManager.mergeSaved());
        } else {
            memberManager.copySelectedTo(selectedMembers);
        }

        updateTitle();
        setupRecyclerView();
    }


    private void updateTitle() {
        if (formType == 4) {
            titleView.setTitleText("已选择" + selectedMembers.size() + "人");
        } else {
            // Outside mode 4 the count is entry 1 of getSummary, and zero shows the prompt
            // instead.
            int contactsAmount = (int) memberManager.getSummary().get(1);
            if (contactsAmount > 0) {
                titleView.setTitleText("已选择" + contactsAmount + "人");
            } else {
                titleView.setTitleText("请选择人数");
            }
        }
    }


    @Override
    public void initListener() {
        //标题
        titleView.setBackListener(view -> {
            // 1001 is the code the create screen waits for on request 4.
            if (formType == 4) {
                setResult(1001);
                finish();
            } else {
                setResult(RESULT_OK);
                finish();
            }
        });
    }


    @SuppressLint("NewApi")
    private void setupRecyclerView() {
        memberRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        memberRecyclerView.addItemDecoration(new SpacingItemDecoration(this));
        memberAdapter = new OrgShowSelectAdapter(this, selectedMembers);
        memberAdapter.setItemClickListener((view, position) -> {
            if (formType == 4) {
                // The item is removed from the manager before the local list so both stay in step.
                memberManager.removePending(selectedMembers.get(position));
                selectedMembers.remove(position);
            } else {
                switch (((ClickableBean) selectedMembers.get(position)).getItemViewType()) {
                    // Types 289 and 291 leave the selected set, and 290 leaves the structure set;
                    // other types are dropped only from this screen's list.
                    case 289:
                    case 291:
                        memberManager.removeSelected(selectedMembers.get(position));
                        break;
                    case 290:
                        memberManager.removeStructure((ShowOrgStructureBean) selectedMembers.get(position));
                        break;
                    default:
                        break;
                }

                selectedMembers.remove(position);
            }
            updateTitle();
            // A full refresh because the removal shifts every later position.
            memberAdapter.notifyDataSetChanged();
        });
        memberRecyclerView.setAdapter(memberAdapter);
        memberAdapter.notifyDataSetChanged();
    }
}

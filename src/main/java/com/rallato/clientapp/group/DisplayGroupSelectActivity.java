/*
 * Shows the current selection in a list and lets the user remove entries, in one of two modes
 * chosen by the "isChat" extra. In chat mode the rows come from the shared
 * ChatContact.mDepartmentSelect and mSingleSelect lists, departments first. Each removal also
 * edits the matching shared list and recounts the people shown in the title. Otherwise the rows
 * are the departments passed in the "datas" extra, kept in step with selectedDepartments, which
 * finish returns to the caller as the result.
 */
package com.rallato.clientapp.group;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.WhiteBarBaseActivity;
import com.rallato.clientapp.common.widget.SpacingItemDecoration;
import com.rallato.clientapp.group.adapter.ShowSelectedAdapter;
import com.rallato.clientapp.vendor.TemplateTitleView;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.greendao.contact.ContactInfo;
import com.rallato.greendao.temp_org.OtherUserBean;
import com.rallato.library.WeakRefHolder;
import com.rallato.library.bean.org.ChatContact;
import com.rallato.library.bean.org.CurrentOneLevelDepartmentBean;
import com.rallato.library.views.WrapContentLinearLayoutManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 已选择部门
 */
public class DisplayGroupSelectActivity extends WhiteBarBaseActivity {

    private TemplateTitleView titleView;// 标题工具栏
    private RecyclerView selectRecyclerView; //已选
    private ShowSelectedAdapter selectedAdapter;

    /**
     * Rows shown by the adapter; in chat mode departments come first and single contacts after
     * them, and removal relies on that order.
     */
    private List<Object> selectedItems = new ArrayList<>();
    /**
     * Used only in non-chat mode; holds the same departments in the same order as selectedItems,
     * so one position removes from both.
     */
    private List<CurrentOneLevelDepartmentBean> selectedDepartments = new ArrayList<>();
    private String deleteFlag;
    /**
     * Defaults to true when the extra is absent.
     */
    private boolean chatMode;

    private void initData() {
        // updateTitleCount reads the shared lists directly, so it can run before they are copied
        // into selectedItems.
        updateTitleCount();
        selectedItems.addAll(ChatContact.mDepartmentSelect);
        selectedItems.addAll(ChatContact.mSingleSelect);
    }

    private void initListener() {
        titleView.setBackListener(view -> finish());
    }

    @SuppressLint("NewApi")
    private void initSelectedList() {
        selectRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        selectRecyclerView.addItemDecoration(new SpacingItemDecoration(this));
        selectedAdapter = new ShowSelectedAdapter(this, selectedItems);
        selectedAdapter.setShowMemberCount(chatMode);
        selectedAdapter.setListener((view, position) -> {
            if (chatMode) {
                // 列表中部门在前，联系人在后
                if (selectedItems.get(position) instanceof CurrentOneLevelDepartmentBean) {
                    // Departments fill positions 0 to mDepartmentSelect.size() - 1, so the
                    // position is also their index in the shared list.
                    ChatContact.mDepartmentSelect.remove(position);   //删除部门
                } else if (selectedItems.get(position) instanceof OtherUserBean) {
                    // The contact index is the position minus the department count; for example,
                    // with 2 departments a tap at position 3 removes mSingleSelect index 1.
                    ChatContact.mSingleSelect.remove(position - ChatContact.mDepartmentSelect.size());    //删除联系人
                } else if (selectedItems.get(position) instanceof ContactInfo) {
                    ChatContact.mSingleSelect.remove(position - ChatContact.mDepartmentSelect.size());   //删除常用联系人
                }
                // The local row goes after the shared list is edited, so the recount and refresh
                // below see both lists changed.
                selectedItems.remove(position);
                updateTitleCount();
                selectedAdapter.notifyDataSetChanged();
            } else {
                selectedItems.remove(position);
                selectedDepartments.remove(position);
                titleView.setTitleText(String.format(getResources().getString(R.string.select_department_num), selectedItems.size() + ""));
                selectedAdapter.notifyDataSetChanged();

            }
        });
        selectRecyclerView.setAdapter(selectedAdapter);
        selectedAdapter.notifyDataSetChanged();
    }

    private void setSelectionResult() {
        // A blank or missing isDelete extra sets code 1001 with no data; in non-chat mode the call
        // below replaces that with 1001 carrying the remaining departments, and in chat mode with
        // isDelete set no result is set here.
        if (StringUtils.isBlankOrNull(deleteFlag)) {
            setResult(1001);
        }
        if (!chatMode) {
            Intent intent = new Intent();
            intent.putExtra("datas", (Serializable) selectedDepartments);
            setResult(1001, intent);
        }
    }

    private void updateTitleCount() {
        //先获得已选择部门的人数
        int sum = 0;
        // Departments count by their members field and contacts count as one each; for example
        // departments of 5 and 3 members plus 2 contacts give 已选择10人, while zero shows the prompt
        // text.
        for (Object bean : ChatContact.mDepartmentSelect) {
            if (bean instanceof CurrentOneLevelDepartmentBean) {
                sum += ((CurrentOneLevelDepartmentBean) bean).members;
            }
        }
        int selectSum = sum + ChatContact.mSingleSelect.size();
        if (selectSum > 0) {
            titleView.setTitleText("已选择" + selectSum + "人");
        } else {
            titleView.setTitleText("请选择人数");
        }
    }

    @Override
    public void finish() {
        // Runs before every finish call, including the one from the title back button, so the
        // result is set whenever this screen closes through finish.
        setSelectionResult();
        super.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_select_layout;
    }

    @Override
    protected void initViews() {
        selectRecyclerView = findViewById(R.id.select_recyclerview);
        titleView = findViewById(R.id.top_title);
        deleteFlag = getIntent().getStringExtra("isDelete");
        // The mode must be known before initSelectedList, which passes it to the adapter and
        // checks it on each tap.
        chatMode = getIntent().getBooleanExtra("isChat", true);
        if (!chatMode) {
            // Non-chat mode expects "datas" to hold a list of CurrentOneLevelDepartmentBean; a
            // missing extra makes addAll throw.
            selectedDepartments.addAll((List<CurrentOneLevelDepartmentBean>) getIntent().getSerializableExtra("datas"));
            selectedItems.addAll(selectedDepartments);
            titleView.setTitleText(String.format(getResources().getString(R.string.select_department_num), selectedDepartments.size() + ""));
        } else {
            initData();
        }
        initSelectedList();
        initListener();
    }

    @Override
    public WeakRefHolder createPresenter() {
        // Returns null; this screen sends no requests of its own.
        return null;
    }
}

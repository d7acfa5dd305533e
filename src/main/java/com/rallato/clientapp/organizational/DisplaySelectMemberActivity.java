/*
 * Shows the members already chosen in the shared SelectionManager and lets the user remove them by
 * tapping a row. initViews reads the "form" extra into formType and fills dataList: with
 * mergeSaved for form 4, otherwise with a copy of the selected set. It then sets the title count
 * and builds the list and the back handler. For form 4 a tap calls removePending and the title
 * counts dataList; otherwise a tap calls removeSelected, with the overload chosen by the row's
 * view type, and the title reads its count from getSummary.
 */
package com.rallato.clientapp.organizational;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.SparseArray;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rallato.clientapp.R;
import com.rallato.clientapp.WhiteBarBaseActivity;
import com.rallato.clientapp.bean.ShowOrgContactBean;
import com.rallato.clientapp.org.phone.bean.ShowOrgStructureBean;
import com.rallato.clientapp.common.TemplateTitle;
import com.rallato.clientapp.common.widget.SpacingItemDecoration;
import com.rallato.clientapp.listener.OnItemClickListener;
import com.rallato.clientapp.org.selection.SelectionManager;
import com.rallato.clientapp.organizational.adapter.OrgShowSelectAdapter;
import com.rallato.greendao.contact.ContactInfo;
import com.rallato.library.WeakRefHolder;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;
import com.rallato.library.views.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Description: 专门用于显示所有已选择的成员
 */

public class DisplaySelectMemberActivity extends WhiteBarBaseActivity {
    private RecyclerView recyclerView;
    /**
     * Shared with the adapter by reference, so row positions are indexes into this list and
     * removing by position keeps both in step.
     */
    private List<BaseBean> dataList = new ArrayList<>();
    private OrgShowSelectAdapter adapter;
    private TemplateTitle title;
    private SelectionManager selectionManager;
    /**
     * Filled from the "form" extra, -1 when it is absent; only the value 4 is tested anywhere.
     */
    int formType = 0;


    private void initData() {//将原始人员转换出来
        // Called once from initViews, before the adapter exists.
        selectionManager.copySelectedTo(dataList);
    }


    private void initListener() {
        title.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (formType == 4) {
                    setResult(1001);
                    finish();
                } else {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }
        });
    }

    @Override
    public WeakRefHolder createPresenter() {
        // This screen has no presenter; it works only with SelectionManager.
        return null;
    }


    /**
     * Sets up the list and its click-to-remove handler; dataList must
     * already be filled, as the adapter shares that list.
     */
    @SuppressLint("NewApi")
    private void initSelectedList() {
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(DisplaySelectMemberActivity.this));
        recyclerView.addItemDecoration(new SpacingItemDecoration(this));
        adapter = new OrgShowSelectAdapter(DisplaySelectMemberActivity.this, dataList);
        adapter.setClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View v, int position) {
                if (formType == 4) {
                    // In form 4 the row is handed to removePending as is, without casting it to a
                    // specific type.
                    selectionManager.removePending(dataList.get(position));
                    dataList.remove(position);
                } else {
                    // Every row is cast to ClickableBean here, and the view type picks the cast
                    // for the matching removeSelected overload. A row of any other type is still
                    // removed from dataList but not from the manager.
                    switch (((ClickableBean) dataList.get(position)).getItemViewType()) {
                        case 289:
                            selectionManager.removeSelected((ShowOrgContactBean) dataList.get(position));
                            break;
                        case 290:
                            selectionManager.removeSelected((ShowOrgStructureBean) dataList.get(position));
                            break;
                        case 291:
                            selectionManager.removeSelected((ContactInfo) dataList.get(position));
                            break;
                    }
                    // The manager call comes first because it reads dataList at this position,
                    // which shifts once the row is removed.
                    dataList.remove(position);

                }
                updateTitleCount();
                // A full rebind keeps the positions passed to later clicks in line with dataList
                // after the removal.
                adapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void updateTitleCount() {
        if (formType == 4) {
            title.setTitleText("已选择" + dataList.size() + "人");
        } else {
            // The value stored under key 1 is unboxed to int, so it must be present in the
            // summary.
            SparseArray summary = selectionManager.getSummary();
            int selectedCount = (int) summary.get(1);
            // A count of zero shows a prompt text instead of a number.
            if (selectedCount > 0) {
                title.setTitleText("已选择" + selectedCount + "人");
            } else {
                title.setTitleText("请选择人数");
            }

        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_select_layout;
    }

    @Override
    protected void initViews() {
        formType = getIntent().getIntExtra("form", -1);
        recyclerView = (RecyclerView) findViewById(R.id.select_recyclerview);
        title = (TemplateTitle) findViewById(R.id.top_title);
        selectionManager = SelectionManager.getInstance();
        if (formType == 4) {
            // Cleared first, so the merged list replaces the contents rather than adding to them.
            dataList.clear();
            dataList.addAll(selectionManager.mergeSaved());
        } else {
            initData();
        }

        // The count is set before the list is built, and dataList is already filled, as
        // initSelectedList requires.
        updateTitleCount();
        initSelectedList();
        initListener();
    }
}

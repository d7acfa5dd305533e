/*
 * Shows the user's group chats as a list. initView binds the views, creates the disposable pool
 * and hands groupList to a new MyGroupAdapter. initData fetches groups from
 * groupApi.listGroups(false), keeps the qualifying entries, refills groupList in place and tells
 * the adapter to redraw. Tapping a row opens the conversation detail for that row's group id.
 * onDestroy releases the view binding and the pending subscription.
 */
package com.rallato.clientapp.im.group;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallato.clientapp.R;
import com.rallato.clientapp.common.common.QzdRouterHelper;
import com.rallato.clientapp.im.group.adapter.MyGroupAdapter;
import com.rallato.clientapp.qim.ApiHolder;
import com.rallato.clientapp.qim.api.common.bean.SessionType;
import com.rallato.clientapp.qim.api.group.bean.QGroupInfo;
import com.rallato.clientapp.qim.api.group.common.MemberIdentity;
import com.rallato.clientapp.vendor.TemplateTitleView;
import com.rallato.clientapp.vendor.utils.UtilViewKt;
import com.rallato.library.http.ExceptionHandler;
import com.rallato.library.listener.OnItemClickListener;
import com.rallato.library.views.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseWhiteStatusActivity;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 我的群聊 Activity
 */
@Route(path = "/im/MyGroupActivity")
public class MyGroupActivity extends BaseWhiteStatusActivity implements OnItemClickListener {

    /**
     * Filled by ButterKnife.bind in initView and set back to null by unbind in onDestroy, so it is
     * only usable between those two calls.
     */
    @BindView(com.rallato.clientapp.im.R.id.empty_layout)
    EmptyView mEmptyLayout;

    @BindView(com.rallato.clientapp.im.R.id.my_group_list_view)
    RecyclerView mMyGroupListView;

    @BindView(com.rallato.clientapp.im.R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    // 绑定资源
    private Unbinder unbinder;

    // 群列表适配器
    private MyGroupAdapter adapter;

    // 控制器池
    private CompositeDisposable disposables;

    // 群列表集合
    private List<QGroupInfo> groupList = new ArrayList<>();

    @Override
    public int createViewByLayoutId() {
        return com.rallato.clientapp.im.R.layout.activity_my_group;
    }

    @Override
    public void initView(View view) {
        // Must run before any bound field is touched below, or mEmptyLayout and mMyGroupListView
        // would still be null.
        unbinder = ButterKnife.bind(this);
        // 初始化控制器池
        disposables = new CompositeDisposable();
        // 设置title 标题
        TemplateTitleView templateTitleView = findViewById(com.rallato.clientapp.im.R.id.top_title);
        // The title view is not a bound field, so it is looked up directly by id.
        templateTitleView.setTitleText(getResources().getString(com.rallato.clientapp.im.R.string.im_my_group));
        //设置空界面
        mEmptyLayout.setEmptyImageByType(21);
        // 设置群列表
        mMyGroupListView.setLayoutManager(UtilViewKt.createLinearLayoutManager(this, 1));
        // 初始化群列表适配器并设置群列表适配器
        adapter = new MyGroupAdapter(this, groupList, this);
        // groupList is the list passed to the adapter, so initData fills that same list object
        // rather than replacing the field.
        mMyGroupListView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        super.initData();
        // The nested Observable.fromIterable(...).toList().blockingGet() filters the received list
        // synchronously inside map. It keeps entries whose conversation type is not Single and
        // whose busi type is Normal. For example, [single chat, normal group, group of another
        // busi type] becomes [normal group], which gives one row.
        disposables.add(ApiHolder.groupApi.listGroups(false)
                .map(it -> {
                            return Observable.fromIterable(it)
                                    .filter(groupInfo -> !groupInfo.getConversationTypeEnum().equals(SessionType.Single))
                                    .filter(groupInfo -> groupInfo.getGroupBusiTypeEnum() == MemberIdentity.Normal)
                                    .toList()
                                    .blockingGet();
                        }
                )
                .subscribe(it -> {
                    // clear then addAll replaces the contents instead of appending, so a second
                    // load does not duplicate rows.
                    groupList.clear();
                    groupList.addAll(it);
                    adapter.notifyDataSetChanged();
                }, throwable -> {
                    // On failure groupList keeps whatever it held before.
                    ExceptionHandler.handle(throwable);
                })
        );
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes groupList directly, so it relies on the adapter's row order matching
        // groupList.
        QGroupInfo groupInfo = groupList.get(position);
        QzdRouterHelper.Companion.openCvsDetail(groupInfo.getGroupId(), null, null, false, true, false, this);
    }


    @Override
    protected void onDestroy() {
        // Null checks cover an onDestroy that runs before initView assigned these fields.
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (disposables != null) {
            // Clearing disposes the list request, so its callback cannot touch the adapter after
            // the activity is gone.
            disposables.clear();
        }
        super.onDestroy();
    }
}

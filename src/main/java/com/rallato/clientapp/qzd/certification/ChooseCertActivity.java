/*
 * Shows the three organisation kinds for enterprise certification and, on a tap, opens
 * UploadQualificationtActivity with the chosen kind and the primary-or-senior flag received from
 * the caller. initViews binds the views, reads the flag, fills the list, attaches it to the
 * RecyclerView and then registers a local receiver that finishes the screen when told to.
 * onDestroy removes the receiver and the bindings. Each entry's click type, set in initData,
 * decides which kind a tapped row sends.
 */
package com.rallato.clientapp.qzd.certification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rallato.clientapp.R;
import com.rallato.clientapp.WhiteBarBaseActivity;
import com.rallato.clientapp.adapter.GenericItemAdapter;
import com.rallato.clientapp.bean.auth.CertTypeBean;
import com.rallato.clientapp.common.TemplateTitle;
import com.rallato.clientapp.utils.ClientUtils;
import com.rallato.library.WeakRefHolder;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * C端 - 企业认证 - 选择认证类型
 *
 */
public class ChooseCertActivity extends WhiteBarBaseActivity implements OnItemClickListener {

    @BindView(R.id.top_title)
    TemplateTitle mTopTitle;
    @BindView(R.id.RvChoose)
    RecyclerView mRvChoose;

    /**
     * Set in initViews and released in onDestroy, which calls it unconditionally, so initViews
     * must have run before destruction.
     */
    private Unbinder unbinder;
    /**
     * 认证列表
     */
    private List<BaseBean> certTypes = new ArrayList<>();
    /**
     * 是否需要高级认证
     */
    private boolean isSenior;
    /**
     * 关闭广播
     */
    private BroadcastReceiver closeReceiver;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_cert_layout;
    }

    @Override
    protected void initViews() {
        unbinder = ButterKnife.bind(this);
        // A missing extra means primary. The same flag picks the title and is forwarded unchanged
        // to the upload screen.
        isSenior = getIntent().getBooleanExtra("isSenior", false);
        mTopTitle.setTitleText(isSenior ? getResources().getString(R.string.senior_certification) : getResources().getString(R.string.primary_authentication));
        initData();
        initRecyclerView();
        registerCloseReceiver();
    }

    @Override
    protected WeakRefHolder createPresenter() {
        return null;
    }

    private void initData() {
        // Entries are appended in display order. Click types 1, 2 and 3 tag enterprise, public
        // institution and other organisation, and onItemClick reads this tag rather than using the
        // position itself.
        certTypes.add(new CertTypeBean(R.mipmap.common_icon_enterprise_cert, "企业", "具有营业执照的企业及分支机构")
                .setClickTypeAndReturn(1));
        certTypes.add(new CertTypeBean(R.mipmap.common_icon_public_cert, "行政/事业单位", "各级、各类政府机构，需提供组织机构代码证")
                .setClickTypeAndReturn(2));
        certTypes.add(new CertTypeBean(R.mipmap.common_icon_other_org_cert, "其他组织", "不属于以上机构，要求机构已办理组织结构代码证")
                .setClickTypeAndReturn(3));
    }

    private void initRecyclerView() {
        mRvChoose.setLayoutManager(ClientUtils.createSafeLinearLayoutManager(this, OrientationHelper.VERTICAL));
        // The adapter is given this same list instance, so the three entries added above are what
        // it shows.
        GenericItemAdapter adapter = new GenericItemAdapter<>(this, certTypes, this);
        mRvChoose.setAdapter(adapter);
    }

    private void registerCloseReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("close_choose_cert");
        closeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action != null) {
                    // The hash case only narrows the match and the equals check confirms the
                    // action. The finishing/destroyed guard avoids a second finish when the
                    // activity is already closing.
                    switch (action.hashCode()) {
                        case 1482820485:
                            if (action.equals("close_choose_cert")) {
                                if (!isFinishing() && !isDestroyed()) {
                                    finish();
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        };
        // Local broadcasts stay inside the app process, and the receiver stays registered until
        // onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(closeReceiver, filter);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Example: tapping position 1 reads click type 2, so the upload screen receives type 2.
        Integer clickType = certTypes.get(position).getClickType();
        Intent intent = new Intent(this, UploadQualificationtActivity.class);
        switch (clickType) {
            case 1://企业
                intent.putExtra("type", 1);
                break;
            case 2://行政/事业单位
                intent.putExtra("type", 2);
                break;
            case 3://其他组织
                intent.putExtra("type", 3);
                break;
            // Any other click type starts the upload screen with no type extra at all.
            default:
                break;
        }
        intent.putExtra("isSenior", isSenior);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that happens before registerCloseReceiver has set the
        // receiver.
        if (closeReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(closeReceiver);
        }
        unbinder.unbind();
        super.onDestroy();
    }
}

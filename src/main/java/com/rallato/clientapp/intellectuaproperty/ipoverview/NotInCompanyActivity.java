/*
 * Shows an empty-state screen titled with the industry-overview string, whose button opens the
 * create-organization flow for a result. Views are bound in initViews and released in onDestroy,
 * and no presenter is used. When the create flow returns with isCreate true, this screen opens
 * IpOverViewActivity with hasPermission true and closes itself. Any other result leaves this
 * screen as it is.
 */
package com.rallato.clientapp.intellectuaproperty.ipoverview;

import android.content.Intent;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rallato.clientapp.R;
import com.rallato.clientapp.WhiteBarBaseActivity;
import com.rallato.clientapp.common.TemplateTitle;
import com.rallato.clientapp.common.common.QzdRouterHelper;
import com.rallato.clientapp.widget.EmptyView;
import com.rallato.library.WeakRefHolder;

public class NotInCompanyActivity extends WhiteBarBaseActivity {
    @BindView(R.id.top_title)
    TemplateTitle mTopTitle;
    @BindView(R.id.empty_layout)
    EmptyView emptyView;
    private Unbinder unbinder;

    @Override
    public void onBackPressed() {
        // Back only closes this screen; nothing else is passed back.
        finish();
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    protected WeakRefHolder createPresenter() {
        // This screen only routes to another flow, so it needs no presenter.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_no_in_company;
    }

    @Override
    protected void initViews() {
        // Binding must come first, because the view fields stay null until ButterKnife fills them.
        unbinder = ButterKnife.bind(this);
        mTopTitle.setTitleText(getResources().getString(R.string.industry_overview));
        emptyView.setEmptyImageByType(10);
        emptyView.setBtnClickViewShow(true);
        emptyView.setBtnText("去创建");
        emptyView.setBtnTextColor(getResources().getColor(R.color.white));
        emptyView.setBtnBackground(R.drawable.shape_3e59cc_bg);
        emptyView.setBtnOnClickLisenner(view -> {
            // Request code 1 is the value onActivityResult checks before acting on the reply.
            QzdRouterHelper.Companion.openCreateOrganizationForResult(this, 1);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The create screen answers isCreate: the new company's overview takes this screen's place.
        if (requestCode == 1 && data != null && data.getBooleanExtra("isCreate", false)) {
            startActivity(new Intent(this, IpOverViewActivity.class).putExtra("hasPermission", true));
            finish();
        }
    }
}

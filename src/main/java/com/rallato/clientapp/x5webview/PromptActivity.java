/*
 * Shows the text passed in the "url" extra under the fixed title "扫码结果"; nothing is loaded or
 * opened.
 */
package com.rallato.clientapp.x5webview;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rallato.clientapp.R;
import com.rallato.clientapp.WhiteBarBaseActivity;
import com.rallato.clientapp.common.TemplateTitle;
import com.rallato.library.WeakRefHolder;

public class PromptActivity extends WhiteBarBaseActivity {
    @BindView(R.id.prompt)
    TextView mPrompt;
    @BindView(R.id.top_title)
    TemplateTitle mTitle;

    private Unbinder unbinder;
    private String url;

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_prompt_view;
    }

    @Override
    public void initViews() {
        // Binding comes first because mPrompt and mTitle are null until then.
        unbinder = ButterKnife.bind(this);
        url = getIntent().getStringExtra("url");
        mTitle.setTitleText("扫码结果");
        mPrompt.setText(url);
    }

    @Override
    public WeakRefHolder createPresenter() {
        return null;
    }
}

/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry here serves.
 * The classic footer: a spinner and a line of text while more is loaded.
 */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.internal.ProgressDrawable;

public class ClassicsFooter extends LinearLayout implements RefreshFooter {
    public static String REFRESH_FOOTER_LOADING = "正在加载...";
    public static String REFRESH_FOOTER_FINISH = "加载完成";
    public static String REFRESH_FOOTER_FAILED = "加载失败";
    public static String REFRESH_FOOTER_NOTHING = "没有更多数据了";

    private final ImageView progressView;
    private final TextView titleText;
    private final ProgressDrawable progress = new ProgressDrawable();
    private boolean noMoreData;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        progressView = new ImageView(context);
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        addView(progressView, new LayoutParams(size, size));
        titleText = new TextView(context);
        titleText.setPadding(pad / 2, 0, 0, 0);
        addView(titleText);
    }

    public CharSequence getTitleText() {
        return titleText.getText();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStart(RefreshLayout layout) {
        titleText.setText(REFRESH_FOOTER_LOADING);
        progressView.setVisibility(VISIBLE);
        progressView.setImageDrawable(progress);
        progress.start();
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        progress.stop();
        progressView.setVisibility(GONE);
        if (!noMoreData) {
            titleText.setText(success ? REFRESH_FOOTER_FINISH : REFRESH_FOOTER_FAILED);
        }
        // Always 0 here, so nothing holds the finished text on screen; the library's classic
        // footer returns its finish duration, as the header does, unless no more data is set.
        return 0;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        if (noMoreData) {
            progress.stop();
            progressView.setVisibility(GONE);
            titleText.setText(REFRESH_FOOTER_NOTHING);
        }
        return true;
    }
}

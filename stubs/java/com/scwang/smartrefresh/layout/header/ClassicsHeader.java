/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry here serves.
 * The classic header: an arrow (a spinner while refreshing) and a line of text.
 */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.internal.ProgressDrawable;

public class ClassicsHeader extends LinearLayout implements RefreshHeader {
    public static String REFRESH_HEADER_PULLING = "下拉可以刷新";
    public static String REFRESH_HEADER_REFRESHING = "正在刷新...";
    public static String REFRESH_HEADER_FINISH = "刷新完成";
    public static String REFRESH_HEADER_FAILED = "刷新失败";

    private final ImageView arrowView;
    private final TextView titleText;
    private final ProgressDrawable progress = new ProgressDrawable();
    private int arrowResource;
    private int finishDuration = 500;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        arrowView = new ImageView(context);
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        addView(arrowView, new LayoutParams(size, size));
        titleText = new TextView(context);
        titleText.setText(REFRESH_HEADER_PULLING);
        titleText.setPadding(pad / 2, 0, 0, 0);
        addView(titleText);
    }

    public ClassicsHeader setArrowResource(@DrawableRes int resId) {
        arrowResource = resId;
        arrowView.setImageResource(resId);
        return this;
    }

    /** How long (ms) the finished text stays shown. */
    public ClassicsHeader setFinishDuration(int delay) {
        finishDuration = delay;
        return this;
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
        titleText.setText(REFRESH_HEADER_REFRESHING);
        arrowView.setImageDrawable(progress);
        progress.start();
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        progress.stop();
        if (arrowResource != 0) {
            arrowView.setImageResource(arrowResource);
        } else {
            // With no arrow resource set, the image is cleared and the idle header shows text
            // only; the library's classic header draws its own arrow by default.
            arrowView.setImageDrawable(null);
        }
        titleText.setText(success ? REFRESH_HEADER_FINISH : REFRESH_HEADER_FAILED);
        return finishDuration;
    }
}

/*
 * Title bar that inflates market_deal_title into itself and then finds its title text, its
 * screening view and its back button. The back button finishes the hosting Activity. setTitleText
 * ignores blank input. updateScreenIcon swaps the screening view's right-hand drawable between an
 * on icon and an off icon, each sized to a common_42 square.
 */
package com.rallato.clientapp.market.search.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallato.clientapp.market.R;
import com.rallato.clientapp.vendor.DrawableTextView;
import com.rallato.library.LibraryApplication;

/**
 * 市场交易自定义标题栏
 */
public class MarketDealTitle extends RelativeLayout {
    private TextView titleView;
    private DrawableTextView screenView;

    public MarketDealTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as the root attaches the children, so initViews must run afterwards
        // for findViewById to find them.
        LayoutInflater.from(context).inflate(R.layout.market_deal_title, this);
        initViews();
    }

    private void initViews() {
        titleView = findViewById(R.id.topTitle);
        screenView = findViewById(R.id.stvScreening);

        // The click casts getContext() to Activity, so the bar must be inside an Activity context
        // or the click fails.
        findViewById(R.id.backIv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity)getContext()).finish();
            }
        });
    }

    public DrawableTextView getScreenView() {
        return screenView;
    }

    /**
     * 设置标题
     * 
     * @param title 标题字符串
     */
    public void setTitleText(String title) {
        // A null or empty title leaves the current text unchanged.
        if (title != null && title.length() > 0) {
            titleView.setText(title);
        }
    }

    public void updateScreenIcon(boolean selected) {
        Drawable right;
        if (selected) {
            right = getResources().getDrawable(R.mipmap.common_screening_on);
        } else {
            right = getResources().getDrawable(R.mipmap.common_screening_off);
        }
        // setCompoundDrawables draws using the drawable's bounds, so without setBounds the icon
        // would have no size. Both sides use common_42.
        right.setBounds(0, 0, LibraryApplication.app.getResources().getDimensionPixelSize(R.dimen.common_42),
                LibraryApplication.app.getResources().getDimensionPixelSize(R.dimen.common_42));
        // The left, top and bottom drawables are cleared to null, so only the right icon remains.
        screenView.setCompoundDrawables(null, null, right, null);
    }
}

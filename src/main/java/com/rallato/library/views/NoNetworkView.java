package com.rallato.library.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.rallato.library.R;

/**
 * The bar that tells the user the network is gone; the screen shows and hides it.
 */
public class NoNetworkView extends TextView {

    public NoNetworkView(Context context) {
        this(context, null);
    }

    public NoNetworkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.parseColor("#FFF1F0"));
        setTextColor(Color.parseColor("#F5222D"));
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setText(R.string.str_no_network_tip_text);
    }
}

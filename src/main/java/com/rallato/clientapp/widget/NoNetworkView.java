/*
 * Inflates the no-network layout into itself, so placing this view in XML shows that layout's
 * contents as its children.
 */
package com.rallato.clientapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.rallato.clientapp.R;

/**
 * 无网络异常view
 */
public class NoNetworkView extends LinearLayout {

    public NoNetworkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_no_network, this);
    }
}

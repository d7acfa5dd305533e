package com.rallato.clientapp.vendor.customview;

import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;

/**
 * A floating action button whose image fills the whole button (no inner padding).
 */
public class AllImageFloationgActionButton extends FloatingActionButton {

    public AllImageFloationgActionButton(Context context) {
        this(context, null);
    }

    public AllImageFloationgActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_XY);
    }
}

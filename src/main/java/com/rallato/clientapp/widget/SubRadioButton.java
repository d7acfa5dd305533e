/*
 * Radio button with the AppCompat look; it can only be built in code, since it takes just a
 * Context.
 */
package com.rallato.clientapp.widget;

import android.content.Context;

public class SubRadioButton extends android.support.v7.widget.AppCompatRadioButton {

    public SubRadioButton(Context context) {
        super(context);
    }
}

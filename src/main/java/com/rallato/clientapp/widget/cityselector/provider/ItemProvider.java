package com.rallato.clientapp.widget.cityselector.provider;

import android.view.View;

/** The group title of each list position, and the header view that shows it. */
public interface ItemProvider {
    String titleAt(int position);

    View viewAt(int position);
}

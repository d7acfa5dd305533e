package com.rallato.clientapp.widget.richtextview.interfaces;

import android.view.View;
import android.view.ViewGroup;

import com.rallato.clientapp.widget.richtextview.data.EmoticonPageEntity;

/**
 * Makes the view of one emoticon page.
 */
public interface PageViewInstantiateListener {
    View instantiateItem(ViewGroup container, int position, EmoticonPageEntity pageEntity);
}

package com.rallato.library.listener;

import java.util.List;

/**
 * The items selected so far, after each change.
 */
public interface OnSelectionListener {
    void onSelectionChanged(List selectedItems);
}

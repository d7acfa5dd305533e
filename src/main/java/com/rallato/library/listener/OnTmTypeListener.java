package com.rallato.library.listener;

/**
 * The trademark type the user picked.
 */
public interface OnTmTypeListener {
    void onTmTypeSelected(String tmType);
}

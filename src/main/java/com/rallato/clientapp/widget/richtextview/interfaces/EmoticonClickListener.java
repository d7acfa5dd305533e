package com.rallato.clientapp.widget.richtextview.interfaces;

/**
 * An emoticon of a page was tapped (or the delete key when isDelBtn).
 */
public interface EmoticonClickListener<T> {
    void onEmoticonClick(T o, int actionType, boolean isDelBtn);
}

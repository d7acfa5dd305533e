package com.rallato.library.callback;

/**
 * Marks a screen that hosts a search bar.
 */
public interface SearchViewCallback {
}

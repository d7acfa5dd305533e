package com.rallato.clientapp.qzd.appeditor.adapter;

/**
 * Links a grid adapter back to the category adapter that created it.
 */
public final class ParentAdapterLink implements GridCallback {
    /**
     * Held only so the link keeps a reference to the category adapter that built it.
     */
    private final AppCategoryAdapter parentAdapter;
    public ParentAdapterLink(AppCategoryAdapter parentAdapter) {
        this.parentAdapter = parentAdapter;
    }
}

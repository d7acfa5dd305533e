package com.tencent.smtt.sdk;

/**
 * Stand-in for Tencent X5's WebSettings (not served): carries each setting to the platform's
 * android.webkit.WebSettings of the view it belongs to. Settings the platform dropped (app cache, plugins)
 * are kept here and have no effect.
 */
public class WebSettings {
    public static final int LOAD_DEFAULT = android.webkit.WebSettings.LOAD_DEFAULT;
    public static final int LOAD_NO_CACHE = android.webkit.WebSettings.LOAD_NO_CACHE;
    public static final int LOAD_CACHE_ELSE_NETWORK = android.webkit.WebSettings.LOAD_CACHE_ELSE_NETWORK;

    public enum LayoutAlgorithm { NORMAL, SINGLE_COLUMN, NARROW_COLUMNS }

    public enum PluginState { ON, ON_DEMAND, OFF }

    private final android.webkit.WebSettings s;
    private boolean appCacheEnabled;
    private long appCacheMaxSize;
    private String appCachePath;
    private PluginState pluginState = PluginState.OFF;
    private LayoutAlgorithm layoutAlgorithm = LayoutAlgorithm.NARROW_COLUMNS;

    WebSettings(android.webkit.WebSettings platform) {
        s = platform;
    }

    public void setJavaScriptEnabled(boolean v) { s.setJavaScriptEnabled(v); }
    public boolean getJavaScriptEnabled() { return s.getJavaScriptEnabled(); }
    public void setMixedContentMode(int mode) { s.setMixedContentMode(mode); }
    public int getMixedContentMode() { return s.getMixedContentMode(); }
    public void setUserAgent(String ua) { s.setUserAgentString(ua); }
    public void setUserAgentString(String ua) { s.setUserAgentString(ua); }
    public String getUserAgentString() { return s.getUserAgentString(); }
    public void setJavaScriptCanOpenWindowsAutomatically(boolean v) { s.setJavaScriptCanOpenWindowsAutomatically(v); }
    public boolean getJavaScriptCanOpenWindowsAutomatically() { return s.getJavaScriptCanOpenWindowsAutomatically(); }
    public void setAllowFileAccess(boolean v) { s.setAllowFileAccess(v); }
    public boolean getAllowFileAccess() { return s.getAllowFileAccess(); }
    public void setSupportZoom(boolean v) { s.setSupportZoom(v); }
    public void setBuiltInZoomControls(boolean v) { s.setBuiltInZoomControls(v); }
    public boolean getBuiltInZoomControls() { return s.getBuiltInZoomControls(); }
    public void setDisplayZoomControls(boolean v) { s.setDisplayZoomControls(v); }
    public boolean getDisplayZoomControls() { return s.getDisplayZoomControls(); }
    public void setUseWideViewPort(boolean v) { s.setUseWideViewPort(v); }
    public boolean getUseWideViewPort() { return s.getUseWideViewPort(); }
    public void setSupportMultipleWindows(boolean v) { s.setSupportMultipleWindows(v); }
    public void setLoadWithOverviewMode(boolean v) { s.setLoadWithOverviewMode(v); }
    public boolean getLoadWithOverviewMode() { return s.getLoadWithOverviewMode(); }
    public void setDatabaseEnabled(boolean v) { s.setDatabaseEnabled(v); }
    public void setDomStorageEnabled(boolean v) { s.setDomStorageEnabled(v); }
    public boolean getDomStorageEnabled() { return s.getDomStorageEnabled(); }
    public void setGeolocationEnabled(boolean v) { s.setGeolocationEnabled(v); }
    public void setCacheMode(int mode) { s.setCacheMode(mode); }
    public int getCacheMode() { return s.getCacheMode(); }
    public void setTextZoom(int zoom) { s.setTextZoom(zoom); }
    public void setDefaultTextEncodingName(String name) { s.setDefaultTextEncodingName(name); }

    /**
     * These setters and setPluginState only fill fields, and getPluginState and getLayoutAlgorithm
     * read those fields back, so they report the last value set through this wrapper, never a
     * value read from the platform settings.
     */
    public void setAppCacheEnabled(boolean v) { appCacheEnabled = v; }
    public void setAppCacheMaxSize(long size) { appCacheMaxSize = size; }
    public void setAppCachePath(String path) { appCachePath = path; }
    public void setPluginState(PluginState state) { pluginState = state; }
    public PluginState getPluginState() { return pluginState; }

    public void setLayoutAlgorithm(LayoutAlgorithm algorithm) {
        layoutAlgorithm = algorithm;
        s.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.valueOf(
                algorithm == LayoutAlgorithm.NARROW_COLUMNS ? "NARROW_COLUMNS" : algorithm.name()));
    }

    public LayoutAlgorithm getLayoutAlgorithm() { return layoutAlgorithm; }
}

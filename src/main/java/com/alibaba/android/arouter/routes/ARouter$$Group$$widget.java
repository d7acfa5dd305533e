/*
 * Registers six activity routes of the widget group into the atlas map, so that a lookup by path
 * returns a RouteMeta naming the activity class to start. Each key keeps the path's mixed case,
 * while the RouteMeta stores the same path in lower case. Every entry uses group "widget",
 * priority -1 and extras Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.rallato.clientapp.widget.cityselector.CitySelectActivity;
import com.rallato.clientapp.widget.filepdfpreview.PreviewPdfFileActivity;
import com.rallato.clientapp.widget.filepreview.UnknowFileActivity;
import com.rallato.clientapp.widget.readfile.WidgetReadFileActivity;
import com.rallato.clientapp.widget.update.ForceDownloadingApkActivity;
import com.rallato.clientapp.widget.webview.PureWebViewActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$widget implements IRouteGroup {
  /**
   * Finds route metas in current module.
   *
   * @param atlas  Destination
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // A null parameter map means the route declares no typed extras. CitySelectActivity,
    // PreviewPdfFileActivity and WidgetReadFileActivity are all registered this way.
    atlas.put("/widget/CitySelectActivity", RouteMeta.build(RouteType.ACTIVITY, CitySelectActivity.class, "/widget/cityselectactivity", "widget", null, -1, Integer.MIN_VALUE));
    // The anonymous HashMap pairs each extra name with a type code. apkUrl and versionName share
    // code 8, so they are declared with the same type, and versionCode uses a different code.
    atlas.put("/widget/ForceDownloadingApkActivity", RouteMeta.build(RouteType.ACTIVITY, ForceDownloadingApkActivity.class, "/widget/forcedownloadingapkactivity", "widget", new HashMap<String, Integer>() {{put("apkUrl", 8); put("versionName", 8); put("versionCode", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/widget/PreviewPdfFileActivity", RouteMeta.build(RouteType.ACTIVITY, PreviewPdfFileActivity.class, "/widget/previewpdffileactivity", "widget", null, -1, Integer.MIN_VALUE));
    // This route declares seven extras, the most in this group. Because atlas.put replaces any
    // existing value, each path key must stay unique across all groups loaded into the same map,
    // or an earlier route is lost.
    atlas.put("/widget/PureWebViewActivity", RouteMeta.build(RouteType.ACTIVITY, PureWebViewActivity.class, "/widget/purewebviewactivity", "widget", new HashMap<String, Integer>() {{put("onRightBtnClick", 9); put("titleRes", 3); put("rightRes", 3); put("params", 8); put("isNeedToShowRight", 0); put("url", 8); put("rightImageRes", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/widget/UnknowFileActivity", RouteMeta.build(RouteType.ACTIVITY, UnknowFileActivity.class, "/widget/unknowfileactivity", "widget", new HashMap<String, Integer>() {{put("fileName", 8); put("fileSize", 8); put("filePath", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/widget/WidgetReadFileActivity", RouteMeta.build(RouteType.ACTIVITY, WidgetReadFileActivity.class, "/widget/widgetreadfileactivity", "widget", null, -1, Integer.MIN_VALUE));
  }
}

/*
 * Lets the user pick an installed map app for driving directions between two Baidu-coordinate
 * points. openNavigationApp checks for the Baidu and Amap packages, offers one menu entry per app
 * found, and the chosen entry builds that app's URI. Baidu gets both points and both names
 * unchanged, while Amap gets only the destination, first converted by correctCoordinate.
 */
package com.rallato.clientapp.widget.location;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.baidu.mapapi.model.LatLng;
import com.rallato.clientapp.vendor.utils.SystemUtilsKt;
import com.rallato.clientapp.vendor.utils.ToastUtils;
import com.rallato.clientapp.widget.R;
import com.rallato.clientapp.widget.dialog.MenuDialog;
import com.rallato.clientapp.widget.dialog.MenuItemBase;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

class MapNavigator {

  /**
   * Removes Baidu's offset to give the coordinates Amap expects; like ToGuideAcitivity it scales
   * the sine and cosine terms by π*3000/180.
   */
  private static LatLng correctCoordinate(LatLng gps) {
    // Removes the fixed offset, then works in polar form: z is the distance from the origin and
    // theta the angle, each shifted by a small periodic term before converting back.
    double lon = gps.longitude - 0.0065;
    double lat = gps.latitude - 0.006;

    double z = Math.sqrt(lon * lon + lat * lat) - 0.00002 * Math.sin(lat * Math.PI * 3000.0 / 180.0);
    double theta = Math.atan2(lat, lon) - 0.000003 * Math.cos(lon * Math.PI * 3000.0 / 180.0);

    double nlon = z * Math.cos(theta);
    double nlat = z * Math.sin(theta);

    // LatLng takes latitude first, hence nlat before nlon.
    return new LatLng(nlat, nlon);
  }

  public static void openNavigationApp(Context context, LatLng startLatLng, LatLng endLatLng, String startName, String endName) {
    List<MenuItemBase> items = new ArrayList<>();

    if (SystemUtilsKt.isAppInstalled(context, "com.baidu.BaiduMap")) {
      items.add(new MenuItemBase(
          context.getString(R.string.open_by_baidu_maps), (context1, webView, ignored1, ignored2) -> launchBaiduMap(context, startLatLng, endLatLng, startName, endName)
      ));
    }
    if (SystemUtilsKt.isAppInstalled(context, "com.autonavi.minimap")) {
      items.add(new MenuItemBase(
          context.getString(R.string.open_by_gaode_maps), (context1, webView, ignored1, ignored2) -> launchAmap(context, endLatLng, endName)
      ));
    }
    // With neither app installed no dialog appears, only a toast asking the user to download a map
    // app.
    if (items.size() > 0) {
      MenuDialog dialog = new MenuDialog(context, items);
      // The dialog reports only the clicked index, which maps back to the item at the same
      // position in items; both entries ignore the web view and extra arguments.
      dialog.setItemClickListener(idx -> items.get(idx).getCallBack().onItemClick(context, null, null, idx));
      dialog.showMenu();
    } else {
      ToastUtils.showLongToast(context, "请先下载地图");
    }
  }

  private static void launchBaiduMap(Context context, LatLng startLatLng, LatLng endLatLng, String startName, String endName) {
    // Names are encoded before insertion, so characters such as '&' or '|' in them do not
    // change the parameters Baidu receives.
    String url = "intent://map/direction?origin=latlng:" + startLatLng.latitude + "," + startLatLng.longitude + "|name:" + Uri.encode(startName) + "&destination=latlng:"
        + endLatLng.latitude + "," + endLatLng.longitude + "|name:" + Uri.encode(endName)
        + "&mode=driving&src=exampleapp#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
    // If the intent URI cannot be parsed, the stack trace is printed and nothing is launched.
    try {
      context.startActivity(Intent.getIntent(url));
      return;
    } catch (URISyntaxException e) {
      e.printStackTrace();
    }
  }

  private static void launchAmap(Context context, LatLng endLatLng, String endName) {
    // Start point and start name are not sent; only the converted destination and its name go into
    // the Amap URI.
    LatLng convertEnd = correctCoordinate(new LatLng(endLatLng.latitude, endLatLng.longitude));
    StringBuffer stringBuffer = new StringBuffer("androidamap://navi?sourceApplication=")
        .append("amap")
        .append("&lat=").append(convertEnd.latitude)
        .append("&lon=").append(convertEnd.longitude)
        .append("&keywords=" + Uri.encode(endName))
        .append("&dev=").append(0)
        .append("&style=").append(2);
    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(stringBuffer.toString()));
    // Setting the package directs the intent to the Amap app rather than to any handler of the
    // scheme.
    intent.setPackage("com.autonavi.minimap");
    context.startActivity(intent);
  }
}

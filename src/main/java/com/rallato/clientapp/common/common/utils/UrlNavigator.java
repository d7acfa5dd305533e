/*
 * Builds web page URLs from a numeric page type and opens them in the app's web view. openPage
 * picks a path segment for the type, prefixes the CRM host, and appends the id, for most types
 * after the current token and user id. openWebPage does the same against the contract host,
 * passing token and signature as query parameters. The three shorter open methods only fill the
 * arguments they lack with null and then call openPage.
 */
package com.rallato.clientapp.common.common.utils;

import android.content.Context;

import com.rallato.clientapp.common.common.QzdRouterHelper;
import com.rallato.clientapp.common.common.url.HostUrls;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.newlogin.api.common.IBaseHelperProvide;

/**
 * @Describe 页面跳转工具类
 */
public class UrlNavigator {
    /**
     * 创建一个卡片URL
     *
     * @param dateFrom 日期来源
     * @param cardDate 卡片日期
     * @param cardType 卡片类型
     */
    public static String buildCardQuery(String dateFrom, String cardDate, Integer cardType) {
        // Produces a query string with no leading question mark, for example
        // dateFrom=a&cardDate=b&cardType=3; values are not URL-encoded and a null becomes the text
        // null.
        StringBuilder cardUrl = new StringBuilder();
        cardUrl
                .append("dateFrom=")
                .append(dateFrom)
                .append("&cardDate=")
                .append(cardDate)
                .append("&cardType=")
                .append(cardType);
        return cardUrl.toString();
    }

    public static void openPageSimple(Context context, int pageType, String id) {
        openPage(context, pageType, id, null, null, null, null);
    }

    /**
     * Passes extra as the otherParams argument and leaves the final extra null, so here it is
     * appended to the URL as a query string.
     */
    public static void openPageWithExtra(Context context, int pageType, String id, String title, String extra) {
        openPageWithParams(context, pageType, id, title, extra, null);
    }

    public static void openPageWithParams(Context context, int pageType, String id, String title, String otherParams, String extra) {
        openPage(context, pageType, id, null, title, otherParams, extra);
    }

    /**
     * 根据pageType跳转不同页面
     *
     * @param context    context
     * @param pageType   pageType 详情页对应的类型
     * @param id         所跳转页面的id值
     * @param parentId   父id值
     * @param title      标题
     * @param otherParam 对应详情页其它参数
     * @param extra      其它参数
     */
    public static void openPage(Context context, int pageType, String id, String parentId, String title, String otherParam, String extra) {
        String paths;
        // Types with no case here, such as 6, get an empty path; types 3, 4 and 5 share one path
        // and are told apart in the next switch.
        switch (pageType) {
            default:
                paths = "";
                break;
            case 0:
                paths = "approval/apply/";
                break;
            case 1:
                paths = "approval/detail/";
                break;
            case 2:
                paths = "project/detail/";
                break;
            case 3:
            case 4:
            case 5:
                paths = "policy/detail/";
                break;
            case 10:
                paths = "approval/preview/";
                break;
            case 18:
                paths = "news/detail/";
                break;
            case 19:
                paths = "service/hightechcert";
                break;
            case 34:
                paths = "shop/project/detail/";
                break;
        }

        String url;
        // Token and user id are read on every call, even for types whose URL does not use them.
        final String crmHost = HostUrls.getCrmHost("release");
        String userId = IBaseHelperProvide.getInstance().getUserId();
        String token = NetworkParamUtil.INSTANCE.getToken();

        switch (pageType) {
            case 1:
                // Only type 1 uses parentId; through openPageSimple it is null, so token T, user U
                // and id 42 give approval/detail/T/U/null/42 after the host.
                url = crmHost + paths + token + "/" + userId + "/" + parentId + "/" + id;
                break;
            case 2:
                url = crmHost + paths + id;
                break;
            case 3:
                // Example: type 3 with id 7 gives the CRM host followed by policy/detail/zc/7.
                url = crmHost + paths + "zc" + "/" + id;
                break;
            case 4:
                url = crmHost + paths + "gs" + "/" + id;
                break;
            case 5:
                url = crmHost + paths + "tz" + "/" + id;
                break;
            case 18:
                url = crmHost + paths + id;
                break;
            case 19:
                // Type 19 ignores id and opens the same fixed path on every call.
                url = crmHost + paths;
                break;
            case 10:
            case 34:
                url = crmHost + paths + token + "/" + userId + "/" + id;
                break;
            default:
                // Unlisted types, 0 included, take the token/user/id form; with its empty path,
                // type 6 becomes the host followed directly by token/userId/id.
                url = crmHost + paths + token + "/" + userId + "/" + id;
                break;
        }

        // otherParam is appended after a question mark exactly as given, so it must already be an
        // encoded query string without its own question mark.
        if (!StringUtils.isBlankOrNull(otherParam)) {
            url = url + "?" + otherParam;
        }

        // A null title is turned into an empty string before it reaches the web view.
        if (title == null) {
            title = "";
        }
        QzdRouterHelper.Companion.openBaseWebViewTitled(context, url, title, pageType, extra);
    }

    public static void openWebPage(Context context, int pageType, String id) {
        String paths;
        // Only types 24 to 27 get a path, and these paths begin with a slash, unlike those in
        // openPage.
        switch (pageType) {
            default:
                paths = "";
                break;
            case 24:
                paths = "/tools/challengeBook/";
                break;
            case 25:
                paths = "/myCustomer/detail/";
                break;
            case 26:
                paths = "/signingCustomers/signingCustomersDetails/";
                break;
            case 27:
                paths = "/tools/taskdetail/";
                break;

        }

        final String intelligenceHost = HostUrls.getContractHost("release");
        String url;
        switch (pageType) {
            case 24:
            case 25:
            case 26:
            case 27:
                url = intelligenceHost + paths + id + "?token="
                        + NetworkParamUtil.INSTANCE.getToken() + "&paramSig=" + NetworkParamUtil.INSTANCE.getParamSig();
                break;
            // Any other type opens the contract host root with only the token and signature
            // parameters, and id is ignored.
            default:
                url = intelligenceHost + "?token="
                        + NetworkParamUtil.INSTANCE.getToken() + "&paramSig=" + NetworkParamUtil.INSTANCE.getParamSig();
                break;
        }
        // Opens with an empty title and no extra.
        QzdRouterHelper.Companion.openBaseWebView(context, url, "", pageType, null);
    }
}

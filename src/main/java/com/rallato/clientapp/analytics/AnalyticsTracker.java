/*
 * Static helpers that each build a fresh TrackingEvent, fill it with string key/value properties
 * and send it with track, so no properties carry over between calls. The login-based properties
 * come from the event's constructor. Case and search fields pass through emptyIfBlank, so null or
 * blank values are sent as empty strings. Arguments such as type, viewType, fromType, detailType
 * and operationType are stored as given, and Properties rejects null values.
 */
package com.rallato.clientapp.analytics;

import android.content.Context;

import com.rallato.clientapp.vendor.utils.StringUtils;

public class AnalyticsTracker {

    /**
     * 企业服务项目点击
     * @param type 项目的名称
     */
    public static void reportServiceClick(Context context, String type) {
        // The event name is fixed; only service_type varies with the caller's argument.
        TrackingEvent trackingEvent = new TrackingEvent("workbench_enterprise_service_click_event");
        trackingEvent.putProperty("service_type", type);
        trackingEvent.track(context);
    }

    /**
     * 工单相关事件统计
     */
    public static void reportCaseEvent(Context context, String eventId, String viewType, CaseInfo caseInfo) {
        TrackingEvent trackingEvent = new TrackingEvent(eventId);
        trackingEvent.putProperty("viewType", viewType);
        // When caseInfo is null, only viewType and the base login properties are sent.
        if (caseInfo != null) {
            trackingEvent.putProperty("caseId", emptyIfBlank(caseInfo.getCaseId()));
            trackingEvent.putProperty("caseName", emptyIfBlank(caseInfo.getCaseName()));
            trackingEvent.putProperty("caseClassy", emptyIfBlank(caseInfo.getCaseClassy()));
            trackingEvent.putProperty("caseState", emptyIfBlank(caseInfo.getCaseState()));
        }
        trackingEvent.track(context);
    }

    /**
     * 客户服务统计
     */
    public static void reportCustomerService(Context context, String fromType, String detailType, CaseInfo caseInfo) {
        TrackingEvent trackingEvent = new TrackingEvent("customer_service");
        trackingEvent.putProperty("fromType", fromType);
        trackingEvent.putProperty("detailType", detailType);
        // Without caseInfo the event carries just fromType, detailType and the base properties.
        if (caseInfo != null) {
            trackingEvent.putProperty("caseId", emptyIfBlank(caseInfo.getCaseId()));
            trackingEvent.putProperty("caseName", emptyIfBlank(caseInfo.getCaseName()));
            trackingEvent.putProperty("caseClassy", emptyIfBlank(caseInfo.getCaseClassy()));
            trackingEvent.putProperty("caseState", emptyIfBlank(caseInfo.getCaseState()));
        }
        trackingEvent.track(context);
    }

    /**
     * Returns "" for any text StringUtils.isBlankOrNull accepts, otherwise the input unchanged, so
     * case and search values are never null when stored.
     */
    private static String emptyIfBlank(String str) {
        if (StringUtils.isBlankOrNull(str)) {
            return "";
        } else {
            return str;
        }
    }

    /**
     * 搜索事件
     */
    public static void reportSearch(Context context, SearchEventData searchEventData) {
        TrackingEvent trackingEvent = new TrackingEvent("search_event");
        // getResult() + "" gives "true" or "false", or the text "null" for an unset flag, which is
        // not blank and is sent as is. A null searchEventData sends only the base properties.
        if (searchEventData != null) {
            // 搜索关键字
            trackingEvent.putProperty("searchKey", emptyIfBlank(searchEventData.getSearchKey()));
            // 是否有搜索结果
            trackingEvent.putProperty("isResult", emptyIfBlank(searchEventData.getResult() + ""));
            // 搜索目标
            trackingEvent.putProperty("searchTarget", emptyIfBlank(searchEventData.getSearchTarget()));
            // 搜索类型
            trackingEvent.putProperty("searchType", emptyIfBlank(searchEventData.getSearchType()));
            // 搜索条件
            trackingEvent.putProperty("conditions", emptyIfBlank(searchEventData.getConditions()));
            // 工单状态
            trackingEvent.putProperty("caseState", emptyIfBlank(searchEventData.getCaseState()));
        }
        trackingEvent.track(context);
    }

    /**
     * 通用统计方法
     * @param eventId 事件Id
     * @param viewType 视图类型
     * @param operationType 操作类型
     */
    public static void reportOperation(Context context, String eventId, String viewType, String operationType) {
        // Generic form: the caller supplies the event id and both values directly, with no blank
        // handling.
        TrackingEvent trackingEvent = new TrackingEvent(eventId);
        trackingEvent.putProperty("viewType", viewType);
        trackingEvent.putProperty("operationType", operationType);
        trackingEvent.track(context);
    }
}

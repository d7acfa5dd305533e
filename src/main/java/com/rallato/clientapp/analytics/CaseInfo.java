/*
 * Read-only case fields that AnalyticsTracker copies into event properties.
 */
package com.rallato.clientapp.analytics;

public interface CaseInfo {
    String getCaseId();
    String getCaseName();
    String getCaseClassy();
    String getCaseState();
}

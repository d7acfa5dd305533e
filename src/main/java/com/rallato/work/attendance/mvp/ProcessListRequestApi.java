/*
 * Empty interface with no methods, implemented by ProcessListRequest.
 */
package com.rallato.work.attendance.mvp;

public interface ProcessListRequestApi {
}

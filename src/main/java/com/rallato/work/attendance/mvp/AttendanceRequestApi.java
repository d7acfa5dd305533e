/*
 * Empty interface with no methods, implemented by AttendanceRequest.
 */
package com.rallato.work.attendance.mvp;

public interface AttendanceRequestApi {
}

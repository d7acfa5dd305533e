package com.rallato.work.attendance.bean

/**
 * One user's attendance in a month (/oa/attendance/monthCount, AttendanceCountFragment): the counts, their days and
 * the average work time of AttendanceStatistics, which holds them.
 */
class MouthCountVO : AttendanceStatistics()

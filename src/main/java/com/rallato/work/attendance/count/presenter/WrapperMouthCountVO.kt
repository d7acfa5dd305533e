/*
 * Wraps a monthly count as Bean3 data by overriding its data property, nested in a contract
 * interface.
 */
package com.rallato.work.attendance.count.presenter

import com.rallato.clientapp.common.common.api.bean.Bean3
import com.rallato.work.attendance.bean.MouthCountVO

interface IAttendanceMouthCountContract {

    class WrapperMouthCountVO(override var data: MouthCountVO) : Bean3<MouthCountVO>()
}

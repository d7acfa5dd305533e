/*
 * Holds an offline lecture's details and sets the purchase button's text and enabled state by
 * checking whether signTime has passed. The check compares signTime with systemDate plus the time
 * elapsed locally. getBottomBtnStr and isBuyBtnEnable use the same test. getBottomBtnStr also sets
 * isCountdown and, on its first countdown, stores localSystemTime, which is what makes getPasstime
 * return a nonzero value. LectureAppDetailWrapperBean is the response shape that the data source
 * unwraps.
 */
package com.rallato.clientapp.market.consult.offline.bean

import android.content.Context
import com.rallato.clientapp.common.common.api.bean.Bean
import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.market.R
import com.rallato.clientapp.market.consult.reader.ReaderMarker
import com.rallato.clientapp.market.consult.common.bean.ConsultDetailBaseBean
import com.rallato.clientapp.vendor.utils.DateUtils2
import com.rallato.clientapp.vendor.utils.StringUtils

class ConsultOfflineDetailBean : ConsultDetailBaseBean(), IApiBean, ReaderMarker {
    class LectureAppDetailWrapperBean(override var data: ConsultOfflineDetailBean) : Bean<ConsultOfflineDetailBean>()

    /**
     * Once both signTime and systemDate are non-empty, they are read with toLong, so each must
     * hold a whole number or the checks throw.
     */
    var trainTime: String = ""
    var lectureId: String = ""
    var signTime: String = ""
    var signUpQty: String = ""

    //获取系统时间
    var systemDate = ""

    //获取本地系统时间
    var localSystemTime = 0L

    /**
     * 是否正在显示座位倒计时
     */
    private var isCountdown: Boolean = false


    override fun getBottomBtnStr(context: Context): CharSequence {
        if (signTime.isNotEmpty() && systemDate.isNotEmpty()) {
            // Deadline test: with systemDate 1000 and no elapsed time, signTime 900 gives the
            // timeout text, while signTime 5000 shows the countdown.
            return if (signTime.toLong() < systemDate.toLong() + getPasstime()) {
                isCountdown = false
                context.resources.getText(R.string.market_purchase_timeout_str)
            } else {
                isCountdown = true
                //获取倒计时文字
                val remainingTime = context.resources.getString(
                    R.string.market_surplus_time_str,
                    DateUtils2.formatCountdown(signTime.toLong())
                )
                // Builds the price-based label and the remaining time on two lines. highlightDual
                // then styles the remainingTime part in white at the common_22 size.
                val text = StringBuffer()
                text.append(getBtnStrByPriceType(context))
                text.append("\n")
                    .append(remainingTime)

                // Records when the countdown started so getPasstime can advance
                // systemDate without another server call.
                if (localSystemTime == 0L) localSystemTime = System.currentTimeMillis()

                StringUtils.highlightDual(
                    context,
                    text.toString(),
                    remainingTime,
                    R.color.common_white,
                    context.resources.getDimensionPixelSize(R.dimen.common_22),
                    "",
                    R.color.common_white
                )
            }
        }
        // Reached only when one of the times is missing, so no countdown shows and the plain price
        // label is used.
        isCountdown = false
        return getBtnStrByPriceType(context)
    }

    private fun getBtnStrByPriceType(context: Context): String {
        return if (priceType == 1) {//免费
            context.resources.getText(R.string.market_free_study_btn_str).toString()
        } else {
            // If either flag is 1, the buy-again label is used.
            if (degreeFlag == 1 || hasPurchased == 1) {//激活
                context.resources.getText(R.string.market_again_purchase_str).toString()
            } else {//未激活
                context.resources.getText(R.string.market_immediate_purchase_str).toString()
            }
        }
    }

    //获取是否过了购买时间
    override fun isBuyBtnEnable(): Boolean {
        //true 代表未过购买时间  false 已过购买时间
        return if (signTime.isEmpty() || systemDate.isEmpty()) {
            // If either time is missing, the button stays enabled.
            true
        } else if (signTime.toLong() < systemDate.toLong() + getPasstime()) {
            false
        } else {
            true
        }
    }

    //获取 是否正在显示座位倒计时
    fun isCountdown() = isCountdown

    //设置 是否正在显示座位倒计时
    fun setCountdown(isCountdown: Boolean) {
        this.isCountdown = isCountdown
    }

    //自记录本地时间以来经过的毫秒数
    override fun getPasstime(): Long = if (localSystemTime != 0L) System.currentTimeMillis() - localSystemTime else 0L
}

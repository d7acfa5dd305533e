/*
 * Maps order and product codes to display labels, icons, branch keys and detail screens through
 * stateless companion functions. Business codes are matched against string and array resources, so
 * what a code means comes from those resource values. getBusinessName pairs two parallel arrays by
 * index. openCaseDetail chooses a QzdRouterHelper screen from business codes held in string
 * resources, and opens nothing when the code matches none.
 */
package com.rallato.clientapp.market

import android.content.Context
import android.content.res.Resources
import com.rallato.clientapp.common.common.QzdRouterHelper
import com.rallato.clientapp.bean.consultation.CaseConsultationBean as CaseBean
import com.rallato.clientapp.bean.consultation.TrademarkConsultationBean as TrademarkCaseBean
import com.rallato.clientapp.vendor.utils.StringUtils2
import com.rallato.clientapp.vendor.utils.UtilStringJava

class OrderCommonUtils {
    companion object {
        /**
         * 获取起始时间的标签 产品起始时间 服务起始时间
         */
        fun getStartTimeLabel(timeType: Int?): String = when (timeType) {
            // Time types 1 and 4 get the product start-time label; any other value, including
            // null, gets the service start-time label.
            1, 4 -> "产品起始时间"
            else -> "服务起始时间"
        }

        /**
         * 判断是否是服务产品的code码
         */
        fun isServiceProductCode(serviceProductCode: String?): Boolean = when (serviceProductCode) {
            "3000001", "3000002", "3000003" -> true
            else -> false
        }

        fun getBusinessName(res: Resources, code: String): String = run {
            // Codes and names are parallel arrays: the name at index i belongs to the code at
            // index i, so both resource arrays have to keep the same order.
            val codes = res.getStringArray(R.array.order_business_code_orders)
            val names = res.getStringArray(R.array.order_business_name_orders)

            try {
                val size = codes.size
                // The first matching code wins. If the names array is shorter than the codes
                // array, the index error is caught and the method drops to the fallback below.
                for (i in 0 until size) {
                    val value = codes[i]
                    if (value == code) return names[i]
                }
            } catch (e: Throwable) {
            }
            // Reached when no code matches, or when the lookup threw.
            return UtilStringJava.checkNull("")
        }

        /**
         * A product code with no icon gives 0, which is never a valid Android resource id, so
         * callers can test for it.
         */
        fun getProductIconRes(productCode: String) = when (productCode) {
            "2000001", "2000002" -> R.drawable.icon_product_tt
            "3000001", "3000002", "3000003" -> R.drawable.icon_product_mc
            "1000001" -> R.drawable.icon_product_tm
            "1000002" -> R.drawable.icon_product_pt
            "1000003" -> R.drawable.icon_product_cr
            "1000004" -> R.drawable.icon_product_pj
            else -> 0
        }

        fun getServiceBranchKey(res: Resources, serviceBranch: String): String {
            // Branches are compared in order against resource values, and the first equal one
            // decides; an unmatched branch gives an empty key.
            return when {
                res.getString(R.string.order_business_code_trademark_service) == serviceBranch -> // 品牌服务
                    "trademark"
                res.getString(R.string.order_business_code_copyright_service) == serviceBranch -> // 版权
                    "copyright"
                res.getString(R.string.order_business_code_patent_service) == serviceBranch -> // 专利
                    "patent"
                res.getString(R.string.order_business_code_government_service) == serviceBranch -> // 政务服务
                    "governmentSupport"
                else -> ""
            }
        }

        fun openCaseDetail(context: Context, code: String?, caseId: String?, type: String?, caseCode: String?, extra: String?) {
            val res = context.resources
            // A null caseCode or type is passed on through StringUtils2.orDefault with an empty
            // default. Both the patent deal and patent service codes open the patent detail
            // screen. The government service code opens project progress with an empty type. A
            // null or unknown code opens nothing.
            when {
                res.getString(R.string.order_business_code_trademark_service) == code/*品牌服务*/ -> {
                    TrademarkCaseBean().apply {
                        this.caseId = caseId
                        this.type = type
                        this.caseCode = caseCode
                        isOrderCaseProgressActivityJump = true
                    }
                    QzdRouterHelper.openTrademarkDetail(context, StringUtils2.orDefault(caseCode, ""), StringUtils2.orDefault(type, ""))
                }
                res.getString(R.string.order_business_code_copyright_service) == code/*版权服务*/ -> {
                    CaseBean().apply {
                        this.caseId = caseId
                        this.type = code
                        this.type = type
                        this.caseCode = caseCode
                        isOrderCaseProgressActivityJump = true
                    }
                    QzdRouterHelper.openCopyrightDetail(context, StringUtils2.orDefault(caseCode, ""), StringUtils2.orDefault(type, ""))
                }
                res.getString(R.string.order_business_code_patent_deal) == code/*专利买卖*/ -> {
                    CaseBean().apply {
                        this.caseId = caseId
                        this.type = code
                        this.type = type
                        this.caseCode = caseCode
                        isOrderCaseProgressActivityJump = true
                    }
                    QzdRouterHelper.openPatentDetail(context, StringUtils2.orDefault(caseCode, ""), StringUtils2.orDefault(type, ""))
                }
                res.getString(R.string.order_business_code_government_service) == code/*政务服务*/ ->
                    QzdRouterHelper.openProjectProgressDetail(context, StringUtils2.orDefault(caseCode, ""), "")
                res.getString(R.string.order_business_code_patent_service) == code/*专利服务*/ -> {
                    CaseBean().apply {
                        this.caseId = caseId
                        this.type = code
                        this.type = type
                        this.caseCode = caseCode
                        isOrderCaseProgressActivityJump = true
                    }
                    QzdRouterHelper.openPatentDetail(context, StringUtils2.orDefault(caseCode, ""), StringUtils2.orDefault(type, ""))
                }
            }

        }
    }
}

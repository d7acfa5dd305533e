/*
 * Models one publicity detail record and flattens it into label/value rows for display.
 * conversionDetails, given a search type, rebuilds detailItems with fixed rows and otherItems with
 * the supplementary fields that apply to that type. The bean also supplies its view holder
 * metadata lazily and a title that falls back to the company name.
 */
package com.rallato.clientapp.rallato.businessinquiry.publiclib.bean

import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.common.common.api.bean.ListBean
import com.rallato.clientapp.rallato.businessinquiry.publiclib.viewhoder.PubliclibDetailViewHolder
import com.rallato.clientapp.vendor.utils.UtilStringJava
import com.rallato.clientapp.vendor.utils.applyIfPresent
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * 公示详情
 */
class PublicityDetailBean : IApiBean, HolderBean {

    val companyName: String? = null

    val topicName: String? = null

    val projectType: String? = null

    val dataIndex: Int? = null                                //排序号

    val dataYear: String? = null                              //年度

    val dataBatch:String? = null

    val projectName: String?= null                            // 项目名称

    val subsidyMoney: String?= null                           //补助金额

    val area: String?= null                                   //地区

    val dataSource : String? = null

    val publicityOtherVo: PublicityOtherBean? = null              //补充信息

    /**
     * Set by conversionDetails; at the default 0, no topic or project name row is added.
     */
    var searchType = 0

    var detailItems = mutableListOf<PublicityItemDetailBean>()

    var otherItems = mutableListOf<PublicityItemDetailBean>()

    /**
     * 公司名称
     */
    var heightCompanyNameTitle: CharSequence? = null

        get() {
            // A non-empty value set here wins; null or empty falls through, so after setting ""
            // the getter returns companyName.
            field?.apply {
                if (isNotEmpty()) {
                    return field
                }
            }
            return companyName
        }

    fun conversionDetails(type: Int) {
        // Clearing first lets repeated calls rebuild the rows without duplicates.
        detailItems.clear()
        otherItems.clear()
        // These four rows are added for every type; year and batch share one row, joined by a
        // slash.
        detailItems.add(PublicityItemDetailBean("序号", UtilStringJava.checkNullDefault(dataIndex, 0)))
        detailItems.add(PublicityItemDetailBean("年度/批次", "${UtilStringJava.checkNull(dataYear)}/${UtilStringJava.checkNull(dataBatch)}"))
        detailItems.add(PublicityItemDetailBean("补助金额", UtilStringJava.checkNull(subsidyMoney)))
        detailItems.add(PublicityItemDetailBean("地区", UtilStringJava.checkNull(area)))
        searchType = type
        // 其他
        publicityOtherVo?.let { other ->
            if (searchType == 2 ||searchType == 1) {
                // Topic name is shown for types 1 and 2, project name only for type 3, so type 3
                // gives a project row and no topic row.
                topicName?.applyIfPresent { it2 ->
                    otherItems.add(PublicityItemDetailBean("课题名称:", it2))
                }
            }
            projectName?.applyIfPresent { it2 ->
                if (searchType == 3)
                    otherItems.add(PublicityItemDetailBean("项目名称：", it2))
            }
            other.recommendUnit?.applyIfPresent { it2 -> otherItems.add(PublicityItemDetailBean("推荐单位：", it2)) }
            other.certifiCode?.applyIfPresent { it2 -> otherItems.add(PublicityItemDetailBean("证书编号：", it2)) }
            other.productName?.applyIfPresent { it2 -> otherItems.add(PublicityItemDetailBean("产品名称：", it2)) }
            other.authenticaTion?.applyIfPresent { it2 -> otherItems.add(PublicityItemDetailBean("认证类别：", it2)) }
            other.productionland?.applyIfPresent { it2 -> otherItems.add(PublicityItemDetailBean("生产基地：", it2)) }
        }
    }

    /**
     * The initializer runs once, on first access, with lazy's default synchronized mode.
     */
    override val holderMetaData: HolderMetaData<PublicityDetailBean, PubliclibDetailViewHolder> by lazy(HolderMetaInitializer)

    class PublicityDetailWrapperBean : ListBean<PublicityDetailBean>()

}

/*
 * Holds one tech article record from the API and maps its type, status and publisher fields to
 * display resources. The two helpers read only this object's own fields. techStatusTriple picks
 * the label, text colour and background for a status tag, and expertDrawable picks a badge icon.
 */
package com.rallato.clientapp.rallato.newhome.recommend.bean

import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.rallato.R
import com.rallato.clientapp.rallato.TechArticleMetaData
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * 技术文章
 */
class TechArticleModel : IApiBean, HolderBean {

    /**
     * 技术需求点 ID
     */
    var articleId: Long? = null

    /**
     * 技术需求点名称
     */
    var articleTitle: String? = null

    /**
     * 技术文章所关联专利名
     */
    var relPatentName: String? = null

    /**
     * 技术文章所关联技术
     */
    var technosphereName: String? = null

    /**
     * 文章类型（1=技术需求文章；2=技术成果文章）
     */
    var articleType: Int = 0

    /**
     * articleType=2时有值（1=已授权、2=研发中）
     */
    var techStatus: Int = 0

    /**
     * 视频地址
     */
    var firstVideoUrl: String? = null

    /**
     * 封面图地址
     */
    var firstImgUrl: String? = null

    /**
     * 发布人ID
     */
    var publishPerId: String? = null

    /**
     * 发布时间
     */
    var publishTime: String? = null

    /**
     * 发布人认证类型【（1专家认证，2企业账号，3旗舰认证，4高级认证，5官方认证）】
     */
    var companyAuthentication: Int? = null

    /**
     * 发布机构ID
     */
    var companyId: String? = null

    /**
     * 发布人姓名
     */
    var publishPerName: String? = null

    val companyName: String? = null

    val expertInfo: String? = null

    /**
     * 浏览人数
     */
    var readNumber: Long = 0

    var articleContent: String? = null

    /**
     * 专家头像
     */
    var expertHeadPortrait: String? = null
    var articleCode: String? = null
    var publishPerType: Int? = null
    /**
     * Each instance creates its own TechArticleMetaData and exposes it through the HolderBean
     * contract.
     */
    override val holderMetaData: HolderMetaData<*, *> = TechArticleMetaData()

    /**
     * Returns a label, a colour resource and a background drawable resource, or null when no tag
     * applies. For example, articleType 2 with the default techStatus 0 gives null, and so does
     * the default articleType 0.
     */
    fun techStatusTriple(): Triple<String, Int, Int>? {
        return when (articleType) {
            1 -> Triple("技术需求", R.color.common_ED5F64, R.drawable.common_rectangle_20ed5f64_round_4pt_bg)
            // techStatus is read only for achievement articles; it is ignored when articleType is
            // 1.
            2 -> when (techStatus) {
                1 -> Triple("已授权", R.color.common_0EC39D, R.drawable.common_rectangle_200ec39d_round_4pt_bg)
                2 -> Triple("研发中", R.color.common_FF8600, R.drawable.common_rectangle_20ff8600_round_4pt_bg)
                else -> null
            }
            else -> null
        }
    }

    /**
     * publishPerType comes first, so a type-2 publisher gets the green badge whatever
     * companyAuthentication holds. The result is 0 when no badge applies, such as null
     * authentication or authentication 1.
     */
    fun expertDrawable() = when (publishPerType) {
        2 -> R.mipmap.common_me_auth_green //个人专家
        else -> when (companyAuthentication) {
            4, 5 -> R.mipmap.common_company_auth_advanced //高级认证 + 官方认证
            // Enterprise and flagship accounts share the same blue badge.
            2, 3 -> R.mipmap.common_company_auth_blue
            else -> 0
        }
    }
}

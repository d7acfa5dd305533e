package com.rallato.clientapp.rallato.businessinquiry.company.bean

import com.rallato.clientapp.common.common.api.bean.Bean
import com.rallato.clientapp.common.common.api.bean.IApiBean

/**
 * 企业详情
 */
class BICompanyDetailInfoWrapperBean constructor(
    data: BICompanyDetailInfoWrapperBean.DetailInfoBean
) : Bean<BICompanyDetailInfoWrapperBean.DetailInfoBean>() {
    /**
     * The constructor parameter is stored in the overridden data property, which stays a var, so
     * the wrapped detail can be swapped after construction.
     */
    override var data = data

    /**
     * Every String field defaults to "" and every count to 0, so a field absent from the response
     * reads as empty or zero rather than null; only contactInfo and area can be null and need a
     * null check.
     */
    class DetailInfoBean : IApiBean {
        //address 地址
        var address = ""
        //belongOrg registration authority 登记机关
        var belongOrg = ""
        //联系信息
        var contactInfo: BICompanyDetailInfoWrapperBean.ContactInfo? = null
        //区域信息
        var area: BICompanyDetailInfoWrapperBean.Area? = null
        //checkDate Date of approval 核准日期
        var checkDate = ""
        //creditCode Unified credit code 统一社会信用代码
        var creditCode = ""
        //econKind Enterprise(Organization) type 企业（机构）类型
        var econKind = ""
        //abandon date 注销日期
        var endDate = ""
        //图片
        var imageUrl = ""
        //是不是已上市
        var isOnStock = ""
        //keyNo 企业id
        var keyNo = ""
        //name 公司名称
        var name = ""
        //no 工商注册号
        var no = ""
        //operName 法定代表人(负责人、执行事务合伙人、主要负责人)
        var operName = ""
        //orgNo 组织机构代码
        var orgNo = ""
        //province 区域信息 省份
        var province = ""
        //registCapi Registered Capital注册资本
        var registCapi = ""
        //registCapiUnit 单位
        var registCapiUnit = ""
        //scope business scope 经营范围
        var scope = ""
        //startDate Company started 公司成立时间
        var startDate = ""
        // status : 开业状态
        var status = ""
        //stockNumber Listed company code 上市公司代码
        var stockNumber = ""
        //stockType Listed Company indicator 上市公司标识
        var stockType = ""
        //teamEnd period of operation 经营期限至
        var teamEnd = ""
        //termStart period of operation 经营期限自
        var termStart = ""
        //updatedDate revise date 修改日期
        var updatedDate = ""

        /**
         * 股东或法人列表
         */
        var partners = arrayListOf<BICompanyPartnerBean>()
        //employees 团队信息
        var employees = arrayListOf<BICompanyEmployeeBean>()
        //changeRecords 工商变更信息
        var changeRecords = arrayListOf<BICompanyBusinessChangeBean>()

        //企业专利 -------> 数量
        var patentCount = 0
        //商标信息 ------> 数量
        var trademarkCount = 0
        //recheckCount ---------->数量
        var recheckCount = 0
        //建设项目
        var projectCount = 0
        //著作权
        var copyrightCount = 0
        //行政处罚
        var administrativeCount = 0
        //裁判文书
        var judgmentCount = 0


    }
    /**
     * 联系信息
     */
    class ContactInfo : IApiBean {
        /**
         * 电话
         */
        var phoneNumber = ""

    }
    /**
     * 区域信息
     */
    class Area : IApiBean {
        /**
         * 省份
         */
        var province = ""

        /**
         * 城市
         */
        var city = ""

        /**
         * 区县
         */
        var county = ""
    }

}

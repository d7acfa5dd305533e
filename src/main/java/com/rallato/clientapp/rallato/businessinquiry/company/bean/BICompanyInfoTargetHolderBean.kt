/*
 * Supplies a titled row with a fold flag and a type code, shown through SimpleTextHolder via
 * CompanyInfoTargetInfoMetaData. It exposes title as the display text and picks the right-hand
 * icon from isUpFold.
 */
package com.rallato.clientapp.rallato.businessinquiry.company.bean

import android.widget.TextView
import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.common.widget.simple.SimpleTextHolder
import com.rallato.clientapp.rallato.CompanyInfoTargetInfoMetaData
import com.rallato.clientapp.rallato.R
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean

/**
 * isUpFold defaults to true, so a new row shows the push-up icon until the flag is changed; type
 * is not checked against the companion codes.
 */
class BICompanyInfoTargetHolderBean(val title:String, var isUpFold:Boolean = true, var type:Int): IApiBean , HolderBean,
SimpleTextHolder.ISimpleTextData{
    override val holderMetaData: HolderMetaData<SimpleTextHolder.ISimpleTextData, SimpleTextHolder> = CompanyInfoTargetInfoMetaData

    //显示的名称始终取 title
    override var stName: CharSequence = ""
        get() = title

    //按折叠状态切换右侧图标
    override fun stHandleRightBtn(view: TextView){
        if (isUpFold){
            view.setBackgroundResource(R.mipmap.common_icon_push_up)
        }else{
            view.setBackgroundResource(R.mipmap.common_icon_shut_down)
        }
    }

    /**
     * Codes for the type parameter, one per information section.
     */
    companion object {
        const val COMPANY_INTRO_INFO = 1        //企业介绍
        const val COMPANY_BASE_INFO = 2         //企业基本信息
        const val COMPANY_IP_INFO = 3           //知识产权信息
        const val COMPANY_RISK_INFO = 4         //风险信息
    }
}

package com.rallato.clientapp.email.list.bean

import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.common.common.api.bean.ListBean
import com.rallato.clientapp.common.widget.checkview.CheckViewCheckBoxHolder
import com.rallato.clientapp.common.widget.checkview.ICheckViewData
import com.rallato.clientapp.email.adapter.EmailAdapterHolders
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * One row of the mail list, shown with a check box so rows can be selected.
 */
class EmailListBean : HolderBean ,ICheckViewData ,IApiBean{
    var sendDate: Long = 0 //发送日期 毫秒
    var mailId = ""  ///邮件标识
    var uid = ""    //本地邮箱的ID
    // 已读/未读标记
    var flag = ""
    var folderReqName = "" //文件夹
    var subject = "" //主题
    var sender = ""  //发件人
    var recipients = ""//收件人
    var ccs = ""  //抄送
    var quietlyccs = ""  //密送
    var content = "" //正文
    var redBanner = "" //红标
    var attachment = "" //附件
    var alRead =""//已读  1 已读
    var transContent = ""

    /**
     * These flags are strings from the response; only the exact value "1" counts as true, so "0",
     * "" or "true" all read as false.
     */
    fun hasAttachment(): Boolean {
        return attachment == "1"
    }
    fun isAlRead(): Boolean {
        return alRead == "1"
    }

    fun isRedBanner(): Boolean {
        return redBanner == "1"

    }
    /**
     * Rows start unchecked and enabled; check state lives on the bean, so it must be reset when
     * rows are reused for another list.
     */
    override var cvhChecked: Boolean = false
    override var cvhEnable: Boolean = true

    override val holderMetaData: HolderMetaData<ICheckViewData, CheckViewCheckBoxHolder> = EmailAdapterHolders.checkViewCheckBoxMetaData()

    //邮件列表取出邮件列表外满的结构
    class EmailDetailWrapperBean : ListBean<EmailListBean>()
}

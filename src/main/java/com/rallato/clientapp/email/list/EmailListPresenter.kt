package com.rallato.clientapp.email.list

import com.rallato.clientapp.common.widget.stateview.StateViewApi
import com.rallato.greendao.email.EmailAccountBean
import com.rallato.greendao.email.EmailFolderTypeBean
import com.gardelia.hcanyz.qzdlibrary.mvp.Detachable
import com.gardelia.hcanyz.qzdlibrary.mvp.LifecycleMarker
import com.gardelia.hcanyz.qzdlibrary.mvp.StateMarker

/**
 * Drives the mail list screen; the StateViewApi passed to most calls is the view that shows
 * loading, empty or error state for that one request.
 */
interface EmailListPresenter : Detachable, LifecycleMarker, StateMarker {
    //加载邮箱账户，加载文件夹
    fun loadInitData(stateView: StateViewApi)
    //查询邮箱
    fun switchAccount(it: EmailAccountBean, stateView: StateViewApi)

    //选中文件夹
    fun loadFolderType(it: EmailFolderTypeBean, stateView: StateViewApi)

    //删除邮件
    fun deleteMail(mailId: String,deliverDate:Long)

    //加载邮件列表
    fun loadListDetail(f: String, deliverDate:Long, stateView: StateViewApi)

    //更新标志位
    fun updateFlags(accountId: String,flag:String,folder:List<Long>, flagReq:Int, stateView: StateViewApi)

    //邮件详情
    fun loadMailDetail(it: String)

    //查询邮件详情列表
    fun loadDetailList(messageId: String, stateView: StateViewApi)

    /**
     * Loads the next page into the given view; callers pass the load-more footer rather than the
     * full-screen state view.
     */
    fun loadMore(
            loadMoreView: StateViewApi
    )
    /**
     * Ends the presenter's work for this screen; call it when the screen is torn down so pending
     * requests stop touching the view.
     */
    fun release()
}

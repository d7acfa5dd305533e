package com.rallato.service.oa.homefragment

import com.rallato.service.oa.homefragment.bean.AllApplicationBean
import com.gardelia.hcanyz.qzdlibrary.mvp.MessageView
import com.gardelia.hcanyz.qzdlibrary.mvp.PresenterOwner

/**
 *
 * 工作台 界面UI 层
 *
 */

public interface WorkBranchView : PresenterOwner<WorkBranchPresenter>,MessageView{

    /**
     *
     * 获取所有应用分组列表成功
     *
     */
    fun showAllApplications(list: List<AllApplicationBean?>)

    /**
     * 通用的错误显示
     *
     * @param errno           错误码
     * @param message         错误信息
     */
    fun showError(errno: Int, message: String)
}

/*
 * Callbacks the presenter drives: showFaceList after a pull, a success callback plus hideLoading
 * for each completed add, delete or sort, and showError on failure.
 */
package com.rallato.clientapp.im.faceEditor

import com.rallato.clientapp.im.faceEditor.bean.FaceBean
import com.gardelia.hcanyz.qzdlibrary.mvp.MessageView
import com.gardelia.hcanyz.qzdlibrary.mvp.PresenterOwner

interface FaceManageView<P : FaceManagePresenter>:PresenterOwner<P>,MessageView{

    fun showFaceList(list: MutableList<FaceBean>)

    fun onAddFaceSuccess(faceBean: FaceBean)

    fun showError(throwable: Throwable)


    fun onDeleteSuccess()

    fun onSortSuccess()


    fun hideLoading()
}

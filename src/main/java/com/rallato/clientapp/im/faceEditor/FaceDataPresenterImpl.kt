/*
 * Presenter for face management. Add, delete and sort requests go to the data source as
 * observables, and their success and failure callbacks drive the view. The face list is read
 * synchronously and wrapped into FaceBean items. Each subscription is passed to
 * disposableWithLifecycle with the presenter's lifecycle.
 */
package com.rallato.clientapp.im.faceEditor

import com.rallato.clientapp.im.faceEditor.bean.FaceBean
import com.rallato.clientapp.qim.api.face.bean.QFaceGroupInfo
import com.rallato.clientapp.qim.api.face.bean.QFaceSortParam
import com.gardelia.hcanyz.qzdlibrary.helper.rx.disposableWithLifecycle
import com.gardelia.hcanyz.qzdlibrary.mvp.IBasePresenterImpl as BasePresenter

class FaceDataPresenterImpl constructor(view: FaceManageView<FaceManagePresenter>, dataSource: FaceDataSource) :
    BasePresenter<FaceManageView<FaceManagePresenter>, FaceDataSource>(view, dataSource),
    FaceManagePresenter {

    /**
     * Rebuilt on each postPullFaceData call.
     */
    private var faceList = mutableListOf<FaceBean>()
    override fun sortFace(sortParams: List<QFaceSortParam>) {
        mDataSource.reqSortFace(sortParams).subscribe({
            view?.onSortSuccess()
            view?.hideLoading()
        }, {
            // A failure is reported twice: as its toString in a toast, and as the throwable itself
            // to showError.
            view?.showToast(it.toString())
            view?.showError(it)
        }).disposableWithLifecycle(lifecycle)
    }

    override fun deleteFace(faceId: List<String>) {
        mDataSource.reqDeleteFace(faceId).subscribe({
            view?.onDeleteSuccess()
            view?.hideLoading()
        }, {
            view?.showToast(it.toString())
            view?.showError(it)
        }).disposableWithLifecycle(lifecycle)
    }

    override fun queryFaceGroupInfo(): QFaceGroupInfo? {
        return mDataSource.queryFaceGroupInfo()
    }

    override fun addFace(path: String) {
        mDataSource.reqAddFace(path).subscribe({
            // The returned QFaceInfo is wrapped with FaceBean defaults, so it is neither an
            // add-button cell nor showing its select button.
            view?.onAddFaceSuccess(FaceBean(it))
            view?.hideLoading()
        }, {
            view?.showToast(it.toString())
            view?.showError(it)
        }).disposableWithLifecycle(lifecycle)
    }

    override fun postPullFaceData() {
        // The view receives this same list instance, so a later pull clears and refills the list
        // the view already holds.
        faceList.clear()
        mDataSource.queryFaceList().forEach {
            faceList.add(FaceBean(it))
        }
        view?.showFaceList(faceList)
    }

}

/*
 * Operations a face management view calls on its presenter. In the shown implementation, sort,
 * delete and add report their results later through FaceManageView callbacks.
 */
package com.rallato.clientapp.im.faceEditor

import com.rallato.clientapp.qim.api.face.bean.QFaceGroupInfo
import com.rallato.clientapp.qim.api.face.bean.QFaceSortParam
import com.gardelia.hcanyz.qzdlibrary.mvp.Detachable
import com.gardelia.hcanyz.qzdlibrary.mvp.StateMarker

interface FaceManagePresenter:Detachable, StateMarker {

    fun queryFaceGroupInfo():QFaceGroupInfo?

    fun postPullFaceData()


    fun sortFace(sortParams:List<QFaceSortParam>)
    fun deleteFace(faceId:List<String>)
    fun addFace(path:String)
}

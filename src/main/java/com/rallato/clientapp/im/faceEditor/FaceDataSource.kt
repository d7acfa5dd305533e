/*
 * Contract the presenter uses to reach face data. Add, delete and sort return Observables that the
 * caller must subscribe to, while the face list and group info come back directly.
 */
package com.rallato.clientapp.im.faceEditor

import com.rallato.clientapp.qim.api.face.bean.QFaceGroupInfo
import com.rallato.clientapp.qim.api.face.bean.QFaceInfo
import com.rallato.clientapp.qim.api.face.bean.QFaceSortParam
import com.gardelia.hcanyz.qzdlibrary.mvp.ViewMarker
import io.reactivex.Observable

interface FaceDataSource:ViewMarker{
    fun reqAddFace(path:String):Observable<QFaceInfo>

    fun queryFaceList():List<QFaceInfo?>

    fun reqDeleteFace(faceId: List<String>):Observable<Boolean>


    fun queryFaceGroupInfo():QFaceGroupInfo?

    fun reqSortFace(sortParams: List<QFaceSortParam>):Observable<Boolean>
}

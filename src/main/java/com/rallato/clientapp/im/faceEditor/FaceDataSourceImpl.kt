/*
 * Implements FaceDataSource by forwarding each call to ApiHolder.faceApi. It passes null as the
 * first argument every time and returns the API result unchanged.
 */
package com.rallato.clientapp.im.faceEditor

import com.rallato.clientapp.qim.ApiHolder
import com.rallato.clientapp.qim.api.face.bean.QFaceGroupInfo
import com.rallato.clientapp.qim.api.face.bean.QFaceInfo
import com.rallato.clientapp.qim.api.face.bean.QFaceSortParam
import com.gardelia.hcanyz.qzdlibrary.mvp.BaseView
import io.reactivex.Observable

class FaceDataSourceImpl:BaseView(),FaceDataSource{
    override fun reqAddFace(path: String): Observable<QFaceInfo> = ApiHolder.faceApi.uploadFace(null, path)

    override fun queryFaceList(): List<QFaceInfo?> = ApiHolder.faceApi.getFaces(null)

    override fun reqDeleteFace(faceId: List<String>): Observable<Boolean> = ApiHolder.faceApi.deleteFaces(null, faceId)

    /**
     * Declared non-null here although the interface allows null, so callers going through
     * FaceDataSource still see QFaceGroupInfo?.
     */
    override fun queryFaceGroupInfo(): QFaceGroupInfo  = ApiHolder.faceApi.getFaceGroupInfo(null)

    override fun reqSortFace(sortParams: List<QFaceSortParam>): Observable<Boolean>  = ApiHolder.faceApi.sortFaces(null, sortParams)

}

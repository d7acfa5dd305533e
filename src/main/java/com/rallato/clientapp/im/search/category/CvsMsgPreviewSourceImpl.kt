/*
 * Fetches the messages of one category (files, images without GIFs, or videos) in a session and
 * groups them into preview beans under time titles. The search results arrive in batches, which
 * are merged into one list and then flattened back into single messages. Those messages are then
 * folded into a map keyed by a same-week title, a same-month title, or a year-month label. Each
 * fold step rebuilds the map so that the two relative titles stay last. The lazily bound session
 * info is attached to every bean.
 */
package com.rallato.clientapp.im.search.category

import com.rallato.clientapp.im.common.MsgConfig
import com.rallato.clientapp.im.search.bean.CvsFilePreviewBean
import com.rallato.clientapp.im.search.bean.CvsImagePreviewBean
import com.rallato.clientapp.im.search.bean.CvsMsgPreviewBaseBean
import com.rallato.clientapp.im.search.bean.CvsVideoPreviewBean
import com.rallato.clientapp.im.service.ServiceBusiHelper
import com.rallato.clientapp.qim.ApiHolder
import com.rallato.clientapp.qim.api.msg.bean.MsgInfo
import com.rallato.clientapp.qim.api.msg.common.MsgContentType
import com.rallato.clientapp.qim.api.session.bean.QSession
import com.rallato.clientapp.qim.api.session.bean.QSessionInfo
import com.rallato.clientapp.vendor.utils.DateUtils2
import com.gardelia.hcanyz.qzdlibrary.mvp.IBaseDataSourceImpl
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function

/**
 * 预览的DataSource
 */
class CvsMsgPreviewSourceImpl(
    var type: Int,
    var sessionId: String
) : IBaseDataSourceImpl(), CvsMsgPreviewModel {

    //session info
    private val qSessionInfo: QSessionInfo by lazy {
        // When binding returns null, the fallback is a session info built on an empty QSession, so
        // the beans always get a non-null value.
        ApiHolder.session.bindSessionInfo(sessionId, ServiceBusiHelper())
            ?: QSessionInfo(QSession())
    }

    /**
     * 根据 type 获取content list
     */
    override fun fetchContentList(): Observable<Map<String, List<CvsMsgPreviewBaseBean>>> {
        // Any type other than files or images is treated as video, which matches the else branch
        // of the when below.
        val types: Array<MsgContentType> =
            if (type == MsgConfig.MsgSearchType.files)
                MsgContentType.fileTypes()
            else if (type == MsgConfig.MsgSearchType.images)
                MsgContentType.imageWithoutGifTypes()
            else
                MsgContentType.videoTypes()

        //result
        return ApiHolder.msgApi.searchMsgsByType(types, sessionId)
            .reduce(
                arrayListOf<MsgInfo>(),
                BiFunction<ArrayList<MsgInfo>, List<MsgInfo>, ArrayList<MsgInfo>> { t1, t2 ->
                    t1.addAll(t2)
                    // The same accumulator list is mutated and returned, so every batch ends up in
                    // one list; an empty search yields an empty list.
                    t1
                }
            )
            .toObservable()
            .flatMap(Function<ArrayList<MsgInfo>, Observable<MsgInfo>> { Observable.fromIterable(it) })
            .reduce(
                mutableMapOf<String, MutableList<CvsMsgPreviewBaseBean>>(),
                BiFunction { t1, t2 ->
                    val matchWeekOrMonthString =
                        if (DateUtils2.isSameWeek(t2.sendTime)) {
                            // The week check runs before the month check, so a message from this
                            // week never lands under the month title.
                            MsgConfig.MsgSearchType.sameWeekTitle
                        } else if (DateUtils2.isSameMonth(t2.sendTime)) {
                            MsgConfig.MsgSearchType.sameMonthTitle
                        } else {
                            // Older messages are keyed by year and month, so messages from two
                            // different earlier months form two separate groups.
                            DateUtils2.formatTime(t2.sendTime, "yyyy年MM月")
                        }

                    // The group's list is created on the first message for a key and reused after
                    // that.
                    val listBean = t1.getOrPut(matchWeekOrMonthString) { mutableListOf() }

                    when (type) {
                        MsgConfig.MsgSearchType.files -> {
                            listBean.add(CvsFilePreviewBean(t2, qSessionInfo))
                        }
                        MsgConfig.MsgSearchType.images -> {
                            listBean.add(CvsImagePreviewBean(t2, qSessionInfo))
                        }
                        else -> {
                            listBean.add(CvsVideoPreviewBean(t2, qSessionInfo))
                        }
                    }

                    //将 [SameWeek], [SameMonth] 的两个保持在最后来了，其他的保持在最前面
                    val tempMap = mutableMapOf<String, MutableList<CvsMsgPreviewBaseBean>>()
                    //添加其他的
                    t1.entries.forEach {
                        // The other keys are copied in their current order; mutableMapOf keeps
                        // insertion order, so that order is preserved.
                        if (it.key != MsgConfig.MsgSearchType.sameWeekTitle && it.key != MsgConfig.MsgSearchType.sameMonthTitle) {
                            tempMap[it.key] = it.value
                        }
                    }
                    //添加 [SameMonth]
                    if (t1.containsKey(MsgConfig.MsgSearchType.sameMonthTitle)) {
                        t1[MsgConfig.MsgSearchType.sameMonthTitle]?.let {
                            tempMap[MsgConfig.MsgSearchType.sameMonthTitle] = it
                        }
                    }
                    //添加 [SameWeek]
                    if (t1.containsKey(MsgConfig.MsgSearchType.sameWeekTitle)) {
                        t1[MsgConfig.MsgSearchType.sameWeekTitle]?.let {
                            tempMap[MsgConfig.MsgSearchType.sameWeekTitle] = it
                        }
                    }

                    // The rebuilt map becomes the accumulator for the next message, so the order
                    // is restored after every insert: year-month groups first, then the month
                    // title, then the week title.
                    tempMap
                }
            )
            .toObservable().map<Map<String, List<CvsMsgPreviewBaseBean>>> { it }
    }
}

/*
 * Builds one HolderMetaData per row kind of the me part on first use and keeps it, so each getter
 * returns the same instance on every call. Each entry ties a bean type to a layout and a holder
 * constructor under the "me" group. That is the group name FeedbackHistoryFragment's adapter
 * passes, which is how its FeedbackHistoryBean rows find FeedbackHistoryViewHolder. The picture,
 * portrait and status kinds come from factory classes, and their getters give the holder type only
 * as a star projection.
 */
package com.rallato.clientapp.me.factory

import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData
import com.rallato.clientapp.common.widget.simple.SimpleTextHolder
import com.rallato.clientapp.me.R
import com.rallato.clientapp.me.bean.CounselorItemBean
import com.rallato.clientapp.me.bean.FeedbackHistoryBean
import com.rallato.clientapp.me.bean.LinkBean
import com.rallato.clientapp.me.bean.PictureBean
import com.rallato.clientapp.me.bean.PortraitBean
import com.rallato.clientapp.me.bean.SceneTypeBean
import com.rallato.clientapp.me.bean.StatusBean
import com.rallato.clientapp.me.holder.ChangeCompanyViewHolder
import com.rallato.clientapp.me.holder.CounselorViewHolder
import com.rallato.clientapp.me.holder.DeveloperUrlViewHolder
import com.rallato.clientapp.me.holder.FeedbackHistoryViewHolder
import com.rallato.clientapp.me.holder.FeedbackSceneTypeViewHolder

/** The me part's row kinds, one meta data each (a view type is registered once). */
object HolderMetaProvider {
    /**
     * The bean type is the CompanyItem interface, so any bean that implements it binds to
     * ChangeCompanyViewHolder.
     */
    private val company by lazy {
        HolderMetaData(ChangeCompanyViewHolder.CompanyItem::class.java, R.layout.holder_change_company_item, ::ChangeCompanyViewHolder, "me")
    }
    /**
     * Uses the same layout as counselor below; the two entries differ only in bean type and
     * holder.
     */
    private val simpleText by lazy {
        HolderMetaData(SimpleTextHolder.ISimpleTextData::class.java, R.layout.holder_simple_title_defalut, ::SimpleTextHolder, "me")
    }
    /**
     * These three are factory objects instead of HolderMetaData built in place; their getters
     * below hide the holder type.
     */
    private val picture by lazy { PictureGridAddHolderFactory() }
    private val portrait by lazy { HeadPortraitHolderFactory() }
    private val status by lazy { MeHomeItemHolderFactory() }
    private val link by lazy { HolderMetaData(LinkBean::class.java, R.layout.holder_developer_url_item, ::DeveloperUrlViewHolder, "me") }
    private val sceneType by lazy {
        HolderMetaData(SceneTypeBean::class.java, R.layout.holder_me_feedback_scene_type_item, ::FeedbackSceneTypeViewHolder, "me")
    }
    private val feedbackHistory by lazy {
        HolderMetaData(FeedbackHistoryBean::class.java, R.layout.holder_feedback_history_item, ::FeedbackHistoryViewHolder, "me")
    }

    /**
     * CounselorViewHolder reads tv_title and tv_right_bt from this shared layout, so the layout
     * must keep both ids.
     */
    private val counselor by lazy {
        HolderMetaData(CounselorItemBean::class.java, R.layout.holder_simple_title_defalut, ::CounselorViewHolder, "me")
    }

    fun counselorHolder(): HolderMetaData<CounselorItemBean, CounselorViewHolder> = counselor

    fun companyHolder(): HolderMetaData<ChangeCompanyViewHolder.CompanyItem, ChangeCompanyViewHolder> = company

    fun simpleTextHolder(): HolderMetaData<SimpleTextHolder.ISimpleTextData, SimpleTextHolder> = simpleText

    /**
     * Callers get only the bean type; the holder class stays with the factory.
     */
    fun pictureHolder(): HolderMetaData<PictureBean, *> = picture

    fun portraitHolder(): HolderMetaData<PortraitBean, *> = portrait

    fun statusHolder(): HolderMetaData<StatusBean, *> = status

    fun linkHolder(): HolderMetaData<LinkBean, DeveloperUrlViewHolder> = link

    fun sceneTypeHolder(): HolderMetaData<SceneTypeBean, FeedbackSceneTypeViewHolder> = sceneType

    fun feedbackHistoryHolder(): HolderMetaData<FeedbackHistoryBean, FeedbackHistoryViewHolder> = feedbackHistory
}

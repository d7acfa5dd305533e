package com.rallato.clientapp.rallato.home

import android.content.Context
import com.google.gson.Gson
import com.rallato.clientapp.rallato.R
import com.rallato.clientapp.rallato.project.util.ProjectCommonUtil
import com.rallato.clientapp.rallato.copyright.search.bean.CopyrightInQueryBean
import com.rallato.clientapp.rallato.copyright.search.bean.HttpCopyrightBean
import com.rallato.clientapp.rallato.journal.search.bean.JournalQueryBean
import com.rallato.clientapp.rallato.judgment.search.bean.JudgmentInQueryBean
import com.rallato.clientapp.rallato.laws.search.bean.LawsAndRegulationsInQueryBean
import com.rallato.clientapp.rallato.reviewdecision.search.bean.ReviewDecisionInQueryBean
import com.rallato.clientapp.rallato.adminpenalty.search.bean.AdminPenaltyInQueryBean
import com.rallato.clientapp.rallato.patent.search.bean.PatentInQueryBean
import com.rallato.clientapp.rallato.project.bean.ProjectInQueryBean
import com.rallato.clientapp.rallato.standard.search.bean.StandardInQueryBean
import com.rallato.clientapp.rallato.trademark.search.bean.TrademarkInQueryBean
import com.rallato.clientapp.common.common.QzdRouterHelper
import com.rallato.clientapp.vendor.utils.ToastUtils

object SearchDetailNavigator {

/**
 * Nothing opens when vo is null or its dataId is null or empty.
 */
fun openTrademarkDetail(xContext: Context, vo: TrademarkInQueryBean.TrademarkVo?) {
    vo?.dataId?.takeIf { it.isNotEmpty() }?.also { id ->
        QzdRouterHelper.openQzdNkBDetailWeb(
            xContext,
            "sipo/trademark-query",
            8110,
            id,
            R.string.qzd_tardemark_detail_title_str,
            R.string.original_text_str
        )
    }
}

/**
 * Matches by runtime type in this order. Null and any other type, including laws, review-decision
 * and admin-penalty beans, fall through to a short toast.
 */
fun openDetail(xContext: Context, o: Any?) {
    if (o is TrademarkInQueryBean.TrademarkVo) {
        openTrademarkDetail(xContext, o)
    } else if (o is PatentInQueryBean) {
        openPatentDetail(xContext, o.dataId)
    } else if (o is CopyrightInQueryBean) {
        openCopyrightDetail(xContext, o)
    } else if (o is JournalQueryBean) {
        openJournalDetail(xContext, o)
    } else if (o is JudgmentInQueryBean) {
        openJudgmentDetail(xContext, o)
    } else if (o is StandardInQueryBean) {
        openStandardDetail(xContext, o)
    } else if (o is ProjectInQueryBean) {
        // Projects bypass the web detail and go through ProjectCommonUtil with id, name and
        // matching rate.
        ProjectCommonUtil.openProjectDetail(
            xContext,
            o.projectId,
            o.projectName,
            o.matchingRate
        )
    } else {
        ToastUtils.showShortToastIfContextValid(xContext, "未定义类型")
    }
}

fun openCopyrightDetail(xContext: Context, o: Any?) {
    if (o == null) return
    QzdRouterHelper.openQzdNkBDetailWeb(
        xContext,
        "sipo/copyright-query",
        8111,
        Gson().toJson(HttpCopyrightBean(o as CopyrightInQueryBean)),
        R.string.qzd_copyright_detail_title_str
    )
}

fun openJournalDetail(xContext: Context, bean: JournalQueryBean?) {
    val id = bean?.dataId
    // isNullOrEmpty both stops on missing ids and smart-casts id to a non-null String for the call
    // below.
    if (id.isNullOrEmpty()) return
    // Journal detail passes an icon through rightImageRes in place of the original-text string the
    // others use.
    QzdRouterHelper.openQzdNkBDetailWeb(
        xContext,
        "sipo/journal-query",
        8114,
        id,
        R.string.qzd_journal_detail_title_str,
        rightImageRes = R.mipmap.common_icon_org_file
    )
}

fun openJudgmentDetail(xContext: Context, bean: JudgmentInQueryBean?) {
    val id = bean?.dataId
    if (id.isNullOrEmpty()) return
    QzdRouterHelper.openQzdNkBDetailWeb(
        xContext,
        "sipo/judicial-documents",
        8113,
        id,
        R.string.qzd_judgment_detail_title_str,
        R.string.original_text_str

    )
}

fun openPatentDetail(xContext: Context, s: String?) {
    s?.takeIf { it.isNotEmpty() }?.also { id ->
        QzdRouterHelper.openQzdNkBDetailWeb(
            xContext,
            "sipo/patent-query",
            8112,
            id,
            R.string.qzd_patent_detail_title_str,
            R.string.original_text_str
        )
    }
}

fun openStandardDetail(xContext: Context, bean: StandardInQueryBean?) {
    val id = bean?.dataId
    if (id.isNullOrEmpty()) return
    QzdRouterHelper.openQzdNkBDetailWeb(
        xContext,
        "sipo/standard-query",
        8115,
        id,
        R.string.qzd_standard_detail_title_str,
        R.string.original_text_str
    )
}

fun openLawsDetail(xContext: Context, bean: LawsAndRegulationsInQueryBean?) {
    // Laws and review decisions take their id from cid, and admin penalties from lid, not dataId.
    val id = bean?.cid
    if (id.isNullOrEmpty()) return
    QzdRouterHelper.openQzdNkBDetailWeb(xContext, "sipo/laws-regulations", 8116, id, R.string.qykf_qzd_laws_detail_title_str, R.string.original_text_str)
}

fun openReviewDecisionDetail(xContext: Context, bean: ReviewDecisionInQueryBean?) {
    val id = bean?.cid
    if (id.isNullOrEmpty()) return
    QzdRouterHelper.openQzdNkBDetailWeb(xContext, "sipo/review-decision", 8117, id, R.string.qykf_qzd_review_invalid_detail_title_str, R.string.original_text_str)
}

fun openAdminPenaltyDetail(xContext: Context, bean: AdminPenaltyInQueryBean?) {
    val id = bean?.lid
    if (id.isNullOrEmpty()) return
    QzdRouterHelper.openQzdNkBDetailWeb(xContext, "sipo/administrative-penalty", 8118, id, R.string.qykf_qzd_admin_detail_title_str, R.string.original_text_str)
}
}

/*
 * Supplies the home search screen's data for one search type: popular keywords from the backend,
 * the signed-in user's local search history, and result lists for ten content categories. Each
 * network call goes through api() and is parsed by parseWrapper into a category wrapper bean. Each
 * category query turns any error into a default-constructed wrapper, then emits that wrapper's
 * records as one list. History is read and written through SearchItemBeanDaoCRUD, keyed by
 * searchType and the login identifier, so saved entries are listed back under the same pairing.
 */
package com.rallato.clientapp.rallato.home

import android.app.Application
import com.rallato.clientapp.common.common.net.api
import com.rallato.clientapp.common.common.net.toBean as parseWrapper
import com.rallato.clientapp.common.container.search.CommonSearchResultDataSource
import com.rallato.clientapp.common.container.search.bean.SearchKeyItemBean
import com.rallato.clientapp.common.widget.itemview.CommonItemHolder
import com.rallato.clientapp.rallato.adminpenalty.search.bean.AdminPenaltyInQueryBean
import com.rallato.clientapp.rallato.common.bean.HotSearchBean
import com.rallato.clientapp.rallato.common.utils.hotMap
import com.rallato.clientapp.rallato.common.utils.historyMap
import com.rallato.clientapp.rallato.copyright.search.bean.CopyrightInQueryBean
import com.rallato.clientapp.rallato.journal.search.bean.JournalQueryBean
import com.rallato.clientapp.rallato.judgment.search.bean.JudgmentInQueryBean
import com.rallato.clientapp.rallato.laws.search.bean.LawsAndRegulationsInQueryBean
import com.rallato.clientapp.rallato.patent.search.bean.PatentInQueryBean
import com.rallato.clientapp.rallato.project.bean.ProjectInQueryBean
import com.rallato.clientapp.rallato.reviewdecision.search.bean.ReviewDecisionInQueryBean
import com.rallato.clientapp.rallato.standard.search.bean.StandardInQueryBean
import com.rallato.clientapp.rallato.trademark.search.bean.TrademarkInQueryBean
import com.rallato.greendao.curd.SearchItemBeanDaoCRUD
import com.rallato.greendao.history.SearchItem
import com.rallato.newlogin.api.IQzdLoginHelperProvider
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.HashMap

/**
 * application is only used to obtain the SearchItemBeanDaoCRUD instance. searchType scopes the
 * hot-keyword request and every history read, write and delete.
 */
class HomeSearchDataSourceImpl(
        var application: Application,
        var searchType: Int
) : CommonSearchResultDataSource(), HomeSearchDataSource {

    override fun reqHotSearchKey(): Observable<MutableList<SearchKeyItemBean>> {
        // searchType goes as a string query parameter, for example 3 becomes "3". hotMap then
        // turns the parsed wrapper into the keyword item list.
        val observable = api().get(
                "/qzd-bff-app/qzd/v1/search/getPopularSearchList",
                mapOf("searchType" to searchType.toString())
        ).parseWrapper(HotSearchBean.HotSearchWrapperBean::class.java).hotMap()
        return observable
    }

    override fun reqHistorySearchKey(): Observable<MutableList<SearchKeyItemBean>> {
        return Observable
                .fromCallable {
                    // fromCallable defers the database query until subscription, so the login
                    // identifier is read at that moment. The subscribeOn and observeOn calls below
                    // run the query on the io scheduler and deliver the list on the main thread.
                    SearchItemBeanDaoCRUD
                            .getInstance(application)
                            .searchHistory(searchType, IQzdLoginHelperProvider.getLoginHelperProvider().getIdentifier())
                }
                .historyMap()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun clearAllHistorySearchKey() {
        // Runs synchronously on the calling thread. It passes only searchType, not the login
        // identifier that the history read uses.
        SearchItemBeanDaoCRUD.getInstance(application).deleteAllMessage(searchType)
    }

    override fun queryProjects(searchKey: String?): Observable<out List<ProjectInQueryBean>> {
        val param = HashMap<String, Any>()
        // orEmpty stores "" for a null key, so the map never holds a null value. This endpoint
        // names the field "searchKey", while every other category query uses "content".
        param["searchKey"] = searchKey.orEmpty()
        // postJson sends param as the JSON request body.
        return api().postJson(
                "qzd-bff-app/qzd/v1/policy/project/permit/declare/search",
                param
        ).parseWrapper(ProjectInQueryBean.ProjectInQueryWrapperBean::class.java).onErrorReturn {
            ProjectInQueryBean.ProjectInQueryWrapperBean()
        }.flatMap {
            // With a single list argument, fromArray emits the whole list as one item and
            // completes. For example, 3 records produce one emission of a 3-element list, not 3
            // emissions.
            Observable.fromArray(it.data.records)
        }
    }

    /**
     * Same request, fallback and flatten steps as queryProjects, with the key sent under
     * "content".
     */
    override fun queryCopyrights(searchKey: String?): Observable<out List<CommonItemHolder.ICommonData>> {
        val param = HashMap<String, Any>()
        param["content"] = searchKey.orEmpty()
        return api().postJson(
                "/qzd-bff-app/qzd/v1/copyright/zhichan/copyrightList",
                param
        ).parseWrapper(CopyrightInQueryBean.CopyrightInQueryWrapperBean::class.java).onErrorReturn {
            CopyrightInQueryBean.CopyrightInQueryWrapperBean()
        }.flatMap {
            Observable.fromArray(it.data.records)
        }
    }

    /**
     * Trademark results arrive nested one level deeper than the other categories.
     */
    override fun queryTrademarks(searchKey: String?): Observable<out List<CommonItemHolder.ICommonData>> {
        val param = HashMap<String, Any>()
        param["content"] = searchKey.orEmpty()
        return api().postJson(
                "/qzd-bff-app/qzd/v1/trademark/zhichan/trademarkList",
                param
        ).parseWrapper(TrademarkInQueryBean.TradeMarkInQueryWrapperBean::class.java).onErrorReturn {
            TrademarkInQueryBean.TradeMarkInQueryWrapperBean()
        }.flatMap {
            // Only the first record's defaultGroup is emitted. If records = [A, B], B is ignored.
            // If there are no records, or the group is null, an empty ArrayList is emitted
            // instead.
            Observable.fromArray(it.data.records.firstOrNull()?.defaultGroup ?: ArrayList())
        }
    }

    /**
     * Follows the shared pattern: "content" body, error replaced by a default wrapper, records
     * emitted as one list.
     */
    override fun queryAdminPenalties(searchKey: String?): Observable<out List<CommonItemHolder.ICommonData>> {
        val param = HashMap<String, Any>()
        param["content"] = searchKey.orEmpty()
        return api().postJson(
                "/qzd-bff-app/qzd/v1/punishment/zhichan/list",
                param
        ).parseWrapper(AdminPenaltyInQueryBean.AdminPenaltyInQueryWrapperBean::class.java).onErrorReturn {
            AdminPenaltyInQueryBean.AdminPenaltyInQueryWrapperBean()
        }.flatMap {
            Observable.fromArray(it.data.records)
        }
    }

    /**
     * Review decisions follow the same request, fallback and flatten steps as the other
     * "content"-keyed queries.
     */
    override fun queryReviewDecisions(searchKey: String?): Observable<out List<CommonItemHolder.ICommonData>> {
        val param = HashMap<String, Any>()
        param["content"] = searchKey.orEmpty()
        return api().postJson(
                "/qzd-bff-app/qzd/v1/decision/zhichan/list",
                param
        ).parseWrapper(ReviewDecisionInQueryBean.ReviewDecisionInQueryWrapperBean::class.java).onErrorReturn {
            ReviewDecisionInQueryBean.ReviewDecisionInQueryWrapperBean()
        }.flatMap {
            Observable.fromArray(it.data.records)
        }
    }

    /**
     * Standards use the same pattern; only the endpoint and the wrapper type differ.
     */
    override fun queryStandards(searchKey: String?): Observable<out List<CommonItemHolder.ICommonData>> {
        val param = HashMap<String, Any>()
        param["content"] = searchKey.orEmpty()
        return api().postJson(
                "/qzd-bff-app/qzd/v1/standard/zhichan/standardList",
                param
        ).parseWrapper(StandardInQueryBean.StandardInQueryWrapperBean::class.java).onErrorReturn {
            StandardInQueryBean.StandardInQueryWrapperBean()
        }.flatMap {
            Observable.fromArray(it.data.records)
        }
    }

    /**
     * Journals use the same pattern, with JournalQueryWrapperBean as the parse target.
     */
    override fun queryJournals(searchKey: String?): Observable<out List<CommonItemHolder.ICommonData>> {
        val param = HashMap<String, Any>()
        param["content"] = searchKey.orEmpty()
        return api().postJson(
                "/qzd-bff-app/qzd/v1/journal/zhichan/journalList",
                param
        ).parseWrapper(JournalQueryBean.JournalQueryWrapperBean::class.java).onErrorReturn {
            JournalQueryBean.JournalQueryWrapperBean()
        }.flatMap {
            Observable.fromArray(it.data.records)
        }
    }

    /**
     * Queries the patent list and parses PatentInQueryBean results.
     */
    override fun queryPatents(searchKey: String?): Observable<out List<CommonItemHolder.ICommonData>> {
        // The key goes under "content" as in the other category queries. Errors fall back to a
        // default PatentInQueryWrapperBean.
        val param = HashMap<String, Any>()
        param["content"] = searchKey.orEmpty()
        return api().postJson(
                "/qzd-bff-app/qzd/v1/patent/zhichan/patentList",
                param
        ).parseWrapper(PatentInQueryBean.PatentInQueryWrapperBean::class.java).onErrorReturn {
            PatentInQueryBean.PatentInQueryWrapperBean()
        }.flatMap {
            Observable.fromArray(it.data.records)
        }
    }

    /**
     * Laws follow the shared pattern; the records of the parsed or fallback wrapper are emitted as
     * a single list.
     */
    override fun queryLaws(searchKey: String?): Observable<out List<CommonItemHolder.ICommonData>> {
        val param = HashMap<String, Any>()
        param["content"] = searchKey.orEmpty()
        return api().postJson(
                "/qzd-bff-app/qzd/v1/law/zhichan/lawList",
                param
        ).parseWrapper(LawsAndRegulationsInQueryBean.LawsAndRegulationsInQueryWrapperBean::class.java).onErrorReturn {
            LawsAndRegulationsInQueryBean.LawsAndRegulationsInQueryWrapperBean()
        }.flatMap {
            Observable.fromArray(it.data.records)
        }
    }

    /**
     * Judgments follow the shared pattern: one list emission per call, and no error reaches the
     * subscriber.
     */
    override fun queryJudgments(searchKey: String?): Observable<out List<CommonItemHolder.ICommonData>> {
        val param = HashMap<String, Any>()
        param["content"] = searchKey.orEmpty()
        return api().postJson(
                "/qzd-bff-app/qzd/v1/judgment/zhichan/judgmentList",
                param
        ).parseWrapper(JudgmentInQueryBean.JudgmentInQueryWrapperBean::class.java).onErrorReturn {
            JudgmentInQueryBean.JudgmentInQueryWrapperBean()
        }.flatMap {
            Observable.fromArray(it.data.records)
        }
    }

    override fun saveHistorySearchKey(searchKey: String?): SearchItem {
        // The key is stored as given, so a null key is not turned into "" here as it is in the
        // queries. The identifier and searchType match the pairing reqHistorySearchKey reads back.
        val item = SearchItem(
                searchKey,
                IQzdLoginHelperProvider.getLoginHelperProvider().getIdentifier(),
                searchType)
        // The insert runs synchronously on the caller's thread, unlike the history read, which
        // moves to the io scheduler.
        SearchItemBeanDaoCRUD.getInstance(application).addSearchHistory(item)
        // Returns the same instance that was written, so the caller can show it without reloading
        // history.
        return item
    }

}

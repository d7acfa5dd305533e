package com.rallato.clientapp.api;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rallato.clientapp.R;
import com.rallato.clientapp.bean.HttpResult;
import com.rallato.library.bean.ListBaseBean;
import com.rallato.library.bean.ListTitleBean;
import com.rallato.clientapp.bean.SpaceBean;
import com.rallato.clientapp.bean.policysupport.MoreItemBean;
import com.rallato.clientapp.bean.policysupport.patent.CaseListItemInfoModel;
import com.rallato.clientapp.bean.policysupport.patent.CaseRetModel;
import com.rallato.clientapp.bean.policysupport.patent.PatentSearchAllBean;
import com.rallato.clientapp.bean.search.SearchTotalBean;
import com.rallato.clientapp.common.common.http.HttpClientManager;
import com.rallato.clientapp.common.common.http.request.HttpRequester;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.greendao.curd.SearchItemBeanDaoCRUD;
import com.rallato.greendao.history.SearchItem;
import com.rallato.library.base.BaseModel;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.http.ApiListener;
import com.rallato.library.http.ProgressObserver;
import com.rallato.newlogin.api.IQzdLoginHelperProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * @Description 著作权
 */
public class CopyrightCaseRequest extends BaseModel {

    /**
     * The context is used for string resources, for the progress observer and for the
     * search-history DAO; the callback receives every outcome of every request made through this
     * instance.
     */
    private Context context;
    private ApiListener callback;

    public CopyrightCaseRequest(Context context, ApiListener callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * A null envelope becomes failure code -1 with the return_error_data string. A successful
     * envelope hands only its data to onSuccess and drops the envelope. Any other envelope passes
     * the server's code and message to onFailure. For queryAllCases the data is the flattened
     * List<BaseBean>, not the raw server bean.
     */
    @Override
    public void onRequestSuccess(Object result, int requestSpam) {
        HttpResult<Object> dto = (HttpResult<Object>) result;
        if (dto == null) {
            callback.onFailure(requestSpam, -1, context.getResources().getString(R.string.return_error_data));
            return;
        }

        if (dto.getSuccess()) {
            callback.onSuccess(requestSpam, dto.getData());
        } else {
            callback.onFailure(requestSpam, dto.getCode(), dto.getMsg());
        }
    }

    /**
     * Transport errors use the same code -1 as the null-envelope case, so a caller cannot tell the
     * two apart by code alone; only the message differs.
     */
    @Override
    public void onRequestError(String errorMsg, int requestSpam) {
        callback.onFailure(requestSpam, -1, errorMsg);
    }

    /**
     * 说明：全部案件
     *
     * @param requestSpam
     * @param searchKey
     */
    public void queryAllCases(final int requestSpam, String searchKey) {
        // Without a company id the method returns silently: no request is made and the callback is
        // never called.
        String mCompanyId = IQzdLoginHelperProvider.Companion.getLoginHelperProvider().getCompanyId();
        if (mCompanyId != null && mCompanyId.length() > 0) {
            ProgressObserver observer = new ProgressObserver<>(context, new RequestConfigWrapper(this, requestSpam), true);
            Map<String, Object> paramsMap = new HashMap<>();
            // appId carries the company id after ParseUtils.parseId. searchKey is added only when
            // it is non-empty, so a blank search leaves the key out of the body entirely.
            paramsMap.put("appId", ParseUtils.parseId(mCompanyId));
            if (searchKey != null && searchKey.length() > 0) {
                paramsMap.put("searchKey", searchKey);
            }
            Gson gson1 = new Gson();
            String jsonStr1 = gson1.toJson(paramsMap);
            // With a key the body looks like {"appId":..., "searchKey":"abc"}; without one it
            // holds only appId.
            RequestBody requestBody1 = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonStr1);
            // The transformer parses the response as HttpResult<PatentSearchAllBean>, and the map
            // below reshapes it. The subscribe/observe calls put that map, including the
            // search-history write, on the io thread and the delivery on the main thread.
            HttpClientManager.getInstance().getHttpService().postJson("/qzd-bff-app/qzd/v1/copyRight/queryAll", requestBody1)
                    .compose(HttpRequester.getInstance().createTransformer(new TypeToken<HttpResult<PatentSearchAllBean>>() {
                    }.getType()))
                    .map(new Function<Object, HttpResult<List<BaseBean>>>() {
                        @Override
                        public HttpResult<List<BaseBean>> apply(Object httpResult) throws Exception {
                            // The cast matches the TypeToken given to the transformer above.
                            HttpResult<PatentSearchAllBean> result = (HttpResult<PatentSearchAllBean>) httpResult;
                            if (result == null) {
                                return null;
                            }
                            // A failed response is passed through unchanged, with a raw cast, so
                            // onRequestSuccess can still report its code and message; its data is
                            // never read.
                            if (!result.getSuccess()) {
                                return (HttpResult) result;
                            }
                            PatentSearchAllBean searchAllBean = result.getData();
                            // Groups are appended in a fixed order: authorized, already accepted,
                            // being handled, finished. Each group appears only if its case list is
                            // non-empty, and it starts with its own title row.
                            List<BaseBean> resultList = new ArrayList<>();
                            //授权中案件
                            CaseRetModel succeedVo = searchAllBean.getSucceedVo();
                            if (succeedVo != null && succeedVo.getCaseInfoList() != null && succeedVo.getCaseInfoList().size() > 0) {
                                resultList.add(new ListTitleBean(context.getResources().getString(R.string.case_authorized_text)));
                                int posLength = succeedVo.getCaseInfoList().size();
                                for (int i = 0; i < posLength; i++) {
                                    // Every case gets view type 373, the same value
                                    // queryCasesByType sets on its records.
                                    succeedVo.getCaseInfoList().get(i).setItemViewType(373);
                                }
                                resultList.addAll(succeedVo.getCaseInfoList());
                                // A "more" row is appended only for a group with three or more
                                // cases. For example, two cases give a title plus two rows, while
                                // three give a title, three rows and a MoreItemBean with clickType
                                // 2. Each group uses its own clickType: 2, 3, 4 and 5 in order.
                                if (posLength >= 3) {
                                    MoreItemBean moreItemData = new MoreItemBean();
                                    moreItemData.setClickType(2);
                                    resultList.add(moreItemData);
                                }
                            }
                            //已经受理案件
                            CaseRetModel alreadyVo = searchAllBean.getAlreadyVo();
                            if (alreadyVo != null && alreadyVo.getCaseInfoList() != null && alreadyVo.getCaseInfoList().size() > 0) {
                                // A SpaceBean goes in only when something already precedes this
                                // group, so the first non-empty group never gets a leading spacer.
                                if (resultList.size() > 0) {
                                    resultList.add(new SpaceBean());
                                }
                                resultList.add(new ListTitleBean(context.getResources().getString(R.string.case_declared_text)));
                                int posLength = alreadyVo.getCaseInfoList().size();
                                for (int i = 0; i < posLength; i++) {
                                    alreadyVo.getCaseInfoList().get(i).setItemViewType(373);
                                }
                                resultList.addAll(alreadyVo.getCaseInfoList());
                                if (posLength >= 3) {
                                    MoreItemBean moreItemData = new MoreItemBean();
                                    moreItemData.setClickType(3);
                                    resultList.add(moreItemData);
                                }
                            }
                            // The third group, titled with case_declaration_text, follows the same
                            // pattern with clickType 4.
                            CaseRetModel handleVo = searchAllBean.getHandleVo();
                            if (handleVo != null && handleVo.getCaseInfoList() != null && handleVo.getCaseInfoList().size() > 0) {
                                if (resultList.size() > 0) {
                                    resultList.add(new SpaceBean());
                                }
                                resultList.add(new ListTitleBean(context.getResources().getString(R.string.case_declaration_text)));
                                int posLength = handleVo.getCaseInfoList().size();
                                for (int i = 0; i < posLength; i++) {
                                    handleVo.getCaseInfoList().get(i).setItemViewType(373);
                                }
                                resultList.addAll(handleVo.getCaseInfoList());
                                if (posLength >= 3) {
                                    MoreItemBean moreItemData = new MoreItemBean();
                                    moreItemData.setClickType(4);
                                    resultList.add(moreItemData);
                                }
                            }
                            //案件结束
                            CaseRetModel endVo = searchAllBean.getEndVo();
                            if (endVo != null && endVo.getCaseInfoList() != null && endVo.getCaseInfoList().size() > 0) {
                                if (resultList.size() > 0) {
                                    resultList.add(new SpaceBean());
                                }
                                resultList.add(new ListTitleBean(context.getResources().getString(R.string.case_finished_text)));
                                int posLength = endVo.getCaseInfoList().size();
                                for (int i = 0; i < posLength; i++) {
                                    endVo.getCaseInfoList().get(i).setItemViewType(373);
                                }
                                resultList.addAll(endVo.getCaseInfoList());
                                if (posLength >= 3) {
                                    MoreItemBean moreItemData = new MoreItemBean();
                                    moreItemData.setClickType(5);
                                    resultList.add(moreItemData);
                                }
                            }

                            // The total row and the history write happen only if at least one
                            // group had cases. An all-empty response yields an empty list with no
                            // header.
                            if (resultList.size() > 0) {
                                //添加统计
                                resultList.add(0, new SearchTotalBean(searchAllBean.getCountResult()));

                                // The search is stored as history with the current user id and
                                // type 3, but only for a non-empty key that returned results.
                                if (searchKey != null && searchKey.length() > 0) {
                                    SearchItemBeanDaoCRUD.getInstance(context).addSearchHistory(
                                            new SearchItem(searchKey, IQzdLoginHelperProvider.Companion.getLoginHelperProvider().getUserId(),
                                                    3));
                                }
                            }

                            // A new envelope is built from the original response, and its data is
                            // then replaced with the flattened list.
                            HttpResult<List<BaseBean>> resultEntity = new HttpResult<>(result);
                            resultEntity.setData(resultList);

                            return resultEntity;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        }
    }

    /**
     * 根据案件状态查询案件列表
     *
     * @param requestSpam
     * @param caseStatus
     * @param searchKey
     * @param currentPage
     * @param pageSize
     */
    public void queryCasesByType(final int requestSpam, final Integer caseStatus, String searchKey, final int currentPage, final int pageSize) {
        // This is the same company-id guard as in queryAllCases: with no id, nothing is sent and
        // no callback fires.
        String mCompanyId = IQzdLoginHelperProvider.Companion.getLoginHelperProvider().getCompanyId();
        if (mCompanyId != null && mCompanyId.length() > 0) {
            ProgressObserver observer = new ProgressObserver<>(context, new RequestConfigWrapper(this, requestSpam), true);
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("appId", ParseUtils.parseId(mCompanyId));
            if (searchKey != null && searchKey.length() > 0) {
                paramsMap.put("searchKey", searchKey);
            }

            // A null caseStatus is left out of the body, not sent as null.
            if (caseStatus != null) {
                paramsMap.put("caseStatus", caseStatus);
            }
            // Paging is always sent. An example body is
            // {"appId":...,"caseStatus":2,"currentPage":1,"pageSize":10}.
            paramsMap.put("currentPage", currentPage);
            paramsMap.put("pageSize", pageSize);
            Gson gson1 = new Gson();
            String jsonStr1 = gson1.toJson(paramsMap);
            RequestBody requestBody1 = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonStr1);
            HttpClientManager.getInstance().getHttpService().postJson("/qzd-bff-app/qzd/v1/copyRight/queryByType", requestBody1)
                    .compose(HttpRequester.getInstance().createTransformer(new TypeToken<HttpResult<ListBaseBean<CaseListItemInfoModel>>>() {
                    }.getType()))
                    .map(new Function<Object, HttpResult<ListBaseBean<CaseListItemInfoModel>>>() {
                        @Override
                        public HttpResult<ListBaseBean<CaseListItemInfoModel>> apply(Object httpResult) throws Exception {
                            // A null response passes straight through to the observer.
                            if (httpResult == null) {
                                return null;
                            }
                            HttpResult<ListBaseBean<CaseListItemInfoModel>> result = (HttpResult<ListBaseBean<CaseListItemInfoModel>>) httpResult;
                            ListBaseBean<CaseListItemInfoModel> copyrightCaseList = result.getData();
                            // When data is missing the envelope is returned as is, so a failed
                            // response reaches onRequestSuccess with its code and message intact.
                            if (copyrightCaseList == null) {
                                return result;
                            }
                            List<CaseListItemInfoModel> caseList = copyrightCaseList.getRecords();
                            if (caseList != null) {
                                // Only the view type of each record changes; the page wrapper is
                                // kept, so the caller receives the ListBaseBean itself.
                                for (CaseListItemInfoModel model : caseList) {
                                    model.setItemViewType(373);
                                }
                            }
                            return result;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        }
    }
}

/*
 * Sends patent case searches for the logged-in company and reports results to one ApiListener.
 * Both request methods read the company id from the login helper and return silently when it is
 * missing. Otherwise they post a JSON body through the HTTP service, run the reply through the
 * shared transformer, a map step, and the IO and main-thread schedulers, and deliver it to a
 * ProgressObserver bound to this object. searchPatents reshapes the grouped search result into one
 * flat list of row beans, while queryCases passes the paged result through. Both then end in
 * onResult or onRequestError, which forward to the listener under the request code.
 */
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
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.callback.BaseHttpCallback;
import com.rallato.library.http.ApiListener;
import com.rallato.library.http.ProgressObserver;
import com.rallato.newlogin.api.IQzdLoginHelperProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 专利模块请求类
 */
public class PatentCaseRequest  extends BaseHttpCallback {
    /**
     * Used for the observers and for the localized section titles and error text.
     */
    private Context context;
    private ApiListener callback;
    public PatentCaseRequest(Context context, ApiListener callback){
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onResult(Object o, int requestCode){
        super.onResult(o, requestCode);
        HttpResult res = (HttpResult) o;
        // A null reply becomes failure code -1 with a localized message.
        if( res == null){
            callback.onFailure(requestCode, -1, context.getResources().getString(R.string.return_error_data));
            return;
        }

        if(res.getSuccess()){
            callback.onSuccess(requestCode, res.getData());
            return;
        }
        callback.onFailure(requestCode, res.getCode(), res.getMsg());
    }

    @Override
    public void onRequestError(String errorMsg, int requestCode){
        super.onRequestError(errorMsg, requestCode);
        // Errors raised before any reply use code -1 as well.
        callback.onFailure(requestCode, -1, errorMsg);
    }

    /**
     * 专利搜索
     * @param searchkey  搜索关键词
     */
    public void searchPatents(int requestCode, String searchkey){
        // Without a company id no request is made, and the method returns without calling the
        // listener, so a caller waiting for a reply gets none.
        String companyId = IQzdLoginHelperProvider.Companion.getLoginHelperProvider().getCompanyId();
        if( companyId== null || (companyId!=null && companyId.length()<= 0) )
            return ;
        ProgressObserver<HttpResult<List<BaseBean>>> observer = new ProgressObserver<HttpResult<List<BaseBean>>>(context, this, true, requestCode);
        Map<String, Object> params = new HashMap<>();
        // The parsed company id is sent under the appId key.
        params.put("appId", ParseUtils.parseId( companyId));
        // A null or empty keyword is left out of the body instead of being sent blank.
        if( searchkey!=null && searchkey.length()>0 )
            params.put("searchKey", searchkey);
        Gson gson = new Gson();
        String json = gson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);

        // The transformer is given the PatentSearchAllBean reply type, which is why the map step
        // below can cast the data to that class.
        Type socketResultType = new TypeToken<HttpResult<PatentSearchAllBean>>(){}.getType();
        HttpClientManager.getInstance().getHttpService().postJson("/qzd-bff-app/qzd/v1/patent/queryAll", body)
                .compose(HttpRequester.getInstance().createTransformer(socketResultType))
                .map(new Function<Object, HttpResult<List<BaseBean>>>() {
                    @Override
                    public HttpResult<List<BaseBean>> apply(Object o) throws Exception {
                        HttpResult res = (HttpResult) o;
                        if( res == null){
                            return null;
                        }
                        // A failed reply is passed on unchanged, so onResult forwards the server's
                        // code and message instead of a list.
                        if( !res.getSuccess() ){
                            return res;
                        }

                        // Builds one flat list for a sectioned list view, with sections in the
                        // fixed order succeedVo, alreadyVo, handleVo, endVo; a section with no
                        // cases adds no rows at all.
                        List<BaseBean> list = new ArrayList<>();
                        PatentSearchAllBean searchAllBean = (PatentSearchAllBean)res.getData();
                        CaseRetModel succeedVo = searchAllBean.getSucceedVo();
                        if( succeedVo!=null && succeedVo.getCaseInfoList()!=null && succeedVo.getCaseInfoList().size()>0 ){
                            int size = succeedVo.getCaseInfoList().size();
                            ListTitleBean titleBean = new ListTitleBean( context.getResources().getString(R.string.case_authorized_text) );
                            list.add(titleBean);
                            list.addAll(succeedVo.getCaseInfoList());
                            // A More row is added only when a section holds three or more cases;
                            // its click type marks the section, with 2 here and 3, 4 and 5 for the
                            // following sections.
                            if( size >= 3){
                                MoreItemBean moreItemBean = new MoreItemBean();
                                moreItemBean.setClickType(2);
                                list.add( moreItemBean);
                            }
                        }

                        CaseRetModel alreadyVo = searchAllBean.getAlreadyVo();
                        if( alreadyVo!=null && alreadyVo.getCaseInfoList()!=null && alreadyVo.getCaseInfoList().size()>0 ) {
                            int size = alreadyVo.getCaseInfoList().size();
                            // The spacer goes only between sections, never before the first
                            // section that has cases.
                            if( list.size() > 0)
                                list.add(new SpaceBean());
                            ListTitleBean titleBean = new ListTitleBean( context.getResources().getString(R.string.case_declared_text) );
                            list.add(titleBean);
                            list.addAll(alreadyVo.getCaseInfoList());
                            if( size >= 3){
                                MoreItemBean moreItemBean = new MoreItemBean();
                                moreItemBean.setClickType(3);
                                list.add( moreItemBean);
                            }
                        }

                        CaseRetModel handleVo = searchAllBean.getHandleVo();
                        if( handleVo!=null && handleVo.getCaseInfoList()!=null && handleVo.getCaseInfoList().size()>0 ) {
                            int size = handleVo.getCaseInfoList().size();
                            if( list.size() > 0)
                                list.add(new SpaceBean());
                            ListTitleBean titleBean = new ListTitleBean( context.getResources().getString(R.string.case_declaration_text));
                            list.add(titleBean);
                            list.addAll(handleVo.getCaseInfoList());
                            if( size >= 3){
                                MoreItemBean moreItemBean = new MoreItemBean();
                                moreItemBean.setClickType(4);
                                list.add( moreItemBean);
                            }
                        }

                        CaseRetModel endVo = searchAllBean.getEndVo();
                        if( endVo!=null && endVo.getCaseInfoList()!=null && endVo.getCaseInfoList().size()>0 ) {
                            int size = endVo.getCaseInfoList().size();
                            if( list.size() > 0)
                                list.add(new SpaceBean());
                            ListTitleBean titleBean = new ListTitleBean( context.getResources().getString(R.string.case_finished_text) );
                            list.add(titleBean);
                            list.addAll(endVo.getCaseInfoList());
                            if( size >= 3){
                                MoreItemBean moreItemBean = new MoreItemBean();
                                moreItemBean.setClickType(5);
                                list.add( moreItemBean);
                            }
                        }

                        // 搜索到的总条数
                        if( list.size() > 0){
                            // Example: 3 cases in succeedVo and 1 in alreadyVo give a title, 3
                            // cases, a More row, a spacer, a title and 1 case, which is 8 rows;
                            // the total row is then inserted at index 0, making 9. When every
                            // section is empty the list stays empty and no total row is added.
                            SearchTotalBean search = new SearchTotalBean(searchAllBean.getCountResult());
                            list.add( 0, search);
                        }

                        // A new result is built from the original one and its data is replaced
                        // with the flat list, so the success status passes through while the
                        // listener receives a List of BaseBean.
                        HttpResult<List<BaseBean>> newRes = new HttpResult<List<BaseBean>>(res);
                        newRes.setData(list);
                        return newRes;
                    }
                })
                .subscribeOn(Schedulers.io())// 指定线程
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())// 指定主线程
                .subscribe(observer);
    }

    /**
     * 查询案件 - 专利
     * @param caseStatus 案件状态，为空时不作为查询条件
     * @param searchkey 查询关键词
     */
    public void queryCases(int requestCode, Integer caseStatus, String searchkey, int currentPage, int pageSize){
        // Same missing-id guard as searchPatents, using the blank-or-null helper.
        String companyId = IQzdLoginHelperProvider.Companion.getLoginHelperProvider().getCompanyId();
        if( StringUtils.isBlankOrNull( companyId ) )
            return ;
        ProgressObserver<HttpResult<ListBaseBean<CaseListItemInfoModel>>> observer = new ProgressObserver<HttpResult<ListBaseBean<CaseListItemInfoModel>>>(context, this, true, requestCode);
        Map<String, Object> params = new HashMap<>();
        params.put("appId", ParseUtils.parseId( companyId ) );
        if( searchkey!=null && searchkey.length()>0 )
            params.put("searchKey", searchkey);
        // A null status leaves the filter out, so cases of every status are queried.
        if( caseStatus!=null)
            params.put("caseStatus", caseStatus);
        // Paging values are sent exactly as given, with no range check.
        params.put("currentPage", currentPage);
        params.put("pageSize", pageSize);
        Gson gson = new Gson();
        String json = gson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);

        Type socketResultType = new TypeToken<HttpResult<ListBaseBean<CaseListItemInfoModel>>>(){}.getType();
        HttpClientManager.getInstance().getHttpService().postJson("/qzd-bff-app/qzd/v1/patent/queryByType", body)
                .compose(HttpRequester.getInstance().createTransformer(socketResultType))
                .map(new Function<Object, HttpResult<ListBaseBean<CaseListItemInfoModel>>>() {
                    @Override
                    public HttpResult<ListBaseBean<CaseListItemInfoModel>> apply(Object o) throws Exception {
                        HttpResult res = (HttpResult) o;
                        if( res == null){
                            return null;
                        }

                        // The reply is passed through unchanged, so the listener gets the whole
                        // ListBaseBean page as data.
                        return res;
                    }
                })
                .subscribeOn(Schedulers.io())// 指定线程
                .observeOn(AndroidSchedulers.mainThread())// 指定主线程
                .subscribe(observer);
    }

}

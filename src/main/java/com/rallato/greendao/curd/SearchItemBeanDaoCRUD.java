/*
 * Manages search history rows, each tagged with a search type, an identifier and a search key,
 * through a shared greenDAO session. getInstance creates the singleton once and refreshes the
 * session and DAO from GreenDaoHelper on every call. History is read newest first by SystemTime.
 * Saving first looks for a stored row with the same key, identifier and type, so a repeated search
 * overwrites that row. saveSearchHistoryItem performs this save on the caller's thread and returns
 * the outcome, while addSearchHistory runs the same steps on an RxJava io thread and discards the
 * outcome.
 */
package com.rallato.greendao.curd;

import android.content.Context;

import com.rallato.greendao.greendao.DaoSession;
import com.rallato.greendao.greendao.SearchItemDao;
import com.rallato.greendao.history.SearchItem;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class SearchItemBeanDaoCRUD {
    private static final String TAG = SearchItemBeanDaoCRUD.class.getSimpleName();

    private static SearchItemBeanDaoCRUD instance;
    private static Context appContext;

    private DaoSession mDaoSession;
    private SearchItemDao searchItemDao;

    private SearchItemBeanDaoCRUD() {
    }

    public static SearchItemBeanDaoCRUD getInstance(Context context) {
        if (instance == null) {
            instance = new SearchItemBeanDaoCRUD();
            if (appContext == null) {
                appContext = context.getApplicationContext();
            }
        }

        instance.mDaoSession = GreenDaoHelper.getDaoSession(appContext);
        instance.searchItemDao = instance.mDaoSession.getSearchItemDao();
        return instance;
    }

    /**
     * Loads the rows for one identifier and type and deletes them in one transaction; the sort
     * order does not change which rows are removed.
     */
    public void deleteAll(int type, String identifier) {
        List<SearchItem> list = searchItemDao.queryBuilder()
                .where(SearchItemDao.Properties.Identifier.eq(identifier), SearchItemDao.Properties.SearchType.eq(type))
                .orderDesc(SearchItemDao.Properties.SystemTime).list();
        searchItemDao.deleteInTx(list);
    }

    /**
     * Deletes every row of this type across all identifiers with a single DELETE statement.
     * Entities already loaded stay in the session's identity scope.
     */
    public void deleteAllMessage(int type) {
        searchItemDao.queryBuilder().where(SearchItemDao.Properties.SearchType.eq(type)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public boolean saveSearchHistoryItem(SearchItem searchHistory) {
        QueryBuilder<SearchItem> queryBuilder = searchItemDao.queryBuilder();
        queryBuilder.where(SearchItemDao.Properties.SearchKey.eq(searchHistory.getSearchKey()), SearchItemDao.Properties.Identifier.eq(searchHistory.getIdentifier())
                , SearchItemDao.Properties.SearchType.eq(searchHistory.getSearchType()));
        List<SearchItem> list = queryBuilder.list();
        long res;
        // With no match, a plain insert adds the item. Otherwise the stored row's id is copied in
        // so insertOrReplace overwrites it; for example, searching "shoes" again under the same
        // identifier and type updates that one row.
        if (list != null && list.size() <= 0) {
            res = searchItemDao.insert(searchHistory);
        } else {
            SearchItem localSearch = list.get(0);
            searchHistory.setId(localSearch.getId());
            res = searchItemDao.insertOrReplace(searchHistory);
        }
        // insert and insertOrReplace return the row id, so any positive id counts as success.
        if (res > 0) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Limited to one identifier and one type, newest entry first.
     */
    public List<SearchItem> searchHistory(int type, String identifier) {
        List<SearchItem> list = searchItemDao.queryBuilder()
                .where(SearchItemDao.Properties.Identifier.eq(identifier), SearchItemDao.Properties.SearchType.eq(type))
                .orderDesc(SearchItemDao.Properties.SystemTime).list();
        return list;
    }

    public void addSearchHistory(SearchItem searchHistory) {
        // The body runs on the io scheduler with the same duplicate check and write as
        // saveSearchHistoryItem. Its true/false result is delivered on the main thread to an
        // observer whose callbacks are all empty, so the caller gets neither the result nor any
        // error.
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                QueryBuilder<SearchItem> queryBuilder = searchItemDao.queryBuilder();
                queryBuilder.where(SearchItemDao.Properties.SearchKey.eq(searchHistory.getSearchKey())
                        , SearchItemDao.Properties.Identifier.eq(searchHistory.getIdentifier())
                        , SearchItemDao.Properties.SearchType.eq(searchHistory.getSearchType()));
                //判断 是否重复的
                List<SearchItem> list = queryBuilder.list();
                long res;
                if (list != null && list.size() <= 0) {
                    res = searchItemDao.insert(searchHistory);
                } else {
                    SearchItem localSearch = list.get(0);
                    searchHistory.setId(localSearch.getId());
                    res = searchItemDao.insertOrReplace(searchHistory);
                }
                if (res > 0) {
                    emitter.onNext(true);
                } else {
                    emitter.onNext(false);
                }

                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean flag) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}

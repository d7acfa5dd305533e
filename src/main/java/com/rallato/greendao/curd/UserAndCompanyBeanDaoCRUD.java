/*
 * Reads and writes duration records keyed by user identifier and company in the UserAndCompanyBean
 * table. getInstance keeps one shared object whose DAO is fetched again from GreenDaoHelper on
 * every call. The lookup runs on the caller's thread, while saveTime moves its read-modify-write
 * onto the RxJava io scheduler and reuses that lookup there.
 */
package com.rallato.greendao.curd;

import android.content.Context;

import com.rallato.greendao.UserAndCompanyBean;
import com.rallato.greendao.greendao.DaoSession;
import com.rallato.greendao.greendao.UserAndCompanyBeanDao;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 增删改查管理
 */
public class UserAndCompanyBeanDaoCRUD {
    private static UserAndCompanyBeanDaoCRUD instance;//管理类
    private UserAndCompanyBeanDao mUserAndCompanyBeanDao;
    private static Context appContext;
    private DaoSession mDaoSession;

    private UserAndCompanyBeanDaoCRUD() {
    }

    /**
     * The application context is captured only when the instance is first created, so contexts
     * from later callers are ignored. The session and DAO are reassigned from GreenDaoHelper on
     * each call.
     */
    public static UserAndCompanyBeanDaoCRUD getInstance(Context context) {
        if (instance == null) {
            instance = new UserAndCompanyBeanDaoCRUD();
            if (appContext == null) {
                appContext = context.getApplicationContext();
            }
        }
        instance.mDaoSession = GreenDaoHelper.getDaoSession(appContext);
        instance.mUserAndCompanyBeanDao = instance.mDaoSession.getUserAndCompanyBeanDao();
        return instance;
    }


    /**
     * 查询
     */
    public UserAndCompanyBean getUserAndCompanyById(String identifier, String companyId) {
        // Both identifier and companyId must match. When several rows match, the first in query
        // order is returned; no match gives null.
        List<UserAndCompanyBean> list = mUserAndCompanyBeanDao.queryBuilder().where(UserAndCompanyBeanDao.Properties.Identifier.eq(identifier), UserAndCompanyBeanDao.Properties.CompanyId.eq(companyId)).list();
        list.size();
        return list.size() > 0 ? list.get(0) : null;
    }


    /**
     * 更具认证人和企业id ，保存计算的时长
     */
    public void saveTime(final String identifier, final String companyId, final long intellectualTime, final long perfectTime) {
        //耗时操作，线程处理
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                //查询是否已经有记录了
                UserAndCompanyBean currentAccountBean = getUserAndCompanyById(identifier, companyId);
                // Only a newly made record gets the two key fields set. An existing record keeps
                // its stored value for any time passed as zero or less.
                if (currentAccountBean == null) {
                    currentAccountBean = new UserAndCompanyBean();
                    currentAccountBean.setCompanyId(companyId);
                    currentAccountBean.setIdentifier(identifier);
                }
                //如果传过来的时长>0，则记录时长
                if (intellectualTime > 0) {
                    currentAccountBean.setIntellectualPropertyTime(intellectualTime);
                }
                if (perfectTime > 0) {
                    currentAccountBean.setPerfectInformationTime(perfectTime);
                }
                // insertOrReplace returns the row id, so a positive id emits true. Example: an
                // existing record with intellectual time 300, saved with 0 and 120, keeps 300 and
                // stores 120 as the perfect time.
                if (mUserAndCompanyBeanDao.insertOrReplace(currentAccountBean) > 0) {
                    e.onNext(true);
                } else {
                    e.onNext(false);
                }
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
            // Every observer callback is empty, so the emitted result, the completion and any
            // thrown error have no effect on the caller.
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean aBoolean) {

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

/*
 * Opens the app's greenDAO database and, when the schema version changes, chooses which entity
 * tables to migrate based on the old version number. onUpgrade fills a set of DAO classes by
 * falling through a switch, so an older starting version collects every table added by each later
 * case. registerDaos runs next and can extend the set. The whole set is then handed to
 * MigrationHelper.migrate in a single call.
 */
package com.rallato.greendao.curd;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.rallato.greendao.greendao.ApplyStateDao;
import com.rallato.greendao.greendao.CartGoodsDetailBeanDao;
import com.rallato.greendao.greendao.ContractApproveLocalBeanDao;
import com.rallato.greendao.greendao.CurrentPlayVideoDao;
import com.rallato.greendao.greendao.DaoMaster;
import com.rallato.greendao.greendao.EmailAccountBeanDao;
import com.rallato.greendao.greendao.EmailContactAccountBeanDao;
import com.rallato.greendao.greendao.EmailDetailBeanDao;
import com.rallato.greendao.greendao.EmailDetailTidyBeanDao;
import com.rallato.greendao.greendao.EmailFolderTypeBeanDao;
import com.rallato.greendao.greendao.EmailServiceBeanDao;
import com.rallato.greendao.greendao.GoodsDetailBeanDao;
import com.rallato.greendao.greendao.LoginUserModelDao;
import com.rallato.greendao.greendao.PondDataDao;
import com.rallato.greendao.greendao.QzdDirectorLendInfoDao;
import com.rallato.greendao.greendao.RoleVoDao;
import com.rallato.greendao.greendao.SaveEmialCountDao;
import com.rallato.greendao.greendao.SearchItemDao;
import com.rallato.greendao.greendao.UserAddressBookModelDao;
import com.rallato.greendao.greendao.UserAndCompanyBeanDao;
import com.rallato.greendao.greendao.UserPermissionBeanDao;
import com.rallato.greendao.greendao.VideoPlayerPositionDao;
import com.tencent.mm.opensdk.utils.Log;

import java.util.HashSet;
import java.util.Set;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;

/**
 * Extends the generated development helper so that upgrades run the migration below instead of the
 * parent's upgrade, because onUpgrade is overridden without calling super.
 */
class MigrationOpenHelper extends DaoMaster.DevOpenHelper {


    // the second argument is not used; the database name is the third one
    MigrationOpenHelper(Context context, String tag, String name,
                               SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    /**
     * A fresh database is created by the generated helper unchanged; no migration runs on this
     * path.
     */
    @Override
    public void onCreate(Database db) {
        super.onCreate(db);
    }

    /**
     * 根据旧版本号收集需要迁移的数据表，然后执行迁移
     *
     * @param db
     * @param oldVersion
     * @param newVersion
     */
    @Override
    public void onUpgrade(org.greenrobot.greendao.database.Database db, int oldVersion, int newVersion) {
        Log.i("QOpenHelper", "QOpenHelper onUpgrade, " + oldVersion + "-> %s" + newVersion);
        // A set holds each DAO class at most once, so the repeated adds in the cases below never
        // duplicate a table. Its iteration order, and so the order of the array passed to migrate,
        // is not fixed.
        Set<Class<? extends AbstractDao<?, ?>>> schema = new HashSet<>();
        // The cases have no break, so execution runs from the matching old version down to
        // default. Example: oldVersion 18 adds LoginUserModelDao and QzdDirectorLendInfoDao, and
        // cases 19 to 21 only add those two again, which leaves two classes. oldVersion 0 collects
        // twenty-one distinct DAOs. A version with no case, such as 5 or 22, goes straight to
        // default with an empty set.
        switch (oldVersion) {
            case 0:
                schema.add(LoginUserModelDao.class);//登录信息
                schema.add(RoleVoDao.class);//角色信息
                schema.add(UserPermissionBeanDao.class);//权限信息
                schema.add(CartGoodsDetailBeanDao.class);//产品详情
                schema.add(ContractApproveLocalBeanDao.class);//合同本地保存
                schema.add(PondDataDao.class);//水池数据
                schema.add(SaveEmialCountDao.class);//记录未读取未读数
                schema.add(EmailAccountBeanDao.class);//邮箱登录信息
                schema.add(EmailContactAccountBeanDao.class);//Email联系人
                schema.add(EmailDetailBeanDao.class);//Email
                schema.add(EmailDetailTidyBeanDao.class);
                schema.add(EmailFolderTypeBeanDao.class);
                schema.add(EmailServiceBeanDao.class);//Email服务
                schema.add(GoodsDetailBeanDao.class);
                schema.add(SearchItemDao.class);
                schema.add(CurrentPlayVideoDao.class);
                schema.add(ApplyStateDao.class);
                schema.add(UserAddressBookModelDao.class);
                schema.add(UserAndCompanyBeanDao.class);//认证计算时长
                schema.add(VideoPlayerPositionDao.class);//视屏播放进度
                Log.e("","");
                schema.add(EmailDetailBeanDao.class);
            case 15:
                schema.add(EmailDetailBeanDao.class);
            case 16:
            case 17:
                schema.add(LoginUserModelDao.class);
                schema.add(QzdDirectorLendInfoDao.class);
            case 18:
                schema.add(LoginUserModelDao.class);
                schema.add(QzdDirectorLendInfoDao.class);
            case 19:
                schema.add(QzdDirectorLendInfoDao.class);
            case 20:
            case 21:
                schema.add(LoginUserModelDao.class);
                schema.add(QzdDirectorLendInfoDao.class);
            default:
                break;
        }
        // This hook runs after the switch and before the array is built, so anything it adds is
        // migrated with the rest.
        registerDaos(schema);
        MigrationHelper.migrate(db, null, schema.toArray(new Class[0]));

    }

    // extension point for additional DAOs; currently adds nothing
    private void registerDaos(Set<Class<? extends AbstractDao<?, ?>>> schema) {
    }
}

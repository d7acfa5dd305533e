/*
 * Extends the generated DaoMaster.OpenHelper and overrides onUpgrade to run
 * MigrationHelper.migrate on a list of DAO classes chosen only by the stored schema version. Every
 * case group ends with break, so exactly one migrate call runs per upgrade, and the lists from
 * later cases are not added. For example, upgrading from old version 7 passes only the eight
 * classes under case 7, not GoodsDetailBeanDao from case 10. Old versions outside 1 to 14 reach
 * default and nothing is migrated.
 */
package com.rallato.greendao.curd;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.rallato.greendao.greendao.CartGoodsDetailBeanDao;
import com.rallato.greendao.greendao.ContractApproveLocalBeanDao;
import com.rallato.greendao.greendao.DaoMaster;
import com.rallato.greendao.greendao.EmailAccountBeanDao;
import com.rallato.greendao.greendao.EmailContactAccountBeanDao;
import com.rallato.greendao.greendao.EmailDetailBeanDao;
import com.rallato.greendao.greendao.EmailDetailTidyBeanDao;
import com.rallato.greendao.greendao.EmailFolderTypeBeanDao;
import com.rallato.greendao.greendao.EmailServiceBeanDao;
import com.rallato.greendao.greendao.GoodsDetailBeanDao;
import com.rallato.greendao.greendao.LoginUserInfoDao;
import com.rallato.greendao.greendao.LoginUserModelDao;
import com.rallato.greendao.greendao.PondDataDao;
import com.rallato.greendao.greendao.SaveEmialCountDao;
import com.rallato.greendao.greendao.UserPermissionBeanDao;

import org.greenrobot.greendao.database.Database;

/**
 * 创建表
 */
@Deprecated
public class HMROpenHelper extends DaoMaster.OpenHelper {
    /**
     * Takes a database name and cursor factory, with no extra setup beyond the generated base
     * class.
     */
    public HMROpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Only oldVersion selects the branch; newVersion plays no part in the choice.
        switch (oldVersion) {
            case 1:
            case 2:{
                //注意创建表的时候这里必须要要对应的 Entity Dao 名，如果有重复创建的表需注意
                MigrationHelper.migrate(db, null, CartGoodsDetailBeanDao.class,
                        ContractApproveLocalBeanDao.class,PondDataDao.class, SaveEmialCountDao.class,
                        EmailAccountBeanDao.class, EmailContactAccountBeanDao.class,
                        EmailDetailBeanDao.class, EmailDetailTidyBeanDao.class,
                        EmailFolderTypeBeanDao.class, EmailServiceBeanDao.class);
                break;
            }
            case 3:
            case 4:{
                MigrationHelper.migrate(db, null, CartGoodsDetailBeanDao.class,
                        ContractApproveLocalBeanDao.class,PondDataDao.class, SaveEmialCountDao.class,
                        EmailAccountBeanDao.class, EmailContactAccountBeanDao.class,
                        EmailDetailBeanDao.class, EmailDetailTidyBeanDao.class,
                        EmailFolderTypeBeanDao.class, EmailServiceBeanDao.class);
                break;
            }
            case 5:{
                // From version 5, CartGoodsDetailBeanDao drops out, leaving nine classes.
                MigrationHelper.migrate(db, null, ContractApproveLocalBeanDao.class,PondDataDao.class,
                        SaveEmialCountDao.class, EmailAccountBeanDao.class, EmailContactAccountBeanDao.class,
                        EmailDetailBeanDao.class, EmailDetailTidyBeanDao.class,
                        EmailFolderTypeBeanDao.class, EmailServiceBeanDao.class);
                break;
            }
            case 6:{
                // From version 6, ContractApproveLocalBeanDao also drops out, leaving eight
                // classes. Cases 7, 8 and 9 repeat this same list.
                MigrationHelper.migrate(db, null, PondDataDao.class, SaveEmialCountDao.class,
                        EmailAccountBeanDao.class, EmailContactAccountBeanDao.class,
                        EmailDetailBeanDao.class, EmailDetailTidyBeanDao.class,
                        EmailFolderTypeBeanDao.class, EmailServiceBeanDao.class);
                break;
            }
            case 7:{
                MigrationHelper.migrate(db, null, PondDataDao.class, SaveEmialCountDao.class,
                        EmailAccountBeanDao.class, EmailContactAccountBeanDao.class,
                        EmailDetailBeanDao.class, EmailDetailTidyBeanDao.class,
                        EmailFolderTypeBeanDao.class, EmailServiceBeanDao.class);
                break;
            }
            case 8:
            case 9:{
                MigrationHelper.migrate(db, null, PondDataDao.class, SaveEmialCountDao.class,
                        EmailAccountBeanDao.class, EmailContactAccountBeanDao.class,
                        EmailDetailBeanDao.class, EmailDetailTidyBeanDao.class,
                        EmailFolderTypeBeanDao.class, EmailServiceBeanDao.class);
                break;
            }
            case 10:{
                // From version 10, PondDataDao is replaced by GoodsDetailBeanDao, still eight
                // classes; case 11 repeats this list.
                MigrationHelper.migrate(db, null, SaveEmialCountDao.class, GoodsDetailBeanDao.class,
                        EmailAccountBeanDao.class, EmailContactAccountBeanDao.class,
                        EmailDetailBeanDao.class, EmailDetailTidyBeanDao.class,
                        EmailFolderTypeBeanDao.class, EmailServiceBeanDao.class);
                break;
            }
            case 11:{
                MigrationHelper.migrate(db, null, SaveEmialCountDao.class, GoodsDetailBeanDao.class,
                        EmailAccountBeanDao.class, EmailContactAccountBeanDao.class,
                        EmailDetailBeanDao.class, EmailDetailTidyBeanDao.class,
                        EmailFolderTypeBeanDao.class, EmailServiceBeanDao.class);
                break;
            }case 12:{
                // Version 12 adds LoginUserModelDao to the version 10 list, giving nine classes.
                MigrationHelper.migrate(db, null, EmailAccountBeanDao.class,
                        EmailContactAccountBeanDao.class, EmailDetailBeanDao.class,
                        EmailDetailTidyBeanDao.class,
                        EmailFolderTypeBeanDao.class, EmailServiceBeanDao.class,
                        LoginUserModelDao.class, SaveEmialCountDao.class, GoodsDetailBeanDao.class);
                break;
            }case 13:
            case 14:{
                // Versions 13 and 14 also add LoginUserInfoDao and UserPermissionBeanDao, giving
                // eleven classes.
                MigrationHelper.migrate(db, null, EmailAccountBeanDao.class,
                        EmailContactAccountBeanDao.class, EmailDetailBeanDao.class,
                        EmailDetailTidyBeanDao.class,
                        EmailFolderTypeBeanDao.class, EmailServiceBeanDao.class,
                        SaveEmialCountDao.class, GoodsDetailBeanDao.class,
                        LoginUserModelDao.class, LoginUserInfoDao.class,
                        UserPermissionBeanDao.class);
                break;
            }
            // Any old version above 14, or below 1, leaves the database unchanged.
            default:
                break;
        }
    }
}

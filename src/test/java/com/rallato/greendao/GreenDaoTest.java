/*
 * Uses a greenDAO database opened by `open()` to check three things. Related rows are resolved by
 * identifier when a user is loaded back. `MigrationHelper` rebuilds a table of an older shape
 * while keeping its rows. Switching accounts makes `PondDaoCURD` read a different database. Each
 * test gets its own session from a fresh `DaoMaster`, and cached entities are dropped or bypassed
 * before reading, so the asserts see what the database holds.
 */
package com.rallato.greendao;

import android.app.Application;

import com.rallato.greendao.curd.MigrationHelper;
import com.rallato.greendao.greendao.DaoMaster;
import com.rallato.greendao.greendao.DaoSession;
import com.rallato.greendao.greendao.RoleVoDao;
import com.rallato.greendao.login.LoginUserModel;
import com.rallato.greendao.login.RoleVo;
import com.rallato.greendao.login.UserPermissionBean;
import com.rallato.clientapp.vendor.utils.StorageUtils;
import com.rallato.service.common.AppApplication;
import com.rallato.service.common.db.bean.common.PondDaoCURD;

import org.greenrobot.greendao.database.Database;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The app database: the logged-in user is stored with its roles and permissions, and survives a schema upgrade. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GreenDaoTest {

    /**
     * Each call builds a new helper over the same database name, so two `open()` calls in one test
     * would share the stored rows.
     */
    private Database open() {
        Application app = RuntimeEnvironment.getApplication();
        return new DaoMaster.DevOpenHelper(app, "client_app_db2").getEncryptedWritableDb("key");
    }

    @Test
    public void loginUserKeepsRolesAndPermissions() {
        DaoSession session = new DaoMaster(open()).newSession();
        LoginUserModel user = new LoginUserModel();
        user.setIdentifier("u1");
        user.setCompanyName("Acme");
        user.setLoginTime(1L);
        session.getLoginUserModelDao().insertOrReplace(user);
        // Only the first role carries "u1", so the user is expected to load exactly one role; the
        // "u2" row checks that the match is by identifier.
        session.getRoleVoDao().insertInTx(new RoleVo(null, "r1", "管理员", "u1"), new RoleVo(null, "r2", "其他", "u2"));
        session.getUserPermissionBeanDao().insertOrReplace(new UserPermissionBean("u1", false, Arrays.asList("a1", "a2"), null));
        // Clearing the session empties its entity cache, so the loads below read rows back from
        // the database instead of returning the objects just inserted.
        session.clear();

        LoginUserModel loaded = session.getLoginUserModelDao().load("u1");
        assertEquals("Acme", loaded.getCompanyName());
        assertEquals(1, loaded.getRoles().size());
        assertEquals("管理员", loaded.getRoles().get(0).getRoleName());
        assertEquals(Arrays.asList("a1", "a2"), loaded.getUserPermissionModel().getApplicationJsons());
    }

    @Test
    public void upgradeKeepsRowsOfMigratedTables() {
        Database db = open();
        DaoSession session = new DaoMaster(db).newSession();
        session.getRoleVoDao().insert(new RoleVo(null, "r1", "管理员", "u1"));
        // The rename, create, copy and drop steps leave `ROLE_VO` in an older shape with no
        // `ROLE_ID` column; only `ROLE_NAME` and `IDENTIFIER` are copied.
        db.execSQL("ALTER TABLE ROLE_VO RENAME TO OLD");
        db.execSQL("CREATE TABLE ROLE_VO (_id INTEGER PRIMARY KEY AUTOINCREMENT, ROLE_NAME TEXT, IDENTIFIER TEXT)");
        db.execSQL("INSERT INTO ROLE_VO (ROLE_NAME, IDENTIFIER) SELECT ROLE_NAME, IDENTIFIER FROM OLD");
        db.execSQL("DROP TABLE OLD");

        // The migration must restore the entity's full table from this older shape while keeping
        // the existing row.
        MigrationHelper.migrate(db, null, RoleVoDao.class);

        // A new session reads through no cache, and `unique()` fits because the table holds
        // exactly one row.
        RoleVo role = new DaoMaster(db).newSession().getRoleVoDao().queryBuilder().unique();
        assertEquals("管理员", role.getRoleName());
        // `ROLE_ID` was missing from the old table, so the migrated row has no value for it.
        assertTrue(role.getRoleId() == null);
    }

    @Test
    @Config(application = AppApplication.class, instrumentedPackages = "com.rallato.service.common.db") // a sandbox of its own: the helper's sessions stay here
    public void accountSwitchOpensTheNewAccountsDatabase() {
        StorageUtils.setCurrentAccount("u1", "c1");
        // The draft is written while u1 is the current account.
        PondDaoCURD.savePondData("draft", "of u1");

        StorageUtils.setCurrentAccount("u2", "c2");
        // Setting the current account alone is not enough; `changeAccount()` must follow for the
        // helper to reopen its sessions on u2's database.
        com.rallato.service.common.db.GreenDaoHelper.changeAccount();

        // Null shows that u1's draft is not visible from u2's database.
        assertNull(PondDaoCURD.getPondData("draft"));
    }
}

/*
 * Maps user records between the QUSER SQLite table and QUser objects for greenDAO's AbstractDao.
 * The entity has no key property: the key type is Void, readKey, getKey and updateKeyAfterInsert
 * return null, and hasKey returns false. Rows are instead kept distinct by a unique index on
 * USER_ID and COMPANY_ID, created together with the table. The binders and readers share one
 * column order, and the company field is stored as TEXT through companyConverter.
 */
package com.rallato.clientapp.qim.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.rallato.clientapp.qim.api.common.bean.QUserCompany;
import com.rallato.clientapp.qim.api.common.bean.QUserCompanyConverter;
import com.rallato.clientapp.qim.api.user.bean.QUser;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "QUSER".
*/
public class QUserDao extends AbstractDao<QUser, Void> {

    public static final String TABLENAME = "QUSER";

    /**
     * Properties of entity QUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties{
        /**
         * Every property is flagged as non-key (fourth argument false). Ordinals match the cursor
         * offsets in readEntity and are one below the bind indexes.
         */
        public final static Property UserId = new Property(0, String.class, "userId", false, "USER_ID");
        public final static Property Username = new Property(1, String.class, "username", false, "USERNAME");
        public final static Property CompanyId = new Property(2, String.class, "companyId", false, "COMPANY_ID");
        public final static Property NickName = new Property(3, String.class, "nickName", false, "NICK_NAME");
        public final static Property HeadPortrait = new Property(4, String.class, "headPortrait", false, "HEAD_PORTRAIT");
        public final static Property UsernamePinyin = new Property(5, String.class, "usernamePinyin", false, "USERNAME_PINYIN");
        /**
         * A String-typed column holding the converter's text form of QUserCompany.
         */
        public final static Property Company = new Property(6, String.class, "company", false, "COMPANY");
    }

    /**
     * Converts the company field to and from text; this class only ever calls it with non-null
     * values.
     */
    @SuppressWarnings("Convert2Diamond")
    private final QUserCompanyConverter companyConverter = new QUserCompanyConverter();


    public QUserDao(DaoConfig config) {
        super(config);
    }
    
    public QUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // USER_ID and COMPANY_ID are NOT NULL, so both must be set before insert. The unique index
        // that follows rejects a second row with the same pair, such as user u1 in company c1
        // twice, so a plain insert of a duplicate fails; the same user id can still appear under
        // different company ids.
        db.execSQL("CREATE TABLE " + constraint + "\"QUSER\" (" + //
                "\"USER_ID\" TEXT NOT NULL ," + // 0: userId
                "\"USERNAME\" TEXT," + // 1: username
                "\"COMPANY_ID\" TEXT NOT NULL ," + // 2: companyId
                "\"NICK_NAME\" TEXT," + // 3: nickName
                "\"HEAD_PORTRAIT\" TEXT," + // 4: headPortrait
                "\"USERNAME_PINYIN\" TEXT," + // 5: usernamePinyin
                "\"COMPANY\" TEXT);"); // 6: company
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_QUSER_USER_ID_DESC_COMPANY_ID_DESC ON \"QUSER\"" +
                " (\"USER_ID\" DESC,\"COMPANY_ID\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"QUSER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, QUser entity) {
        stmt.clearBindings();
 
        // Bound without a null check because the column is NOT NULL.
        stmt.bindString(1, entity.getUserId());
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(2, username);
        }
        // The company id is required in the same way; the optional fields around it are skipped
        // when null and stay NULL after clearBindings.
        stmt.bindString(3, entity.getCompanyId());
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(4, nickName);
        }
 
        String headPortrait = entity.getHeadPortrait();
        if (headPortrait != null) {
            stmt.bindString(5, headPortrait);
        }
 
        String usernamePinyin = entity.getUsernamePinyin();
        if (usernamePinyin != null) {
            stmt.bindString(6, usernamePinyin);
        }
 
        // The company object is stored as converter text; null leaves the column NULL.
        QUserCompany company = entity.getCompany();
        if (company != null) {
            stmt.bindString(7, companyConverter.convertToDatabaseValue(company));
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload; keep both in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, QUser entity) {
        stmt.clearBindings();
 
        stmt.bindString(1, entity.getUserId());
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(2, username);
        }
        stmt.bindString(3, entity.getCompanyId());
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(4, nickName);
        }
 
        String headPortrait = entity.getHeadPortrait();
        if (headPortrait != null) {
            stmt.bindString(5, headPortrait);
        }
 
        String usernamePinyin = entity.getUsernamePinyin();
        if (usernamePinyin != null) {
            stmt.bindString(6, usernamePinyin);
        }
 
        QUserCompany company = entity.getCompany();
        if (company != null) {
            stmt.bindString(7, companyConverter.convertToDatabaseValue(company));
        }
    }

    /**
     * There is no key column, so nothing is read and null is returned for every row.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public QUser readEntity(Cursor cursor, int offset) {
        // Reads seven columns from offset. The two required ids are read without isNull checks,
        // while the optional ones and the converted company come back as null when their column is
        // NULL.
        QUser entity = new QUser( //
            cursor.getString(offset + 0), // userId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // username
            cursor.getString(offset + 2), // companyId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // nickName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // headPortrait
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // usernamePinyin
            cursor.isNull(offset + 6) ? null : companyConverter.convertToEntityProperty(cursor.getString(offset + 6)) // company
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, QUser entity, int offset) {
        // In-place variant of the reader above, using the same column mapping.
        entity.setUserId(cursor.getString(offset + 0));
        entity.setUsername(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCompanyId(cursor.getString(offset + 2));
        entity.setNickName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHeadPortrait(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUsernamePinyin(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCompany(cursor.isNull(offset + 6) ? null : companyConverter.convertToEntityProperty(cursor.getString(offset + 6)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(QUser entity, long rowId) {
        // The generated row id is not stored on the entity, which has no key field.
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(QUser entity) {
        // Returns null for every entity, including one already stored.
        return null;
    }

    @Override
    public boolean hasKey(QUser entity) {
        // Always false, as QUser has no key property to be set.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Reports to AbstractDao that QUser entities can be updated.
        return true;
    }
    
}

/*
 * Maps QAccount entities to the QACCOUNT table, with four columns: identifier, token, companyId
 * and active. The entity has no key column (key type Void), so rows are told apart only by the
 * unique index on identifier and company ID. Writes bind fields to statement indices 1 to 4, and
 * reads take columns from offset to offset+3 in the same order.
 */
package com.rallato.clientapp.qim.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.rallato.clientapp.qim.api.account.bean.QAccount;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

@SuppressWarnings("ALL")
/**
 * 账户数据库数据访问类
 */
public class QAccountDao extends AbstractDao<QAccount, Void> {
    public static final String TABLENAME = "QACCOUNT";
    /**
     * Properties of entity QAccount.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property ordinal matches both the cursor offset and the bind index minus one: Token
         * has ordinal 1, is read at offset+1 and is bound at index 2.
         */
        public final static Property Identifier = new Property(0, String.class, "identifier", false, "IDENTIFIER");
        public final static Property Token = new Property(1, String.class, "token", false, "TOKEN");
        public final static Property CompanyId = new Property(2, String.class, "companyId", false, "COMPANY_ID");
        public final static Property Active = new Property(3, Boolean.class, "active", false, "ACTIVE");
    }
    public QAccountDao(DaoConfig config) {
        super(config);
    }
    public QAccountDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is used for the table and for its index, so both creates either tolerate
        // or reject an existing object.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"QACCOUNT\" (" + //
                "\"IDENTIFIER\" TEXT NOT NULL ," + // 0: identifier
                "\"TOKEN\" TEXT," + // 1: token
                "\"COMPANY_ID\" TEXT NOT NULL ," + // 2: companyId
                "\"ACTIVE\" INTEGER);"); // 3: active
        // 创建唯一索引IDENTIFIER, COMPANY_ID，避免重复数据
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_QACCOUNT_IDENTIFIER_DESC_COMPANY_ID_DESC ON \"QACCOUNT\" (\"IDENTIFIER\" DESC,\"COMPANY_ID\" DESC);");
    }
    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"QACCOUNT\"";
        db.execSQL(sql);
    }
    @Override
    protected final void bindValues(DatabaseStatement stmt, QAccount entity) {
        // Clearing first matters because null token or active values are skipped below; on a
        // reused statement those slots would otherwise keep the previous entity's values instead
        // of becoming NULL.
        stmt.clearBindings();
        // IDENTIFIER and COMPANY_ID are NOT NULL and are bound without a check; Android's
        // bindString rejects a null argument.
        stmt.bindString(1, entity.getIdentifier());
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(2, token);
        }
        stmt.bindString(3, entity.getCompanyId());
        Boolean active = entity.getActive();
        if (active != null) {
            // active is stored as 1 or 0; a null Boolean leaves the column NULL.
            stmt.bindLong(4, active ? 1L: 0L);
        }
    }
    @Override
    protected final void bindValues(SQLiteStatement stmt, QAccount entity) {
        // Same binding as the DatabaseStatement variant, for a raw SQLiteStatement.
        stmt.clearBindings();
        stmt.bindString(1, entity.getIdentifier());
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(2, token);
        }
        stmt.bindString(3, entity.getCompanyId());
        Boolean active = entity.getActive();
        if (active != null) {
            stmt.bindLong(4, active ? 1L: 0L);
        }
    }
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // With no key, readKey returns null; rows are found through queries on Properties, for
        // example Identifier together with CompanyId.
        return null;
    }
    @Override
    public QAccount readEntity(Cursor cursor, int offset) {
        QAccount entity = new QAccount( //
                cursor.getString(offset + 0), // identifier
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // token
                cursor.getString(offset + 2), // companyId
                cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0 // active
        );
        return entity;
    }
    @Override
    public void readEntity(Cursor cursor, QAccount entity, int offset) {
        // Refills an existing entity from the same columns and offsets as the constructor-based
        // readEntity.
        entity.setIdentifier(cursor.getString(offset + 0));
        entity.setToken(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCompanyId(cursor.getString(offset + 2));
        entity.setActive(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
    }
    @Override
    protected final Void updateKeyAfterInsert(QAccount entity, long rowId) {
        return null;
    }
    @Override
    public Void getKey(QAccount entity) {
        return null;
    }
    @Override
    public boolean hasKey(QAccount entity) {
        // hasKey is always false because the entity has no key field.
        return false;
    }
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets this DAO refill existing entities in place through the second
        // readEntity.
        return true;
    }
}

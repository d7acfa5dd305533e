/*
 * Maps QFaceGroup objects to rows of the QFACE_GROUP table for greenDAO, keyed by the face group
 * id text rather than by SQLite's row id. createTable and dropTable manage the schema. bindValues
 * copies an entity's fields into an insert or update statement, and readEntity and readKey copy a
 * cursor row back, starting at a given offset. All of these rely on one column order, the ordinals
 * in Properties, so a field that is added or moved must change in every one of them together.
 */
package com.rallato.clientapp.qim.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.rallato.clientapp.qim.api.face.bean.QFaceGroup;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "QFACE_GROUP" (face groups, keyed by face group id).
 */
public class QFaceGroupDao extends AbstractDao<QFaceGroup, String> {

    public static final String TABLENAME = "QFACE_GROUP";

    /**
     * Properties of entity QFaceGroup.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds the ordinal, Java type, field name, whether it is the primary key,
         * and the column name. The ordinal is the cursor offset, and the ordinal plus one is the
         * bind index. Only FaceGroupId is the primary key.
         */
        public final static Property FaceGroupId = new Property(0, String.class, "faceGroupId", true, "FACE_GROUP_ID");
        public final static Property Type = new Property(1, String.class, "type", false, "TYPE");
        public final static Property Icon = new Property(2, String.class, "icon", false, "ICON");
        public final static Property UserId = new Property(3, String.class, "userId", false, "USER_ID");
        public final static Property CompanyId = new Property(4, String.class, "companyId", false, "COMPANY_ID");
        /**
         * Sort is a double stored as REAL, unlike the other numeric columns, which are INTEGER.
         */
        public final static Property Sort = new Property(5, double.class, "sort", false, "SORT");
        public final static Property Version = new Property(6, int.class, "version", false, "VERSION");
        public final static Property CreateTime = new Property(7, long.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(8, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property Row = new Property(9, int.class, "row", false, "ROW");
        /**
         * ROW and COLUMN are double-quoted in the CREATE TABLE below, so their names are not read
         * as SQL keywords there.
         */
        public final static Property Column = new Property(10, int.class, "column", false, "COLUMN");
        public final static Property MaxCount = new Property(11, int.class, "maxCount", false, "MAX_COUNT");
        public final static Property FaceMaxSize = new Property(12, int.class, "faceMaxSize", false, "FACE_MAX_SIZE");
    }


    public QFaceGroupDao(DaoConfig config) {
        super(config);
    }

    /**
     * Also links the DAO to the DaoSession that created it.
     */
    public QFaceGroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, a second call on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns for primitive fields are NOT NULL, and only the four text fields after the key
        // may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"QFACE_GROUP\" (" + //
                "\"FACE_GROUP_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: faceGroupId
                "\"TYPE\" TEXT ," + // 1: type
                "\"ICON\" TEXT ," + // 2: icon
                "\"USER_ID\" TEXT ," + // 3: userId
                "\"COMPANY_ID\" TEXT ," + // 4: companyId
                "\"SORT\" REAL NOT NULL ," + // 5: sort
                "\"VERSION\" INTEGER NOT NULL ," + // 6: version
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 7: createTime
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 8: updateTime
                "\"ROW\" INTEGER NOT NULL ," + // 9: row
                "\"COLUMN\" INTEGER NOT NULL ," + // 10: column
                "\"MAX_COUNT\" INTEGER NOT NULL ," + // 11: maxCount
                "\"FACE_MAX_SIZE\" INTEGER NOT NULL);"); // 12: faceMaxSize
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"QFACE_GROUP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, QFaceGroup entity) {
        // Clears what the previous use of this statement bound. A null text field below is
        // skipped, so without this it would keep the last entity's value instead of becoming NULL.
        stmt.clearBindings();
        // The id is bound with no null check, so an entity needs a face group id before it is
        // saved, as the NOT NULL primary key requires.
        stmt.bindString(1, entity.getFaceGroupId());
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(3, icon);
        }
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(4, userId);
        }
        String companyId = entity.getCompanyId();
        if (companyId != null) {
            stmt.bindString(5, companyId);
        }
        // Bind indexes are one above the ordinals: sort has ordinal 5 and index 6, and face max
        // size has ordinal 12 and index 13.
        stmt.bindDouble(6, entity.getSort());
        stmt.bindLong(7, entity.getVersion());
        stmt.bindLong(8, entity.getCreateTime());
        stmt.bindLong(9, entity.getUpdateTime());
        stmt.bindLong(10, entity.getRow());
        stmt.bindLong(11, entity.getColumn());
        stmt.bindLong(12, entity.getMaxCount());
        stmt.bindLong(13, entity.getFaceMaxSize());
    }

    /**
     * Binds the same values as above, for a raw Android statement; both versions must keep the
     * same order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, QFaceGroup entity) {
        stmt.clearBindings();
        stmt.bindString(1, entity.getFaceGroupId());
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(3, icon);
        }
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(4, userId);
        }
        String companyId = entity.getCompanyId();
        if (companyId != null) {
            stmt.bindString(5, companyId);
        }
        stmt.bindDouble(6, entity.getSort());
        stmt.bindLong(7, entity.getVersion());
        stmt.bindLong(8, entity.getCreateTime());
        stmt.bindLong(9, entity.getUpdateTime());
        stmt.bindLong(10, entity.getRow());
        stmt.bindLong(11, entity.getColumn());
        stmt.bindLong(12, entity.getMaxCount());
        stmt.bindLong(13, entity.getFaceMaxSize());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the id column at the row's offset, without building the entity.
        return cursor.getString(offset + 0);
    }

    @Override
    public QFaceGroup readEntity(Cursor cursor, int offset) {
        // The four nullable text columns are checked with isNull and become null. The rest are
        // read straight into primitives in ordinal order, which matches the constructor's argument
        // order.
        return new QFaceGroup( //
                cursor.getString(offset + 0), // faceGroupId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // type
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // icon
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userId
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // companyId
                cursor.getDouble(offset + 5), // sort
                cursor.getInt(offset + 6), // version
                cursor.getLong(offset + 7), // createTime
                cursor.getLong(offset + 8), // updateTime
                cursor.getInt(offset + 9), // row
                cursor.getInt(offset + 10), // column
                cursor.getInt(offset + 11), // maxCount
                cursor.getInt(offset + 12) // faceMaxSize
        );
    }

    @Override
    public void readEntity(Cursor cursor, QFaceGroup entity, int offset) {
        // Refills an existing object in place instead of making a new one, reading the same
        // columns as the constructor call above.
        entity.setFaceGroupId(cursor.getString(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIcon(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCompanyId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSort(cursor.getDouble(offset + 5));
        entity.setVersion(cursor.getInt(offset + 6));
        entity.setCreateTime(cursor.getLong(offset + 7));
        entity.setUpdateTime(cursor.getLong(offset + 8));
        entity.setRow(cursor.getInt(offset + 9));
        entity.setColumn(cursor.getInt(offset + 10));
        entity.setMaxCount(cursor.getInt(offset + 11));
        entity.setFaceMaxSize(cursor.getInt(offset + 12));
    }

    @Override
    protected final String updateKeyAfterInsert(QFaceGroup entity, long rowId) {
        // The key is the face group id already on the entity, so the SQLite row id from the insert
        // is not used.
        return entity.getFaceGroupId();
    }

    @Override
    public String getKey(QFaceGroup entity) {
        // Returns null for a null entity instead of throwing.
        return entity != null ? entity.getFaceGroupId() : null;
    }

    @Override
    public boolean hasKey(QFaceGroup entity) {
        // Unlike getKey, this needs a non-null entity; it tells whether an id has been set yet.
        return entity.getFaceGroupId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True, and QFaceGroup has a setter for every column, which readEntity with an existing
        // object needs.
        return true;
    }
}

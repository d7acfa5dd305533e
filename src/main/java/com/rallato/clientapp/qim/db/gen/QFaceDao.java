/*
 * Maps QFace entities to the QFACE table, with seven columns: face ID, name, URL, face-group ID,
 * sort value, creation time and update time. The entity has no key column (key type Void). A
 * unique index on the face-group ID and face ID allows the same face ID in different groups but
 * not twice in one group. Writes bind fields to indices 1 to 7, and reads take columns from offset
 * to offset+6 in the same order, which is also the order of QFace's constructor parameters.
 */
package com.rallato.clientapp.qim.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.rallato.clientapp.qim.api.face.bean.QFace;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

@SuppressWarnings("ALL")
/**
 * 表情数据库
 */
public class QFaceDao extends AbstractDao<QFace, Void> {
    public static final String TABLENAME = "QFACE";
    /**
     * Properties of entity QFace.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        //表情ID
        public final static Property FaceId = new Property(0, String.class, "faceId", false, "FACE_ID");
        //表情名称
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        //表情图片地址
        public final static Property Url = new Property(2, String.class, "url", false, "URL");
        //表情组Id
        public final static Property FaceGroupId = new Property(3, String.class, "faceGroupId", false, "FACE_GROUP_ID");
        //表情排序
        public final static Property Sort = new Property(4, double.class, "sort", false, "SORT");
        //表情创建时间
        public final static Property CreateTime = new Property(5, long.class, "createTime", false, "CREATE_TIME");
        //表情更新时间
        public final static Property UpdateTime = new Property(6, long.class, "updateTime", false, "UPDATE_TIME");
    }
    public QFaceDao(DaoConfig config) {
        super(config);
    }
    public QFaceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix applies to both the table and its unique index.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"QFACE\" (" + //
                "\"FACE_ID\" TEXT NOT NULL ," + // 0: faceId
                "\"NAME\" TEXT," + // 1: name
                "\"URL\" TEXT," + // 2: url
                "\"FACE_GROUP_ID\" TEXT NOT NULL ," + // 3: faceGroupId
                "\"SORT\" REAL NOT NULL ," + // 4: sort
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 5: createTime
                "\"UPDATE_TIME\" INTEGER NOT NULL );"); // 6: updateTime
        // 创建唯一索引FACE_GROUP_ID, FACE_ID，避免重复数据
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_QFACE_FACE_GROUP_ID_DESC_FACE_ID_DESC ON \"QFACE\" (\"FACE_GROUP_ID\" DESC,\"FACE_ID\" DESC);");
    }
    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"QFACE\"";
        db.execSQL(sql);
    }
    @Override
    protected final void bindValues(DatabaseStatement stmt, QFace entity) {
        // Clearing matters because a null name or url is skipped, and a reused statement would
        // otherwise keep the previous face's values in those slots.
        stmt.clearBindings();
        // FACE_ID and FACE_GROUP_ID are NOT NULL and are bound without a null check; name and url
        // at indices 2 and 3 are the only optional ones.
        stmt.bindString(1, entity.getFaceId());
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
        stmt.bindString(4, entity.getFaceGroupId());
        // The primitive fields sort, createTime and updateTime cannot be null, so they are bound
        // without a check, at indices 5 to 7.
        stmt.bindDouble(5, entity.getSort());
        stmt.bindLong(6, entity.getCreateTime());
        stmt.bindLong(7, entity.getUpdateTime());
    }
    @Override
    protected final void bindValues(SQLiteStatement stmt, QFace entity) {
        // Same binding as the DatabaseStatement variant, for a raw SQLiteStatement.
        stmt.clearBindings();
        stmt.bindString(1, entity.getFaceId());
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
        stmt.bindString(4, entity.getFaceGroupId());
        stmt.bindDouble(5, entity.getSort());
        stmt.bindLong(6, entity.getCreateTime());
        stmt.bindLong(7, entity.getUpdateTime());
    }
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }
    @Override
    public QFace readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order, so reordering QFace's constructor parameters would
        // silently swap values; for example name and url are both Strings at offset+1 and
        // offset+2.
        QFace entity = new QFace( //
                cursor.getString(offset + 0), // faceId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // url
                cursor.getString(offset + 3), // faceGroupId
                cursor.getDouble(offset + 4), // sort
                cursor.getLong(offset + 5), // createTime
                cursor.getLong(offset + 6) // updateTime
        );
        return entity;
    }
    @Override
    public void readEntity(Cursor cursor, QFace entity, int offset) {
        // Refills an existing QFace from the same offsets as the constructor-based readEntity
        // above.
        entity.setFaceId(cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFaceGroupId(cursor.getString(offset + 3));
        entity.setSort(cursor.getDouble(offset + 4));
        entity.setCreateTime(cursor.getLong(offset + 5));
        entity.setUpdateTime(cursor.getLong(offset + 6));
    }
    @Override
    protected final Void updateKeyAfterInsert(QFace entity, long rowId) {
        return null;
    }
    @Override
    public Void getKey(QFace entity) {
        // With no key, getKey returns null; a face is identified by its FaceGroupId and FaceId
        // properties instead.
        return null;
    }
    @Override
    public boolean hasKey(QFace entity) {
        // hasKey is always false because the entity has no key field.
        return false;
    }
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets this DAO refill existing QFace objects in place through the second
        // readEntity.
        return true;
    }
}

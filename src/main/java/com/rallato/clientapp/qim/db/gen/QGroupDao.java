/*
 * Maps QGroup objects to rows of a SQLite table of sixteen columns, keyed by the text id, so that
 * greenDAO's AbstractDao can insert, update, load and query them. One fixed column order is shared
 * by four places: the Properties ordinals, the CREATE TABLE statement, the 1-based bind indexes in
 * both bindValues overloads and the 0-based cursor offsets in both readEntity methods. Permission
 * and the tag list are stored as TEXT through two converter objects that the DAO holds and uses
 * for both writing and reading. Nullable values are written as SQL NULL and read back as null,
 * while primitive fields go to NOT NULL INTEGER columns.
 */
package com.rallato.clientapp.qim.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.rallato.clientapp.qim.api.common.bean.QPermission;
import com.rallato.clientapp.qim.api.common.bean.QPermissionConverter;
import com.rallato.clientapp.qim.api.group.bean.QGroup;
import com.rallato.clientapp.qim.api.group.common.QGroupTag;
import com.rallato.clientapp.qim.api.group.common.QGroupTagsConverter;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "QGROUP" (groups, keyed by group id).
 */
public class QGroupDao extends AbstractDao<QGroup, String> {

    /**
     * createTable and dropTable write the quoted name out in full instead of using this constant,
     * so renaming the table means changing all three.
     */
    public static final String TABLENAME = "QGROUP";

    /**
     * Properties of entity QGroup.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position. The bind index is that number plus one, and
         * the cursor offset is that number plus the caller's offset, so Id at 0 is bound at index
         * 1 and read at offset + 0. Only Id passes true, which marks it as the primary key.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Conversation = new Property(2, int.class, "conversation", false, "CONVERSATION");
        public final static Property Creator = new Property(3, String.class, "creator", false, "CREATOR");
        public final static Property CreateTime = new Property(4, long.class, "createTime", false, "CREATE_TIME");
        public final static Property ModifyTime = new Property(5, long.class, "modifyTime", false, "MODIFY_TIME");
        public final static Property Icon = new Property(6, String.class, "icon", false, "ICON");
        /**
         * OWER_ID is also the column name that createTable writes, so renaming this property alone
         * would no longer match the table.
         */
        public final static Property OwerId = new Property(7, String.class, "owerId", false, "OWER_ID");
        public final static Property MemCount = new Property(8, int.class, "memCount", false, "MEM_COUNT");
        public final static Property MemChgTime = new Property(9, long.class, "memChgTime", false, "MEM_CHG_TIME");
        public final static Property CompanyId = new Property(10, String.class, "companyId", false, "COMPANY_ID");
        public final static Property InternalFlag = new Property(11, int.class, "internalFlag", false, "INTERNAL_FLAG");
        /**
         * This is the only boxed Long. Unlike the other numeric columns, its column allows NULL,
         * and a null value passes through binding and reading as NULL.
         */
        public final static Property ReqAllMemByMemChgTime = new Property(12, Long.class, "reqAllMemByMemChgTime", false, "REQ_ALL_MEM_BY_MEM_CHG_TIME");
        public final static Property Permission = new Property(13, String.class, "permission", false, "PERMISSION");
        public final static Property GroupBusiType = new Property(14, String.class, "groupBusiType", false, "GROUP_BUSI_TYPE");
        public final static Property Tags = new Property(15, String.class, "tags", false, "TAGS");
    }

    /**
     * Each DAO holds its own converters, shared by both bindValues overloads and both readEntity
     * methods. Whatever convertToDatabaseValue writes must therefore read back through
     * convertToEntityProperty of the same converter.
     */
    private final QPermissionConverter permissionConverter = new QPermissionConverter();
    private final QGroupTagsConverter tagsConverter = new QGroupTagsConverter();

    public QGroupDao(DaoConfig config) {
        super(config);
    }

    public QGroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "QGROUP" (...),
        // so running it against a database that already has the table does nothing instead of
        // failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"QGROUP\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT ," + // 1: name
                "\"CONVERSATION\" INTEGER NOT NULL ," + // 2: conversation
                "\"CREATOR\" TEXT ," + // 3: creator
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 4: createTime
                "\"MODIFY_TIME\" INTEGER NOT NULL ," + // 5: modifyTime
                "\"ICON\" TEXT ," + // 6: icon
                "\"OWER_ID\" TEXT ," + // 7: owerId
                "\"MEM_COUNT\" INTEGER NOT NULL ," + // 8: memCount
                "\"MEM_CHG_TIME\" INTEGER NOT NULL ," + // 9: memChgTime
                "\"COMPANY_ID\" TEXT ," + // 10: companyId
                "\"INTERNAL_FLAG\" INTEGER NOT NULL ," + // 11: internalFlag
                "\"REQ_ALL_MEM_BY_MEM_CHG_TIME\" INTEGER ," + // 12: reqAllMemByMemChgTime
                "\"PERMISSION\" TEXT ," + // 13: permission
                "\"GROUP_BUSI_TYPE\" TEXT ," + // 14: groupBusiType
                "\"TAGS\" TEXT);"); // 15: tags
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail; with true
        // the call does nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"QGROUP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, QGroup entity) {
        // The statement is reused across entities, and null fields are skipped rather than bound.
        // Clearing first is what turns a skipped index into NULL; without it, a null name would
        // keep the previous entity's name.
        stmt.clearBindings();
        // The id is bound without a null check, so the entity must carry an id before it is
        // inserted or updated; the key column is TEXT NOT NULL.
        stmt.bindString(1, entity.getId());
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        // Primitive getters cannot return null, so these columns are always bound.
        stmt.bindLong(3, entity.getConversation());
        String creator = entity.getCreator();
        if (creator != null) {
            stmt.bindString(4, creator);
        }
        stmt.bindLong(5, entity.getCreateTime());
        stmt.bindLong(6, entity.getModifyTime());
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(7, icon);
        }
        String owerId = entity.getOwerId();
        if (owerId != null) {
            stmt.bindString(8, owerId);
        }
        stmt.bindLong(9, entity.getMemCount());
        stmt.bindLong(10, entity.getMemChgTime());
        String companyId = entity.getCompanyId();
        if (companyId != null) {
            stmt.bindString(11, companyId);
        }
        stmt.bindLong(12, entity.getInternalFlag());
        Long reqAllMemByMemChgTime = entity.getReqAllMemByMemChgTime();
        if (reqAllMemByMemChgTime != null) {
            stmt.bindLong(13, reqAllMemByMemChgTime);
        }
        QPermission permission = entity.getPermission();
        if (permission != null) {
            // A null permission leaves index 14 NULL and the converter is not called. readEntity
            // checks isNull before converting, so null comes back as null.
            stmt.bindString(14, permissionConverter.convertToDatabaseValue(permission));
        }
        String groupBusiType = entity.getGroupBusiType();
        if (groupBusiType != null) {
            stmt.bindString(15, groupBusiType);
        }
        List<QGroupTag> tags = entity.getTags();
        if (tags != null) {
            // A null list leaves index 16 NULL, while an empty list still goes through the
            // converter and is stored as whatever text it returns.
            stmt.bindString(16, tagsConverter.convertToDatabaseValue(tags));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, QGroup entity) {
        // This overload binds the same values for a plain Android SQLiteStatement. The two
        // overloads must be changed together, or rows would differ depending on which statement
        // type is used.
        stmt.clearBindings();
        stmt.bindString(1, entity.getId());
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getConversation());
        String creator = entity.getCreator();
        if (creator != null) {
            stmt.bindString(4, creator);
        }
        stmt.bindLong(5, entity.getCreateTime());
        stmt.bindLong(6, entity.getModifyTime());
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(7, icon);
        }
        String owerId = entity.getOwerId();
        if (owerId != null) {
            stmt.bindString(8, owerId);
        }
        stmt.bindLong(9, entity.getMemCount());
        stmt.bindLong(10, entity.getMemChgTime());
        String companyId = entity.getCompanyId();
        if (companyId != null) {
            stmt.bindString(11, companyId);
        }
        stmt.bindLong(12, entity.getInternalFlag());
        Long reqAllMemByMemChgTime = entity.getReqAllMemByMemChgTime();
        if (reqAllMemByMemChgTime != null) {
            stmt.bindLong(13, reqAllMemByMemChgTime);
        }
        QPermission permission = entity.getPermission();
        if (permission != null) {
            stmt.bindString(14, permissionConverter.convertToDatabaseValue(permission));
        }
        String groupBusiType = entity.getGroupBusiType();
        if (groupBusiType != null) {
            stmt.bindString(15, groupBusiType);
        }
        List<QGroupTag> tags = entity.getTags();
        if (tags != null) {
            stmt.bindString(16, tagsConverter.convertToDatabaseValue(tags));
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Column 0 is the primary key, so the key is read as text with no conversion.
        return cursor.getString(offset + 0);
    }

    @Override
    public QGroup readEntity(Cursor cursor, int offset) {
        // Reads columns starting at offset, so the entity may sit anywhere in a wider cursor row:
        // with offset 3, id comes from column 3 and tags from column 18. The arguments must follow
        // QGroup's constructor order. Nullable columns are checked with isNull first, and
        // primitive ones are read straight from their NOT NULL columns.
        return new QGroup( //
                cursor.getString(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.getInt(offset + 2), // conversation
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // creator
                cursor.getLong(offset + 4), // createTime
                cursor.getLong(offset + 5), // modifyTime
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // icon
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // owerId
                cursor.getInt(offset + 8), // memCount
                cursor.getLong(offset + 9), // memChgTime
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // companyId
                cursor.getInt(offset + 11), // internalFlag
                cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // reqAllMemByMemChgTime
                cursor.isNull(offset + 13) ? null : permissionConverter.convertToEntityProperty(cursor.getString(offset + 13)), // permission
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // groupBusiType
                cursor.isNull(offset + 15) ? null : tagsConverter.convertToEntityProperty(cursor.getString(offset + 15)) // tags
        );
    }

    @Override
    public void readEntity(Cursor cursor, QGroup entity, int offset) {
        // Fills an existing instance using the same column mapping as the constructing readEntity,
        // so any column change must be made in both.
        entity.setId(cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setConversation(cursor.getInt(offset + 2));
        entity.setCreator(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreateTime(cursor.getLong(offset + 4));
        entity.setModifyTime(cursor.getLong(offset + 5));
        entity.setIcon(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setOwerId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMemCount(cursor.getInt(offset + 8));
        entity.setMemChgTime(cursor.getLong(offset + 9));
        entity.setCompanyId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setInternalFlag(cursor.getInt(offset + 11));
        entity.setReqAllMemByMemChgTime(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setPermission(cursor.isNull(offset + 13) ? null : permissionConverter.convertToEntityProperty(cursor.getString(offset + 13)));
        entity.setGroupBusiType(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setTags(cursor.isNull(offset + 15) ? null : tagsConverter.convertToEntityProperty(cursor.getString(offset + 15)));
    }

    @Override
    protected final String updateKeyAfterInsert(QGroup entity, long rowId) {
        // The key is the text id, not SQLite's rowId, so an insert leaves the entity's key
        // unchanged and rowId is ignored.
        return entity.getId();
    }

    @Override
    public String getKey(QGroup entity) {
        // Returns null for a null entity, while hasKey below calls getId directly and needs a
        // non-null entity.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(QGroup entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // QGroup has a setter for every column, which readEntity(cursor, entity, offset) relies
        // on; true declares that loaded entities may be changed in place.
        return true;
    }
}

/*
 * Maps session records between the QSESSION SQLite table and QSession objects for greenDAO's
 * AbstractDao, keyed by the text sessionId. The static createTable and dropTable manage the
 * schema. The two bindValues overloads write an entity's 25 fields into a statement's 1-based
 * parameters, and the readEntity pair reads them back from a cursor starting at a caller-given
 * column offset. Properties, the CREATE TABLE text, both binders and both readers share one column
 * order, so adding or moving a column means changing all of them together. Permission and tags are
 * stored as TEXT through the two converter fields.
 */
package com.rallato.clientapp.qim.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.rallato.clientapp.qim.api.common.bean.QPermission;
import com.rallato.clientapp.qim.api.common.bean.QPermissionConverter;
import com.rallato.clientapp.qim.api.group.common.QGroupTag;
import com.rallato.clientapp.qim.api.group.common.QGroupTagsConverter;
import com.rallato.clientapp.qim.api.session.bean.QSession;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "QSESSION".
*/
public class QSessionDao extends AbstractDao<QSession, String> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "QSESSION";

    /**
     * Properties of entity QSession.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties{
        /**
         * Ordinal 0 is the only property flagged as primary key. Each ordinal equals the column's
         * position after the cursor offset in readEntity and is one less than its parameter index
         * in bindValues. For example, MemCount is ordinal 4, is read at offset + 4 and is bound at
         * index 5.
         */
        public final static Property SessionId = new Property(0, String.class, "sessionId", true, "SESSION_ID");
        public final static Property SessionName = new Property(1, String.class, "sessionName", false, "SESSION_NAME");
        public final static Property Conversation = new Property(2, int.class, "conversation", false, "CONVERSATION");
        public final static Property Icon = new Property(3, String.class, "icon", false, "ICON");
        public final static Property MemCount = new Property(4, int.class, "memCount", false, "MEM_COUNT");
        public final static Property CompanyId = new Property(5, String.class, "companyId", false, "COMPANY_ID");
        public final static Property CompanyName = new Property(6, String.class, "companyName", false, "COMPANY_NAME");
        public final static Property TopNum = new Property(7, long.class, "topNum", false, "TOP_NUM");
        public final static Property MuteNotify = new Property(8, boolean.class, "muteNotify", false, "MUTE_NOTIFY");
        public final static Property InternalFlag = new Property(9, int.class, "internalFlag", false, "INTERNAL_FLAG");
        public final static Property LocalStatus = new Property(10, int.class, "localStatus", false, "LOCAL_STATUS");
        public final static Property ClientSessionSortValue = new Property(11, long.class, "clientSessionSortValue", false, "CLIENT_SESSION_SORT_VALUE");
        public final static Property MsgAnchorBlock = new Property(12, String.class, "msgAnchorBlock", false, "MSG_ANCHOR_BLOCK");
        public final static Property SingleMaxHaveReadMessageIdLong = new Property(13, long.class, "singleMaxHaveReadMessageIdLong", false, "SINGLE_MAX_HAVE_READ_MESSAGE_ID_LONG");
        /**
         * Boxed Long, unlike the primitive long columns around it, so its column is created
         * without NOT NULL and a null value stays null through both bind and read.
         */
        public final static Property SelfReadPosition = new Property(14, Long.class, "selfReadPosition", false, "SELF_READ_POSITION");
        public final static Property LocalMaxReportReadMessageIdLong = new Property(15, long.class, "localMaxReportReadMessageIdLong", false, "LOCAL_MAX_REPORT_READ_MESSAGE_ID_LONG");
        public final static Property MsgUnreadCounts = new Property(16, int.class, "msgUnreadCounts", false, "MSG_UNREAD_COUNTS");
        public final static Property Draft = new Property(17, String.class, "draft", false, "DRAFT");
        public final static Property DraftSortValue = new Property(18, long.class, "draftSortValue", false, "DRAFT_SORT_VALUE");
        public final static Property DraftTime = new Property(19, long.class, "draftTime", false, "DRAFT_TIME");
        public final static Property ClearedLastMsgSendTime = new Property(20, long.class, "clearedLastMsgSendTime", false, "CLEARED_LAST_MSG_SEND_TIME");
        public final static Property AtMeMessageIdLongs = new Property(21, String.class, "atMeMessageIdLongs", false, "AT_ME_MESSAGE_ID_LONGS");
        /**
         * Typed as String because the column holds the converter's text form, while the entity
         * field is a QPermission.
         */
        public final static Property Permission = new Property(22, String.class, "permission", false, "PERMISSION");
        public final static Property GroupBusiType = new Property(23, String.class, "groupBusiType", false, "GROUP_BUSI_TYPE");
        /**
         * Same pattern: a TEXT column holding the converted form of a List of QGroupTag.
         */
        public final static Property Tags = new Property(24, String.class, "tags", false, "TAGS");
    }

    /**
     * Turns a QPermission into the PERMISSION column text and back; it only receives non-null
     * values, since both the binders and the readers check for null first.
     */
    @SuppressWarnings("Convert2Diamond")
    private final QPermissionConverter permissionConverter = new QPermissionConverter();

    /**
     * Serialises the tag list for the TAGS column; like the permission converter, it never
     * receives null from this class.
     */
    @SuppressWarnings("Convert2Diamond")
    private final QGroupTagsConverter tagsConverter = new QGroupTagsConverter();


    public QSessionDao(DaoConfig config) {
        super(config);
    }
    
    public QSessionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the prefix makes creation a no-op when the table already exists;
        // with false, a second call fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive fields become INTEGER NOT NULL and nullable ones plain TEXT or INTEGER; the
        // boolean muteNotify is stored as INTEGER, written as 1 or 0 by bindValues.
        db.execSQL("CREATE TABLE " + constraint + "\"QSESSION\" (" + //
                "\"SESSION_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: sessionId
                "\"SESSION_NAME\" TEXT," + // 1: sessionName
                "\"CONVERSATION\" INTEGER NOT NULL ," + // 2: conversation
                "\"ICON\" TEXT," + // 3: icon
                "\"MEM_COUNT\" INTEGER NOT NULL ," + // 4: memCount
                "\"COMPANY_ID\" TEXT," + // 5: companyId
                "\"COMPANY_NAME\" TEXT," + // 6: companyName
                "\"TOP_NUM\" INTEGER NOT NULL ," + // 7: topNum
                "\"MUTE_NOTIFY\" INTEGER NOT NULL ," + // 8: muteNotify
                "\"INTERNAL_FLAG\" INTEGER NOT NULL ," + // 9: internalFlag
                "\"LOCAL_STATUS\" INTEGER NOT NULL ," + // 10: localStatus
                "\"CLIENT_SESSION_SORT_VALUE\" INTEGER NOT NULL ," + // 11: clientSessionSortValue
                "\"MSG_ANCHOR_BLOCK\" TEXT," + // 12: msgAnchorBlock
                "\"SINGLE_MAX_HAVE_READ_MESSAGE_ID_LONG\" INTEGER NOT NULL ," + // 13: singleMaxHaveReadMessageIdLong
                "\"SELF_READ_POSITION\" INTEGER," + // 14: selfReadPosition
                "\"LOCAL_MAX_REPORT_READ_MESSAGE_ID_LONG\" INTEGER NOT NULL ," + // 15: localMaxReportReadMessageIdLong
                "\"MSG_UNREAD_COUNTS\" INTEGER NOT NULL ," + // 16: msgUnreadCounts
                "\"DRAFT\" TEXT," + // 17: draft
                "\"DRAFT_SORT_VALUE\" INTEGER NOT NULL ," + // 18: draftSortValue
                "\"DRAFT_TIME\" INTEGER NOT NULL ," + // 19: draftTime
                "\"CLEARED_LAST_MSG_SEND_TIME\" INTEGER NOT NULL ," + // 20: clearedLastMsgSendTime
                "\"AT_ME_MESSAGE_ID_LONGS\" TEXT," + // 21: atMeMessageIdLongs
                "\"PERMISSION\" TEXT," + // 22: permission
                "\"GROUP_BUSI_TYPE\" TEXT," + // 23: groupBusiType
                "\"TAGS\" TEXT);"); // 24: tags
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"QSESSION\"";
        db.execSQL(sql);
    }

    /**
     * Binds the same values at the same indexes as the SQLiteStatement overload below; the two
     * serve the two statement types, so a change made to only one would make stored rows differ by
     * path.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, QSession entity) {
        // Clearing first matters because the statement is reused: a nullable field skipped below
        // must end up NULL rather than keep the value bound for the previous entity.
        stmt.clearBindings();
 
        // Bound without a null check because the key column is NOT NULL; the session id must be
        // set before insert or update.
        stmt.bindString(1, entity.getSessionId());
 
        String sessionName = entity.getSessionName();
        // Nullable text fields are bound only when present; a parameter left unbound is NULL after
        // clearBindings.
        if (sessionName != null) {
            stmt.bindString(2, sessionName);
        }
        stmt.bindLong(3, entity.getConversation());
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(4, icon);
        }
        stmt.bindLong(5, entity.getMemCount());
 
        String companyId = entity.getCompanyId();
        if (companyId != null) {
            stmt.bindString(6, companyId);
        }
 
        String companyName = entity.getCompanyName();
        if (companyName != null) {
            stmt.bindString(7, companyName);
        }
        stmt.bindLong(8, entity.getTopNum());
        // Boolean stored as 1 or 0; readEntity turns any non-zero value back into true.
        stmt.bindLong(9, entity.getMuteNotify() ? 1L: 0L);
        stmt.bindLong(10, entity.getInternalFlag());
        stmt.bindLong(11, entity.getLocalStatus());
        stmt.bindLong(12, entity.getClientSessionSortValue());
 
        String msgAnchorBlock = entity.getMsgAnchorBlock();
        if (msgAnchorBlock != null) {
            stmt.bindString(13, msgAnchorBlock);
        }
        stmt.bindLong(14, entity.getSingleMaxHaveReadMessageIdLong());
 
        // Boxed Long: when null, the parameter stays NULL, which readEntity maps back to null
        // rather than 0.
        Long selfReadPosition = entity.getSelfReadPosition();
        if (selfReadPosition != null) {
            stmt.bindLong(15, selfReadPosition);
        }
        stmt.bindLong(16, entity.getLocalMaxReportReadMessageIdLong());
        stmt.bindLong(17, entity.getMsgUnreadCounts());
 
        String draft = entity.getDraft();
        if (draft != null) {
            stmt.bindString(18, draft);
        }
        stmt.bindLong(19, entity.getDraftSortValue());
        stmt.bindLong(20, entity.getDraftTime());
        stmt.bindLong(21, entity.getClearedLastMsgSendTime());
 
        String atMeMessageIdLongs = entity.getAtMeMessageIdLongs();
        if (atMeMessageIdLongs != null) {
            stmt.bindString(22, atMeMessageIdLongs);
        }
 
        // Converted to text only when non-null, so the converter is never called with null here.
        QPermission permission = entity.getPermission();
        if (permission != null) {
            stmt.bindString(23, permissionConverter.convertToDatabaseValue(permission));
        }
 
        String groupBusiType = entity.getGroupBusiType();
        if (groupBusiType != null) {
            stmt.bindString(24, groupBusiType);
        }
 
        // The tag list is serialised the same way; a null list leaves TAGS NULL, while an empty
        // list still goes through the converter.
        List<QGroupTag> tags = entity.getTags();
        if (tags != null) {
            stmt.bindString(25, tagsConverter.convertToDatabaseValue(tags));
        }
    }

    /**
     * Mirror of the DatabaseStatement overload with identical parameter indexes; edit both
     * together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, QSession entity) {
        stmt.clearBindings();
 
        stmt.bindString(1, entity.getSessionId());
 
        String sessionName = entity.getSessionName();
        if (sessionName != null) {
            stmt.bindString(2, sessionName);
        }
        stmt.bindLong(3, entity.getConversation());
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(4, icon);
        }
        stmt.bindLong(5, entity.getMemCount());
 
        String companyId = entity.getCompanyId();
        if (companyId != null) {
            stmt.bindString(6, companyId);
        }
 
        String companyName = entity.getCompanyName();
        if (companyName != null) {
            stmt.bindString(7, companyName);
        }
        stmt.bindLong(8, entity.getTopNum());
        stmt.bindLong(9, entity.getMuteNotify() ? 1L: 0L);
        stmt.bindLong(10, entity.getInternalFlag());
        stmt.bindLong(11, entity.getLocalStatus());
        stmt.bindLong(12, entity.getClientSessionSortValue());
 
        String msgAnchorBlock = entity.getMsgAnchorBlock();
        if (msgAnchorBlock != null) {
            stmt.bindString(13, msgAnchorBlock);
        }
        stmt.bindLong(14, entity.getSingleMaxHaveReadMessageIdLong());
 
        Long selfReadPosition = entity.getSelfReadPosition();
        if (selfReadPosition != null) {
            stmt.bindLong(15, selfReadPosition);
        }
        stmt.bindLong(16, entity.getLocalMaxReportReadMessageIdLong());
        stmt.bindLong(17, entity.getMsgUnreadCounts());
 
        String draft = entity.getDraft();
        if (draft != null) {
            stmt.bindString(18, draft);
        }
        stmt.bindLong(19, entity.getDraftSortValue());
        stmt.bindLong(20, entity.getDraftTime());
        stmt.bindLong(21, entity.getClearedLastMsgSendTime());
 
        String atMeMessageIdLongs = entity.getAtMeMessageIdLongs();
        if (atMeMessageIdLongs != null) {
            stmt.bindString(22, atMeMessageIdLongs);
        }
 
        QPermission permission = entity.getPermission();
        if (permission != null) {
            stmt.bindString(23, permissionConverter.convertToDatabaseValue(permission));
        }
 
        String groupBusiType = entity.getGroupBusiType();
        if (groupBusiType != null) {
            stmt.bindString(24, groupBusiType);
        }
 
        List<QGroupTag> tags = entity.getTags();
        if (tags != null) {
            stmt.bindString(25, tagsConverter.convertToDatabaseValue(tags));
        }
    }

    /**
     * The key is the first column of the entity's block, so with offset 0 it is read from column
     * 0.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public QSession readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the 25 columns starting at offset; for example, offset 3 reads
        // sessionId from column 3 and tags from column 27. Nullable columns are checked with
        // isNull first so they come back as null instead of 0 or an empty value, and the
        // converters only see non-NULL text. The argument order must match the QSession
        // constructor.
        QSession entity = new QSession( //
            cursor.getString(offset + 0), // sessionId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // sessionName
            cursor.getInt(offset + 2), // conversation
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // icon
            cursor.getInt(offset + 4), // memCount
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // companyId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // companyName
            cursor.getLong(offset + 7), // topNum
            cursor.getShort(offset + 8) != 0, // muteNotify
            cursor.getInt(offset + 9), // internalFlag
            cursor.getInt(offset + 10), // localStatus
            cursor.getLong(offset + 11), // clientSessionSortValue
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // msgAnchorBlock
            cursor.getLong(offset + 13), // singleMaxHaveReadMessageIdLong
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // selfReadPosition
            cursor.getLong(offset + 15), // localMaxReportReadMessageIdLong
            cursor.getInt(offset + 16), // msgUnreadCounts
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // draft
            cursor.getLong(offset + 18), // draftSortValue
            cursor.getLong(offset + 19), // draftTime
            cursor.getLong(offset + 20), // clearedLastMsgSendTime
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // atMeMessageIdLongs
            cursor.isNull(offset + 22) ? null : permissionConverter.convertToEntityProperty(cursor.getString(offset + 22)), // permission
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // groupBusiType
            cursor.isNull(offset + 24) ? null : tagsConverter.convertToEntityProperty(cursor.getString(offset + 24)) // tags
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, QSession entity, int offset) {
        // Fills an existing entity in place using the same column mapping as the constructor-based
        // reader above; keep the two in step.
        entity.setSessionId(cursor.getString(offset + 0));
        entity.setSessionName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setConversation(cursor.getInt(offset + 2));
        entity.setIcon(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMemCount(cursor.getInt(offset + 4));
        entity.setCompanyId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCompanyName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTopNum(cursor.getLong(offset + 7));
        // getShort != 0 decodes the 1/0 written by bindValues: 1 gives true and 0 gives false.
        entity.setMuteNotify(cursor.getShort(offset + 8) != 0);
        entity.setInternalFlag(cursor.getInt(offset + 9));
        entity.setLocalStatus(cursor.getInt(offset + 10));
        entity.setClientSessionSortValue(cursor.getLong(offset + 11));
        entity.setMsgAnchorBlock(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setSingleMaxHaveReadMessageIdLong(cursor.getLong(offset + 13));
        entity.setSelfReadPosition(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setLocalMaxReportReadMessageIdLong(cursor.getLong(offset + 15));
        entity.setMsgUnreadCounts(cursor.getInt(offset + 16));
        entity.setDraft(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setDraftSortValue(cursor.getLong(offset + 18));
        entity.setDraftTime(cursor.getLong(offset + 19));
        entity.setClearedLastMsgSendTime(cursor.getLong(offset + 20));
        entity.setAtMeMessageIdLongs(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        // A NULL column yields null without calling the converter; otherwise the stored text is
        // parsed back into a QPermission.
        entity.setPermission(cursor.isNull(offset + 22) ? null : permissionConverter.convertToEntityProperty(cursor.getString(offset + 22)));
        entity.setGroupBusiType(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setTags(cursor.isNull(offset + 24) ? null : tagsConverter.convertToEntityProperty(cursor.getString(offset + 24)));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(QSession entity, long rowId) {
        // The key is the text sessionId, not SQLite's row id, so rowId is ignored and the entity's
        // own id is returned.
        return entity.getSessionId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(QSession entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getSessionId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(QSession entity) {
        // Always throws, so callers must not rely on hasKey for this DAO.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Reports to AbstractDao that QSession entities can be updated.
        return true;
    }
    
}

/*
 * Maps QMsg objects to rows of the QMSG SQLite table for greenDAO's AbstractDao. It creates and
 * drops the table with its two indexes, binds an entity's nineteen fields to insert or update
 * statements, and rebuilds entities from query cursors. The Property ordinals, the CREATE TABLE
 * column order, the 1-based bind indices and the cursor offsets all name the same positions and
 * must be kept in step. There is no primary key: a unique index over the session id and the two
 * long message ids keeps rows distinct, and a second index covers the sort-value column. Every
 * field is a plain string or number, so unlike the group member mapping no converters are used.
 */
package com.rallato.clientapp.qim.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.rallato.clientapp.qim.api.msg.bean.QMsg;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "QMSG".
 */
public class QMsgDao extends AbstractDao<QMsg, Void> {

    /**
     * The SQL statements below spell the name out literally instead of reading this constant, so a
     * rename must change both.
     */
    public static final String TABLENAME = "QMSG";

    /**
     * Properties of entity QMsg.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position: it equals the CREATE TABLE order and the
         * cursor offset, and is one less than the bind index, e.g. SessionId is 10, binds at 11
         * and is read at offset + 10.
         */
        public final static Property Sender = new Property(0, String.class, "sender", false, "SENDER");
        public final static Property SendType = new Property(1, String.class, "sendType", false, "SEND_TYPE");
        public final static Property MsgType = new Property(2, int.class, "msgType", false, "MSG_TYPE");
        public final static Property ContentType = new Property(3, String.class, "contentType", false, "CONTENT_TYPE");
        public final static Property CustomInfo = new Property(4, String.class, "customInfo", false, "CUSTOM_INFO");
        public final static Property Content = new Property(5, String.class, "content", false, "CONTENT");
        public final static Property LocalStatus = new Property(6, int.class, "localStatus", false, "LOCAL_STATUS");
        public final static Property Status = new Property(7, int.class, "status", false, "STATUS");
        public final static Property SendTime = new Property(8, long.class, "sendTime", false, "SEND_TIME");
        public final static Property CompanyId = new Property(9, String.class, "companyId", false, "COMPANY_ID");
        public final static Property SessionId = new Property(10, String.class, "sessionId", false, "SESSION_ID");
        /**
         * MessageIdLong and ClientMsgIdLong are primitive longs, so both always carry a value;
         * together with SessionId they form the unique index.
         */
        public final static Property MessageIdLong = new Property(11, long.class, "messageIdLong", false, "MESSAGE_ID_LONG");
        public final static Property IdempotentId = new Property(12, String.class, "idempotentId", false, "IDEMPOTENT_ID");
        public final static Property ClientType = new Property(13, int.class, "clientType", false, "CLIENT_TYPE");
        public final static Property ClientMsgIdLong = new Property(14, long.class, "clientMsgIdLong", false, "CLIENT_MSG_ID_LONG");
        /**
         * A String stored as TEXT, so its index compares text rather than numbers: "10" sorts
         * before "9".
         */
        public final static Property ClientMessageSortValue = new Property(15, String.class, "clientMessageSortValue", false, "CLIENT_MESSAGE_SORT_VALUE");
        public final static Property MessageSendStatus = new Property(16, int.class, "messageSendStatus", false, "MESSAGE_SEND_STATUS");
        public final static Property RawMsgData = new Property(17, String.class, "rawMsgData", false, "RAW_MSG_DATA");
        /**
         * The only boxed numeric property, so unlike the other numeric columns it may be null and
         * its column has no NOT NULL.
         */
        public final static Property ReadPersonCount = new Property(18, Integer.class, "readPersonCount", false, "READ_PERSON_COUNT");
    }


    public QMsgDao(DaoConfig config) {
        super(config);
    }

    public QMsgDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is applied to both index statements, so createTable(db, true) can run
        // repeatedly, while with false a second call fails because the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // NOT NULL columns are exactly the fields that bindValues binds without a null check and
        // readEntity reads without isNull. The unique index that follows means two rows in one
        // session with message id 7 and client id 3 cannot coexist, while changing either id lets
        // both be stored.
        db.execSQL("CREATE TABLE " + constraint + "\"QMSG\" (" + //
                "\"SENDER\" TEXT," + // 0: sender
                "\"SEND_TYPE\" TEXT," + // 1: sendType
                "\"MSG_TYPE\" INTEGER NOT NULL ," + // 2: msgType
                "\"CONTENT_TYPE\" TEXT," + // 3: contentType
                "\"CUSTOM_INFO\" TEXT," + // 4: customInfo
                "\"CONTENT\" TEXT," + // 5: content
                "\"LOCAL_STATUS\" INTEGER NOT NULL ," + // 6: localStatus
                "\"STATUS\" INTEGER NOT NULL ," + // 7: status
                "\"SEND_TIME\" INTEGER NOT NULL ," + // 8: sendTime
                "\"COMPANY_ID\" TEXT," + // 9: companyId
                "\"SESSION_ID\" TEXT NOT NULL ," + // 10: sessionId
                "\"MESSAGE_ID_LONG\" INTEGER NOT NULL ," + // 11: messageIdLong
                "\"IDEMPOTENT_ID\" TEXT," + // 12: idempotentId
                "\"CLIENT_TYPE\" INTEGER NOT NULL ," + // 13: clientType
                "\"CLIENT_MSG_ID_LONG\" INTEGER NOT NULL ," + // 14: clientMsgIdLong
                "\"CLIENT_MESSAGE_SORT_VALUE\" TEXT NOT NULL ," + // 15: clientMessageSortValue
                "\"MESSAGE_SEND_STATUS\" INTEGER NOT NULL ," + // 16: messageSendStatus
                "\"RAW_MSG_DATA\" TEXT," + // 17: rawMsgData
                "\"READ_PERSON_COUNT\" INTEGER);"); // 18: readPersonCount
        // 创建索引
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_QMSG_SESSION_ID_DESC_MESSAGE_ID_LONG_DESC_CLIENT_MSG_ID_LONG_DESC ON \"QMSG\"" +
                " (\"SESSION_ID\" DESC,\"MESSAGE_ID_LONG\" DESC,\"CLIENT_MSG_ID_LONG\" DESC);");
        // Non-unique, so many rows may share a sort value; SQLite can walk a DESC index in either
        // direction, so ascending queries on this column can use it too.
        db.execSQL("CREATE INDEX " + constraint + "IDX_QMSG_CLIENT_MESSAGE_SORT_VALUE_DESC ON \"QMSG\"" +
                " (\"CLIENT_MESSAGE_SORT_VALUE\" DESC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops both indexes together with the table; with ifExists false, dropping a
        // missing table raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"QMSG\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, QMsg entity) {
        // Statements are reused across entities, so clearing first makes every skipped nullable
        // field store NULL instead of the previous entity's value.
        stmt.clearBindings();

        // Nullable fields are bound only when present; otherwise the cleared slot stores NULL.
        String sender = entity.getSender();
        if (sender != null) {
            stmt.bindString(1, sender);
        }

        String sendType = entity.getSendType();
        if (sendType != null) {
            stmt.bindString(2, sendType);
        }
        // Primitive int and long fields are bound on every call through bindLong; int values widen
        // to long with no loss.
        stmt.bindLong(3, entity.getMsgType());

        String contentType = entity.getContentType();
        if (contentType != null) {
            stmt.bindString(4, contentType);
        }

        String customInfo = entity.getCustomInfo();
        if (customInfo != null) {
            stmt.bindString(5, customInfo);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }
        stmt.bindLong(7, entity.getLocalStatus());
        stmt.bindLong(8, entity.getStatus());
        stmt.bindLong(9, entity.getSendTime());

        String companyId = entity.getCompanyId();
        if (companyId != null) {
            stmt.bindString(10, companyId);
        }
        // Bound with no null check, like clientMessageSortValue below, so both must be set before
        // any insert or update.
        stmt.bindString(11, entity.getSessionId());
        stmt.bindLong(12, entity.getMessageIdLong());

        String idempotentId = entity.getIdempotentId();
        if (idempotentId != null) {
            stmt.bindString(13, idempotentId);
        }
        stmt.bindLong(14, entity.getClientType());
        stmt.bindLong(15, entity.getClientMsgIdLong());
        stmt.bindString(16, entity.getClientMessageSortValue());
        stmt.bindLong(17, entity.getMessageSendStatus());

        String rawMsgData = entity.getRawMsgData();
        if (rawMsgData != null) {
            stmt.bindString(18, rawMsgData);
        }

        // The null check also guards the auto-unboxing to long, which would throw
        // NullPointerException on a null count.
        Integer readPersonCount = entity.getReadPersonCount();
        if (readPersonCount != null) {
            stmt.bindLong(19, readPersonCount);
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists, and the Void key type admits only null.
        return null;
    }

    /** @inheritdoc */
    @Override
    public QMsg readEntity(Cursor cursor, int offset) {
        // Reads column offset plus ordinal, so with offset 0 sessionId comes from column 10 and
        // readPersonCount from 18. Each nullable column goes through isNull first, so a SQL NULL
        // becomes Java null; the final conditional has type Integer, boxing getInt's value
        // otherwise.
        QMsg entity = new QMsg( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // sender
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // sendType
                cursor.getInt(offset + 2), // msgType
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // contentType
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // customInfo
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // content
                cursor.getInt(offset + 6), // localStatus
                cursor.getInt(offset + 7), // status
                cursor.getLong(offset + 8), // sendTime
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // companyId
                cursor.getString(offset + 10), // sessionId
                cursor.getLong(offset + 11), // messageIdLong
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // idempotentId
                cursor.getInt(offset + 13), // clientType
                cursor.getLong(offset + 14), // clientMsgIdLong
                cursor.getString(offset + 15), // clientMessageSortValue
                cursor.getInt(offset + 16), // messageSendStatus
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // rawMsgData
                cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18) // readPersonCount
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, QMsg entity, int offset) {
        // Refills an existing entity in place with the same offsets and null handling as the
        // constructor form; both forms must change together.
        entity.setSender(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSendType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMsgType(cursor.getInt(offset + 2));
        entity.setContentType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCustomInfo(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLocalStatus(cursor.getInt(offset + 6));
        entity.setStatus(cursor.getInt(offset + 7));
        entity.setSendTime(cursor.getLong(offset + 8));
        entity.setCompanyId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSessionId(cursor.getString(offset + 10));
        entity.setMessageIdLong(cursor.getLong(offset + 11));
        entity.setIdempotentId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setClientType(cursor.getInt(offset + 13));
        entity.setClientMsgIdLong(cursor.getLong(offset + 14));
        entity.setClientMessageSortValue(cursor.getString(offset + 15));
        entity.setMessageSendStatus(cursor.getInt(offset + 16));
        entity.setRawMsgData(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        // A stored NULL sets the count to null, so a count left from a previous row does not
        // survive the refill.
        entity.setReadPersonCount(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
    }

    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(QMsg entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    /** @inheritdoc */
    @Override
    public Void getKey(QMsg entity) {
        // Entities carry no key; row identity rests only on the unique index.
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(QMsg entity) {
        // Returns false for every entity, matching getKey's null.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Same bindings as the DatabaseStatement overload but on Android's SQLiteStatement; both must
     * use identical indices, or rows written through one path read back shifted.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, QMsg entity) {
        stmt.clearBindings();

        String sender = entity.getSender();
        if (sender != null) {
            stmt.bindString(1, sender);
        }

        String sendType = entity.getSendType();
        if (sendType != null) {
            stmt.bindString(2, sendType);
        }
        stmt.bindLong(3, entity.getMsgType());

        String contentType = entity.getContentType();
        if (contentType != null) {
            stmt.bindString(4, contentType);
        }

        String customInfo = entity.getCustomInfo();
        if (customInfo != null) {
            stmt.bindString(5, customInfo);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }
        stmt.bindLong(7, entity.getLocalStatus());
        stmt.bindLong(8, entity.getStatus());
        stmt.bindLong(9, entity.getSendTime());

        String companyId = entity.getCompanyId();
        if (companyId != null) {
            stmt.bindString(10, companyId);
        }
        // Android's SQLiteStatement.bindString throws on a null value, so a missing sessionId or
        // sort value fails here before the NOT NULL constraint is reached.
        stmt.bindString(11, entity.getSessionId());
        stmt.bindLong(12, entity.getMessageIdLong());

        String idempotentId = entity.getIdempotentId();
        if (idempotentId != null) {
            stmt.bindString(13, idempotentId);
        }
        stmt.bindLong(14, entity.getClientType());
        stmt.bindLong(15, entity.getClientMsgIdLong());
        stmt.bindString(16, entity.getClientMessageSortValue());
        stmt.bindLong(17, entity.getMessageSendStatus());

        String rawMsgData = entity.getRawMsgData();
        if (rawMsgData != null) {
            stmt.bindString(18, rawMsgData);
        }

        // Checked before unboxing, as in the other overload, so a null count stays SQL NULL
        // instead of throwing.
        Integer readPersonCount = entity.getReadPersonCount();
        if (readPersonCount != null) {
            stmt.bindLong(19, readPersonCount);
        }
    }

}

/*
 * Maps QGroupMember objects to rows of the QGROUP_MEMBER SQLite table for greenDAO's AbstractDao.
 * The base class calls back into this class to create and drop the table, to bind an entity's
 * fields to insert or update statements, and to rebuild entities from query cursors. The Property
 * ordinals, the CREATE TABLE column order, the 1-based bind indices and the cursor offsets all
 * name the same twelve positions, so they must change together. The table has no primary key, so
 * the key hooks report no key, and a unique index over group, user and company ids keeps rows
 * distinct. Two converter fields turn the company object and the role list into TEXT and back.
 */
package com.rallato.clientapp.qim.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.rallato.clientapp.qim.api.common.bean.QListStringConverter;
import com.rallato.clientapp.qim.api.common.bean.QUserCompany;
import com.rallato.clientapp.qim.api.common.bean.QUserCompanyConverter;
import com.rallato.clientapp.qim.api.group.bean.QGroupMember;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "QGROUP_MEMBER".
 */
public class QGroupMemberDao extends AbstractDao<QGroupMember, Void> {

    /**
     * The SQL statements below spell the name out literally instead of reading this constant, so a
     * rename must change both.
     */
    public static final String TABLENAME = "QGROUP_MEMBER";

    /**
     * Properties of entity QGroupMember.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position: it equals the CREATE TABLE order and the
         * cursor offset, and is one less than the bind index, e.g. GroupId is 0 and binds at 1.
         * The false argument marks none of these as a primary key.
         */
        public final static Property GroupId = new Property(0, String.class, "groupId", false, "GROUP_ID");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property Username = new Property(2, String.class, "username", false, "USERNAME");
        public final static Property CompanyId = new Property(3, String.class, "companyId", false, "COMPANY_ID");
        public final static Property JoinTime = new Property(4, long.class, "joinTime", false, "JOIN_TIME");
        public final static Property NickName = new Property(5, String.class, "nickName", false, "NICK_NAME");
        public final static Property HeadPortrait = new Property(6, String.class, "headPortrait", false, "HEAD_PORTRAIT");
        public final static Property UsernamePinyin = new Property(7, String.class, "usernamePinyin", false, "USERNAME_PINYIN");
        public final static Property Role = new Property(8, int.class, "role", false, "ROLE");
        public final static Property StatusInGroup = new Property(9, int.class, "statusInGroup", false, "STATUS_IN_GROUP");
        /**
         * Company and BusiRoles hold objects in memory but are declared as String here because
         * they are stored as TEXT through the converters below.
         */
        public final static Property Company = new Property(10, String.class, "company", false, "COMPANY");
        public final static Property BusiRoles = new Property(11, String.class, "busiRoles", false, "BUSI_ROLES");
    }

    /**
     * One converter instance per DAO serves both binding and reading, so stored text must
     * round-trip through the same converter; a null company or role list becomes SQL NULL without
     * ever reaching it.
     */
    private final QUserCompanyConverter companyConverter = new QUserCompanyConverter();
    private final QListStringConverter busiRolesConverter = new QListStringConverter();

    public QGroupMemberDao(DaoConfig config) {
        super(config);
    }

    public QGroupMemberDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is applied to the index statement, so createTable(db, true) can run
        // repeatedly, while with false a second call fails because the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // NOT NULL columns are exactly the fields that bindValues binds without a null check and
        // readEntity reads without isNull. The unique index that follows rejects a second row with
        // the same GROUP_ID, USER_ID and COMPANY_ID, so a plain insert of the same member twice
        // fails with a constraint error.
        db.execSQL("CREATE TABLE " + constraint + "\"QGROUP_MEMBER\" (" + //
                "\"GROUP_ID\" TEXT NOT NULL ," + // 0: groupId
                "\"USER_ID\" TEXT NOT NULL ," + // 1: userId
                "\"USERNAME\" TEXT," + // 2: username
                "\"COMPANY_ID\" TEXT NOT NULL ," + // 3: companyId
                "\"JOIN_TIME\" INTEGER NOT NULL ," + // 4: joinTime
                "\"NICK_NAME\" TEXT," + // 5: nickName
                "\"HEAD_PORTRAIT\" TEXT," + // 6: headPortrait
                "\"USERNAME_PINYIN\" TEXT," + // 7: usernamePinyin
                "\"ROLE\" INTEGER NOT NULL ," + // 8: role
                "\"STATUS_IN_GROUP\" INTEGER NOT NULL ," + // 9: statusInGroup
                "\"COMPANY\" TEXT," + // 10: company
                "\"BUSI_ROLES\" TEXT);"); // 11: busiRoles
        // 创建索引
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_QGROUP_MEMBER_GROUP_ID_DESC_USER_ID_DESC_COMPANY_ID_DESC ON \"QGROUP_MEMBER\"" +
                " (\"GROUP_ID\" DESC,\"USER_ID\" DESC,\"COMPANY_ID\" DESC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops the table's index together with it; with ifExists false, dropping a missing
        // table raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"QGROUP_MEMBER\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, QGroupMember entity) {
        // Statements are reused across entities, so clearing first makes every skipped nullable
        // field store NULL instead of the previous entity's value.
        stmt.clearBindings();

        // Bound with no null check, so groupId, userId and companyId must be set before any insert
        // or update.
        stmt.bindString(1, entity.getGroupId());
        stmt.bindString(2, entity.getUserId());

        // Nullable fields are bound only when present; otherwise the cleared slot stores NULL.
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(3, username);
        }
        stmt.bindString(4, entity.getCompanyId());
        stmt.bindLong(5, entity.getJoinTime());

        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(6, nickName);
        }

        String headPortrait = entity.getHeadPortrait();
        if (headPortrait != null) {
            stmt.bindString(7, headPortrait);
        }

        String usernamePinyin = entity.getUsernamePinyin();
        if (usernamePinyin != null) {
            stmt.bindString(8, usernamePinyin);
        }
        stmt.bindLong(9, entity.getRole());
        stmt.bindLong(10, entity.getStatusInGroup());

        // The company object is stored as converter text at bind index 11, which is Property
        // ordinal 10.
        QUserCompany company = entity.getCompany();
        if (company != null) {
            stmt.bindString(11, companyConverter.convertToDatabaseValue(company));
        }

        List<String> busiRoles = entity.getBusiRoles();
        if (busiRoles != null) {
            stmt.bindString(12, busiRolesConverter.convertToDatabaseValue(busiRoles));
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
    public QGroupMember readEntity(Cursor cursor, int offset) {
        // Reads column offset plus ordinal, so with offset 0 the company comes from column 10.
        // Nullable columns go through isNull first, so SQL NULL becomes Java null and the
        // converters only ever receive non-null text.
        QGroupMember entity = new QGroupMember( //
                cursor.getString(offset + 0), // groupId
                cursor.getString(offset + 1), // userId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // username
                cursor.getString(offset + 3), // companyId
                cursor.getLong(offset + 4), // joinTime
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // nickName
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // headPortrait
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // usernamePinyin
                cursor.getInt(offset + 8), // role
                cursor.getInt(offset + 9), // statusInGroup
                cursor.isNull(offset + 10) ? null : companyConverter.convertToEntityProperty(cursor.getString(offset + 10)), // company
                cursor.isNull(offset + 11) ? null : busiRolesConverter.convertToEntityProperty(cursor.getString(offset + 11)) // busiRoles
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, QGroupMember entity, int offset) {
        // Refills an existing entity in place with the same offsets and null handling as the
        // constructor form; both forms must change together.
        entity.setGroupId(cursor.getString(offset + 0));
        entity.setUserId(cursor.getString(offset + 1));
        entity.setUsername(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCompanyId(cursor.getString(offset + 3));
        entity.setJoinTime(cursor.getLong(offset + 4));
        entity.setNickName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setHeadPortrait(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUsernamePinyin(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRole(cursor.getInt(offset + 8));
        entity.setStatusInGroup(cursor.getInt(offset + 9));
        entity.setCompany(cursor.isNull(offset + 10) ? null : companyConverter.convertToEntityProperty(cursor.getString(offset + 10)));
        entity.setBusiRoles(cursor.isNull(offset + 11) ? null : busiRolesConverter.convertToEntityProperty(cursor.getString(offset + 11)));
    }

    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(QGroupMember entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    /** @inheritdoc */
    @Override
    public Void getKey(QGroupMember entity) {
        // Entities carry no key; row identity rests only on the unique index.
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(QGroupMember entity) {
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
    protected final void bindValues(SQLiteStatement stmt, QGroupMember entity) {
        stmt.clearBindings();

        // Android's SQLiteStatement.bindString throws on a null value, so a missing groupId or
        // userId fails here before the NOT NULL constraint is reached.
        stmt.bindString(1, entity.getGroupId());
        stmt.bindString(2, entity.getUserId());

        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(3, username);
        }
        stmt.bindString(4, entity.getCompanyId());
        stmt.bindLong(5, entity.getJoinTime());

        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(6, nickName);
        }

        String headPortrait = entity.getHeadPortrait();
        if (headPortrait != null) {
            stmt.bindString(7, headPortrait);
        }

        String usernamePinyin = entity.getUsernamePinyin();
        if (usernamePinyin != null) {
            stmt.bindString(8, usernamePinyin);
        }
        stmt.bindLong(9, entity.getRole());
        stmt.bindLong(10, entity.getStatusInGroup());

        QUserCompany company = entity.getCompany();
        if (company != null) {
            stmt.bindString(11, companyConverter.convertToDatabaseValue(company));
        }

        List<String> busiRoles = entity.getBusiRoles();
        if (busiRoles != null) {
            stmt.bindString(12, busiRolesConverter.convertToDatabaseValue(busiRoles));
        }
    }

}

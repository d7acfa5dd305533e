/*
 * Maps VideoPlayerPosition entities to the VIDEO_PLAYER_POSITION table through greenDAO, with the
 * video id string as primary key and a long position column. The static createTable and dropTable
 * calls manage the schema. The bindValues overloads write an entity into a statement, and readKey
 * and readEntity rebuild keys and entities from cursor rows. All of them share one column order:
 * ordinal 0 is the video id and ordinal 1 the position, matching bind indices 1 and 2 and cursor
 * offsets offset+0 and offset+1.
 */
package com.rallato.greendao.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.rallato.greendao.video.VideoPlayerPosition;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "VIDEO_PLAYER_POSITION".
*/
public class VideoPlayerPositionDao extends AbstractDao<VideoPlayerPosition, String> {

    public static final String TABLENAME = "VIDEO_PLAYER_POSITION";

    /**
     * Properties of entity VideoPlayerPosition.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is flagged as the primary key, so key lookups through this DAO use the video
         * id string.
         */
        public final static Property VideoId = new Property(0, String.class, "videoId", true, "VIDEO_ID");
        public final static Property Position = new Property(1, long.class, "position", false, "POSITION");
    }


    public VideoPlayerPositionDao(DaoConfig config) {
        super(config);
    }
    
    public VideoPlayerPositionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"VIDEO_PLAYER_POSITION\" (" + //
                "\"VIDEO_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: videoId
                "\"POSITION\" INTEGER NOT NULL );"); // 1: position
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO_PLAYER_POSITION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VideoPlayerPosition entity) {
        // Clearing first drops values left from an earlier entity on a reused statement; without
        // it a null video id would keep the previous row's id.
        stmt.clearBindings();
 
        String videoId = entity.getVideoId();
        // A null id leaves parameter 1 as SQL NULL, and the column's NOT NULL PRIMARY KEY
        // constraint then decides the outcome.
        if (videoId != null) {
            stmt.bindString(1, videoId);
        }
        stmt.bindLong(2, entity.getPosition());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VideoPlayerPosition entity) {
        stmt.clearBindings();
 
        String videoId = entity.getVideoId();
        if (videoId != null) {
            stmt.bindString(1, videoId);
        }
        stmt.bindLong(2, entity.getPosition());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The offset lets this entity's columns start partway through a cursor row, for example
        // after columns of a joined entity.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public VideoPlayerPosition readEntity(Cursor cursor, int offset) {
        VideoPlayerPosition entity = new VideoPlayerPosition( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // videoId
            cursor.getLong(offset + 1) // position
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, VideoPlayerPosition entity, int offset) {
        entity.setVideoId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPosition(cursor.getLong(offset + 1));
     }
    
    @Override
    protected final String updateKeyAfterInsert(VideoPlayerPosition entity, long rowId) {
        return entity.getVideoId();
    }
    
    @Override
    public String getKey(VideoPlayerPosition entity) {
        if(entity != null) {
            return entity.getVideoId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VideoPlayerPosition entity) {
        return entity.getVideoId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

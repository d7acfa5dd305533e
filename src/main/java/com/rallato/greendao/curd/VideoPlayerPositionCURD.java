/*
 * Stores and reads the last playback position for each video id in the VideoPlayerPosition table.
 * It uses one shared instance whose DAO is refreshed from GreenDaoHelper on each getInstance call.
 */
package com.rallato.greendao.curd;

import android.content.Context;

import com.rallato.greendao.greendao.DaoSession;
import com.rallato.greendao.greendao.VideoPlayerPositionDao;
import com.rallato.greendao.video.VideoPlayerPosition;

import java.util.List;

/**
 * 增删改查管理
 */
public class VideoPlayerPositionCURD {

    private static final String TAG = "VideoPlayerPositionCURD";
    private static VideoPlayerPositionCURD instance;
    private VideoPlayerPositionDao videoPlayerPositionDao;
    private static Context appContext;
    private DaoSession mDaoSession;

    private VideoPlayerPositionCURD() {

    }

    public static VideoPlayerPositionCURD getInstance(Context context) {
        if (instance == null) {
            instance = new VideoPlayerPositionCURD();
            if (appContext == null) {
                appContext = context.getApplicationContext();
            }
        }
        instance.mDaoSession = GreenDaoHelper.getDaoSession(appContext);
        instance.videoPlayerPositionDao = instance.mDaoSession.getVideoPlayerPositionDao();
        return instance;
    }


    /**
     * 获取本地存储的上次播放进度
     */
    public long getPlayVideoPosition(String videoId) {
        // A result of -1 means no position is known: it is returned when the DAO is unset or when
        // no row has this video id. Otherwise the position of the first matching row is returned.
        long playPosition = -1;
        if (videoPlayerPositionDao != null) {
            List<VideoPlayerPosition> list = videoPlayerPositionDao.queryBuilder().where(VideoPlayerPositionDao.Properties.VideoId.eq(videoId)).list();
            if (list.size() > 0) {
                playPosition = list.get(0).getPosition();
            }
        }
        return playPosition;
    }

    /**
     * 修改本地存储的当前播放位置
     */
    public void updatePlayVideoPosition(String videoId, Long position) {
        VideoPlayerPosition returnBean = new VideoPlayerPosition();
        returnBean.setVideoId(videoId);
        returnBean.setPosition(position);
        // Writes inside its own transaction. Unlike the getter, this method uses the DAO without a
        // null check, so getInstance must have run first.
        videoPlayerPositionDao.insertOrReplaceInTx(returnBean);
    }
}

/*
 * Remembers which video is currently playing for each lecture, in a greenDAO table keyed by
 * lecture id. Callers get the shared instance through getInstance, which refreshes the session and
 * DAO each time, then read with getCurrentPlayVideoId and write with updateCurrentPlayVideo.
 */
package com.rallato.greendao.curd;

import android.content.Context;

import com.rallato.greendao.greendao.CurrentPlayVideoDao;
import com.rallato.greendao.greendao.DaoSession;
import com.rallato.greendao.video.CurrentPlayVideo;

import java.util.List;

public class CurrentPlayVideoDaoCURD {
    private static final String TAG = "CurrentPlayVideoDaoCURD";

    /**
     * Set only when the instance is first created, from that caller's context; the first call
     * needs a non-null context.
     */
    private static Context appContext;
    private static CurrentPlayVideoDaoCURD instance;// 单例模式
    private DaoSession mDaoSession;
    private CurrentPlayVideoDao currentPlayVideoDao;

    private CurrentPlayVideoDaoCURD() {
    }

    /**
     * 单例模式获取对象
     */
    public static CurrentPlayVideoDaoCURD getInstance(Context context) {
        if (instance == null) {
            instance = new CurrentPlayVideoDaoCURD();
            if (appContext == null) {
                appContext = context.getApplicationContext();
            }
        }
        // Refreshed on every getInstance call rather than only at creation.
        instance.mDaoSession = GreenDaoHelper.getDaoSession(appContext);// 获取DaoSession对象
        instance.currentPlayVideoDao = instance.mDaoSession.getCurrentPlayVideoDao();// 通过Session对象查询Dao对象，该对象可进行增删改查操作
        return instance;
    }

    /**
     * 根据LectureId,拿到当前的videoId
     */
    public String getCurrentPlayVideoId(String lectureId) {
        // An empty string, not null, is the "no video" result, both when the DAO is missing and
        // when no row matches the lecture.
        String result = "";
        if (currentPlayVideoDao == null) return result;
        List<CurrentPlayVideo> currentPlayVideos = currentPlayVideoDao.queryBuilder().where(CurrentPlayVideoDao.Properties.LectureId.eq(lectureId)).list();
        // If several rows share the lecture id, only the first in query order is used.
        if (currentPlayVideos.size() > 0) {
            result = currentPlayVideos.get(0).getVideoId();
        }
        return result;
    }

    /**
     * 更新课程的当前播放视频
     */
    public void updateCurrentPlayVideo(String lectureId, String videoId) {
        // A fresh entity carrying only the two ids is written, and insertOrReplaceInTx runs the
        // write in its own transaction.
        CurrentPlayVideo video = new CurrentPlayVideo();
        video.setLectureId(lectureId);
        video.setVideoId(videoId);
        currentPlayVideoDao.insertOrReplaceInTx(video);
    }
}

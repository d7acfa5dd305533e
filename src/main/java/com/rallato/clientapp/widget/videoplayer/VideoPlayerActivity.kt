package com.rallato.clientapp.widget.videoplayer

import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.MediaController
import android.widget.VideoView
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity
import com.rallato.clientapp.widget.R

/**
 * 视频播放: plays VideoPlayerLauncher's video (a path or a url) with the system controls, at once when
 * it asks for auto play; a long press offers the launcher's menu.
 */
class VideoPlayerActivity : BaseActivity() {

    private val menus = VideoPlayerLauncher.getMenuBeans().toList()

    override fun createViewByLayoutId() = R.layout.activity_video_player

    override fun initView(rootView: View) {
        val video = findViewById<VideoView>(R.id.video_player_view)
        video.setMediaController(MediaController(this).apply { setAnchorView(video) })
        video.setVideoPath(VideoPlayerLauncher.getVideoUrl())
        if (VideoPlayerLauncher.isAutoPlay()) video.start()
        video.setOnLongClickListener {
            if (menus.isNotEmpty()) {
                AlertDialog.Builder(this)
                    .setItems(menus.map { it.menuName }.toTypedArray()) { _, which ->
                        menus[which].callBack.onItemClick(this, Unit, Unit, which)
                    }
                    .show()
            }
            menus.isNotEmpty()
        }
    }
}

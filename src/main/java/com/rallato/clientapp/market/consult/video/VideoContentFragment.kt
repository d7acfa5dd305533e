/*
 * Keeps a course's chapters, each holding a list of videos, in one list and answers playback
 * questions against it: which video to start with, which one follows another, and which one is
 * playing. Every adapter item is cast to ChapterContainerBean, so upContentList must fill the list
 * with chapters only, and it must run before any lookup. Lookups walk the chapters in order and
 * the videos within each chapter. notifyContentPlay flips the isPlaying flags and asks each
 * chapter row to redraw. findContentById also reads the stored last played id for the course from
 * the local database.
 */
package com.rallato.clientapp.market.consult.video

import android.view.View
import com.rallato.clientapp.market.R
import com.rallato.clientapp.market.consult.common.api.IContentOperationInterface
import com.rallato.clientapp.market.consult.common.bean.ChapterContainerBean
import com.rallato.clientapp.market.consult.common.bean.ContentBean
import com.rallato.greendao.curd.CurrentPlayVideoDaoCURD
import com.gardelia.hcanyz.qzdlibrary.QZDContext
import com.gardelia.hcanyz.qzdlibrary.base.fragment.BaseFragment
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderHelper
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.BaseAdapter
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.bind2VLayoutAdapter
import kotlinx.android.synthetic.main.fragment_brief_layout.*

class VideoContentFragment : BaseFragment(), IContentOperationInterface {

  private val adapter by lazy {
    BaseAdapter<HolderBean>(
      viewHolderHelper = ViewHolderHelper(
        QZDContext.builder()
          .attach(requireActivity())
          .build()
      ),
      groups = arrayOf("market")
    )
  }

  private fun getFirstContentBean(): ContentBean? {
    // Returns null if no chapters are loaded yet, and fails the cast if the list holds anything but
    // chapters.
    val firstChapter = adapter.mDatas.firstOrNull() as ChapterContainerBean? ?: return null
    // A chapter with a null or empty video list yields null.
    return firstChapter.videoList?.firstOrNull()
  }

  override fun initData() {
    super.initData()
  }

  override fun initListener() {
    super.initListener()

  }

  override fun upContentList(datas: List<ChapterContainerBean>) {
    adapter.mDatas.clear()
    adapter.mDatas.addAll(datas)
    adapter.notifyDataSetChanged()
  }

  override fun createViewByLayoutId() = R.layout.fragment_brief_layout

  override fun initView(rootView: View) {
    super.initView(rootView)
    brief_rv.bind2VLayoutAdapter(adapter)
  }

  // Returns the video following videoId, moving on to the next chapter's first video after a chapter's last one.
  override fun findNextContentById(videoId: String): ContentBean? {
    // An empty id means nothing has played yet, so playback starts at the first video of the first
    // chapter.
    when {
      videoId.isEmpty() -> {
        return getFirstContentBean()
      }
      else -> {
        var contentBean: ContentBean? = null
        // The outer loop goes on after a match, so if an id appears in more than one chapter, the
        // last match wins. An unknown id leaves the result null.
        adapter.mDatas.forEachIndexed { chapterIndex, chapterBean ->
          chapterBean as ChapterContainerBean
          chapterBean.videoList?.let {
            for ((videoIndex, videoBean) in it.withIndex()) {
              if (videoId == videoBean.videoId) {
                // For example, take chapters A [v1, v2] and B [v3]. v1 gives v2. v2 is the last
                // video in A, so B's first video, v3, is returned. v3 is the last video of the
                // last chapter, so it gives null.
                if (videoIndex == it.size - 1) {
                  if (chapterIndex < adapter.mDatas.size - 1) {
                    val nextChapterBean = adapter.mDatas[chapterIndex + 1] as ChapterContainerBean
                    // If the next chapter's list is empty, the result is null.
                    nextChapterBean.videoList?.let { nextVideoList ->
                      contentBean = nextVideoList.firstOrNull()
                    }
                  }
                  // The scan of this chapter ends here, since reading videoIndex + 1 would run
                  // past the end of the list.
                  break
                }
                contentBean = it[videoIndex + 1]
                break
              }
            }
          }
        }
        return contentBean
      }
    }
  }

  // Marks only the video with videoId as playing; an empty id clears the playing state everywhere.
  override fun notifyContentPlay(videoId: String): ContentBean? {
    var retVideoBean: ContentBean? = null
    if (videoId.isEmpty()) {
      adapter.mDatas.forEachIndexed { chapterIndex, item ->
        val chapterBean = item as ChapterContainerBean
        chapterBean.videoList?.forEach { videoBean ->
          if (videoBean.isPlaying) {
            videoBean.isPlaying = false
          }
        }
        // Each chapter is one adapter item, so its index is its row position. Every row is redrawn
        // because any of them may have held the playing video.
        adapter.notifyItemRangeChanged(chapterIndex, 1)
      }
    } else {
      adapter.mDatas.forEachIndexed { chapterIndex, item ->
        val chapterBean = item as ChapterContainerBean
        chapterBean.videoList?.forEach { videoBean ->
          if (videoId == videoBean.videoId) {
            // If no video matches, this stays null and every flag ends up false. Otherwise the
            // matching video is returned so the caller can play it.
            retVideoBean = videoBean
            videoBean.isPlaying = true
          } else {
            videoBean.isPlaying = false
          }
        }
        adapter.notifyItemRangeChanged(chapterIndex, 1)
      }
    }

    return retVideoBean
  }

  // Looks up the last played video of the course, falling back to the first video.
  override fun findContentById(courseId: String): ContentBean? {
    return CurrentPlayVideoDaoCURD.getInstance(requireContext()).getCurrentPlayVideoId(courseId).let { vid ->
      when {
        vid.isEmpty() -> getFirstContentBean()
        else -> {
          var ret: ContentBean? = null
          adapter.mDatas.forEach {
            val chapterBean = it as ChapterContainerBean
            chapterBean.videoList?.forEach { videoBean ->
              if (videoBean.videoId == vid) {
                ret = videoBean
                // Leaves the let block with the first match, which ends the search at once.
                return@let ret
              }
            }
          }
          // This is null when the stored id is not found in the loaded chapters.
          ret
        }
      }
    }
  }

  // Redraws every row without changing any isPlaying flag.
  override fun notifyContentPlay() {
    adapter.notifyDataSetChanged()
  }
}

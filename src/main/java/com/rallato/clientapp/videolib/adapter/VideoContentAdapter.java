/*
 * Backs a RecyclerView of mixed video rows, creating a holder and layout for each row's view type
 * as reported by its ClickableBean. Rows of type 4120 are cast to VideoContentBean and carry a
 * playing flag. currentVideo and currentIndex track one of those rows. getCurrentPlayVideo
 * restores that row from a stored play record, while playVideo and onItemViewClick move it,
 * getNextVideo advances it, and refreshPlaying and stopPlaying redraw the playing marks. setItems
 * replaces the list and appendItems extends it; neither one resets currentVideo or currentIndex.
 */
package com.rallato.clientapp.videolib.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.rallato.clientapp.R;
import com.rallato.clientapp.videolib.beans.VideoContentBean;
import com.rallato.clientapp.videolib.holder.RecommendVideoHolder;
import com.rallato.clientapp.videolib.holder.TeacherHolder;
import com.rallato.clientapp.videolib.holder.TitleHolder;
import com.rallato.clientapp.videolib.holder.VideoContentHolder;
import com.rallato.clientapp.videolib.holder.VideoSeriesHolder;
import com.rallato.clientapp.viewholder.PlaceholderViewHolder;
import com.rallato.greendao.curd.CurrentPlayVideoDaoCURD;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;
import com.rallato.library.holder.BaseViewHolder;
import com.rallato.library.listener.OnItemViewClickListener;
import com.calnorix.aliyunmedaillib.player.ScreenUtils2;

import java.util.ArrayList;
import java.util.List;

public class VideoContentAdapter extends RecyclerView.Adapter implements OnItemViewClickListener {
    private List<BaseBean> items;
    private Context context;
    /**
     * Stays 0 unless it is given to the second constructor; the value 16 switches onItemViewClick
     * to its playlist behaviour.
     */
    private int mode;
    private OnItemClickListener listener;
    private VideoContentBean currentVideo; // 当前正在播放的视频
    /**
     * -1 means that no current row has been chosen yet; refreshPlaying does nothing while it holds
     * -1.
     */
    private int currentIndex = -1;

    public interface OnItemClickListener {
        void onItemClick(BaseBean bean);
    }

    public interface VideoAdapterListener {

    }

    public VideoContentAdapter(Context context) {
        this.context = context;
    }

    public VideoContentAdapter(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setItems(List<? extends BaseBean> models) {
        // The list is created even when models is empty, so getItemCount and later appends have a
        // list to work on.
        if (items == null) {
            items = new ArrayList<>();
        }
        if (models != null && models.size() > 0) {
            items.clear();
            items.addAll(models);
            notifyDataSetChanged();
        }
    }

    public void setAdapterListener(VideoAdapterListener listener) {

    }

    /**
     * 获取当前播放的视频
     *
     * @param id 查询当前播放记录所用的id
     */
    public VideoContentBean getCurrentPlayVideo(String id) {
        // Once currentVideo is set, it is returned without another lookup. Otherwise the stored
        // video id for id is read. A matching row becomes current, and a missing or unmatched id
        // falls back to index 1. Example: a stored id found at row 5 gives currentIndex 5. Before
        // items is set, the method returns null.
        if (this.currentVideo == null) {
            String videoId = CurrentPlayVideoDaoCURD.getInstance(context).getCurrentPlayVideoId(id);
            if (videoId != null && videoId.length() > 0) {
                if (items == null) {
                    return null;
                }
                currentIndex = findPositionByVideoId(videoId);
                if (currentIndex != -1) {
                    this.currentVideo = (VideoContentBean) items.get(currentIndex);
                } else {
                    this.currentVideo = (VideoContentBean) items.get(1);
                    currentIndex = 1;
                }
                return currentVideo;
            } else {
                if (items == null) {
                    return null;
                }
                // 未找到播放视频，默认播放下标为 1 的视频
                this.currentVideo = (VideoContentBean) items.get(1);
                currentIndex = 1;
                return currentVideo;
            }
        } else {
            return currentVideo;
        }
    }

    public void refreshPlaying() {
        // Clears the playing flag on every 4120 row that has it and notifies each of those rows.
        // It then marks the row at currentIndex, which leaves that row as the only one marked.
        if (currentIndex != -1) {
            int size = items.size();
            for (int index = 0; index < size; index++) {
                BaseBean item = items.get(index);
                ClickableBean bean = (ClickableBean) item;
                int viewType = bean.getItemViewType();
                if (viewType == 4120) {
                    VideoContentBean contentBean = (VideoContentBean) item;
                    if (contentBean.isPlaying()) {
                        VideoContentBean videoContentBean = (VideoContentBean) items.get(index);
                        videoContentBean.setPlaying(false);
                        notifyItemChanged(index);
                    }
                }
            }
            VideoContentBean videoContentBean = (VideoContentBean) items.get(currentIndex);
            videoContentBean.setPlaying(true);
            notifyItemChanged(currentIndex);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each non-null item must be a ClickableBean. The super fallback, which is 0, is used only
        // while the list is empty.
        if (items != null && items.size() > 0) {
            ClickableBean bean = (ClickableBean) items.get(position);
            if (bean != null) {
                return bean.getItemViewType();
            }
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // 设置holder tag
        holder.itemView.setTag(position);
        // The tag is refreshed on every bind because recycled views move between positions.
        BaseViewHolder viewHolder = (BaseViewHolder) holder;
        viewHolder.update(items.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int itemViewType) {
        BaseViewHolder baseViewHolder = null;
        // Rows of types 409, 4120, 4117 and 4116 send their clicks to onItemViewClick; rows of
        // types 4119 and 4118 are display only.
        switch (itemViewType) {
            case 409:
                baseViewHolder = new PlaceholderViewHolder(parent, R.layout.item_industry_dynamic_headview);
                baseViewHolder.setOnItemViewClickListener(this);
                break;
            case 4119:
                baseViewHolder = new TitleHolder(parent, R.layout.item_video_content_title);
                break;
            case 4120:
                baseViewHolder = new VideoContentHolder(parent, R.layout.item_video_content_layout);
                baseViewHolder.setOnItemViewClickListener(this);
                break;
            case 4117:
                baseViewHolder = new VideoSeriesHolder(parent, R.layout.item_video_list_layout);
                baseViewHolder.setOnItemViewClickListener(this);
                break;
            case 4118:
                baseViewHolder = new TeacherHolder(parent, R.layout.item_video_teacher_layout);
                break;
            case 4116:
                baseViewHolder = new RecommendVideoHolder(parent, R.layout.item_recommend_video);
                baseViewHolder.setOnItemViewClickListener(this);
                break;
            default:
                break;
        }
        return baseViewHolder;
    }

    public void appendItems(List<? extends BaseBean> models) {
        if (items == null) {
            items = new ArrayList<>();
        }
        // Null or empty input is ignored. Otherwise the models go to the end of the list and every
        // row is redrawn.
        if (models != null && models.size() > 0) {
            items.size();
            items.addAll(models);
            notifyDataSetChanged();
        }
    }

    /**
     * 开始播放，暂停上一个正在播放的
     * @param id  当前视频id
     */
    public BaseBean playVideo(String id) {
        // 先暂停上一次的，然后重新记录刷新状态
        int size = items.size();
        for (int index = 0; index < size; index++) {
            BaseBean item = items.get(index);
            ClickableBean bean = (ClickableBean) item;
            int viewType = bean.getItemViewType();
            if (viewType == 4120) {
                VideoContentBean contentBean = (VideoContentBean) item;
                if (contentBean.isPlaying()) {
                    VideoContentBean videoContentBean = (VideoContentBean) items.get(index);
                    videoContentBean.setPlaying(false);
                    notifyItemChanged(index);
                }
            }
        }
        // id must match a 4120 row. Otherwise findPositionByVideoId returns -1 and items.get
        // throws.
        currentIndex = findPositionByVideoId(id);
        currentVideo = (VideoContentBean) items.get(currentIndex);
        currentVideo.setPlaying(true);
        return currentVideo;
    }

    @Override
    public void onItemViewClick(View view, int pos) {
        // In mode 16, tapping a different video clears all playing marks and moves currentVideo
        // and currentIndex to pos; this expects currentVideo to be non-null. The listener runs
        // only when the tapped row is not already playing. In any other mode, every tap is passed
        // on.
        if (mode == 16) { // 播放列表播放，不能二次播放
            VideoContentBean videoContentBean = (VideoContentBean) items.get(pos);
            if (!currentVideo.getVideoId().equals(videoContentBean.getVideoId())) {
                // 先暂停上一次的，然后重新记录刷新状态
                int size = items.size();
                for (int index = 0; index < size; index++) {
                    BaseBean item = items.get(index);
                    ClickableBean bean = (ClickableBean) item;
                    int viewType = bean.getItemViewType();
                    if (viewType == 4120) {
                        VideoContentBean contentBean = (VideoContentBean) item;
                        if (contentBean.isPlaying()) {
                            VideoContentBean bean1 = (VideoContentBean) items.get(index);
                            bean1.setPlaying(false);
                            notifyItemChanged(index);
                        }
                    }

                }

                currentVideo = (VideoContentBean) items.get(pos);
                // 开始记录当前视频播放状态，方便切换播放使用
                currentIndex = pos;
            }
            if (listener != null) {
                if (!videoContentBean.isPlaying()) {
                    listener.onItemClick(items.get(pos));
                }
            }
        } else {
            if (listener != null) {
                listener.onItemClick(items.get(pos));
            }
        }

    }

    public BaseBean getNextVideo() {
        // If currentVideo is null or not in the list, indexOf gives -1 and findNextPlayable
        // returns null.
        return findNextPlayable(items.indexOf(currentVideo));
    }

    public void stopPlaying() {
        // Requires currentIndex to point at a VideoContentBean row, so it must not be called while
        // currentIndex is -1.
        VideoContentBean bean = (VideoContentBean) items.get(currentIndex);
        bean.setPlaying(false);
        notifyItemChanged(currentIndex);
    }

    /**
     * Leaves currentIndex unchanged; the next getCurrentPlayVideo call reads the stored play
     * record again.
     */
    public void clearCurrent() {
        if (currentVideo != null) {
            currentVideo = null;
        }
    }

    /**
     * Steps forward from pos, skipping rows that are not 4120, and makes the first 4120 row found
     * current. Example: with rows [title, v1, title, v2] and pos 1, index 2 is skipped and v2
     * becomes current with index 3. From pos 3 the list has ended, which wraps to index 1 in full
     * screen and returns null otherwise.
     */
    private BaseBean findNextPlayable(int pos) {
        if (pos < 0)
            return null;
        if (items.size() <= pos + 1) {
            if (ScreenUtils2.isFullScreen(context)) {
                // 已经是最后一个了，循环播放
                currentVideo = (VideoContentBean) items.get(1);
                currentIndex = 1;
                return currentVideo;
            } else {
                return null;
            }
        } else {
            BaseBean baseBean = items.get(pos + 1);
            ClickableBean clickableBean = (ClickableBean) baseBean;
            int type = clickableBean.getItemViewType();
            if (type == 4120) {
                currentVideo = (VideoContentBean) items.get(pos + 1);
                currentIndex = pos + 1;
                return currentVideo;
            } else {
                return findNextPlayable(pos + 1);
            }

        }
    }

    /**
     * Returns the first 4120 row whose id equals videoId, or -1. equals is called on videoId, so
     * it must be non-null.
     */
    public int findPositionByVideoId(String videoId) {
        int size = items.size();
        for (int index = 0; index < size; index++) {
            BaseBean item = items.get(index);
            ClickableBean bean = (ClickableBean) item;
            int viewType = bean.getItemViewType();
            if (viewType == 4120) {
                VideoContentBean contentBean = (VideoContentBean) item;
                if (videoId.equals(contentBean.getVideoId())) {
                    return index;
                }
            }
        }
        return -1;
    }
}

/*
 * Feeds a dialog list of video rows that mirrors VideoContentAdapter. setItems puts a null at
 * index 0, which getItemViewType maps to -112 and a title holder. Model i therefore appears at
 * position i+1. Content rows of type 4120 use PlayingContentHolder. A click first notifies the
 * listener. It then clears the playing mark on every content row and marks the clicked row when
 * that row is a VideoContentBean.
 */
package com.rallato.clientapp.videolib.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.rallato.clientapp.R;
import com.rallato.clientapp.listener.Updatable;
import com.rallato.clientapp.videolib.beans.VideoContentBean;
import com.rallato.clientapp.videolib.holder.PlayingContentHolder;
import com.rallato.clientapp.videolib.holder.RecommendVideoHolder;
import com.rallato.clientapp.videolib.holder.TeacherHolder;
import com.rallato.clientapp.videolib.holder.TitleHolder;
import com.rallato.clientapp.videolib.holder.VideoSeriesHolder;
import com.rallato.clientapp.viewholder.PlaceholderViewHolder;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;
import com.rallato.library.listener.OnItemViewClickListener;
import com.rallato.library.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class VideoDialogAdapter extends RecyclerView.Adapter implements OnItemViewClickListener {
    private List<BaseBean> items;
    private OnDialogItemClickListener listener;

    public interface OnDialogItemClickListener {
        void onItemClick(BaseBean bean);
    }

    public VideoDialogAdapter(Context context) {

    }

    public void setOnItemClickListener(OnDialogItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (items != null && items.size() > 0) {
            // The null check must come before the cast; -112 is the header's view type in
            // onCreateViewHolder.
            if (items.get(position) == null) {
                return -112;
            } else {
                ClickableBean bean = (ClickableBean) items.get(position);
                if (bean != null) {
                    return bean.getItemViewType();
                }
            }
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // 设置holder tag
        holder.itemView.setTag(position);
        // Binding goes through Updatable, so every holder created below must implement it; the
        // header's update receives the null at index 0.
        Updatable updatable = (Updatable) holder;
        updatable.update(items.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int itemViewType) {
        BaseViewHolder baseViewHolder = null;
        switch (itemViewType) {
            case 409:
                baseViewHolder = new PlaceholderViewHolder(parent, R.layout.item_industry_dynamic_headview);
                baseViewHolder.setOnItemViewClickListener(this);
                break;
            case -112:
                baseViewHolder = new TitleHolder(parent, R.layout.item_video_dialog_title);
                break;
            case 4119:
                baseViewHolder = new TitleHolder(parent, R.layout.item_video_dialog_content_title);
                break;
            case 4120:
                baseViewHolder = new PlayingContentHolder(parent, R.layout.item_video_dialog_content_layout);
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

    public void setItems(List<? extends BaseBean> models) {
        if (items == null) {
            items = new ArrayList<>();
        }
        // Null or empty models keep the old rows. The header is added only together with data, so
        // the count is either 0 or the number of models plus one.
        if (models != null && models.size() > 0) {
            items.clear();
            // 第一个位置为 null，显示为标题
            items.add(null);
            items.addAll(models);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onItemViewClick(View view, int pos) {
        // The header holder has no click listener, so pos always refers to a data row here.
        if (listener != null) {
            listener.onItemClick(items.get(pos));
        }
        int size = items.size();
        for (int index = 0; index < size; index++) {
            // Skips the null header entry before it is cast to ClickableBean.
            if (items.get(index) != null) {
                BaseBean item = items.get(index);
                ClickableBean bean = (ClickableBean) item;
                int viewType = bean.getItemViewType();
                if (viewType == 4120) {
                    VideoContentBean contentBean = (VideoContentBean) item;
                    if (contentBean.isPlaying()) {
                        contentBean.setPlaying(false);
                        notifyItemChanged(index);
                    }
                }
            }

        }
        // Only content rows carry a playing mark; other bean types are not marked.
        if (items.get(pos) instanceof VideoContentBean) {
            VideoContentBean bean = (VideoContentBean) items.get(pos);
            bean.setPlaying(true);
            notifyItemChanged(pos);
        }

    }
}

/*
 * Shows the chapter list of an online course and passes list events on to the hosting
 * VideoDetailActivity. onLectureSelected copies the activity's chapter items into a
 * VideoContentAdapter. Tapping an item sends its video id to the activity's playVideo. The
 * remaining callbacks forward to adapter methods that look up, stop, clear or refresh the current
 * video. The adapter is created in onCreateView and stays null before that.
 */
package com.rallato.clientapp.videolib.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rallato.clientapp.BaseFragment;
import com.rallato.clientapp.R;
import com.rallato.clientapp.utils.ClientUtils;
import com.rallato.clientapp.videolib.VideoDetailActivity;
import com.rallato.clientapp.videolib.adapter.VideoContentAdapter;
import com.rallato.clientapp.videolib.beans.LectureVO;
import com.rallato.clientapp.videolib.beans.VideoContentBean;
import com.rallato.library.bean.BaseBean;

import java.util.List;

/**
 * 线上课 目录Fragment页
 */
public class VideoContentsFragment extends BaseFragment implements VideoContentAdapter.OnItemClickListener, VideoContentAdapter.VideoAdapterListener{

    private RecyclerView contentsRecyclerView;
    private VideoContentAdapter contentsAdapter;

    private void initViews(View view){
        contentsRecyclerView = view.findViewById(R.id.contents_recyclerview);
        contentsRecyclerView.setLayoutManager(ClientUtils.createSafeLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL));
        contentsRecyclerView.setNestedScrollingEnabled(false);

        // This fragment is registered both as the item-click listener and as the adapter listener,
        // so the adapter calls back into the methods below.
        contentsAdapter = new VideoContentAdapter(getActivity(), 16);
        contentsAdapter.setOnItemClickListener(this);
        contentsAdapter.setAdapterListener(this);
        contentsRecyclerView.setAdapter(contentsAdapter);

    }

    /**
     * 当前界面呈现给用户
     */
    @Override
    public void onVisibleToUser() {
        // Lets the adapter refresh its playing state each time this page becomes visible to the
        // user.
        contentsAdapter.refreshPlaying();
    }

    @Override
    public void onItemClick(BaseBean t) {
        // 页面的写法，接收回调然后给Activity

        if(t != null){
            // Assumes every clicked item is a VideoContentBean and the host is
            // VideoDetailActivity. Any other type fails with ClassCastException.
            VideoContentBean item = (VideoContentBean) t;
            ((VideoDetailActivity) getActivity()).playVideo(item.getVideoId());
        }
    }

    @Override
    public void onRetry() {
        if(contentsAdapter != null){
            contentsAdapter.clearCurrent();
        }
    }

    @Override
    public void onLoadMore() {
        // Has the adapter stop its playing state when more items are about to load.
        contentsAdapter.stopPlaying();
    }

    @Override
    public VideoContentBean getCurrentContent() {
        // Returns whatever the adapter's getNextVideo yields, cast to VideoContentBean.
        return (VideoContentBean) contentsAdapter.getNextVideo();
    }

    @Override
    public void onRefresh2() {
        if(contentsAdapter != null){
            contentsAdapter.notifyDataSetChanged();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contents_layout, container, false);

        initViews(view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public VideoContentBean getContentById(String videoId) {
        // Passes the lookup by id to the adapter's playVideo and returns its result cast to
        // VideoContentBean.
        return (VideoContentBean) contentsAdapter.playVideo(videoId);
    }

    @Override
    public VideoContentBean getContentByUrl(String videoUrl) {
        return contentsAdapter.getCurrentPlayVideo(videoUrl);
    }

    /**
     * 讲座切换了
     *
     * @param selectLecture
     */
    @Override
    public void onLectureSelected(LectureVO selectLecture) {
        if(selectLecture != null){
            selectLecture.getLectureId();
        }
        VideoDetailActivity activity = (VideoDetailActivity) getActivity();
        if(activity != null){
            // Chapter items come from the activity, not from the lecture argument. A null or empty
            // list leaves the adapter's current items in place.
            List<BaseBean> list = activity.getChapterItems();
            if(list != null && list.size() > 0 ){
                contentsAdapter.setItems(list);
            }
        }
    }

}

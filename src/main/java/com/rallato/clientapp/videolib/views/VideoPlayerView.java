/*
 * Holds the video SurfaceView together with a full-screen button and a back button, and forwards
 * clicks on them to a single VideoControlListener. Every constructor calls initView, which
 * inflates video_player_view into this layout and looks up the surface and buttons. Callers get
 * the surface through getPlayerView.
 */
package com.rallato.clientapp.videolib.views;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;

import com.rallato.clientapp.R;

/**
 * 视频播放容器
 */
public class VideoPlayerView extends ConstraintLayout implements View.OnClickListener{

    private SurfaceView playerSurface;
    private VideoControlListener controlListener;
    public VideoPlayerView(Context context) {
        super(context);
        initView();
    }

    private void initView(){
        // Passing this as root attaches the inflated views directly under this ConstraintLayout,
        // so the findViewById calls below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.video_player_view, this);

        int height = getResources().getDimensionPixelSize(R.dimen.dimen_size_420);

        playerSurface = findViewById(R.id.surface_player);

        findViewById(R.id.btn_full_screen).setOnClickListener(this);
        findViewById(R.id.video_back_iv).setOnClickListener(this);
    }

    public SurfaceView getPlayerView(){
        return playerSurface;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Clicks are routed by view id. With no listener set, both buttons do nothing.
        if(viewId == R.id.btn_full_screen){
            if(controlListener != null){
                controlListener.onFullScreenClick();
            }
        }else if(viewId == R.id.video_back_iv){
            if(controlListener != null){
                controlListener.onBackClick();
            }
        }
    }

    /**
     * 视频点击监听
     */
    public interface VideoControlListener{
        void onBackClick();
        void onFullScreenClick();
    }

    /**
     * Holds one listener at a time. A later call replaces it, and null turns the callbacks off.
     */
    public void setVideoControlListener(VideoControlListener listener){
        controlListener = listener;
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


}

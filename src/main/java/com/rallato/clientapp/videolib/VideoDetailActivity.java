/*
 * Shows one lecture: a video player above a two-page pager, with the brief introduction at index 0
 * and the contents at index 1. A VideoPresenter fetches the data and answers through the
 * VideoDetailView callbacks. onCreate builds the pager and queues requestLecture. onLectureDetail
 * hands the lecture to every page, then either plays at once or only loads the clarity list.
 * Playing runs playVideo → selectContent (the contents page resolves a VideoContentBean) →
 * loadPlayInfo and loadAliYunAccess → onAliYunAccess → playWithAccess. pendingLoad stays true
 * until a load path ends and mutes the network listener meanwhile; pausedByHome links the screen
 * receiver to onResume.
 */
package com.rallato.clientapp.videolib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;

import com.aliyun.vodplayer.media.AliyunVidSts;
import com.bumptech.glide.Glide;
import com.rallato.clientapp.BaseFragment;
import com.rallato.clientapp.R;
import com.rallato.clientapp.adapter.TabFragmentPagerAdapter;
import com.rallato.clientapp.base.BaseRudenessActivity;
import com.rallato.clientapp.common.common.QZDBroadcastManagerHelperKt;
import com.rallato.clientapp.common.common.url.LoginHelper;
import com.rallato.clientapp.utils.ClientUtils;
import com.rallato.clientapp.utils.ScreenOrientationHelper;
import com.rallato.clientapp.vendor.utils.NetWorkStateReceiver;
import com.rallato.clientapp.vendor.utils.NetworkUtils;
import com.rallato.clientapp.vendor.utils.ScreenAdapter;
import com.rallato.clientapp.vendor.utils.ToastUtils;
import com.rallato.clientapp.videolib.beans.AliYunAccessModel;
import com.rallato.clientapp.videolib.beans.ChapterModel;
import com.rallato.clientapp.videolib.beans.LectureVO;
import com.rallato.clientapp.videolib.beans.VideoContentBean;
import com.rallato.clientapp.videolib.beans.VideoContentTitleBean;
import com.rallato.clientapp.videolib.clarity.ClarityDialog;
import com.rallato.clientapp.videolib.fragments.BriefIntroductionFragment;
import com.rallato.clientapp.videolib.fragments.VideoContentsFragment;
import com.rallato.clientapp.videolib.presenter.VideoPresenter;
import com.rallato.clientapp.videolib.view.VideoDetailView;
import com.rallato.library.bean.BaseBean;
import com.calnorix.aliyunmedaillib.player.NiceVideoPlayer;
import com.calnorix.aliyunmedaillib.player.ScreenUtils2;
import com.calnorix.aliyunmedaillib.player.TxVideoPlayerController;
import com.calnorix.aliyunmedaillib.player.bean.PlayInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.BezierPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class VideoDetailActivity extends BaseRudenessActivity implements VideoDetailView, TxVideoPlayerController.StartToPlayListener {


    private NiceVideoPlayer videoPlayer;
    TxVideoPlayerController playerController;
    private LectureVO lecture;
    private String lectureId;
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private VideoPresenter presenter;
    /**
     * Order is fixed by initViewPager: index 0 is BriefIntroductionFragment and index 1 is
     * VideoContentsFragment. Many methods cast by index, so reordering breaks them.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private List<String> titles = new ArrayList<String>();
    /**
     * Starts empty, so the first chosen content always loads its play info. Later the clarity list
     * is refetched only when the video id changes.
     */
    private String currentVideoId = "";
    // 数据加载中时pendingLoad==true,加载结束后pendingLoad==false;
    private AtomicBoolean pendingLoad = new AtomicBoolean(true);
    // 暂停播放标记：home键或者锁屏后暂停播放,再回来时开始播放
    private AtomicBoolean pausedByHome = new AtomicBoolean(false);
    private ClarityDialog chapterDialog;
    /**
     * Set by the chapter dialog and consumed by the next selectContent, which clears it.
     */
    private BaseBean selectedItem;
    /**
     * A flat list in which each chapter's title bean is followed by that chapter's sections. It
     * stays null until a lecture with chapters arrives, and onSelectSeries does nothing while it
     * is null.
     */
    private List<BaseBean> chapterItems;
    /**
     * Written by selectContent and read by playWithAccess when the access reply comes back.
     */
    VideoContentBean currentContent;
    private ScreenOrientationHelper screenHelper;

    @Override
    public void loadPage(int errorCode, String errorMsg) {
        // An error reply only ends the loading state, which lets the network listener react again;
        // no retry is started here.
        pendingLoad.set(false);
    }

    @Override
    public void onActivityBack() {
        finish();
    }

    @Override
    public void onLectureDetail(LectureVO lecture) {
        if (lecture == null) {
            pendingLoad.set(false);
            return;
        }
        this.lecture = lecture;
        initPlayer(lecture);
        buildChapterItems(lecture);
        // The double cast lets the Fragment list be walked as BaseFragment. Every page must be a
        // BaseFragment or this throws ClassCastException.
        Iterator<BaseFragment> iterate = ((List<BaseFragment>) (List) fragments).iterator();
        while (iterate.hasNext()) {
            iterate.next().onLectureSelected(lecture);
        }
        int networkType = NetworkUtils.getNetworkType(this);
        videoPlayer.setNetworkType(lectureId, networkType);
        // With autoplay the full play path runs and pendingLoad stays true until onAliYunAccess or
        // onPlayInfo. Otherwise playCurrentVideo only picks the content and loads its clarity
        // list, leaving the start to the user.
        if (ScreenUtils2.shouldAutoPlay(this, lectureId)) {
            // 播放视频
            playVideo(null);
            return;
        }
        playCurrentVideo();

    }

    @Override
    public void onPlayTimesAdded() {
        BaseFragment briefIntroductionFragment = (BaseFragment) fragments.get(0);
        // The count shown is initial + real + 1, counting the play just added without refetching.
        // For example 100 + 23 + 1 = 124. Relies on lecture having been set by onLectureDetail.
        briefIntroductionFragment.onPlayProgress(lecture.getUpdateStatus(), lecture.getInitTimesPlay() + lecture.getRealTimesPlay() + 1L);
    }

    @Override
    public void onPlayInfo(List<PlayInfo> playInfoArray) {
        playerController.setClarity(playInfoArray);
        pendingLoad.set(false);
    }

    @Override
    public void onAliYunAccess(AliYunAccessModel aliYunAccessModel) {
        if (aliYunAccessModel == null) {
            pendingLoad.set(false);
            return;
        }
        playWithAccess(aliYunAccessModel, currentContent);
        pendingLoad.set(false);
    }

    public List<BaseBean> getChapterItems() {
        return chapterItems;
    }

    /**
     * Two chapters with 3 and 2 sections give 7 items: title, 3 sections, title, 2 sections. A
     * null or empty chapter list leaves chapterItems as it was.
     */
    private void buildChapterItems(LectureVO lecture) {
        if (lecture == null) {
            return;
        }
        List<ChapterModel> chapterList = lecture.getChapterList();
        if (chapterList != null) {
            int count = chapterList.size();
            if (count > 0) {
                chapterItems = new ArrayList<>();
                ChapterModel chapter;
                VideoContentTitleBean titleBean;
                for (int i = 0; i < count; i++) {
                    chapter = chapterList.get(i);
                    titleBean = new VideoContentTitleBean(chapter.getTitle());
                    chapterItems.add(titleBean);
                    // getSectionList must not return null here.
                    chapterItems.addAll(chapter.getSectionList());
                }
            }
        }
    }

    private void initPlayer(LectureVO lecture) {
        // The controller is created once. onCreate calls this with null to attach it, and each
        // later lecture only loads its cover into the controller's image.
        if (playerController == null) {
            playerController = new TxVideoPlayerController(this);
            playerController.setStartToPlayListener(this);
            videoPlayer.setController(playerController);
        }
        if (lecture != null) {
            Glide.with(this)
                    .load(lecture.getCoverImage())
                    .into(playerController.imageView());
        }
    }

    /**
     * The string goes in the "lectureId" extra, which onCreate reads back as lectureId.
     */
    public static void start(Context context, String beanStr) {
        Intent intent = new Intent();
        intent.setClass(context, VideoDetailActivity.class);
        intent.putExtra("lectureId", beanStr);
        context.startActivity(intent);
    }

    /**
     * accessInfo must not be null; onAliYunAccess checks this before calling.
     */
    public void playWithAccess(AliYunAccessModel accessInfo, VideoContentBean content) {
        if (content == null) {
            return;
        }
        AliyunVidSts vidSts = new AliyunVidSts();
        vidSts.setVid(content.getVideoId());
        vidSts.setAcId(accessInfo.getAccessKeyId());
        vidSts.setAkSceret(accessInfo.getAccessKeySecret());
        vidSts.setSecurityToken(accessInfo.getSecurityToken());
        // The title comes from currentContent, not from content; these are the same object when
        // called from onAliYunAccess.
        playerController.setTitle(currentContent.getTitle());
        videoPlayer.setVidSts(lectureId, vidSts);
        videoPlayer.startPlay();
        // requestPlayAuth sends addPlayTimes, whose reply reaches onPlayTimesAdded and bumps the
        // count on page 0.
        requestPlayAuth();
        int networkType = NetworkUtils.getNetworkType(this);
        // Network type 0 means no connection throughout this class, so autoplay is recorded only
        // while connected.
        if (networkType != 0) {
            ScreenUtils2.setAutoPlayAllowed(this, lectureId, networkType);
        }
        ((BaseFragment) this.fragments.get(1)).onVisibleToUser();
    }

    @Override
    public void onScreenLockChanged(boolean isLandscape, int orientation) {
        screenHelper.setLocked(isLandscape, orientation);
    }

    @Override
    public void onNoNetworkRetry() {
        // The presenter is created by the first request, so null means nothing was requested yet
        // and the lecture is fetched. Otherwise only playback is retried.
        if (NetworkUtils.getNetworkType(this) != 0) {
            if (presenter == null) {
                requestLecture();
            } else {
                playVideo(null);
            }
        }
    }

    private void requestLecture() {
        // A null or empty lectureId makes this a no-op, which is what happens when the activity is
        // started without the extra.
        if (lectureId != null && lectureId.length() > 0) {
            if (presenter == null) {
                presenter = new VideoPresenter(this, this, getCompositeDisposable());
            }
            presenter.loadDetail(lectureId);
        }
    }

    private void requestPlayAuth() {
        if (lectureId != null && lectureId.length() > 0) {
            if (presenter == null) {
                presenter = new VideoPresenter(this, this, getCompositeDisposable());
            }
            presenter.addPlayTimes(lectureId);
        }
    }

    /**
     * With a null videoId the content comes from the dialog choice if one is pending, otherwise
     * from the lecture's default. The presenter is created lazily on whichever path runs first.
     */
    public void playVideo(String videoId) {
        if (presenter == null) {
            presenter = new VideoPresenter(this, this, getCompositeDisposable());
        }
        selectContent(videoId);
        if (currentContent != null) {
            // The clarity list is loaded only when the video changes, but access credentials are
            // requested on every call. Each call therefore ends in a fresh playWithAccess.
            if (!currentVideoId.equals(currentContent.getVideoId())) {
                presenter.loadPlayInfo(currentContent.getVideoId());
                currentVideoId = currentContent.getVideoId();
            }
            presenter.loadAliYunAccess();
        }
    }

    private void playCurrentVideo() {
        if (presenter == null) {
            presenter = new VideoPresenter(this, this, getCompositeDisposable());
        }
        selectContent(null);
        // Same choice as playVideo without fetching credentials, so nothing starts playing.
        // Loading is marked finished at once, while the loadPlayInfo reply may still be pending.
        if (currentContent != null && !this.currentVideoId.equals(currentContent.getVideoId())) {
            presenter.loadPlayInfo(currentContent.getVideoId());
            currentVideoId = currentContent.getVideoId();
        }
        pendingLoad.set(false);
    }

    private void selectContent(String videoId) {
        // Priority: dialog choice, then the given videoId, then the content matched by lectureId.
        // selectedItem must be a VideoContentBean for this cast.
        if (selectedItem != null) {
            currentContent = ((BaseFragment) fragments.get(1)).getContentById(((VideoContentBean) selectedItem).getVideoId());
        } else if (videoId != null && videoId.length() > 0) {
            currentContent = ((BaseFragment) fragments.get(1)).getContentById(videoId);
        } else {
            currentContent = ((BaseFragment) fragments.get(1)).getContentByUrl(lectureId);
        }
        // selectedItem is cleared in both cases, so a dialog choice applies to one play only.
        if (currentContent == null) {
            selectedItem = null;
        } else {
            selectedItem = null;
        }

    }


    public void onVideoSelected(String videoId) {
        playVideo(videoId);
    }

    @Override
    public void onCenterStartClick() {
        playVideo(null);
    }

    @Override
    public void onLectureContinue() {
        // Plays only when the contents page already has a current content.
        if (((BaseFragment) this.fragments.get(1)).getCurrentContent() != null) {
            playVideo(null);
        }
    }

    @Override
    public void onNextClick() {
        // With no current content on the contents page, the user gets a toast saying this is the
        // last video instead.
        if (((BaseFragment) this.fragments.get(1)).getCurrentContent() != null) {
            playVideo(null);
        } else {
            ToastUtils.showShortToastIfContextValid(this, "已是最后一个视频");
        }
    }

    /** The controller's retry (after an error or at the end): plays that video again. */
    @Override
    public void onRetry(String videoId) {
        playVideo(videoId);
    }

    /** The last video ended without autoplay: the controller offers to replay it. */
    @Override
    public void onLectureEnded() {
    }

    @Override
    public void onSelectSeries() {
        // The listener is replaced on every open. Picking an item stores it as selectedItem so
        // that playVideo(null) plays that choice, then closes the dialog.
        if (chapterItems != null && chapterItems.size() > 0) {
            chapterDialog.setListener(new ClarityDialog.ClarityListener() {
                @Override
                public void onItemSelected(BaseBean item) {
                    if (item != null) {
                        selectedItem = item;
                        playVideo(null);
                        chapterDialog.dismiss();
                    }
                }

                @Override
                public void onCancel() {
                }
            });
            chapterDialog.setData(chapterItems);
            chapterDialog.show();
        }
    }


    @Override
    public void finish() {
        // The player is released before the activity finishes, whichever path calls finish.
        videoPlayer.release();
        super.finish();
    }

    public void onContentsLoadMore() {
        BaseFragment fragment = (BaseFragment) fragments.get(1);
        fragment.onLoadMore();
    }

    @Override
    public void showEmpty() {
        // The presenter's empty callback resets the app settings and opens the login screen.
        ClientUtils.initAppSettings();
        LoginHelper.Companion.login(this, true, null);
    }




    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any open chapter dialog is closed before the layout switches.
        if (chapterDialog != null) {
            if (chapterDialog.isShowing()) {
                chapterDialog.dismiss();
            }
        }
        // Landscape sets the density base to 1334 and enters full screen. Portrait restores the
        // 750 base used in onCreate, refreshes the contents page and leaves full screen.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ScreenAdapter.applyDensity(this, 1334f);
            videoPlayer.enterFullScreen(false);
        } else {
            ScreenAdapter.applyDensity(this, 750f);
            BaseFragment fragment = (BaseFragment) fragments.get(1);
            fragment.onRefresh2();
            videoPlayer.exitFullScreen(false);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before super.onCreate and setContentView; Android
        // rejects requestFeature once content is added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Receivers are registered before the views exist. This is harmless only because
        // pendingLoad starts true and the network listener ignores events until it is cleared.
        registerReceivers();
        ScreenAdapter.applyDensity(this, 750f);
        setContentView(R.layout.activity_video_detail_layout);
        screenHelper = ScreenOrientationHelper.getInstance();
        screenHelper.start(this);
        videoPlayer = (NiceVideoPlayer) findViewById(R.id.surface_player_layout);
        Intent intent = getIntent();
        // May be null, in which case requestLecture never loads anything.
        lectureId = intent.getStringExtra("lectureId");
        getResources();
        setupViews();
        initPlayer(null);
        // 获取视频列表
        if (NetworkUtils.getNetworkType(this) == 0) {
            videoPlayer.setNetworkType("", 0);
            pendingLoad.set(false);
        } else {
            // asked once the screen is laid out: the pager makes its pages, which take the lecture, in its first layout
            viewPager.post(this::requestLecture);
        }
        // The dialog is created last, which is why onConfigurationChanged checks it for null.
        chapterDialog = new ClarityDialog(this);
    }

    private void setupViews() {
        initViewPager();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // getAndSet clears the flag, so one pause leads to at most one resume. resumePlayer acts
        // only if the player is actually paused.
        if (pausedByHome.getAndSet(false)) {
            resumePlayer();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Stops the orientation helper, clears the presenter's reference to this view and
        // unregisters the screen receiver registered in registerReceivers.
        screenHelper.stop();
        if (presenter != null) {
            presenter.clearReference();
        }
        unregisterReceiver(screenReceiver);
        super.onDestroy();
    }


    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    /**
     * 注册广播接收者
     */
    private void registerReceivers() {
        QZDBroadcastManagerHelperKt.registerNetworkStateListener(this, new NetWorkStateReceiver.SimpleConnectListener() {
            @Override
            public void onConnectionChanged(boolean isAvailable) {
                // Events are ignored while loading. A connection with no presenter yet retries the
                // contents page and requests the lecture; every other case only passes the new
                // network type to the player, including on loss.
                if (!pendingLoad.get()) {
                    int networkType = NetworkUtils.getNetworkType(VideoDetailActivity.this);
                    if (isAvailable && presenter == null) {
                        ((BaseFragment) fragments.get(1)).onRetry();
                        requestLecture();
                    } else {
                        videoPlayer.setNetworkType(lectureId, networkType);
                    }
                }

            }
        });
        IntentFilter screenFilter = new IntentFilter();
        screenFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenReceiver, screenFilter);
    }

    /**
     * home键或者锁屏时暂停播放
     */
    private BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) return;
            switch (action) {
                case Intent.ACTION_CLOSE_SYSTEM_DIALOGS:
                    String reason = intent.getStringExtra("reason");
                    if (reason == null) return;
                    // Only these two reason values count; system dialogs closed for other reasons
                    // leave playback alone.
                    if (reason.equals("homekey") || reason.equals("dream")) {
                        pausedByHome.set(true);
                        pausePlayer();
                    }
                    break;
                case Intent.ACTION_SCREEN_OFF:
                    // Screen off always sets the flag, even when nothing is playing; resumePlayer
                    // checks the player state later.
                    pausedByHome.set(true);
                    pausePlayer();
                    break;
            }
        }
    };

    private void pausePlayer() {
        // Pauses only a playing player, so the flag can be set while nothing was paused.
        if (videoPlayer != null && videoPlayer.isPlaying()) {
            videoPlayer.pause();
        }
    }

    private void resumePlayer() {
        if (videoPlayer != null && videoPlayer.isPaused()) {
            videoPlayer.play();
        }
    }

    private void initIndicator() {
        CommonNavigator mCommonNavigator = new CommonNavigator(this);
        CommonNavigatorAdapter commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // There is one tab per page, titled from titles at the same index.
                return fragments.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                titleView.setText(titles.get(index));
                // Normal and selected states share one color and one text size, so the indicator
                // alone marks the current tab.
                titleView.setNormalColor(context.getResources().getColor(R.color.color_222222));
                titleView.setSelectedColor(context.getResources().getColor(R.color.color_222222));
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.dimen_size_32));
                titleView.setNormalTextSize(context.getResources().getDimensionPixelSize(R.dimen.dimen_size_32));
                titleView.setSelectedTextSize(context.getResources().getDimensionPixelSize(R.dimen.dimen_size_32));
                titleView.setPadding(getResources().getDimensionPixelSize(R.dimen.dimen_size_67), 0, getResources().getDimensionPixelSize(R.dimen.dimen_size_67), 0);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap switches the page; ViewPagerHelper.bind below keeps the indicator
                        // in step when the user swipes.
                        viewPager.setCurrentItem(index);
                    }
                });

                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                BezierPagerIndicator indicator = new BezierPagerIndicator(context);
                int color = context.getResources().getColor(R.color.color_222222);
                indicator.setColors(color, color, color, color);
                return indicator;
            }
        };
        mCommonNavigator.setAdapter(commonNavigatorAdapter);
        magicIndicator.setNavigator(mCommonNavigator);
    }

    private void initViewPager() {
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        magicIndicator = (MagicIndicator) findViewById(R.id.top_indicator);
        // These guards stop the lists from doubling if this runs again; the index order set here
        // is what the rest of the class relies on.
        if (fragments.size() == 0) {
            fragments.add(new BriefIntroductionFragment());
            fragments.add(new VideoContentsFragment());
        }
        if (titles.size() == 0) {
            titles.add("简介");
            titles.add("目录");
        }
        TabFragmentPagerAdapter adapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        initIndicator();
        ViewPagerHelper.bind(magicIndicator, viewPager);
        // The indicator is marked at page 0 to match setCurrentItem(0) below.
        magicIndicator.onPageSelected(0);
        // Both pages stay alive once created, so index-based calls on fragments.get(1) reach a
        // page that has been created.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(0);
    }
}

/*
 * Builds the on-screen controls that sit over a video player and turns the player's integer state
 * and mode callbacks into which layouts, icons and tips are visible. Every tappable view, and the
 * controller itself, reports to one onClick dispatcher, which forwards to the inherited
 * videoPlayer, to one of three dialogs or to an optional StartToPlayListener. Five CountDownTimers
 * hide the bars, the lock box and the tips after three or eight seconds, and each start helper
 * cancels the old timer so the full delay begins again. Most methods call videoPlayer without a
 * null check, so it must be set before state callbacks or clicks arrive.
 */
package com.calnorix.aliyunmedaillib.player;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.annotation.DrawableRes;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.rallato.aliyunmedaillib.R;
import com.calnorix.aliyunmedaillib.player.bean.PlayInfo;

import java.util.List;

/**
 * Implements the click, seek-bar, clarity, speed and checkbox callbacks itself, so every listener
 * registered in initView points back to this instance. The inherited qualityChanged flag links
 * onQualityChanged to states 3, 5, 6 and 12 in onPlayStateChanged.
 */
public class TxVideoPlayerController extends NiceVideoPlayerController
        implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, ClarityDialog.ClarityListener, SpeedDialog.SpeedListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Mirrors whether the top and bottom bars are shown. setTopBottomVisible writes it, and the
     * tap branch of onClick reads it to toggle both bars and the lock box.
     */
    private boolean topBottomVisible;
    /**
     * Holds the last show value given to setScreenLockVisible, so it tracks whether the lock box
     * is shown, not whether it is checked. It changes only in full screen while playing, paused or
     * buffering.
     */
    private boolean screenLocked;
    private CountDownTimer topBottomTimer;
    private CountDownTimer screenLockTimer;
    private CountDownTimer switchFailTimer;
    private String title;
    /**
     * Playback position read by setRememberVid(true). It stays after the banner hides, so the
     * turn-to-remember button can still seek to it.
     */
    private long rememberPosition;
    private String lectureId;

    private CountDownTimer rememberTimer;
    private CountDownTimer topToastTimer;
    private CountDownTimer topTipTimer;

    private ClarityDialog clarityDialog;
    private SpeedDialog speedDialog;
    private PlayerSizeDialog playerSizeDialog;
    public StartToPlayListener startToPlayListener;

    private ImageView coverImage;
    private ImageView centerStartButton;
    private LinearLayout topLayout;
    private FrameLayout backButton;
    private TextView titleText;
    private LinearLayout bottomLayout;
    private ImageView restartOrPauseIcon;
    private TextView positionText;
    private TextView durationText;
    private SeekBar seekBar;
    private ImageView fullScreenButton;
    private TextView clarityText;
    private LinearLayout loadingLayout;
    private TextView loadText;
    private LinearLayout changePositionLayout;
    private TextView changePositionCurrent;
    private ProgressBar changePositionProgress;
    private LinearLayout changeBrightnessLayout;
    private ProgressBar changeBrightnessProgress;
    private LinearLayout changeVolumeLayout;
    private ProgressBar changeVolumeProgress;
    private LinearLayout errorLayout;
    private TextView retryButton;
    private LinearLayout messageTipLayout;
    private TextView replayText;
    private ImageView messageTipIcon;
    private FrameLayout nextButtonLayout;

    private TextView videoSelectSeriesText;
    private TextView videoMultipleText;
    private ImageView videoMoreIcon;
    private LinearLayout rememberLayout;
    private TextView rememberText;
    private TextView turnToRememberButton;
    private TextView topTipText;
    private FrameLayout activityBackLayout;
    private LinearLayout noNetworkLayout;
    private TextView noNetworkButton;
    private LinearLayout landscapeNoNetworkLayout;
    private TextView landscapeNoNetworkButton;
    private LinearLayout mobileCenterLayout;
    private TextView mobileTipText;
    private FrameLayout mobileCenterMark;
    private CheckBox screenLockCheckBox;
    /**
     * Holds the same list object that was passed to setClarity, with SQ entries removed.
     * onClarityChanged indexes into it with the dialog's position.
     */
    private List<PlayInfo> clarityList;

    private Context context;
    /**
     * Current rate. showSpeedDialog passes it to the dialog as a string such as "1.0" so the
     * dialog can preselect that choice.
     */
    private float playbackSpeed = 1f;//默认1.0X

    /**
     * Stores the context before initView, because initView builds the dialogs and inflates the
     * layout with it.
     */
    public TxVideoPlayerController(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    /**
     * Creates the three dialogs, inflates the layout into this view, looks up every child, then
     * registers listeners. Click handling is kept in onClick, so every view here shares one
     * listener.
     */
    private void initView() {
        speedDialog = new SpeedDialog(context);
        clarityDialog = new ClarityDialog(context);
        playerSizeDialog = new PlayerSizeDialog(context);

        // Passing true as the last argument attaches the inflated layout to this controller, which
        // is why the findViewById calls that follow can look up its children on this view.
        LayoutInflater.from(context).inflate(R.layout.tx_video_palyer_controller, this, true);
        centerStartButton = findViewById(R.id.center_start);
        coverImage = findViewById(R.id.image);
        topLayout = findViewById(R.id.top);
        backButton = findViewById(R.id.back);
        titleText = findViewById(R.id.title);
        bottomLayout = findViewById(R.id.bottom);
        restartOrPauseIcon = findViewById(R.id.restart_or_pause);
        positionText = findViewById(R.id.position);
        durationText = findViewById(R.id.duration);
        seekBar = findViewById(R.id.seek);
        fullScreenButton = findViewById(R.id.full_screen);
        clarityText = findViewById(R.id.clarity);
        loadingLayout = findViewById(R.id.loading);
        loadText = findViewById(R.id.load_text);
        changePositionLayout = findViewById(R.id.change_position);
        changePositionCurrent = findViewById(R.id.change_position_current);
        changePositionProgress = findViewById(R.id.change_position_progress);
        changeBrightnessLayout = findViewById(R.id.change_brightness);
        changeBrightnessProgress = findViewById(R.id.change_brightness_progress);
        changeVolumeLayout = findViewById(R.id.change_volume);
        changeVolumeProgress = findViewById(R.id.change_volume_progress);
        errorLayout = findViewById(R.id.error);
        retryButton = findViewById(R.id.retry);
        messageTipLayout = findViewById(R.id.message_tip_layout);
        replayText = findViewById(R.id.replay);
        messageTipIcon = findViewById(R.id.message_tip_iv);
        nextButtonLayout = findViewById(R.id.next_btn_layout);
        videoSelectSeriesText = findViewById(R.id.video_select_series_tv);//选段
        videoMultipleText = findViewById(R.id.video_multiple_tv);//倍速
        videoMoreIcon = findViewById(R.id.video_more_iv);//... iv
        activityBackLayout = findViewById(R.id.activity_back);
        rememberLayout = findViewById(R.id.remember_layout);
        rememberText = findViewById(R.id.remember_tv);
        turnToRememberButton = findViewById(R.id.turn_to_remember_btn);
        topTipText = findViewById(R.id.top_tip_tv);
        noNetworkLayout = findViewById(R.id.no_network_layout);
        noNetworkButton = findViewById(R.id.no_network_btn);
        landscapeNoNetworkLayout = findViewById(R.id.landscape_no_network_layout);
        landscapeNoNetworkButton = findViewById(R.id.landscape_no_network_btn);
        mobileCenterLayout = findViewById(R.id.mobile_center_layout);
        mobileTipText = findViewById(R.id.mobile_tip_tv);
        mobileCenterMark = findViewById(R.id.mobile_center_mark);
        screenLockCheckBox = findViewById(R.id.screen_lock_iv);
        // The lock box reports through onCheckedChanged, not onClick, so both checking and
        // unchecking it run the lock or unlock branch.
        screenLockCheckBox.setOnCheckedChangeListener(this);

        centerStartButton.setOnClickListener(this);
        mobileCenterLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        findViewById(R.id.restart_or_pause_layout).setOnClickListener(this);
        findViewById(R.id.full_screen_layout).setOnClickListener(this);
        clarityText.setOnClickListener(this);
        messageTipLayout.setOnClickListener(this);
        videoMultipleText.setOnClickListener(this);
        videoSelectSeriesText.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        activityBackLayout.setOnClickListener(this);
        turnToRememberButton.setOnClickListener(this);
        videoMoreIcon.setOnClickListener(this);
        nextButtonLayout.setOnClickListener(this);
        noNetworkButton.setOnClickListener(this);
        landscapeNoNetworkButton.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        // A tap anywhere on the controller outside the views above reaches the v == this branch of
        // onClick, which toggles the bars.
        setOnClickListener(this);
    }

    @Override
    public void setImage(@DrawableRes int resId) {
        coverImage.setImageResource(resId);
    }

    @Override
    public ImageView imageView() {
        return coverImage;
    }

    /**
     * The listener may stay null. Every call site in this class checks for null before using it.
     */
    public void setStartToPlayListener(StartToPlayListener startToPlayListener) {
        this.startToPlayListener = startToPlayListener;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
        titleText.setText(title);
    }

    @Override
    public void setLenght(long length) {
    }

    @Override
    protected void setLectureId(String lectureId) {
        this.lectureId = lectureId;
    }

    /**
     * The six cancel helpers below follow one pattern: cancel the timer if it exists, then null
     * it. A later start helper then sees null and builds a fresh timer.
     */
    private void cancelSwitchFailTimer() {
        if (switchFailTimer != null) {
            switchFailTimer.cancel();
            switchFailTimer = null;
        }
    }

    private void cancelRememberTimer() {
        if (rememberTimer != null) {
            rememberTimer.cancel();
            rememberTimer = null;
        }
    }

    private void cancelTopToastTimer() {
        if (topToastTimer != null) {
            topToastTimer.cancel();
            topToastTimer = null;
        }
    }

    private void cancelHideTopBottomTimer() {
        if (topBottomTimer != null) {
            topBottomTimer.cancel();
            topBottomTimer = null;
        }
    }

    private void cancelScreenLockTimer() {
        if (screenLockTimer != null) {
            screenLockTimer.cancel();
            screenLockTimer = null;
        }
    }

    private void cancelTopTipTimer() {
        if (topTipTimer != null) {
            topTipTimer.cancel();
            topTipTimer = null;
        }
    }

    /**
     * Shows or hides both bars together and records the result in topBottomVisible. Hiding also
     * cancels the auto-hide timer, so a pending onFinish cannot fire later.
     */
    private void setTopBottomVisible(boolean visible) {
        topLayout.setVisibility(visible ? VISIBLE : GONE);
        bottomLayout.setVisibility(visible ? VISIBLE : GONE);
        topBottomVisible = visible;
        if (visible) {
            // The eight-second auto-hide starts only while the player is not paused or
            // buffering-paused. Bars shown during a pause therefore stay up until something hides
            // them.
            if (!videoPlayer.isPaused() && !videoPlayer.isBufferingPaused()) {
                startHideTopBottomTimer();
            }
        } else {
            cancelHideTopBottomTimer();
        }
    }

    /**
     * Shows the position overlay for a percent value and also moves the seek bar and position
     * label. Unlike showChangePositionByTime, it must set the seek bar because no drag of that bar
     * moved it.
     */
    @Override
    protected void showChangePositionByPercent(long duration, int newPositionProgress) {
        changePositionLayout.setVisibility(View.VISIBLE);
        // Computes position from a 0–100 percent. For a duration of 200000 ms and progress 25,
        // 200000 * 25 / 100f gives 50000 ms.
        long currentPosition = (long) (duration * newPositionProgress / 100f);
        String currentText = ScreenUtils2.formatDuration(currentPosition);
        changePositionCurrent.setText(ScreenUtils2.buildHighlightedText(currentText + "/" +
                ScreenUtils2.formatDuration(duration), currentText, R.color.color_5575FF));
        changePositionProgress.setProgress(newPositionProgress);
        seekBar.setProgress(newPositionProgress);
        positionText.setText(ScreenUtils2.formatDuration(currentPosition));
    }

    /**
     * Called only from onProgressChanged for user drags. Despite the parameter type, the second
     * argument is the seek bar's 0–100 progress and is scaled the same way as in the percent
     * variant.
     */
    private void showChangePositionByTime(long duration, long newPositionProgress) {
        changePositionLayout.setVisibility(View.VISIBLE);
        // For a duration of 90000 ms and progress 40, this gives 36000 ms, which is shown as the
        // highlighted part of "current/total".
        long currentPosition = (long) (duration * newPositionProgress / 100f);
        NiceLog.logDebug("showChangePositionProgress:" + currentPosition);
        String currentText = ScreenUtils2.formatDuration(currentPosition);
        changePositionCurrent.setText(ScreenUtils2.buildHighlightedText(currentText + "/" +
                ScreenUtils2.formatDuration(duration), currentText, R.color.color_5575FF));
        // The seek bar is not touched here, because the user's drag has already moved it.
        changePositionProgress.setProgress((int) newPositionProgress);
        positionText.setText(ScreenUtils2.formatDuration(currentPosition));
    }

    @Override
    protected void hideChangePosition() {
        changePositionLayout.setVisibility(View.GONE);
    }

    @Override
    protected void showChangeBrightness(int newBrightnessProgress) {
        changeBrightnessLayout.setVisibility(View.VISIBLE);
        changeBrightnessProgress.setProgress(newBrightnessProgress);
    }

    @Override
    protected void hideChangeBrightness() {
        changeBrightnessLayout.setVisibility(View.GONE);
    }

    @Override
    protected void showChangeVolume(int newVolumeProgress) {
        changeVolumeLayout.setVisibility(View.VISIBLE);
        changeVolumeProgress.setProgress(newVolumeProgress);
    }

    @Override
    protected void hideChangeVolume() {
        changeVolumeLayout.setVisibility(View.GONE);
    }

    /**
     * Sets the icon and text inside messageTipLayout. Making that layout visible is left to the
     * caller, as in the end-of-video branch of onPlayStateChanged.
     */
    private void showReplayTip(int iconRes, int textRes) {
        messageTipIcon.setImageResource(iconRes);
        replayText.setText(textRes);
    }

    /**
     * Size string for the chosen clarity. setClarity and onClarityChanged write it, and the
     * mobile-data tip in state 12 and getClaritySize read it. onClarityChanged updates it before
     * the player reports whether the switch succeeded.
     */
    String claritySize;

    /**
     * A new listener is set each time the dialog opens. The chosen size goes straight to
     * videoPlayer.setPlayerSize, and cancelling does nothing.
     */
    private void showPlayerSizeDialog() {
        playerSizeDialog.setPlayerSizeListener(new PlayerSizeDialog.PlayerSizeListener() {
            @Override
            public void onPlayerSizeSelected(int screenSize) {
                videoPlayer.setPlayerSize(screenSize);
            }

            @Override
            public void onCancelled() {

            }
        });
        playerSizeDialog.show();
    }

    /**
     * An empty or null list changes nothing, so the old clarityList, label and dialog contents
     * stay. Otherwise it picks the entry whose definition matches the stored play quality and
     * fills the label, the mobile tip and the dialog.
     */
    @Override
    public void setClarity(List<PlayInfo> list) {//设置清晰度
        if (list == null || list.size() <= 0) {
            return;
        }
        int defaultClarityIndex = 0;
        clarityList = list;
        // Removes entries while iterating by index, and i-- makes the next pass revisit the slot
        // the removal shifted into. With [SQ, HD, FD] and stored quality HD, SQ is removed at i=0
        // and HD is then found at index 0, giving [HD, FD] and index 0.
        for (int i = 0; i < clarityList.size(); i++) {
            PlayInfo playInfo = clarityList.get(i);
            String definition = playInfo.getDefinition();
            if (ScreenUtils2.getPlayQuality(context).equals(definition)) {
                defaultClarityIndex = i;
            } else {
                if ("SQ".equals(definition)) {
                    // An SQ entry is kept only when SQ is itself the stored quality. Because
                    // clarityList is the caller's list, the removal also changes the list the
                    // caller passed in.
                    clarityList.remove(playInfo);
                    i--;
                }
            }
        }
        // If no definition matches, index 0 of the filtered list is used.
        claritySize = list.get(defaultClarityIndex).getIntStrSize();
        mobileTipText.setText(ScreenUtils2.buildHighlightedText(claritySize + " 流量播放", claritySize, R.color.color_5575FF));
        clarityText.setText(list.get(defaultClarityIndex).getDefinitionTitle());
        // The dialog gets the filtered list and the index of the selected entry. Its later
        // callbacks index into this same clarityList.
        clarityDialog.populate(clarityList, defaultClarityIndex);
        clarityDialog.setClarityListener(this);
    }

    @Override
    public void setNiceVideoPlayer(VideoPlayerControl niceVideoPlayer) {
        super.setNiceVideoPlayer(niceVideoPlayer);
        if (clarityList != null) {
            clarityList.size();
        }
    }

    /**
     * The listener is set again before each show, so onSpeedChanged on this controller receives
     * the result.
     */
    private void showSpeedDialog() {
        speedDialog.populate(String.valueOf(playbackSpeed));
        speedDialog.setSpeedListener(this);
        speedDialog.show();
    }

    /**
     * Parses the chosen string, applies it to the player, keeps it for the next dialog, and
     * updates the label and a three-second top toast. For "1.5" the player gets 1.5f and the label
     * reads "1.5X".
     */
    @Override
    public void onSpeedChanged(String speed) {
        NiceLog.logDebug("speed:" + speed);
        // Float.valueOf throws NumberFormatException if the dialog passes text that is not a
        // number.
        float anInt = Float.valueOf(speed);
        videoPlayer.setSpeed(anInt);
        playbackSpeed = anInt;
        videoMultipleText.setText(speed + "X");

        String speedTip = speed + "倍数";
        topTipText.setText(ScreenUtils2.buildHighlightedText(speedTip + "播放已开启。", speedTip, R.color.color_5575FF));
        setTopToastMessageVisible(true);
    }

    /**
     * Asks the player to switch quality only when its current quality is known and differs from
     * the picked entry. The result comes back through onQualityChanged.
     */
    @Override
    public void onClarityChanged(int index) {
        NiceLog.logDebug("onClarityChanged:" + index);
        PlayInfo playInfo = clarityList.get(index);
        String currentClarity = videoPlayer.getCurrentQuality();
        // A null or empty current quality, or a pick equal to the current one, only logs. No tip
        // is shown and claritySize keeps its old value.
        if (currentClarity == null || "".equals(currentClarity) || currentClarity.equals(playInfo.getDefinition())) {
            NiceLog.logDebug("currentClarity:" + currentClarity);
        } else {
            showSwitchingTip(true, playInfo.getDefinitionTitle());
            videoPlayer.changeQuality(playInfo.getDefinition());
            claritySize = playInfo.getIntStrSize();
        }
    }

    /**
     * 设置是否记录点播视波
     *
     * @param show boolean
     */
    @Override
    protected void setRememberVid(boolean show) {
        // On show, the banner appears only for a stored position above zero, so a video starting
        // from zero shows nothing. The position is formatted into the remember_player_time string.
        if (show) {
            rememberPosition = videoPlayer.getVideoPlayPosition();
            if (rememberPosition > 0) {
                setRememberViewVisible(show);
                String remember = ScreenUtils2.formatDuration(rememberPosition);
                rememberText.setText(String.format(context.getResources().getString(R.string.remember_player_time), remember));
            }
        } else {
            setRememberViewVisible(show);
        }
    }

    /**
     * Showing starts a three-second timer whose onFinish calls this method with false. Hiding
     * cancels that timer.
     */
    public void setRememberViewVisible(boolean visible) {
        rememberLayout.setVisibility(visible ? VISIBLE : GONE);
        if (visible) {
            startRememberTimer();
        } else {
            cancelRememberTimer();
        }
    }

    /**
     * 是否显示顶部提示消息
     *
     * @param show
     */
    @Override
    protected void setTopToastMessageVisible(boolean show) {
        // Used for the speed toast. The text is set by the caller, and this method only controls
        // visibility and the three-second hide timer.
        topTipText.setVisibility(show ? VISIBLE : GONE);
        if (show) {
            startTopToastTimer();
        } else {
            cancelTopToastTimer();
        }
    }

    /**
     * Shows the "switching" text with no timer. It stays up until state 3 or 12 sees the
     * qualityChanged flag and hides it.
     */
    private void showSwitchingTip(boolean show, String quality) {
        topTipText.setVisibility(show ? VISIBLE : GONE);
        if (show)
            topTipText.setText(ScreenUtils2.buildHighlightedText(quality + "切换中，请稍后…", quality, R.color.color_5575FF));
    }

    /**
     * Shows the failure text for three seconds. It shares topTipText with the other tips, so it
     * replaces whatever tip was shown.
     */
    private void showSwitchFailedTip(boolean show, String quality) {
        // Cancelling first also nulls the field, so the null check below always builds a new timer
        // and each failure gets a full three seconds.
        cancelSwitchFailTimer();
        if (show) {
            // Shows the display label looked up in qualityLabels, but highlights the raw quality
            // code passed in.
            topTipText.setText(ScreenUtils2.buildHighlightedText(ScreenUtils2.qualityLabels.get(quality) + "切换失败", quality, R.color.color_5575FF));
        }
        topTipText.setVisibility(show ? VISIBLE : GONE);
        if (switchFailTimer == null) {
            switchFailTimer = new CountDownTimer(3000, 3000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    cancelSwitchFailTimer();
                    topTipText.setVisibility(GONE);
                }
            };
        }
        switchFailTimer.start();
    }

    /**
     * A null builder clears the text, which is how startTopTipTimer's onFinish hides the tip. Show
     * restarts the three-second timer, and hide cancels it.
     */
    @Override
    protected void showTopTip(boolean show, SpannableStringBuilder ssb) {
        topTipText.setVisibility(show ? VISIBLE : GONE);
        if (ssb == null) {
            topTipText.setText("");
        } else {
            topTipText.setText(ssb);
        }
        if (show)
            startTopTipTimer();
        else
            cancelTopTipTimer();
    }

    /**
     * Records the result in the inherited qualityChanged flag. On success it stores the new
     * quality as the default for the next setClarity and shows its label. On failure it shows the
     * timed failure tip.
     */
    @Override
    protected void onQualityChanged(boolean success, String quality) {
        qualityChanged.set(success);
        if (success) {
            ScreenUtils2.setPlayQuality(context, quality);
            clarityText.setText(ScreenUtils2.qualityLabels.get(quality));
        } else {
            showSwitchFailedTip(true, quality);
        }
    }

    /**
     * Clarity dialog cancel handler. It only brings the bars back and leaves the lock box alone,
     * unlike onCancelled2.
     */
    @Override
    public void onCancelled() {
        setTopBottomVisible(true);
    }

    /**
     * Dispatches by view identity or id, so each new clickable view needs its own branch here as
     * well as a listener in initView. Branches are tested in order and the first match wins.
     */
    @Override
    public void onClick(View v) {
        if (v == centerStartButton) {
            // The center button only forwards while the player is idle. Taps in any other state
            // are ignored.
            if (videoPlayer.isIdle()) {
                if (startToPlayListener != null) {
                    startToPlayListener.onCenterStartClick();
                }
            }
        } else if (v == backButton) {
            // In normal mode neither condition holds and the back button does nothing.
            if (videoPlayer.isFullScreen()) {
                videoPlayer.exitFullScreen(true);
            } else if (videoPlayer.isTinyWindow()) {
                videoPlayer.exitTinyWindow();
            }
        } else if (v.getId() == R.id.restart_or_pause_layout) {
            // Toggles playback. States that are neither playing nor paused, including buffering,
            // fall through both checks and the tap is ignored.
            if (videoPlayer.isPlaying() || videoPlayer.isBufferingPlaying()) {
                videoPlayer.pause();
            } else if (videoPlayer.isPaused() || videoPlayer.isBufferingPaused()) {
                videoPlayer.play();
            }
        } else if (v.getId() == R.id.full_screen_layout) {
            if (videoPlayer.isNormal() || videoPlayer.isTinyWindow()) {
                videoPlayer.enterFullScreen(true);
            } else if (videoPlayer.isFullScreen()) {
                videoPlayer.exitFullScreen(true);
            }
        } else if (v == clarityText) {
            setTopBottomVisible(false);
            setScreenLockVisible(false);
            clarityDialog.show();
        } else if (v.getId() == R.id.message_tip_layout) {
            if (startToPlayListener != null) {
                startToPlayListener.onRetry(videoPlayer.getVideoVid());
            }
        } else if (v.getId() == R.id.retry) {
            if (startToPlayListener != null) {
                startToPlayListener.onRetry(videoPlayer.getVideoVid());
            }
        } else if (v.getId() == R.id.activity_back) {
            if (startToPlayListener != null) {
                if (videoPlayer.isFullScreen()) {
                    videoPlayer.exitFullScreen(true);
                } else {
                    startToPlayListener.onActivityBack();
                }
            }
        } else if (v.getId() == R.id.video_multiple_tv) {
            setTopBottomVisible(false);
            setScreenLockVisible(false);
            showSpeedDialog();
        } else if (v.getId() == R.id.turn_to_remember_btn) {
            // Hides the banner first, which cancels its timer, then seeks. A zero position means
            // no jump.
            setRememberVid(false);
            if (rememberPosition > 0) {
                videoPlayer.seekTo(rememberPosition);
            }
        } else if (v.getId() == R.id.video_select_series_tv) {
            setTopBottomVisible(false);
            setScreenLockVisible(false);
            if (startToPlayListener != null) {
                startToPlayListener.onSelectSeries();
            }
        } else if (v.getId() == R.id.video_more_iv) {
            setTopBottomVisible(false);
            setScreenLockVisible(false);
            showPlayerSizeDialog();
        } else if (v.getId() == R.id.next_btn_layout) {
            if (startToPlayListener != null) {
                startToPlayListener.onNextClick();
            }
        } else if (v.getId() == R.id.no_network_btn) {
            if (startToPlayListener != null) {
                startToPlayListener.onNoNetworkRetry();
            }
        } else if (v.getId() == R.id.mobile_center_layout) {
            // Mobile-data prompt tap reuses the center button path, so it also acts only while the
            // player is idle.
            centerStartButton.performClick();
        } else if (v.getId() == R.id.landscape_no_network_btn) {
            // The full-screen no-network button delegates to the portrait one, so both reach
            // onNoNetworkRetry.
            noNetworkButton.performClick();
        } else if (v == this) {
            // While locked, a tap only toggles the lock box and keeps the bars hidden. For
            // example, with the box visible it hides the box.
            if (isScreenLocked()) {
                setTopBottomVisible(false);
                setScreenLockVisible(!screenLocked);
            } else if (videoPlayer.isPlaying() || videoPlayer.isPaused() || videoPlayer.isBufferingPlaying() || videoPlayer.isBufferingPaused()) {
                // The lock box is set from the old topBottomVisible before the next line flips it,
                // so both controls end up matching: bars shown means box shown.
                setScreenLockVisible(!topBottomVisible);
                setTopBottomVisible(!topBottomVisible);
            }
        }
    }

    /**
     * Only user drags update the overlay, so the updates made by updateProgress do not open the
     * position overlay.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        NiceLog.logDebug("progress:" + progress + " fromUser:" + fromUser);
        if (fromUser) {
            showChangePositionByTime(videoPlayer.getDuration(), progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        NiceLog.logDebug("seekBar:" + seekBar.getProgress());
    }

    /**
     * On release it resumes a paused player, stops the inherited progress timer, hides the
     * overlay, seeks and restarts the auto-hide timer.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (videoPlayer.isBufferingPaused() || videoPlayer.isPaused()) {
            videoPlayer.restart();
        }
        cancelUpdateProgressTimer();
        hideChangePosition();
        long duration = videoPlayer.getDuration();
        // Converts the bar's 0–100 progress to a time. For duration 120000 ms and progress 50, it
        // seeks to 60000 ms.
        long position = (long) (duration * seekBar.getProgress() / 100f);
        videoPlayer.seekTo(position);
        startHideTopBottomTimer();
    }

    /**
     * Locking hides the bars and keeps the box shown. Unlocking brings the bars back. Both paths
     * go through setScreenLockVisible(true), so the box's eight-second timer restarts.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {//lock
            setTopBottomVisible(false);
            setScreenLockVisible(true);
        } else {//unlock
            setTopBottomVisible(true);
            setScreenLockVisible(true);
        }
        // The listener receives 0 when the lock changes in full screen and 1 otherwise.
        if (videoPlayer.isFullScreen()) {
            if (startToPlayListener != null)
                startToPlayListener.onScreenLockChanged(isChecked, 0);
        } else {
            if (startToPlayListener != null)
                startToPlayListener.onScreenLockChanged(isChecked, 1);
        }
    }

    /**
     * Each dialog is closed only if it exists and is showing.
     */
    @Override
    protected void dismissDialogs() {
        if (speedDialog != null && speedDialog.isShowing()) {
            speedDialog.dismiss();
        }
        if (clarityDialog != null && clarityDialog.isShowing()) {
            clarityDialog.dismiss();
        }
        if (playerSizeDialog != null && playerSizeDialog.isShowing()) {
            playerSizeDialog.dismiss();
        }
    }

    /**
     * Returns the controls to their idle look: progress cleared, cover and center button shown,
     * bottom bar hidden and the top bar shown without its back button. Dialogs, tips and the lock
     * box are not touched here.
     */
    @Override
    protected void reset() {
        topBottomVisible = false;
        cancelUpdateProgressTimer();
        cancelHideTopBottomTimer();
        seekBar.setProgress(0);
        seekBar.setSecondaryProgress(0);
        centerStartButton.setVisibility(View.VISIBLE);
        coverImage.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(GONE);
        fullScreenButton.setImageResource(R.drawable.ic_player_enlarge);
        topLayout.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.GONE);

        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        messageTipLayout.setVisibility(View.GONE);
    }

    /**
     * Reads position, duration and buffer percent from the player and writes them to the seek bar
     * and labels.
     */
    @Override
    protected void updateProgress() {
        long position = videoPlayer.getCurrentPosition();
        long duration = videoPlayer.getDuration();
        int bufferPercentage = videoPlayer.getBufferPercentage();
        seekBar.setSecondaryProgress(bufferPercentage);
        // Scales position to 0–100. With position 30000 ms and duration 120000 ms, this gives 25.
        int progress = (int) (100f * position / duration);
        seekBar.setProgress(progress);
        positionText.setText(ScreenUtils2.formatDuration(position));
        durationText.setText(ScreenUtils2.formatDuration(duration));
    }

    /**
     * Each case sets the full visibility of the layouts it covers. Codes without a case, such as
     * 8, change nothing.
     */
    @Override
    protected void onPlayStateChanged(int playerState) {
        switch (playerState) {
            // Chooses between the no-network layout, the mobile-data mark and the center start
            // button from the current network type, then hides the lock box.
            case 0: {
                // 网络类型：0 无网络，2 移动网络
                int networkType = ScreenUtils2.getNetworkType(context);
                if (videoPlayer.isFullScreen()) {
                    activityBackLayout.setVisibility(GONE);
                }
                // With no network, the cover and both start controls are hidden, and
                // updateNoNetworkLayout picks the portrait or full-screen layout.
                if (networkType == 0) {
                    coverImage.setVisibility(GONE);
                    mobileCenterMark.setVisibility(GONE);
                    centerStartButton.setVisibility(GONE);
                    updateNoNetworkLayout(videoPlayer.isFullScreen());
                } else {
                    if (networkType == 2) {
                        mobileCenterMark.setVisibility(VISIBLE);
                        centerStartButton.setVisibility(GONE);
                    } else {
                        mobileCenterMark.setVisibility(GONE);
                        centerStartButton.setVisibility(VISIBLE);
                    }
                    coverImage.setVisibility(VISIBLE);
                    noNetworkLayout.setVisibility(GONE);
                    landscapeNoNetworkLayout.setVisibility(GONE);
                }
                setScreenLockVisible(false);
                break;
            }
            // Shows the loading layout with the title filled into video_loading_str and hides the
            // bars, errors and start controls.
            case 1:
                if (videoPlayer.isFullScreen()) {
                    activityBackLayout.setVisibility(GONE);
                }
                noNetworkLayout.setVisibility(GONE);
                landscapeNoNetworkLayout.setVisibility(GONE);
                coverImage.setVisibility(GONE);
                loadingLayout.setVisibility(VISIBLE);
                loadText.setText(String.format(getResources().getString(R.string.video_loading_str), title));
                errorLayout.setVisibility(View.GONE);
                messageTipLayout.setVisibility(GONE);
                topLayout.setVisibility(GONE);
                bottomLayout.setVisibility(GONE);
                centerStartButton.setVisibility(GONE);
                mobileCenterLayout.setVisibility(GONE);
                break;
            // Only starts the progress timer.
            case 2:
                startUpdateProgressTimer();
                break;
            // Hides the cover, loading and network layouts and shows the pause icon. It also ends
            // a pending quality switch.
            case 3:
                if (videoPlayer.isFullScreen()) {
                    activityBackLayout.setVisibility(GONE);
                }
                coverImage.setVisibility(GONE);
                mobileCenterMark.setVisibility(GONE);
                noNetworkLayout.setVisibility(View.GONE);
                landscapeNoNetworkLayout.setVisibility(View.GONE);
                coverImage.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.GONE);
                centerStartButton.setVisibility(View.GONE);
                restartOrPauseIcon.setImageResource(R.drawable.ic_player_pause);

                // Starts the progress timer only when none is running, so repeated entries to this
                // state do not stack timers.
                if (updateProgressTimer == null) {
                    startUpdateProgressTimer();
                }
                // A finished quality switch removes the "switching" tip and clears the flag, so
                // the buffering states show their spinner again.
                if (qualityChanged.get()) {
                    showSwitchingTip(false, "");
                    qualityChanged.set(false);
                }
                break;
            // Shows the play icon and cancels the auto-hide, so the bars stay while in this state.
            case 4:
                if (videoPlayer.isFullScreen()) {
                    activityBackLayout.setVisibility(GONE);
                }
                noNetworkLayout.setVisibility(View.GONE);
                landscapeNoNetworkLayout.setVisibility(View.GONE);
                coverImage.setVisibility(View.GONE);
                loadingLayout.setVisibility(GONE);
                restartOrPauseIcon.setImageResource(R.drawable.ic_player_start);
                cancelHideTopBottomTimer();
                break;
            // Buffering with the pause icon. The spinner is skipped during a quality switch
            // because the switching tip is already shown.
            case 5:
                if (videoPlayer.isFullScreen()) {
                    activityBackLayout.setVisibility(GONE);
                }
                noNetworkLayout.setVisibility(GONE);
                landscapeNoNetworkLayout.setVisibility(GONE);
                coverImage.setVisibility(GONE);
                restartOrPauseIcon.setImageResource(R.drawable.ic_player_pause);
                // While qualityChanged is set, the loading spinner is hidden, since the switching
                // tip already tells the user.
                if (qualityChanged.get()) {
                    loadingLayout.setVisibility(GONE);
                } else {
                    loadingLayout.setVisibility(VISIBLE);
                    loadText.setText("正在缓冲...");
                }
                startHideTopBottomTimer();
                break;
            // Same as case 5 but with the play icon, and the auto-hide is cancelled instead of
            // started.
            case 6:
                if (videoPlayer.isFullScreen()) {
                    activityBackLayout.setVisibility(GONE);
                }
                noNetworkLayout.setVisibility(GONE);
                landscapeNoNetworkLayout.setVisibility(GONE);
                coverImage.setVisibility(GONE);
                restartOrPauseIcon.setImageResource(R.drawable.ic_player_start);
                if (qualityChanged.get()) {
                    loadingLayout.setVisibility(GONE);
                } else {
                    loadingLayout.setVisibility(VISIBLE);
                    loadText.setText("正在缓冲...");
                }
                cancelHideTopBottomTimer();
                break;
            // Stops progress updates and shows the cover. It then either asks the listener to
            // continue or shows the replay tip.
            case 7:
                if (videoPlayer.isFullScreen()) {
                    activityBackLayout.setVisibility(View.VISIBLE);
                }
                cancelUpdateProgressTimer();
                noNetworkLayout.setVisibility(GONE);
                landscapeNoNetworkLayout.setVisibility(GONE);
                coverImage.setVisibility(VISIBLE);
                centerStartButton.setVisibility(GONE);
                mobileCenterMark.setVisibility(View.GONE);
                // When auto-play applies to this lecture, the listener is told to continue and no
                // replay tip is shown.
                if (ScreenUtils2.shouldAutoPlay(context, lectureId)) {
                    if (startToPlayListener != null) {
                        startToPlayListener.onLectureContinue();
                    }
                } else {
                    if (startToPlayListener != null) {
                        startToPlayListener.onLectureEnded();
                    }
                    setTopBottomVisible(false);
                    setScreenLockVisible(false);
                    messageTipLayout.setVisibility(View.VISIBLE);
                    showReplayTip(R.drawable.ic_player_replay, R.string.video_replay_str);
                }
                break;
            // Stops progress, hides the bars and the remember banner, and shows the portrait
            // no-network layout.
            case 9:
                cancelUpdateProgressTimer();
                setTopBottomVisible(false);
                setRememberVid(false);
                noNetworkLayout.setVisibility(VISIBLE);
                break;
            // Shows the error layout with the top bar kept visible. setTopBottomVisible(false)
            // runs first to cancel the auto-hide timer, and topLayout is then shown again on its
            // own.
            case -1:
                if (videoPlayer.isFullScreen()) {
                    activityBackLayout.setVisibility(VISIBLE);
                }
                noNetworkLayout.setVisibility(View.GONE);
                landscapeNoNetworkLayout.setVisibility(View.GONE);
                coverImage.setVisibility(View.GONE);
                cancelUpdateProgressTimer();
                setTopBottomVisible(false);
                // This must follow setTopBottomVisible(false), which hid topLayout; reversing the
                // order would leave the top bar hidden.
                topLayout.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.VISIBLE);
                centerStartButton.setVisibility(View.GONE);
                mobileCenterMark.setVisibility(View.GONE);
                break;
            // Like case 3, but it may show the mobile-data tip and shows the remember banner when
            // the saved position is above zero.
            case 12:
                if (videoPlayer.isFullScreen()) {
                    activityBackLayout.setVisibility(GONE);
                }
                // Network type 2 with a known clarity size shows a three-second tip giving the
                // video's data size.
                if (ScreenUtils2.getNetworkType(context) == 2) {//移动网络
                    if (claritySize != null && claritySize.length() > 0) {
                        showTopTip(true, ScreenUtils2.buildHighlightedText("正在使用手机流量，当前视频消耗" + claritySize, claritySize, R.color.color_5575FF));
                    }
                }
                coverImage.setVisibility(GONE);
                mobileCenterMark.setVisibility(View.GONE);
                noNetworkLayout.setVisibility(View.GONE);
                landscapeNoNetworkLayout.setVisibility(View.GONE);
                coverImage.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.GONE);
                centerStartButton.setVisibility(View.GONE);
                restartOrPauseIcon.setImageResource(R.drawable.ic_player_pause);

                if (updateProgressTimer == null) {
                    startUpdateProgressTimer();
                }
                // The remember banner is shown only when the player reports a position above zero.
                setRememberVid(true);
                if (qualityChanged.get()) {
                    showSwitchingTip(false, "");
                    qualityChanged.set(false);
                }
                break;
        }
    }

    /**
     * Mode 10 hides the title and the extra controls and shows the enlarge button. Mode 11 shows
     * them and hides the full-screen button. Mode 12 shows the back button and hides the clarity
     * label.
     */
    @Override
    protected void onPlayModeChanged(int playMode) {
        switch (playMode) {
            // Only the activity back button and the enlarge button stay in the top and bottom
            // bars. The icon is set so a later mode change starts from the right image.
            case 10:
                backButton.setVisibility(GONE);
                titleText.setVisibility(GONE);
                nextButtonLayout.setVisibility(GONE);
                videoSelectSeriesText.setVisibility(GONE);
                videoMultipleText.setVisibility(GONE);
                videoMoreIcon.setVisibility(GONE);
                activityBackLayout.setVisibility(View.VISIBLE);
                fullScreenButton.setImageResource(R.drawable.ic_player_enlarge);
                fullScreenButton.setVisibility(View.VISIBLE);
                clarityText.setVisibility(GONE);
                break;
            case 11:
                backButton.setVisibility(View.VISIBLE);
                nextButtonLayout.setVisibility(View.VISIBLE);
                videoSelectSeriesText.setVisibility(View.VISIBLE);
                titleText.setVisibility(View.VISIBLE);
                videoMultipleText.setVisibility(View.VISIBLE);
                videoMoreIcon.setVisibility(View.VISIBLE);
                // The activity back button's visibility follows the player's setting in this mode.
                if (videoPlayer.isActivityBackVisible()) {
                    activityBackLayout.setVisibility(View.VISIBLE);
                } else {
                    activityBackLayout.setVisibility(GONE);
                }
                fullScreenButton.setVisibility(GONE);
                fullScreenButton.setImageResource(R.drawable.ic_player_shrink);
                // The clarity label appears only once setClarity has stored a non-empty list.
                if (clarityList != null && clarityList.size() > 0) {
                    clarityText.setVisibility(View.VISIBLE);
                }
                break;
            case 12:
                backButton.setVisibility(View.VISIBLE);
                clarityText.setVisibility(GONE);
                break;
        }
    }

    /**
     * Every network change first stops progress, hides the bars and remember banner, and refreshes
     * the clarity dialog text. Then it shows the layout for the new state.
     */
    @Override
    protected void onNetworkChanged(int networkState) {
        cancelUpdateProgressTimer();
        setTopBottomVisible(false);
        setRememberVid(false);
        if (clarityDialog != null) {
            clarityDialog.refreshTexts();
        }
        // State 11 shows a no-network layout. State 12 shows the center start button. State 13
        // shows the mobile-data mark and may pause playback.
        switch (networkState) {
            case 11:
                if (videoPlayer.isFullScreen()) {
                    activityBackLayout.setVisibility(View.VISIBLE);
                }
                updateNoNetworkLayout(videoPlayer.isFullScreen());
                break;
            case 12:
                noNetworkLayout.setVisibility(View.GONE);
                landscapeNoNetworkLayout.setVisibility(View.GONE);
                centerStartButton.setVisibility(View.VISIBLE);
                mobileCenterMark.setVisibility(View.GONE);
                break;
            case 13:
                noNetworkLayout.setVisibility(View.GONE);
                landscapeNoNetworkLayout.setVisibility(View.GONE);
                centerStartButton.setVisibility(View.GONE);
                mobileCenterMark.setVisibility(View.VISIBLE);
                // On mobile data, playback is paused unless auto-play applies to this lecture.
                if (!ScreenUtils2.shouldAutoPlay(context, lectureId)) {
                    if (videoPlayer.isPlaying() || videoPlayer.isBufferingPlaying()) {
                        videoPlayer.pause();
                    }
                }
                break;
        }
    }

    /**
     * Acts only when the network type is 0. Then full screen gets the landscape layout and other
     * modes get the portrait one. Other network types leave both layouts as they are.
     */
    @Override
    protected void updateNoNetworkLayout(boolean isFullScreen) {
        int networkType = ScreenUtils2.getNetworkType(context);
        if (isFullScreen) {//全屏
            if (networkType == 0) {//无网络
                noNetworkLayout.setVisibility(View.GONE);
                landscapeNoNetworkLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (networkType == 0) {//无网络
                noNetworkLayout.setVisibility(View.VISIBLE);
                landscapeNoNetworkLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Second cancel handler. It restores both the bars and the lock box, and the lock box appears
     * only under setScreenLockVisible's full-screen rules.
     */
    @Override
    public void onCancelled2() {
        setTopBottomVisible(true);
        setScreenLockVisible(true);
    }

    /**
     * Returns null until setClarity or a quality change has set a size.
     */
    @Override
    protected String getClaritySize() {
        return claritySize;
    }

    /**
     * Callbacks to the host. The controller checks each use for null, so the host may leave it
     * unset.
     */
    public interface StartToPlayListener {
        void onLectureContinue();

        void onLectureEnded();

        void onCenterStartClick();

        void onNextClick();

        void onActivityBack();

        void onRetry(String videoId);

        void onSelectSeries();

        void onScreenLockChanged(boolean isLock, int playType);

        void onNoNetworkRetry();
    }

    /**
     * Reads the checkbox's checked state, not the screenLocked field. A hidden but checked box
     * still counts as locked.
     */
    @Override
    protected boolean isScreenLocked() {
        return screenLockCheckBox != null && screenLockCheckBox.isChecked();
    }

    /**
     * 全屏下是否显示锁屏按钮
     *
     * @param show boolean
     */
    @Override
    protected void setScreenLockVisible(boolean show) {
        // Does nothing outside full screen, so screenLocked keeps its old value there.
        if (videoPlayer.isFullScreen()) {
            // The box is shown only while playing, paused or buffering, and only when the player
            // does not ask to hide it. Otherwise it is forced hidden without changing
            // screenLocked.
            if ((videoPlayer.isPlaying() || videoPlayer.isPaused() || videoPlayer.isBufferingPaused() || videoPlayer.isBufferingPlaying())
                    && !videoPlayer.shouldHideScreenLock()) {
                screenLockCheckBox.setVisibility(show ? VISIBLE : GONE);
                this.screenLocked = show;
                if (show) {
                    startScreenLockTimer();
                } else {
                    cancelScreenLockTimer();
                }
            } else {
                screenLockCheckBox.setVisibility(GONE);
            }
        }
    }

    /**
     * Cancel-then-create means each show restarts the full eight seconds. onFinish hides the box
     * through setScreenLockVisible, which cancels and nulls this timer again.
     */
    private void startScreenLockTimer() {
        cancelScreenLockTimer();
        if (screenLockTimer == null) {
            screenLockTimer = new CountDownTimer(8000, 8000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    setScreenLockVisible(false);
                }
            };
        }
        screenLockTimer.start();
    }

    /**
     * Cancelling nulls the field first, so the null check always passes and start inside it runs
     * on every call.
     */
    private void startRememberTimer() {
        cancelRememberTimer();
        if (rememberTimer == null) {
            rememberTimer = new CountDownTimer(3000, 3000) {
                @Override
                public void onTick(long l) {

                }

                @Override
                public void onFinish() {
                    setRememberViewVisible(false);
                }
            };
            rememberTimer.start();
        }
    }

    /**
     * Three-second timer whose onFinish calls showTopTip(false, null), which hides and clears the
     * tip.
     */
    private void startTopTipTimer() {
        cancelTopTipTimer();
        if (topTipTimer == null) {
            topTipTimer = new CountDownTimer(3000, 3000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    showTopTip(false, null);
                }
            };
        }
        topTipTimer.start();
    }

    /**
     * Same restart pattern as startRememberTimer. onFinish hides topTipText through
     * setTopToastMessageVisible(false).
     */
    private void startTopToastTimer() {
        cancelTopToastTimer();
        if (topToastTimer == null) {
            topToastTimer = new CountDownTimer(3000, 3000) {
                @Override
                public void onTick(long l) {

                }

                @Override
                public void onFinish() {
                    setTopToastMessageVisible(false);
                }
            };
            topToastTimer.start();
        }
    }

    /**
     * Eight seconds after the last restart, onFinish hides the bars. Callers restart it on every
     * state change or seek so the full delay counts from the latest event.
     */
    private void startHideTopBottomTimer() {
        cancelHideTopBottomTimer();
        if (topBottomTimer == null) {
            topBottomTimer = new CountDownTimer(8000, 8000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    setTopBottomVisible(false);
                }
            };
        }
        topBottomTimer.start();
    }
}

/*
 * A banner widget that pages through items in a horizontal RecyclerView-based pager, shows a row
 * of indicator dots and can turn pages on a timer. setPages builds the BannerAdapter, turns
 * looping on only for more than one item and attaches BannerPageController, which tracks
 * positions. setPointImages builds one dot per item and installs PageIndicatorListener on that
 * controller. Auto-turning runs through one LoopTask posted on this view: each run advances one
 * position and reposts itself while loopPosted is set. A touch pauses it on down and resumes it on
 * up or cancel.
 */
package com.rallato.library.convenientbanner;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.rallato.library.R;
import com.rallato.library.convenientbanner.adapter.BannerAdapter;
import com.rallato.library.convenientbanner.helper.BannerPageController;
import com.rallato.library.convenientbanner.holder.ViewHolderFactory;
import com.rallato.library.convenientbanner.listener.OnItemClickListener;
import com.rallato.library.convenientbanner.listener.OnPageChangeListener;
import com.rallato.library.convenientbanner.listener.PageIndicatorListener;
import com.rallato.library.convenientbanner.view.CBLoopViewPager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 基于RecyclerView的轮播控件
 *
 * @param <T> 页面数据
 */
public class ConvenientBanner<T> extends RelativeLayout {

    //controller
    private CBLoopViewPager viewPager;
    private ViewGroup pointContainer;
    /**
     * One ImageView per item, cleared and rebuilt on every setPointImages call.
     */
    private ArrayList<ImageView> pointViews = new ArrayList<>();
    private BannerPageController pageHelper;
    private PageIndicatorListener indicatorHelper;

    //data
    private List<T> items;
    /**
     * Index 0 is the unselected dot image and index 1 the selected one; they are kept so setPages
     * can rebuild the dots when setPointImages ran first.
     */
    private int[] pointImageIds;
    private BannerAdapter pageAdapter;
    private OnPageChangeListener onPageChangeListener;
    private LoopTask loopTask;
    /**
     * True while a LoopTask is scheduled; LoopTask checks it, so a run that still fires after
     * stopTurning neither scrolls nor reposts.
     */
    private boolean loopPosted;
    //param
    private long autoTurningTime = -1;//自动轮播时间间隔 -1为不启动自动轮播
    private boolean autoTurningEnabled = false;//自动轮播开关 //默认关闭，有调用过startTurning后打开
    /**
     * Only the XML attribute sets this before setPages, and setPages overwrites it from the item
     * count.
     */
    private boolean canLoop = true;//是否可以循环滑动

    public ConvenientBanner(Context context) {
        super(context);
        initView(context);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attributes are read before initView; the interval read here is what the no-argument
        // startTurning and touch-resume use until startTurning is given another.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ConvenientBanner);
        canLoop = a.getBoolean(R.styleable.ConvenientBanner_canLoop, true);
        autoTurningTime = a.getInteger(R.styleable.ConvenientBanner_autoTurningTime, -1);
        a.recycle();
        initView(context);
    }

    /**
     * 按下时暂停自动翻页，抬起或取消后恢复
     *
     * @param ev
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_OUTSIDE:
                // autoTurningEnabled stays true after stopTurning, so once turning has been
                // started, any lifted touch restarts the timer.
                if (autoTurningEnabled) {
                    startTurning(autoTurningTime);
                }
                break;
            case MotionEvent.ACTION_DOWN:
                if (autoTurningEnabled) {
                    stopTurning();
                }
                break;
        }
        // The event still goes to the children, so the pager receives the gesture.
        return super.dispatchTouchEvent(ev);
    }

    public int getCurrentItem() {
        // Returns the controller's real data position rather than the raw adapter position.
        return pageHelper.getRealPosition();
    }

    public OnPageChangeListener getOnPageChangeListener() {
        return onPageChangeListener;
    }

    private void initView(Context context) {
        // Inflating with attachToRoot true makes the layout's views children of this banner.
        View hRootView = LayoutInflater.from(context).inflate(R.layout.include_viewpager, this, true);
        viewPager = hRootView.findViewById(R.id.cbLoopViewPager);
        pointContainer = hRootView.findViewById(R.id.loPageTurningPoint);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        viewPager.setLayoutManager(linearLayoutManager);

        pageHelper = new BannerPageController();
        // A single LoopTask is created and reused so that removeCallbacks in stopTurning matches
        // the instance that was posted.
        loopTask = new LoopTask(this);
    }

    //<editor-fold desc="自动翻页">
    static class LoopTask implements Runnable {

        /**
         * The message queue holds this task, and the weak reference keeps the task from holding
         * the banner alive.
         */
        private final WeakReference<ConvenientBanner> reference;

        LoopTask(ConvenientBanner banner) {
            this.reference = new WeakReference(banner);
        }

        @Override
        public void run() {
            ConvenientBanner banner = reference.get();
            if (banner != null && banner.viewPager != null && banner.loopPosted) {
                // Advances one position with animation, e.g. from 5 to 6, then reposts with the
                // current interval, so the cycle continues until loopPosted is cleared.
                int position = banner.pageHelper.getCurrentPosition() + 1;
                banner.pageHelper.scrollToPosition(position, true);
                banner.postDelayed(banner.loopTask, banner.autoTurningTime);
            }
        }
    }

    /**
     * 停止翻页
     */
    public void stopTurning() {
        loopPosted = false;
        removeCallbacks(loopTask);
    }
    //</editor-fold>

    //<editor-fold desc="调用方法">
    public ConvenientBanner setPages(ViewHolderFactory holderCreator, List<T> items) {
        this.items = items;
        // For example, three items give canLoop true and a start position of 3. One item, or a
        // null list, gives false and a start position of 0, so items.size() is never read for
        // null.
        this.canLoop = items != null && items.size() > 1;
        pageAdapter = new BannerAdapter<>(holderCreator, items, canLoop);
        viewPager.setAdapter(pageAdapter);

        // Dots requested before any items existed are built now from the stored ids.
        if (pointImageIds != null) {
            setPointImages(pointImageIds);
        }

        pageHelper.setInitialPosition(canLoop ? items.size() : 0);
        pageHelper.attach(viewPager);
        return this;
    }

    public ConvenientBanner setPointImages(int[] pointImageIds) {
        pointContainer.removeAllViews();
        pointViews.clear();
        this.pointImageIds = pointImageIds;
        // With no items or only one, no dots are shown, but the ids are still stored for a later
        // setPages.
        if (this.items == null || this.items != null && this.items.size() <= 1) {
            return this;
        }
        //load point imageView
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getContext().getResources().getDimensionPixelSize(R.dimen.dimen_size_16), getContext().getResources().getDimensionPixelSize(R.dimen.dimen_size_16));
        params.bottomMargin = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_size_20);
        params.rightMargin = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_size_10);
        for (int i = 0; i < items.size(); i++) {
            ImageView point = new ImageView(getContext());
            point.setLayoutParams(params);

            // Marks the current page's dot: position 3 with 3 items gives 3 % 3 = 0, so dot 0 gets
            // the selected image.
            if (pageHelper.getCurrentPosition() % items.size() == i) {
                point.setImageResource(pointImageIds[1]);
            } else {
                point.setImageResource(pointImageIds[0]);
            }

            pointViews.add(point);
            pointContainer.addView(point);
        }

        // A new listener replaces the controller's previous one; an already-set
        // onPageChangeListener is forwarded through it as delegate.
        indicatorHelper = new PageIndicatorListener(pointViews, pointImageIds);
        pageHelper.setPageListener(indicatorHelper);

        if (onPageChangeListener != null) {
            indicatorHelper.setDelegate(onPageChangeListener);
        }
        return this;
    }

    /**
     * 设置ViewPager的条目的点击监听
     *
     * @param onItemClickListener 点击监听
     * @return Banner
     */
    public ConvenientBanner setOnItemClickListener(OnItemClickListener onItemClickListener) {
        // setPages must run first, since pageAdapter is created there; both branches pass the
        // argument through unchanged.
        if (onItemClickListener == null) {
            pageAdapter.setOnItemClickListener(null);
            return this;
        }
        pageAdapter.setOnItemClickListener(onItemClickListener);
        return this;
    }

    /**
     * 开始翻页
     *
     * @param autoTurningTime 自动翻页时间
     */
    public ConvenientBanner startTurning(long autoTurningTime) {
        //无效的设置
        if (autoTurningTime < 0) {
            // Negative intervals, including the default -1, are ignored and leave turning state as
            // it was.
            return this;
        }
        //如果当前正在转动,退出先
        if (loopPosted) {
            // Removing the pending task first keeps at most one LoopTask queued.
            stopTurning();
        }
        autoTurningEnabled = true;
        this.autoTurningTime = autoTurningTime;
        loopPosted = true;
        // The first turn comes after one full interval.
        postDelayed(loopTask, autoTurningTime);
        return this;
    }

    /**
     * 如果之前调用过startTurning 方法 那么可以直接调用此方法继续
     * 开始后如果想停止,调用stopTurning
     */
    public ConvenientBanner startTurning() {
        // Reuses the last interval, or the XML value; while it is still -1 this does nothing.
        startTurning(autoTurningTime);
        return this;
    }
    //</editor-fold>
}

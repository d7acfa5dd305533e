/*
 * Builds an empty-state screen in code: a vertical column holding an image, a title, an optional
 * grey tip, a hidden action button and a bottom button, centered horizontally inside this
 * RelativeLayout. An integer type passed to setEmptyImageByType or setEmptyTypeWithListener
 * chooses the image and title. Type 20 also shows a retry tip and makes the whole view a retry
 * target, handled in onTouchEvent. The column's vertical offset is computed at construction from
 * the screen height and then corrected one frame later by the view's position in the window;
 * resetTopMargin replaces that with a fixed margin.
 */
package com.rallato.library.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallato.library.R;

/**
 * 空页面视图
 */
public class EmptyView extends RelativeLayout {
    private ImageView emptyImage;
    private TextView titleText;
    private TextView tipText;
    private TextView actionButton;
    private TextView bottomButton;
    /**
     * Button width in pixels, read from the empty_btn_width attribute, with common_80 as the
     * default. It is cast to int when the button's layout params are built.
     */
    private float actionButtonWidth;
    private LinearLayout contentLayout;
    /**
     * Height of the column measured during construction, before the bottom button was added.
     */
    private int contentHeight;
    /**
     * Last type applied by either setter. onTouchEvent compares it with 20 to decide whether taps
     * trigger a retry.
     */
    private int emptyType;

    /**
     * Set only by setEmptyTypeWithListener; it may be null, in which case a retry tap is consumed
     * with no callback.
     */
    private OnRetryListener retryListener;
    private Resources resources;

    /**
     * 空页面是否自动设置顶部距离
     */
    private boolean autoTopMargin;

    public EmptyView(Context context) {
        super(context);
        initViews(context, null);
    }

    /**
     * The cast holds because contentLayout was added to this RelativeLayout with RelativeLayout
     * params in initViews, so this must not run before that addView.
     */
    private void setTopMargin(int topMargin) {
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) contentLayout
                .getLayoutParams();
        p.topMargin = topMargin;
        contentLayout.setLayoutParams(p);
    }

    /**
     * Moves the title to the top of its slot with a common_156 top margin (see
     * setEmptyTitleShowTopModel).
     */
    public void showTitleOnTop() {
        setEmptyTitleShowTopModel(R.dimen.common_156);
    }

    public ImageView getEmptyImageView() {
        return emptyImage;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // In retry mode every touch action returns true, including ACTION_DOWN. Consuming the down
        // is what lets the matching ACTION_UP reach this view. The listener fires once per
        // release, anywhere on the view.
        if (emptyType == 20) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_UP) {
                if (retryListener != null) {
                    retryListener.onRetry();
                }
                return true;
            }
        } else {
            // Any other type uses the normal RelativeLayout touch handling.
            return super.onTouchEvent(event);
        }

        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    public void setBottomBtnOnClickLisenner(OnClickListener l) {
        bottomButton.setOnClickListener(l);
    }

    public void setBottomBtnText(String txt) {
        bottomButton.setText(txt);
    }

    public void setBottomBtnTxtColor(@ColorInt int color) {
        bottomButton.setTextColor(color);
    }

    /**
     * 设置按钮背景资源文件
     */
    public void setBtnBackground(int resid) {
        actionButton.setBackground(getContext().getResources().getDrawable(resid));
    }

    public void setBtnClickViewShow(boolean isShow) {
        actionButton.setVisibility(isShow ? VISIBLE : GONE);
    }

    /**
     * 设置按钮点击事件
     */
    public void setBtnOnClickLisenner(OnClickListener l) {
        actionButton.setOnClickListener(l);
    }

    /**
     * 设置按钮显示的文字
     */
    public void setBtnText(String txt) {
        actionButton.setText(txt);
    }

    public void setBtnTextColor(@ColorInt int color) {
        actionButton.setTextColor(color);
    }

    /**
     * 设置imageview的图片.
     */
    public void setEmptyImage(int resourceId) {
        emptyImage.setImageResource(resourceId);
    }

    /**
     * 根据类型设置imageview的背景和标题文字.
     *
     * @param type 空页面类型
     */
    public void setEmptyImageByType(int type) {
        // Read before emptyType is overwritten, so that leaving retry mode can clear the retry tip
        // below.
        boolean wasRetryType = emptyType == 20;
        emptyType = type;
        // A zero bgRes hides the image. A zero titleRes leaves the current title as it is. For
        // example, type 7, 14 or 16 shows its image but keeps whatever title was set before.
        int bgRes = 0;
        int titleRes = 0;
        switch (type) {
            // 文件为空
            case 1:
                titleRes = R.string.empty_file_str;
                bgRes = R.mipmap.empty_bg_file;
                break;
            // 协作圈为空
            case 100:
                titleRes = R.string.empty_project_data;
                break;
            // 通知为空
            case 5:
                titleRes = R.string.empty_notice_txt;
                bgRes = R.mipmap.empty_bg_notice;
                break;
            // 图片为空
            case 4:
                titleRes = R.string.empty_picture;
                bgRes = R.mipmap.empty_bg_image;
                break;
            case 18:
                titleRes = R.string.empty_work_str;
                bgRes = R.mipmap.empty_bg_work;
                break;
            // 邮件为空
            case 11:
                titleRes = R.string.empty_mail_str;
                bgRes = R.mipmap.empty_bg_email;
                break;
            // 语音视频为空
            case 6:
                titleRes = R.string.empty_video_str;
                bgRes = R.mipmap.empty_bg_video;
                break;
            case 8:
                titleRes = R.string.empty_order;
                bgRes = R.mipmap.empty_bg_order;
                break;
            // 收藏为空
            case 12:
                titleRes = R.string.empty_collect_str;
                bgRes = R.mipmap.empty_bg_collect;
                break;
            // 日程空
            case 13:
                titleRes = R.string.empty_schedule_str;
                bgRes = R.mipmap.empty_bg_schedule;
                break;
            // 公司未实名认证
            case 9:
                titleRes = R.string.empty_auth_join_company;
                bgRes = R.mipmap.empty_bg_no_auth_team;
                break;
            // 您未加入任何企业
            case 10:
                titleRes = R.string.empty_not_join_company;
                bgRes = R.mipmap.empty_bg_no_join_team;
                break;
            case 0:
                titleRes = R.string.empty_message_txt;
                bgRes = R.mipmap.empty_bg_message;
                break;
            // 无网络了
            case 3:
                titleRes = R.string.empty_network_str;
                bgRes = R.mipmap.state_view_no_network_bg;
                break;
            // 没有权限
            case 7:
                bgRes = R.mipmap.empty_bg_permission;
                break;
            // 无网络, 点击重试
            case 20:
                titleRes = R.string.empty_touch_network_str;
                bgRes = R.mipmap.state_view_no_network_bg;
                break;
            case 2:
                titleRes = R.string.empty_asset_str;
                bgRes = R.mipmap.state_view_empty_bg;
                break;
            // 合同空白页
            case 14:
                bgRes = R.mipmap.empty_bg_contract;
                break;
            // 企业信息空页面
            case 16:
                bgRes = R.mipmap.empty_bg_company_info;
                break;
            case 17:
                titleRes = R.string.empty_qr_code_str;
                bgRes = R.mipmap.empty_bg_qr_code_invalid;
                break;
            case 21:
                titleRes = R.string.empty_group;
                bgRes = R.mipmap.empty_bg_contract;
                break;
            case 15:
            case 19:
                titleRes = R.string.empty_shopping_str;
                bgRes = R.mipmap.empty_bg_shopping_cart;
                break;
            // Unlisted types, including 100's absence of an image, fall back to the generic title.
            // Here bgRes stays 0, so the image is hidden.
            default:
                titleRes = R.string.empty_defaut_str;
                break;
        }
        // For example, type 100 sets only a title, so the image is set to GONE and the column
        // shrinks to the text.
        if (bgRes != 0) {
            emptyImage.setVisibility(VISIBLE);
            emptyImage.setBackgroundResource(bgRes);
        } else {
            emptyImage.setVisibility(GONE);
        }
        // Only type 20 shows the tap-to-retry tip; switching from 20 to another type hides it.
        if (type == 20) {
            setEmptyTipText(getContext().getResources().getString(R.string.empty_touch_network_tip_str));
            titleText.setTextColor(getContext().getResources().getColor(R.color.common_222));
        } else {
            titleText.setTextColor(getContext().getResources().getColor(R.color.common_999));
            if (wasRetryType) {
                setEmptyTipText(null);
            }
        }
        // The title color is set above for every type, but the text changes only when a resource
        // was chosen.
        if (titleRes != 0) {
            titleText.setText(titleRes);
        }
    }

    /**
     * 设置提示文字显示
     */
    public void setEmptyTipText(String tip) {
        // Null and "" are treated alike: both hide the tip, so its top margin stops taking space
        // in the column.
        if (tip != null && tip.length() > 0) {
            tipText.setVisibility(VISIBLE);
            tipText.setText(tip);
        } else {
            tipText.setVisibility(GONE);
        }
    }

    /**
     * 设置标题文字显示
     */
    public void setEmptyTitle(int title) {
        titleText.setText(title);
    }

    /**
     * 设置空页面title显示在顶部的位置
     */
    public void setEmptyTitleShowTopModel(int topMargin) {
        // Valid because titleText was added to contentLayout with LinearLayout params.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleText
                .getLayoutParams();
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        // The offset used is the common_156 dimension, converted to whole pixels.
        params.topMargin = resources.getDimensionPixelSize(R.dimen.common_156);
        titleText.setLayoutParams(params);
    }

    /**
     * 设置imageview的可见性.
     */
    public void setImageVisiable(int visibility) {
        emptyImage.setVisibility(visibility);
    }

    public void setTitleTxtColor(@ColorInt int color) {
        titleText.setTextColor(color);
    }

    /**
     * TextView.setTextSize(float) takes the value in scaled pixels (sp), not raw pixels.
     */
    public void setTitleTxtSize(float size) {
        titleText.setTextSize(size);
    }

    /**
     * 设置标题文字显示
     */
    public void setEmptyTitle(String title) {
        titleText.setText(title);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {

        //获取自定义属性
        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.EmptyView, 0, 0);
        try {
            // attrs is null when the one-argument constructor is used; both reads then fall back
            // to their defaults, the common_80 width and true.
            actionButtonWidth = array.getDimension(R.styleable.EmptyView_empty_btn_width, getContext().getResources().getDimensionPixelSize(R.dimen.common_80));
            autoTopMargin = array.getBoolean(R.styleable.EmptyView_auto_top_margin, true);
        } finally {
            // Recycled in finally so the TypedArray is returned even if a read throws.
            array.recycle();
        }


        contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);

        // Cached before the child views are built, because their margins are read through this
        // field.
        resources = getContext().getResources();

        // imageview 加入布局
        emptyImage = new ImageView(getContext());
        // The image gets a fixed square size of common_280 on both sides, with a dimen_size_50 gap
        // above.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getContext().getResources().getDimensionPixelSize(R.dimen.common_280),
                getContext().getResources().getDimensionPixelSize(R.dimen.common_280));
        params.topMargin = resources.getDimensionPixelSize(R.dimen.dimen_size_50);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        contentLayout.addView(emptyImage, params);

        titleText = new TextView(getContext());
        titleText.setTextAppearance(getContext(),
                R.style.font_32_222);
        titleText.setGravity(Gravity.CENTER_HORIZONTAL);
        // Adds 10 pixels of extra spacing between lines and keeps the multiplier at 1.
        titleText.setLineSpacing(10, 1);
        LinearLayout.LayoutParams textparams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textparams.gravity = Gravity.CENTER;
        textparams.topMargin = resources.getDimensionPixelSize(R.dimen.dimen_size_16);
        textparams.leftMargin = resources.getDimensionPixelSize(R.dimen.dimen_size_50);
        textparams.rightMargin = resources.getDimensionPixelSize(R.dimen.dimen_size_50);
        contentLayout.addView(titleText, textparams);

        // 灰色的提示文字
        tipText = new TextView(getContext());
        // The tip starts hidden and is shown only by setEmptyTipText with a non-empty string.
        tipText.setVisibility(GONE);
        tipText.setTextAppearance(getContext(), R.style.font_28_999);
        LinearLayout.LayoutParams tipparams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tipparams.topMargin = resources.getDimensionPixelSize(R.dimen.dimen_size_10);
        tipparams.gravity = Gravity.CENTER_HORIZONTAL;
        contentLayout.addView(tipText, tipparams);


        // 蓝色按钮
        actionButton = new TextView(getContext());
        actionButton.setGravity(Gravity.CENTER);
        actionButton.setTextAppearance(getContext(),
                R.style.font_32_3e59cc);
        actionButton
                .setBackground(getContext().getResources().getDrawable(R.drawable.common_rectangle_bule_line));
        LinearLayout.LayoutParams buttonparams = new LinearLayout.LayoutParams(
                (int) actionButtonWidth,
                getContext().getResources().getDimensionPixelSize(R.dimen.common_80));
        buttonparams.gravity = Gravity.CENTER_HORIZONTAL;
        buttonparams.topMargin = resources.getDimensionPixelSize(R.dimen.dimen_size_50);
        // Hides the action button (GONE) before the measurement below, so its height and top
        // margin are excluded from contentHeight until setBtnClickViewShow(true) is called.
        setBtnClickViewShow(false);
        contentLayout.addView(actionButton, buttonparams);

        // 测量出内容的高度
        int w = MeasureSpec.makeMeasureSpec(0,
                MeasureSpec.UNSPECIFIED);
        int h = MeasureSpec.makeMeasureSpec(0,
                MeasureSpec.UNSPECIFIED);
        // Measured with unbounded width and height, before the view is attached, so contentHeight
        // is the column's natural height with the tip and button gone.
        contentLayout.measure(w, h);
        contentHeight = contentLayout.getMeasuredHeight();
        // Places the column's vertical center at the screen's center, then raises it by
        // common_130. Example: screen height 1920, contentHeight 600 and common_130 of 130 px give
        // (1920 - 600) / 2 - 130 = 530.
        int topMargin = (resources.getDisplayMetrics().heightPixels - contentHeight) / 2
                - resources.getDimensionPixelSize(R.dimen.common_130);

        // 但是底部按钮是不包含在测量的高度里的.
        LayoutParams p = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // Only horizontal centering is set here; the vertical position comes from the top margin
        // that setTopMargin applies later.
        p.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(contentLayout, p);

        // 底部按钮
        bottomButton = new TextView(getContext());
        bottomButton.setTextAppearance(getContext(), R.style.font_32_222);
        LinearLayout.LayoutParams bvtnparams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        bvtnparams.gravity = Gravity.CENTER_HORIZONTAL;
        bvtnparams.topMargin = resources.getDimensionPixelSize(R.dimen.common_64);
        // Added after the measurement, so it sits below the measured content without shifting the
        // computed offset.
        contentLayout.addView(bottomButton, bvtnparams);


        // 延后一帧, 根据在窗口中的位置反向计算 topMargin
        if (autoTopMargin) {
            // Posted so that it runs after layout, when getLocationInWindow reports a real
            // position.
            this.post(new Runnable() {
                @Override
                public void run() {
                    int[] location = new int[2];
                    getLocationInWindow(location);
                    // Turns the screen-based offset into one relative to this view. Example: with
                    // 530 computed above and the view's top at y = 200 in the window, the margin
                    // becomes 330, so the column still starts 530 px from the window top.
                    setTopMargin(topMargin - location[1]);
                }
            });
        }
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    /**
     * Posted like the constructor's runnable and queued after it, so it runs later and its fixed
     * common_120 margin replaces the window-based one.
     */
    public void resetTopMargin() {
        this.post(new Runnable() {
            @Override
            public void run() {
                setTopMargin(resources.getDimensionPixelSize(R.dimen.common_120));
            }
        });
    }

    /**
     * 设置图标/文字,点击事件等
     */
    public void setEmptyTypeWithListener(int type, OnRetryListener retryListener) {
        // Unlike setEmptyImageByType, this method never hides the image. Unlisted types keep the
        // message image, and the title text is left unchanged because txt stays 0.
        int bg = R.mipmap.empty_bg_message;
        int txt = 0;
        // Captured before emptyType changes, as in setEmptyImageByType, so that leaving type 20
        // clears the retry tip.
        boolean wasRetryType = emptyType == 20;
        emptyType = type;
        // Stored for every type, but onTouchEvent calls it only while emptyType is 20.
        this.retryListener = retryListener;
        switch (type) {
            // 文件为空
            case 1:
                bg = R.mipmap.empty_bg_file;
                txt = R.string.empty_file_str;
                break;
            // 协作圈为空
            case 100:
                txt = R.string.empty_project_data;
                // A zero resource clears the image's background while the ImageView itself stays
                // visible and keeps its 280 square space.
                bg = 0;
                break;
            // 通知为空
            case 5:
                bg = R.mipmap.empty_bg_notice;
                txt = R.string.empty_notice_txt;
                break;
            // 图片为空
            case 4:
                bg = R.mipmap.empty_bg_image;
                txt = R.string.empty_picture;
                break;
            case 18:
                bg = R.mipmap.empty_bg_work;
                txt = R.string.empty_work_str;
                break;
            // 邮件为空
            case 11:
                bg = R.mipmap.empty_bg_email;
                txt = R.string.empty_mail_str;
                break;
            // 语音视频为空
            case 6:
                txt = R.string.empty_video_str;
                bg = R.mipmap.empty_bg_video;
                break;
            case 8:
                txt = R.string.empty_order;
                bg = R.mipmap.empty_bg_order;
                break;
            // 收藏为空
            case 12:
                bg = R.mipmap.empty_bg_collect;
                txt = R.string.empty_collect_str;
                break;
            // 日程空
            case 13:
                bg = R.mipmap.empty_bg_schedule;
                txt = R.string.empty_schedule_str;
                break;
            // 公司未实名认证
            case 9:
                bg = R.mipmap.empty_bg_no_auth_team;
                txt = R.string.empty_auth_join_company;
                break;
            // 您未加入任何企业
            case 10:
                bg = R.mipmap.empty_bg_no_join_team;
                txt = R.string.empty_not_join_company;
                break;
            case 0:
                bg = R.mipmap.empty_bg_message;
                txt = R.string.empty_message_txt;
                break;
        // 无网络了
        case 3:
            bg = R.mipmap.state_view_no_network_bg;
            txt = R.string.empty_network_str;
            break;
        // 没有权限
        case 7:
            bg = R.mipmap.empty_bg_permission;
            break;
        // 无网络, 点击重试
        case 20:
            bg = R.mipmap.state_view_no_network_bg;
            txt = R.string.empty_touch_network_str;
            break;
        case 2:
            bg = R.mipmap.state_view_empty_bg;
            txt = R.string.empty_asset_str;
            break;
        // 合同空白页
        case 14:
            bg = R.mipmap.empty_bg_contract;
            break;
        // 公司空白页
        case 16:
            bg = R.mipmap.empty_bg_company_info;
            break;
        case 17:
            bg = R.mipmap.empty_bg_qr_code_invalid;
            txt = R.string.empty_qr_code_str;
            break;
        case 15:
        case 19:
            bg = R.mipmap.empty_bg_shopping_cart;
            txt = R.string.empty_shopping_str;
            break;
        // Types such as 21 reach this branch here, although setEmptyImageByType gives them a title
        // of their own.
        default:
            break;
    }

        // Background is applied unconditionally, so type 7 shows the permission image and keeps
        // the previous title.
        emptyImage.setBackgroundResource(bg);
        if (type == 20) {
            setEmptyTipText(getContext().getResources().getString(R.string.empty_touch_network_tip_str));
            titleText.setTextColor(getContext().getResources().getColor(R.color.common_222));
        } else {
            titleText.setTextColor(getContext().getResources().getColor(R.color.common_999));
            if (wasRetryType) {
                setEmptyTipText(null);
            }
        }
        // Same rule as in setEmptyImageByType: a zero resource keeps the title text already shown.
        if (txt != 0) {
            titleText.setText(txt);
        }
    }

    /**
     * 重试点击事件
     */
    public interface OnRetryListener {
        /**
         * Called on each finger release over the view while the retry type 20 is active.
         */
        void onRetry();
    }
}

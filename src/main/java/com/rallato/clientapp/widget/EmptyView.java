/*
 * Builds an empty-state panel in code: a vertical LinearLayout holding an image, a title, a hidden
 * tip line, a hidden fixed-size button and a bottom text button, centered horizontally inside this
 * RelativeLayout. Callers either pick a preset through setEmptyTypeListener or
 * setEmptyImageByType, which map an integer type to an image and title string, or set each child
 * through the setters. The stored type is shared state: type 20 shows the tip line, darkens the
 * title and makes onTouchEvent call the retry listener, and leaving type 20 hides the tip again.
 * The content's vertical position comes only from a top margin applied in posted runnables after
 * layout.
 */
package com.rallato.clientapp.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallato.clientapp.R;

/**
 * 通用加载失败和无数据提示控件：图片、标题、提示文字、按钮和底部按钮。
 */
public class EmptyView extends RelativeLayout {
    /**
     * Callback that onTouchEvent fires when a touch is released while the stored type is 20.
     */
    public interface OnRetryListener {
        void onRetry();
    }

    private LinearLayout contentLayout;
    private TextView titleView;
    private ImageView emptyImageView;
    private TextView btnView;
    private TextView bottomBtnView;
    /**
     * Button width in pixels, from the empty_btn_width attribute or the dialog_btn_width
     * dimension. It is read only in init to size btnView, so changing it later has no effect.
     */
    private float btnWidth;
    private Resources resources;
    private TextView tipView;
    /**
     * Last type passed to either preset method, 0 until one is called; only the value 20 changes
     * behavior in this class.
     */
    private int emptyType;

    /**
     * Each constructor ends in init; with null attrs the styled lookup yields no values, so the
     * default button width is used.
     */
    public EmptyView(Context context) {
        super(context);
        init(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Natural height of contentLayout, measured before bottomBtnView is added, so that button and
     * its margin are not part of it.
     */
    private int contentHeight;

    /**
     * The vertical order of the children is the order of the addView calls: image, title, tip,
     * button, then bottom button.
     */
    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EmptyView, 0, 0);
        try {

            // getDimension returns a float pixel value, which is truncated to int when the
            // button's layout params are built.
            btnWidth = typedArray.getDimension(R.styleable.EmptyView_empty_btn_width, getContext().getResources().getDimensionPixelSize(R.dimen.dialog_btn_width));
        } finally {
            // Recycling in finally releases the TypedArray even if the dimension lookup throws.
            typedArray.recycle();
        }

        contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        resources = getContext().getResources();
        emptyImageView = new ImageView(getContext());
        // Width and height both use empty_image_height, so the image area is square.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getContext().getResources().getDimensionPixelSize(R.dimen.empty_image_height), getContext().getResources().getDimensionPixelSize(R.dimen.empty_image_height));
        params.topMargin = resources.getDimensionPixelSize(R.dimen.dimen_size_50);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        contentLayout.addView(emptyImageView, params);
        titleView = new TextView(getContext());
        titleView.setTextAppearance(getContext(), R.style.font_28_999);
        titleView.setGravity(Gravity.CENTER_HORIZONTAL);
        // The first argument is extra spacing in pixels, and a multiplier of 1 keeps the normal
        // line height.
        titleView.setLineSpacing(10f, 1f);

        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        params.topMargin = resources.getDimensionPixelSize(R.dimen.dimen_size_16);
        params.leftMargin = resources.getDimensionPixelSize(R.dimen.dimen_size_50);
        params.rightMargin = resources.getDimensionPixelSize(R.dimen.dimen_size_50);
        contentLayout.addView(titleView, params);

        tipView = new TextView(getContext());
        // Hidden until setEmptyTipText receives a non-empty string or a type 20 preset is applied.
        tipView.setVisibility(GONE);
        tipView.setTextAppearance(getContext(), R.style.font_27_999);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = resources.getDimensionPixelSize(R.dimen.dimen_size_10);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        contentLayout.addView(tipView, params);

        btnView = new TextView(getContext());
        btnView.setGravity(Gravity.CENTER);
        btnView.setTextAppearance(getContext(), R.style.font_32_3e59cc);
        btnView.setBackground(getContext().getResources().getDrawable(R.drawable.rectangle_bule_line));
        params = new LinearLayout.LayoutParams((int) btnWidth, getContext().getResources().getDimensionPixelSize(R.dimen.dialog_btn_height));

        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.topMargin = resources.getDimensionPixelSize(R.dimen.dimen_size_50);
        // The button starts gone; callers must call setBtnClickViewShow(true) before its text or
        // click listener are visible to users.
        setBtnClickViewShow(false);

        contentLayout.addView(btnView, params);

        // UNSPECIFIED specs let the content report its natural size regardless of this view's
        // bounds. Gone children such as the tip and button take no space, and the title has no
        // text yet.
        int widthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        contentLayout.measure(widthMeasureSpec, heightMeasureSpec);
        contentHeight = contentLayout.getMeasuredHeight();
        // Screen-based target for the content's top. Example: a 1920 px screen, contentHeight 400
        // and dimen_size_130 of 130 px give (1920 - 400) / 2 - 130 = 630.
        int topOffset = (resources.getDisplayMetrics().heightPixels - contentHeight) / 2 - resources.getDimensionPixelSize(R.dimen.dimen_size_130);
        // Only horizontal centering is set here; the vertical position comes entirely from the top
        // margin set later.
        LayoutParams rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rlp.addRule(CENTER_HORIZONTAL);
        addView(contentLayout, rlp);

        // Added after the measurement, so it sits below the button but does not affect topOffset.
        // It stays visible with empty text until setBottomBtnText is called.
        bottomBtnView = new TextView(getContext());
        bottomBtnView.setTextAppearance(getContext(), R.style.font_32_222);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.topMargin = resources.getDimensionPixelSize(R.dimen.dimen_size_64);
        contentLayout.addView(bottomBtnView, params);

        // 布局完成后按控件在窗口中的位置调整内容的上边距，使其在屏幕上大致居中
        post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                getLocationInWindow(location);
                // location[1] is this view's top in the window, so the difference turns the
                // screen-based offset into a margin inside this view. With topOffset 630 and this
                // view starting at y 200, the margin is 430. If the view starts below topOffset,
                // the margin is negative and the content moves up.
                setTopMargin(topOffset - location[1]);
            }
        });
    }

    /**
     * Replaces the computed centering with a fixed dimen_size_120 margin. Runnables posted to a
     * view run in posting order, so calling this after construction overrides the margin set by
     * init's runnable.
     */
    public void resetTopMargin() {
        post(new Runnable() {
            @Override
            public void run() {
                setTopMargin(resources.getDimensionPixelSize(R.dimen.dimen_size_120));
            }
        });
    }

    /**
     * The cast holds because contentLayout was added to this RelativeLayout with RelativeLayout
     * params; setLayoutParams asks for a new layout so the margin takes effect.
     */
    private void setTopMargin(int topMargin) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        layoutParams.topMargin = topMargin;
        contentLayout.setLayoutParams(layoutParams);
    }

    public TextView getBottomBtnView() {
        return bottomBtnView;
    }

    public LinearLayout getContentLayout() {
        return contentLayout;
    }

    public ImageView getEmptyImageView() {
        return emptyImageView;
    }

    private OnRetryListener retryListener;

    /**
     * For type 20 every event returns true. Consuming ACTION_DOWN is what keeps later events of
     * the gesture coming here, and the listener runs only on ACTION_UP, so one tap gives one
     * retry. Other types use RelativeLayout's default handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 类型20：点击整个控件重新加载
        if (emptyType == 20) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (retryListener != null) {
                    retryListener.onRetry();
                }
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Stores the type and listener, then applies a preset. Unknown types keep the message image.
     * Types 7, 14, 16 and unknown types leave text at 0, so the previous title stays. Type 100
     * sets a background of 0, which removes the picture but keeps the image view visible. The
     * listener is stored for every type but is used only when the type is 20.
     */
    public void setEmptyTypeListener(int emptyType, OnRetryListener retryListener) {
        int backgroundId = R.mipmap.empty_bg_message;
        int text = 0;
        // Read before emptyType is overwritten, so a switch away from 20 can hide the tip that
        // type 20 showed.
        boolean wasRetryType = this.emptyType == 20;
        this.emptyType = emptyType;
        this.retryListener = retryListener;
        switch (emptyType) {
            case 0:
                text = R.string.empty_message_txt;
                break;
            case 1:
                backgroundId = R.mipmap.empty_bg_file;
                text = R.string.empty_file_str;
                break;
            case 2:
                backgroundId = R.mipmap.state_view_empty_bg;
                text = R.string.empty_asset_str;
                break;
            case 3:
                backgroundId = R.mipmap.state_view_no_network_bg;
                text = R.string.empty_network_str;
                break;
            case 4:
                backgroundId = R.mipmap.empty_bg_image;
                text = R.string.empty_picture;
                break;
            case 5:
                backgroundId = R.mipmap.empty_bg_notice;
                text = R.string.empty_notice_txt;
                break;
            case 6:
                backgroundId = R.mipmap.empty_bg_video;
                text = R.string.empty_video_str;
                break;
            case 7:
                backgroundId = R.mipmap.empty_bg_permission;
                break;
            case 8:
                backgroundId = R.mipmap.empty_bg_order;
                text = R.string.empty_order;
                break;
            case 9:
                backgroundId = R.mipmap.empty_bg_no_auth_team;
                text = R.string.empty_auth_join_company;
                break;
            case 10:
                backgroundId = R.mipmap.empty_bg_no_join_team;
                text = R.string.empty_not_join_company;
                break;
            case 11:
                backgroundId = R.mipmap.empty_bg_email;
                text = R.string.empty_mail_str;
                break;
            case 12:
                backgroundId = R.mipmap.empty_bg_collect;
                text = R.string.empty_collect_str;
                break;
            case 13:
                backgroundId = R.mipmap.empty_bg_schedule;
                text = R.string.empty_schedule_str;
                break;
            case 14:
                backgroundId = R.mipmap.empty_bg_contract;
                break;
            case 15:
            case 19:
                backgroundId = R.mipmap.empty_bg_shopping_cart;
                text = R.string.empty_shopping_str;
                break;
            case 16:
                backgroundId = R.mipmap.empty_bg_company_info;
                break;
            case 17:
                backgroundId = R.mipmap.empty_bg_qr_code_invalid;
                text = R.string.empty_qr_code_str;
                break;
            case 18:
                backgroundId = R.mipmap.empty_bg_work;
                text = R.string.empty_work_str;
                break;
            case 20:
                backgroundId = R.mipmap.state_view_no_network_bg;
                text = R.string.empty_touch_network_str;
                break;
            case 100:
                text = R.string.empty_project_data;
                backgroundId = 0;
                break;
            default:
                break;
        }
        // The preset goes into the ImageView background, so an image set through setEmptyImage is
        // drawn on top of it rather than replacing it.
        emptyImageView.setBackgroundResource(backgroundId);
        if (emptyType == 20) {
            setEmptyTipText(getContext().getResources().getString(R.string.empty_touch_network_tip_str));
            titleView.setTextColor(getContext().getResources().getColor(R.color.color_222222));
        } else {
            titleView.setTextColor(getContext().getResources().getColor(R.color.color_999999));
            if (wasRetryType) {
                setEmptyTipText(null);
            }
        }
        // A text of 0 means the preset has no title, so the current title text is kept.
        if (text != 0) {
            titleView.setText(text);
        }
    }

    public void setBtnBackground(int btnBackground) {
        btnView.setBackground(getContext().getResources().getDrawable(btnBackground));
    }

    public void setBtnClickViewShow(boolean isShow) {
        btnView.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void setBtnOnClickLisenner(OnClickListener onClickListener) {
        btnView.setOnClickListener(onClickListener);
    }

    public void setBtnText(String text) {
        btnView.setText(text);
    }

    public void setBtnTextColor(int color) {
        btnView.setTextColor(color);
    }

    public void setEmptyImage(int resID) {
        emptyImageView.setImageResource(resID);
    }

    /**
     * Works like setEmptyTypeListener with these differences: it leaves the retry listener
     * unchanged, so a listener set earlier still fires if this sets type 20. Type 9 uses the
     * permission image, and type 21 is also handled. Unknown types show empty_defaut_str with no
     * image. For example, type 100 hides the image and shows empty_project_data.
     */
    public void setEmptyImageByType(int type) {
        int backgroundId = 0;
        int text = 0;
        boolean wasRetryType = this.emptyType == 20;
        this.emptyType = type;
        switch (type) {
            case 0:
                backgroundId = R.mipmap.empty_bg_message;
                text = R.string.empty_message_txt;
                break;
            case 1:
                backgroundId = R.mipmap.empty_bg_file;
                text = R.string.empty_file_str;
                break;
            case 2:
                backgroundId = R.mipmap.state_view_empty_bg;
                text = R.string.empty_asset_str;
                break;
            case 3:
                backgroundId = R.mipmap.state_view_no_network_bg;
                text = R.string.empty_network_str;
                break;
            case 4:
                backgroundId = R.mipmap.empty_bg_image;
                text = R.string.empty_picture;
                break;
            case 5:
                backgroundId = R.mipmap.empty_bg_notice;
                text = R.string.empty_notice_txt;
                break;
            case 6:
                backgroundId = R.mipmap.empty_bg_video;
                text = R.string.empty_video_str;
                break;
            case 7:
                backgroundId = R.mipmap.empty_bg_permission;
                text = 0;
                break;
            case 8:
                backgroundId = R.mipmap.empty_bg_order;
                text = R.string.empty_order;
                break;
            case 9:
                backgroundId = R.mipmap.empty_bg_permission;
                text = R.string.empty_auth_join_company;
                break;
            case 10:
                backgroundId = R.mipmap.empty_bg_no_join_team;
                text = R.string.empty_not_join_company;
                break;
            case 11:
                backgroundId = R.mipmap.empty_bg_email;
                text = R.string.empty_mail_str;
                break;
            case 12:
                backgroundId = R.mipmap.empty_bg_collect;
                text = R.string.empty_collect_str;
                break;
            case 13:
                backgroundId = R.mipmap.empty_bg_schedule;
                text = R.string.empty_schedule_str;
                break;
            case 14:
                backgroundId = R.mipmap.empty_bg_contract;
                text = 0;
                break;
            case 15:
            case 19:
                backgroundId = R.mipmap.empty_bg_shopping_cart;
                text = R.string.empty_shopping_str;
                break;
            case 16:
                backgroundId = R.mipmap.empty_bg_company_info;
                text = 0;
                break;
            case 17:
                backgroundId = R.mipmap.empty_bg_qr_code_invalid;
                text = R.string.empty_qr_code_str;
                break;
            case 18:
                backgroundId = R.mipmap.empty_bg_work;
                text = R.string.empty_work_str;
                break;
            case 20:
                backgroundId = R.mipmap.state_view_no_network_bg;
                text = R.string.empty_touch_network_str;
                break;
            case 21:
                backgroundId = R.mipmap.empty_bg_contract;
                text = R.string.empty_data;
                break;
            case 100:
                text = R.string.empty_project_data;
                backgroundId = 0;
                break;
            default:
                text = R.string.empty_defaut_str;
                backgroundId = 0;
                break;
        }
        // Visibility is set in both branches, so the image comes back after a preset that had
        // hidden it.
        if (backgroundId != 0) {
            emptyImageView.setVisibility(VISIBLE);
            emptyImageView.setBackgroundResource(backgroundId);
        } else {
            emptyImageView.setVisibility(GONE);
        }
        if (emptyType == 20) {
            setEmptyTipText(getContext().getResources().getString(R.string.empty_touch_network_tip_str));
            titleView.setTextColor(getContext().getResources().getColor(R.color.color_222222));

        } else {
            titleView.setTextColor(getContext().getResources().getColor(R.color.color_999999));
            if (wasRetryType) {
                setEmptyTipText(null);
            }
        }
        if (text != 0) {
            titleView.setText(text);
        }

    }

    /**
     * Null or empty input hides the tip line; the old text stays in the view while it is hidden.
     */
    public void setEmptyTipText(String string) {
        if (string != null && string.length() > 0) {
            tipView.setVisibility(VISIBLE);
            tipView.setText(string);
        } else {
            tipView.setVisibility(GONE);
        }
    }

    public void setEmptyTitle(int resID) {
        titleView.setText(resID);
    }

    /**
     * Takes a View visibility constant such as VISIBLE, INVISIBLE or GONE; the presets in
     * setEmptyImageByType can later override it.
     */
    public void setImageVisiable(int visible) {
        emptyImageView.setVisibility(visible);
    }

    public void setTitleTxtColor(int color) {
        titleView.setTextColor(color);
    }

    /**
     * TextView.setTextSize(float) reads the value in scaled pixels (sp).
     */
    public void setTitleTxtSize(float size) {
        titleView.setTextSize(size);
    }

    public void setEmptyTitle(String message) {
        titleView.setText(message);
    }

    public void setBottomBtnText(String message) {
        bottomBtnView.setText(message);
    }

    /**
     * The argument is passed to getDrawable, so it must be a drawable resource id, not a color
     * value.
     */
    public void setBottomBtnTxtBackground(int backgroundColor) {
        bottomBtnView.setBackground(getContext().getResources().getDrawable(backgroundColor));
    }

    /**
     * Takes a color value, not a resource id.
     */
    public void setBottomBtnTxtColor(int color) {
        bottomBtnView.setTextColor(color);
    }

    /**
     * Stays clickable even when its text is empty.
     */
    public void setBottomBtnOnClickLisenner(OnClickListener onClickListener) {
        bottomBtnView.setOnClickListener(onClickListener);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

}

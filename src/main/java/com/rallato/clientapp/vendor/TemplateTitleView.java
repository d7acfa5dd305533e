/*
 * Title bar that inflates template_title_layout into itself and sets up its child views from XML
 * attributes. The constructor reads the attributes into fields and then calls initViews. initViews
 * looks up each child, applies colors and visibility, and sends the stored values through the same
 * public setters that callers use later. Each setter updates its field and the matching view
 * together, and the getters hand out child views for direct changes. The default back action casts
 * getContext() to Activity and finishes it, so that click needs the view to be created with an
 * Activity context.
 */
package com.rallato.clientapp.vendor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 模板化的标题
 */
public class TemplateTitleView extends RelativeLayout {
    private Context context;

    private int backgroundColor;
    private int titleColor;
    /**
     * Also the color that setMoreTextEnabledWithColor restores when the text is disabled.
     */
    private int moreTextColor;
    private String titleText;
    private String backText;
    private String moreText;
    /**
     * Decides whether the back area gets the finishing click handler and whether setBackListener
     * has any effect.
     */
    private boolean canBack;
    private int moreImg;
    private int rightTwoIvId;
    private ImageView moreImageView;
    private TextView moreTextView;
    private TextView titleView;
    private ImageView backImageView;
    private TextView backTextView;
    private String titleTextLabel;
    private TextView titleLabelView;
    private boolean showTitleTextLabel;
    private TextView leftTitleView;
    /**
     * When true, the title goes to leftTitleView and the centered title is hidden; it also keeps
     * the back area visible without canBack.
     */
    private boolean onLeft;
    private ImageView rightTwoImageView;
    private ImageView actionbarLeftView;
    private int backImg;

    /**
     * This is the only constructor, so an AttributeSet is expected. Unset colors fall back to
     * common_white and common_222, the back image falls back to common_back_arrow_black, and other
     * resource ids fall back to 0, which the setters treat as hidden.
     */
    public TemplateTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.template_title_layout, this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TemplateTitleView, 0, 0);
        try {
            //基础样式
            backgroundColor = typedArray.getColor(R.styleable.TemplateTitleView_backgroundColor, context.getResources().getColor(R.color.common_white));
            titleColor = typedArray.getColor(R.styleable.TemplateTitleView_titleColor, context.getResources().getColor(R.color.common_222));
            titleText = typedArray.getString(R.styleable.TemplateTitleView_titleText);
            titleTextLabel = typedArray.getString(R.styleable.TemplateTitleView_titleTextLabel);
            canBack = typedArray.getBoolean(R.styleable.TemplateTitleView_canBack, false);
            showTitleTextLabel = typedArray.getBoolean(R.styleable.TemplateTitleView_showTitleTextLabel, false);
            backText = typedArray.getString(R.styleable.TemplateTitleView_backText);
            moreImg = typedArray.getResourceId(R.styleable.TemplateTitleView_moreImg, 0);
            rightTwoIvId = typedArray.getResourceId(R.styleable.TemplateTitleView_rightTwoIv, 0);
            moreText = typedArray.getString(R.styleable.TemplateTitleView_moreText);
            moreTextColor = typedArray.getColor(R.styleable.TemplateTitleView_moreTextColor, context.getResources().getColor(R.color.common_white));
            onLeft = typedArray.getBoolean(R.styleable.TemplateTitleView_onLeft, false);
            backImg = typedArray.getResourceId(R.styleable.TemplateTitleView_backImg, R.mipmap.common_back_arrow_black);
        } finally {
            // Recycled in finally so the TypedArray is released even if a read throws.
            typedArray.recycle();
        }

        initViews();
    }

    @SuppressLint("NewApi")
    private void initViews() {
        ViewGroup relativeLayout = (ViewGroup) findViewById(R.id.common_title_item_rly);
        relativeLayout.setBackgroundColor(backgroundColor);
        ViewGroup backLayout = (ViewGroup) findViewById(R.id.common_title_back);
        // INVISIBLE rather than GONE keeps the back area's space in the layout.
        backLayout.setVisibility(canBack || onLeft ? View.VISIBLE : View.INVISIBLE);
        backImageView = (ImageView) findViewById(R.id.common_img_back);
        backImageView.setVisibility(canBack ? VISIBLE : INVISIBLE);
        backTextView = (TextView) findViewById(R.id.common_txt_back);
        if (canBack) {
            // The back text and the default finish handler are set only when back is enabled from
            // XML; setCanBack does the same at run time.
            backTextView.setText(backText); // 返回文本
            backLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Activity) getContext()).finish();
                }
            });
        }
        moreImageView = (ImageView) findViewById(R.id.common_img_more);
        moreTextView = (TextView) findViewById(R.id.common_txt_more);
        moreTextView.setTextColor(moreTextColor);
        rightTwoImageView = (ImageView) findViewById(R.id.common_right_two_iv);
        leftTitleView = (TextView) findViewById(R.id.common_left_title);
        titleView = (TextView) findViewById(R.id.common_title);
        titleLabelView = (TextView) findViewById(R.id.common_title_label);
        titleLabelView.setVisibility(showTitleTextLabel ? VISIBLE : INVISIBLE);
        if (showTitleTextLabel) {
            titleLabelView.setText(titleTextLabel);
        }
        actionbarLeftView = (ImageView) findViewById(R.id.iv_actionbar_left);
        setMoreTextContext(moreText);
        setMoreImg(moreImg);
        setRightTwoIv(rightTwoIvId);
        // 设置返回按钮图片
        setBackImg(backImg);
        if (!canBack) {
            backImageView.setVisibility(INVISIBLE);
        }
        // 设置标题
        if (titleText != null) {
            // Passing null keeps the XML title and only routes it, with titleColor, to the left or
            // centered view.
            setTitleText(null);
        }
    }

    /**
     * * 设置action按钮文本是否可点击
     */
    public void setMoreTextEnabled(boolean enable, int colorid) {
        if (moreTextView != null) {
            moreTextView.setEnabled(enable);
            moreTextView.setTextColor(getContext().getResources().getColor(colorid));
        }
    }

    /**
     * * 设置action按钮文本是否可点击
     */
    public void setMoreTextEnabledWithColor(boolean enable, int colorid) {
        if (moreTextView != null) {
            moreTextView.setEnabled(enable);
            moreTextView.setTextColor(enable ? getContext().getResources().getColor(colorid) : moreTextColor);
        }
    }

    /**
     * 适配更多按钮的布局和高度
     */
    public void adjustMoreTextLayout() {
        // The cast requires moreTextView's layout parameters to be LinearLayout.LayoutParams,
        // otherwise it throws ClassCastException. Height becomes wrap_content, with padding and
        // top/right margins taken from the common dimensions.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) moreTextView.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        moreTextView.setPadding(context.getResources().getDimensionPixelSize(R.dimen.common_20),
                context.getResources().getDimensionPixelSize(R.dimen.common_10),
                context.getResources().getDimensionPixelSize(R.dimen.common_20),
                context.getResources().getDimensionPixelSize(R.dimen.common_10));
        params.topMargin = context.getResources().getDimensionPixelSize(R.dimen.common_20);
        params.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.common_32);
        moreTextView.setLayoutParams(params);
    }

    /**
     * 是否展示返回按钮
     *
     * @param canBack 是否展示返回按钮
     */
    @SuppressLint("NewApi")
    public void setCanBack(boolean canBack) {
        // Updates the flag and the back area's visibility; the default finish action is attached
        // when back is newly enabled, and later setBackListener calls read the flag.
        boolean wasCanBack = this.canBack;
        this.canBack = canBack;
        ViewGroup backLayout = (ViewGroup) findViewById(R.id.common_title_back);
        backLayout.setVisibility(canBack || onLeft ? View.VISIBLE : View.INVISIBLE);
        // A zero backImg hides the image with GONE; disabling back uses INVISIBLE, so the image
        // keeps its space.
        backImageView.setVisibility(canBack ? (backImg != 0 ? VISIBLE : GONE) : INVISIBLE);
        // The finish handler is attached only on a false-to-true change, so calling
        // setCanBack(true) again does not replace a listener given to setBackListener.
        if (canBack && !wasCanBack) {
            backTextView.setText(backText);
            backLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Activity) getContext()).finish();
                }
            });
        }
    }

    /**
     * 获取更多按钮view(若只想更改此view，请在action bar初始化后用get获取view)
     *
     * @return 按钮view
     */
    public ImageView getMoreImageView() {
        return moreImageView;
    }

    public TextView getMoreTextView() {
        return moreTextView;
    }

    /**
     * 右侧第二个图标
     *
     * @return 图片资源id
     */
    public int getRightTwoIvId() {
        return rightTwoIvId;
    }

    /**
     * 获取标题文字
     */
    public String getTitleText() {
        // Reads the centered view, not the titleText field. In onLeft mode setTitleText writes to
        // leftTitleView instead, so this returns whatever the centered view holds.
        return titleView.getText().toString();
    }

    /**
     * 获取单位 label
     */
    public String getTitleTextLabel() {
        return titleLabelView.getText().toString();
    }

    /**
     * 获取文本返回view(若只想更改此view，请在action bar初始化后用get获取view)
     *
     * @return 按钮返回view
     */
    public TextView getTvBack() {
        return backTextView;
    }

    /**
     * 获取单位 label TextView
     */
    public TextView getTvTitleLabel() {
        return titleLabelView;
    }

    /**
     * 获取图片返回view(若只想更改此view，请在action bar初始化后用get获取view)
     *
     * @return 按钮返回view
     */
    public ImageView getmImgBack() {
        return backImageView;
    }

    /**
     * 左侧图标
     *
     * @return ImageView
     */
    public ImageView getmIvActionbarLeft() {
        return actionbarLeftView;
    }

    /**
     * 设置返回按钮图片
     */
    @SuppressLint("NewApi")
    public void setBackImg(int backImg) {
        this.backImg = backImg;
        // Visibility here depends only on the id and canBack is not checked. 0 hides the image and
        // clears its drawable.
        backImageView.setVisibility(this.backImg != 0 ? View.VISIBLE : View.GONE);
        backImageView.setImageDrawable(this.backImg != 0 ? getContext().getResources().getDrawable(this.backImg) : null);
    }

    /**
     * 设置返回listener
     *
     * @param listener listener
     */
    public void setBackListener(OnClickListener listener) {
        // Ignored while canBack is false, so call setCanBack(true) first. The given listener
        // replaces the default finish action.
        if (canBack) {
            ViewGroup backLayout = (ViewGroup) findViewById(R.id.common_title_back);
            backLayout.setOnClickListener(listener);
        }
    }

    public void setBackTextColor(int color) {
        backTextView.setTextColor(color);
    }

    public void setBackTextContext(String backTextContext) {
        // Null or empty text hides the view with GONE.
        backTextView.setVisibility(backTextContext != null && backTextContext.length() > 0 ? VISIBLE : GONE);
        backTextView.setText(backTextContext);
    }

    /**
     * 设置最左边标题的事件
     */
    public void setLeftAction(OnClickListener onClickListener) {
        leftTitleView.setOnClickListener(onClickListener);
    }

    public void setLeftTextColor(int color) {
        leftTitleView.setTextColor(color);
    }

    /**
     * 设置action按钮图片
     *
     * @param moreImg img resource
     */
    @SuppressLint("NewApi")
    public void setMoreImg(int moreImg) {
        this.moreImg = moreImg;
        // Zero hides the image with GONE and clears the drawable; any other id is loaded and
        // shown.
        moreImageView.setVisibility(this.moreImg != 0 ? View.VISIBLE : View.GONE);
        moreImageView.setImageDrawable(this.moreImg != 0 ? getContext().getResources().getDrawable(this.moreImg) : null);
    }

    /**
     * 设置action按钮动作
     *
     * @param onClickListener listener instance
     */
    public void setMoreImgAction(OnClickListener onClickListener) {
        ImageView imgMore = (ImageView) findViewById(R.id.common_img_more);
        imgMore.setOnClickListener(onClickListener);
    }

    /**
     * 设置action按钮动作
     *
     * @param onClickListener listener instance
     */
    public void setMoreTextAction(OnClickListener onClickListener) {
        moreTextView.setOnClickListener(onClickListener);
    }

    /**
     * 设置action按钮字体色
     *
     * @param moreTextColor color
     */
    public void setMoreTextColor(int moreTextColor) {
        this.moreTextColor = moreTextColor;
        moreTextView.setTextColor(moreTextColor);
    }

    /**
     * 设置action按钮内容
     *
     * @param moreTextContext title content
     */
    public void setMoreTextContext(String moreTextContext) {
        // Null or empty text hides the view, and null is shown as an empty string so setText never
        // receives null.
        moreTextView.setVisibility(moreTextContext !=null&&moreTextContext.length() > 0 ? VISIBLE: GONE);
        moreTextView.setText(moreTextContext == null ? "" : moreTextContext);
    }

    /**
     * 右侧第二个图标
     *
     * @param img 图片资源id
     */
    @SuppressLint("NewApi")
    public void setRightTwoIv(int img) {
        rightTwoIvId = img;
        // Same rule as setMoreImg: 0 hides the icon, and any other id is loaded and shown.
        rightTwoImageView.setVisibility(rightTwoIvId != 0 ? View.VISIBLE : View.GONE);
        rightTwoImageView.setImageDrawable(rightTwoIvId != 0 ? getContext().getResources().getDrawable(rightTwoIvId) : null);
    }

    /**
     * 右侧第二个图标动作
     *
     * @param onClickListener listener instance
     */
    public void setRightTwoIvAction(OnClickListener onClickListener) {
        ImageView imgRightTwo = (ImageView) findViewById(R.id.common_right_two_iv);
        imgRightTwo.setOnClickListener(onClickListener);
    }

    public void setRightTwoIvVisibility(int visibility) {
        rightTwoImageView.setVisibility(visibility);
    }

    public void setShowTvTitleLabel(boolean show) {
        // Stores the flag and updates the label's visibility.
        showTitleTextLabel = show;
        // The label text is assigned only in initViews, and only when the XML flag was true, so
        // enabling the label here shows whatever text the label view already holds.
        titleLabelView.setVisibility(show ? VISIBLE : INVISIBLE);
    }

    /**
     * 设置titleView的透明度
     *
     * @param alpha 透明度
     */
    public void setTitleAlpha(float alpha) {
        titleView.setAlpha(alpha);
    }

    /**
     * 设置标题
     *
     * @param titleText 显示文字
     */
    public void setTitleText(String titleText) {
        // Null or empty input keeps the previous title, so the title cannot be cleared here. For
        // example, after "Orders" is set, setTitleText("") shows "Orders" again.
        if (titleText != null && titleText.length() > 0) {
            this.titleText = titleText;
        }
        // In onLeft mode the centered view is hidden with GONE, and the text and titleColor go to
        // leftTitleView.
        if (onLeft) {
            titleView.setVisibility(View.GONE);
            leftTitleView.setText(this.titleText);
            leftTitleView.setTextColor(titleColor);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(this.titleText);
            titleView.setTextColor(titleColor);
        }

    }

    /**
     * 隐藏后退图标
     */
    public void hideBackImageView() {
        // GONE also removes the image's space; setBackImg or setCanBack(true) can show it again.
        backImageView.setVisibility(GONE);
    }

    /**
     * 设置后退文字左边距
     */
    public void setBackTextLeftMargin() {
        // Same LinearLayout.LayoutParams requirement as adjustMoreTextLayout; the left margin is
        // common_30.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) backTextView.getLayoutParams();
        layoutParams.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.common_30);
        backTextView.setLayoutParams(layoutParams);
    }

}

/*
 * Provides a reusable title bar that inflates R.layout.title into itself. The constructor reads
 * the TemplateTitle XML attributes, with defaults, into fields. initViews then finds the child
 * views and applies those fields through the same public setters that callers use later. Several
 * setters store their value as well as applying it: setMoreTextColor sets the color that
 * setMoreTextState restores on disable, and onLeft set by updateTitle decides where later
 * setTitleText calls place the text. The title shows either centered or in the left slot, never
 * both.
 */
package com.rallato.clientapp.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.utils.GroupLabelHelper;

/**
 * Title模版
 */
public class TemplateTitle extends RelativeLayout {
    private TextView tvBack;
    private TextView txtMore;
    private TextView leftTitle;
    private TextView title;
    private TextView companyTip;
    private TextView groupTip;
    private ImageView imgMore;
    private ImageView rightTwoIv;
    private ImageView ivActionbarLeft;
    private ImageView mImgBack;
    private ViewGroup titleLayout;

    /**
     * Constructor attribute values, read by initViews. Several of them (backgroundColor,
     * moreTextColor, onLeft, titleText and the three image ids) are overwritten by later setter
     * calls.
     */
    private Context context;
    private int backgroundColor;
    private int titleColor;
    private String titleText;
    private String backText;
    private String moreText;
    private int moreImgResId;
    private int moreTextColor;
    private boolean canBack;
    private boolean onLeft;
    private int backImgResId;
    private int titleMaxWidthResId;
    private int rightTwoIvResId;

    public TemplateTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater
                .from(context).inflate(R.layout.title, this);
        // Defaults when an attribute is absent: white background, common_222 title color, white
        // more-text color, false for the flags, 0 for image ids (meaning no image) and -1 for
        // titleMaxWidth (meaning no limit).
        TypedArray tf = context.obtainStyledAttributes(attrs,
                R.styleable.TemplateTitle, 0, 0);
        try {
            backgroundColor = tf.getColor(
                    R.styleable.TemplateTitle_backgroundColor,
                    context.getResources().getColor(
                            R.color.common_white));
            titleColor = tf.getColor(R.styleable.TemplateTitle_titleColor, context.getResources().getColor(R.color.common_222));
            titleText = tf.getString(R.styleable.TemplateTitle_titleText);
            canBack = tf.getBoolean(R.styleable.TemplateTitle_canBack, false);
            backText = tf.getString(R.styleable.TemplateTitle_backText);
            moreImgResId = tf.getResourceId(R.styleable.TemplateTitle_moreImg, 0);
            rightTwoIvResId = tf.getResourceId(R.styleable.TemplateTitle_rightTwoIv, 0);
            moreText = tf.getString(R.styleable.TemplateTitle_moreText);
            moreTextColor = tf.getColor(R.styleable.TemplateTitle_moreTextColor, context.getResources().getColor(R.color.white));
            onLeft = tf.getBoolean(R.styleable.TemplateTitle_onLeft, false);
            backImgResId = tf.getResourceId(R.styleable.TemplateTitle_backImg, 0);
            titleMaxWidthResId = tf.getResourceId(R.styleable.TemplateTitle_titleMaxWidth, -1);
        } finally {
            // Recycling in finally returns the TypedArray even if reading an attribute throws.
            tf.recycle();
        }
        // Must run after the attributes are read, because it applies those fields to the inflated
        // views.
        initViews();
    }

    @SuppressLint("NewApi")
    private void initViews() {
        titleLayout = findViewById(R.id.title_item_rly);
        titleLayout.setBackgroundColor(backgroundColor);

        ViewGroup mTitleBack = findViewById(R.id.title_back);
        // Visible when canBack or onLeft is set, for example canBack false with onLeft true gives
        // VISIBLE. Otherwise INVISIBLE, which keeps its space.
        mTitleBack.setVisibility(canBack ? View.VISIBLE : (onLeft ? View.VISIBLE : View.INVISIBLE));

        mImgBack = findViewById(R.id.img_back);
        mImgBack.setVisibility(canBack ? View.VISIBLE : View.INVISIBLE);
        tvBack = findViewById(R.id.txt_back);
        // The default back action casts the context to Activity. It is installed only when canBack
        // is true at construction; setBackListener can replace it later.
        if (canBack) {
            tvBack.setText(backText);

            mTitleBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Activity) getContext()).finish();
                }
            });
        }

        imgMore = this.findViewById(R.id.img_more);
        txtMore = findViewById(R.id.txt_more);
        txtMore.setTextColor(moreTextColor);
        rightTwoIv = findViewById(R.id.right_two_iv);
        leftTitle = findViewById(R.id.left_title);
        title = findViewById(R.id.title);
        // -1 is the no-attribute value; any real dimension resource caps the centered title's
        // width in pixels.
        if (titleMaxWidthResId != -1) {
            title.setMaxWidth(getResources().getDimensionPixelSize(titleMaxWidthResId));
        }
        groupTip = findViewById(R.id.group_tip);
        companyTip = findViewById(R.id.company_name);
        ivActionbarLeft = findViewById(R.id.iv_actionbar_left);
        // Each setter hides its view with GONE when given empty text or a 0 id. setBackImg runs
        // after the visibility set above, so with no backImg attribute the back icon ends up GONE
        // even when canBack is true.
        setMoreTextContext(moreText);
        setMoreImg(moreImgResId);
        setRightTwoIv(rightTwoIvResId);
        setBackImg(backImgResId);
        // Passing null makes updateTitle keep the XML titleText while placing it by the XML onLeft
        // value.
        if (titleText != null) {
            setTitleText(null);
        }
    }

    /**
     * 修改更多文字是否可用和颜色
     */
    public void setMoreTextState(boolean isEnabled, int enabledColor) {
        // When enabled, the color comes from the enabledColor resource id. When disabled, it falls
        // back to moreTextColor, which is the attribute value or the last setMoreTextColor value.
        if (txtMore != null) {
            txtMore.setEnabled(isEnabled);
            if (isEnabled) {
                txtMore.setTextColor(getContext().getResources().getColor(enabledColor));
            } else {
                txtMore.setTextColor(moreTextColor);
            }
        }
    }

    /**
     * 获取企业名称标签
     *
     * @return TextView
     */
    public TextView getCompanyTip() {
        return companyTip;
    }

    /**
     * 获取分组Label
     *
     * @return TextView
     */
    public TextView getGroupTip() {
        return groupTip;
    }

    public ImageView getMoreImageView() {
        return imgMore;
    }

    public TextView getMoreTextView() {
        return txtMore;
    }

    public int getRightTwoIvId() {
        return rightTwoIvResId;
    }

    /**
     * 获取标题栏内容
     */
    public String getTitleText() {
        // Reads the centered title view, even when onLeft moved the text to leftTitle, where it
        // returns whatever the centered view last held.
        return title.getText().toString();
    }

    public TextView getTvBack() {
        return tvBack;
    }

    /**
     * 获取返回按钮
     */
    public ImageView getmImgBack() {
        return mImgBack;
    }

    public ImageView getmIvActionbarLeft() {
        return ivActionbarLeft;
    }

    /**
     * 设置返回小图标
     */
    @SuppressLint("NewApi")
    public void setBackImg(int backImgResId) {
        // A 0 id clears the drawable and hides the icon with GONE. Any other id is loaded and
        // shown.
        this.backImgResId = backImgResId;
        mImgBack.setVisibility(this.backImgResId != 0 ? View.VISIBLE : View.GONE);
        Drawable drawable = this.backImgResId != 0 ? getContext().getResources().getDrawable(this.backImgResId) : null;
        mImgBack.setImageDrawable(drawable);
    }

    /**
     * 设置返回小图标点击事件
     */
    public void setBackImgAction(OnClickListener onClickListener) {
        mImgBack.setOnClickListener(onClickListener);
    }

    /**
     * 点击事件
     */
    public void setBackListener(OnClickListener clickListener) {
        // Does nothing unless canBack is true; if it is, it replaces the default finish-activity
        // listener.
        if (canBack) {
            ViewGroup mTitleBack = findViewById(R.id.title_back);
            mTitleBack.setOnClickListener(clickListener);
        }
    }

    public void setBackTextAction(OnClickListener onClickListener) {
        tvBack.setOnClickListener(onClickListener);
    }

    public void setBackTextColor(int color) {
        tvBack.setTextColor(color);
    }

    public void setBackTextContext(String backText) {
        tvBack.setVisibility(backText != null && backText.length() > 0 ? View.VISIBLE : View.GONE);
        tvBack.setText(backText);
    }

    public void setBackTextMarginLeft(int marginLeft) {
        // Copies the current width and height into LinearLayout parameters, then sets only the
        // left margin and vertical centering.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(tvBack.getLayoutParams());
        params.setMargins(marginLeft, 0, 0, 0);
        params.gravity = Gravity.CENTER_VERTICAL;
        tvBack.setLayoutParams(params);
    }

    @SuppressLint("NewApi")
    public void setCanBack(boolean canBack) {
        // Only stores the flag. The visibility and listener set in initViews stay as they are, but
        // later setBackListener calls follow the new value.
        this.canBack = canBack;
    }

    public void setCompanyNameContext(String text) {
        // Both null and "" hide the label with GONE, and null is shown as "".
        companyTip.setVisibility(text != null && text.length() > 0 ? View.VISIBLE : View.GONE);
        companyTip.setText(text == null ? "" : text);
    }

    public void setGroupTextContext(String text) {
        groupTip.setVisibility(text != null && text.length() > 0 ? View.VISIBLE : View.GONE);
        // Visibility is decided here, while the label's text is set by GroupLabelHelper.
        GroupLabelHelper.setGroupLabel(context, groupTip, text);
    }

    public void setLeftAction(OnClickListener onClickListener) {
        leftTitle.setOnClickListener(onClickListener);
    }

    public void setLeftTextColor(int color) {
        leftTitle.setTextColor(color);
    }

    /**
     * 设置更多小图标
     */
    @SuppressLint("NewApi")
    public void setMoreImg(int moreImgResId) {
        this.moreImgResId = moreImgResId;
        imgMore.setVisibility(this.moreImgResId != 0 ? View.VISIBLE : View.GONE);
        // Same rule as setBackImg: a 0 id gives GONE and no drawable.
        Drawable drawable = this.moreImgResId != 0 ? getContext().getResources().getDrawable(this.moreImgResId) : null;
        imgMore.setImageDrawable(drawable);
    }

    /**
     * 点击事件
     */
    public void setMoreImgAction(OnClickListener onClickListener) {
        // Looks the view up by id again; it is the same view held in the imgMore field.
        ImageView imgMore = this.findViewById(R.id.img_more);
        imgMore.setOnClickListener(onClickListener);
    }

    public void setMoreTextAction(OnClickListener onClickListener) {
        txtMore.setOnClickListener(onClickListener);
    }

    public void setMoreTextColor(int color) {
        // Storing the color makes it the one that setMoreTextState(false, …) restores.
        moreTextColor = color;
        txtMore.setTextColor(color);
    }

    public void setMoreTextContext(String text) {
        txtMore.setVisibility(text != null && text.length() > 0 ? View.VISIBLE : View.GONE);
        txtMore.setText(text == null ? "" : text);
    }

    /**
     * 设置右侧第二个Iv图标
     */
    @SuppressLint("NewApi")
    public void setRightTwoIv(int rightTwoIvResId) {
        this.rightTwoIvResId = rightTwoIvResId;
        rightTwoIv.setVisibility(this.rightTwoIvResId != 0 ? View.VISIBLE : View.GONE);
        // Same rule as setBackImg: a 0 id gives GONE and no drawable.
        Drawable drawable = this.rightTwoIvResId != 0 ? getContext().getResources().getDrawable(this.rightTwoIvResId) : null;
        rightTwoIv.setImageDrawable(drawable);
    }

    /**
     * 点击事件
     */
    public void setRightTwoIvAction(OnClickListener onClickListener) {
        ImageView rightTwoIv = this.findViewById(R.id.right_two_iv);
        rightTwoIv.setOnClickListener(onClickListener);
    }

    /**
     * 设置右侧第二个ImageView的visibility
     */
    public void setRightTwoIvVisibility(int visibility) {
        rightTwoIv.setVisibility(visibility);
    }

    /**
     * 修改标题的透明度
     */
    public void setTitleAlpha(float alpha) {
        title.setAlpha(alpha);
    }

    public void setTitleBackgroundColor(int color) {
        titleLayout.setBackgroundColor(color);
    }

    public void setTitleBgColor(@ColorRes int bgColor) {
        // Takes a color resource id and resolves it here, while setTitleBackgroundColor takes a
        // color value that is already resolved. The null check covers calls made before initViews
        // has found titleLayout.
        backgroundColor = getContext().getResources().getColor(bgColor);
        if (titleLayout != null) {
            titleLayout.setBackgroundColor(backgroundColor);
        }
    }

    public void setTitleText(String titleText) {
        updateTitle(titleText, onLeft);
    }

    /**
     * Unlike setMoreTextState, applies enabledColor whether isEnabled is true or false.
     */
    public void setMoreTextEnabled(boolean isEnabled, int enabledColor) {
        if (txtMore != null) {
            txtMore.setEnabled(isEnabled);
            txtMore.setTextColor(getContext().getResources().getColor(enabledColor));
        }

    }

    /**
     * Stores onLeft for later setTitleText calls, and replaces titleText only when newTitle is
     * non-empty. For example, updateTitle("订单", true) hides the centered title and writes "订单" to
     * leftTitle; a later setTitleText("") shows "订单" on the left again. Moving back to center
     * clears leftTitle.
     */
    public void updateTitle(String newTitle, boolean onLeft) {
        this.onLeft = onLeft;
        if (newTitle != null && newTitle.length() > 0) {
            titleText = newTitle;
        }
        if (onLeft) {
            title.setVisibility(View.GONE);
            leftTitle.setText(titleText);
            leftTitle.setTextColor(titleColor);
        } else {
            title.setVisibility(View.VISIBLE);
            leftTitle.setText("");
            title.setText(titleText);
            title.setTextColor(titleColor);
        }
    }
}

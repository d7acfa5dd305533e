/*
 * Sizes a text view's left, top and right compound drawables from custom attributes instead of
 * only their intrinsic bounds, and lets the right drawable act as a tap target. The overridden
 * setCompoundDrawablesWithIntrinsicBounds applies those sizes and paddings before handing the
 * drawables to setCompoundDrawables, and the resource setters and initAttributes both go through
 * it. In clear mode, setText shows the normal right icon for empty text and the clear icon
 * otherwise. onTouchEvent treats a finger-up near the right drawable as a clear, which empties the
 * text, or as a click on the normal icon, with touchSlop widening the hit area.
 */
package com.rallato.clientapp.vendor;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

/**
 * 自定義控件,自帶左右圖標
 */
public class DrawableTextView extends AppCompatTextView {

    /**
     * In clear mode, falls back to common_icon_text_clear when the attribute is missing.
     */
    private Drawable clearDrawable;//右边清除drawable

    /**
     * In clear mode, setText shows this icon when the text is empty.
     */
    private Drawable rightDrawable;//右边的drawable
    /**
     * Shared by left and top drawables; a value of 0 or less means the drawable's own width or
     * minimum height is used.
     */
    private float leftWidth;//左边圖標寬度
    private float leftHeight;//左边圖標高度
    /**
     * Defaults are common_14 wide and common_24 high.
     */
    private float rightWidth;//右边圖標寬度
    private float rightHeight;//右边圖標高度
    /**
     * Read from the same width and height attributes as the right drawable, so one attribute sets
     * both; only the common_32 defaults differ.
     */
    private float clearWidth;//右边清除按钮寬度
    private float clearHeight;//右边清除按钮高度
    /**
     * Starts as the padding the superclass read from XML; applied whenever a drawable other than
     * the clear icon is set on the right.
     */
    private int rightPadding;//右边圖標与文本间隔
    /**
     * Applied whenever the clear icon is set; defaults to common_10.
     */
    private int clearPadding;//右边清除按钮与文本间隔

    private int touchSlop;//用来控制触发点击的有效范围,应该大于等于 drawable宽度的一半

    private boolean clearMode;
    private View.OnClickListener clearClickListener;

    private View.OnClickListener rightClickListener;
    private Resources resources;

    public DrawableTextView(Context context) {
        super(context);

        // Must be assigned before initAttributes, which reads its dimension defaults from it.
        resources = context.getResources();
        int defStyleAttr = android.R.attr.textViewStyle;
        initAttributes(context, null, defStyleAttr);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        resources = context.getResources();
        int defStyleAttr = android.R.attr.textViewStyle;
        initAttributes(context, attrs, defStyleAttr);
    }

    public DrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        resources = context.getResources();
        initAttributes(context, attrs, defStyleAttr);
    }

    /**
     * 调用getSacledTouchSlop()获取到的是一个距离，表示滑动的时候，手的移动要大于这个距离才开始移动控件。
     */
    private void initTouchSlop(Context context) {
        // A distance in pixels, scaled for the device's density.
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a finger-up counts, and only while a right drawable (index 2 of left, top, right,
        // bottom) is set.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            //判断触摸点是否在水平范围内
            int x = (int) event.getX();
            int y = (int) event.getY();
            int bitmapWidth = getCompoundDrawables()[2].getBounds().height();
            //获取右侧图片的高度
            int bitmapHeight = getCompoundDrawables()[2].getBounds().height();
            // Assumes the drawable is centred vertically in the view.
            int drawableY = (getHeight() - bitmapHeight) / 2;

            // getTotalPaddingRight includes the drawable and its padding, so the zone starts at
            // the drawable's left edge minus the slop. Example: width 400, total right padding 60
            // and slop 16 accept x > 324.
            boolean isInnerWidth = (x > (getWidth() - getTotalPaddingRight() - touchSlop) &&
                    (x < ((getWidth() + touchSlop))));
            // Accepts y from the drawable's top minus the slop to its bottom plus the slop.
            // Example: view height 120 and drawable height 40 give drawableY 40, so with slop 16 y
            // must lie between 24 and 96.
            boolean isInnerHeight = (y > (drawableY - touchSlop)) &&
                    (y < (drawableY + bitmapWidth + touchSlop));

            if (isInnerWidth && isInnerHeight) {
                //判断是否为清除按钮
                if (!clearMode || getCompoundDrawables()[2] != clearDrawable) {
                    //触发点击事件
                    if (rightClickListener != null) {
                        // After the listener runs, the event still falls through to
                        // super.onTouchEvent.
                        rightClickListener.onClick(this);
                    }
                } else {
                    // Empties the text, which through setText swaps back to the normal icon, then
                    // consumes the event.
                    setText("");
                    if (clearClickListener != null) {
                        clearClickListener.onClick(this);
                    }
                    return true;
                }
            }
        }
        return super.onTouchEvent(event);
    }

    public void setDrawableRightClearlistener(View.OnClickListener listener) {
        clearClickListener = listener;
    }

    public void setDrawableRightLisenter(View.OnClickListener listener) {
        rightClickListener = listener;
    }


    /**
     * Sets explicit bounds on each non-null drawable and then calls setCompoundDrawables so those
     * sizes are kept. Every call replaces all four sides, so a null argument removes that side's
     * drawable; bottom is passed on with its bounds unchanged.
     */
    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(@Nullable Drawable left, @Nullable Drawable top, @Nullable Drawable right, @Nullable Drawable bottom) {
        if (left != null) {
            int leftW = (int) leftWidth <= 0 ? left.getIntrinsicWidth() : (int) leftWidth;
            int leftH = (int) leftHeight <= 0 ? left.getMinimumHeight() : (int) leftHeight;
            left.setBounds(0, 0, leftW, leftH);
        }
        if (right != null) {
            // Which sizes and padding apply is chosen by identity with clearDrawable. Compound
            // padding is a single value, so it also changes the spacing of the left drawable.
            if (clearMode && right == clearDrawable) {
                //清除按钮
                setCompoundDrawablePadding(clearPadding);
                int rightW = (int) clearWidth <= 0 ? right.getIntrinsicWidth() : (int) clearWidth;
                int rightH = (int) clearHeight <= 0 ? right.getMinimumHeight() : (int) clearHeight;
                right.setBounds(0, 0, rightW, rightH);
            } else {
                setCompoundDrawablePadding(rightPadding);
                int rightW = (int) rightWidth <= 0 ? right.getIntrinsicWidth() : (int) rightWidth;
                int rightH = (int) rightHeight <= 0 ? right.getMinimumHeight() : (int) rightHeight;
                right.setBounds(0, 0, rightW, rightH);
            }
        }
        // The top drawable reuses the left drawable's sizes.
        if (top != null) {
            int width = (int) leftWidth <= 0 ? top.getIntrinsicWidth() : (int) leftWidth;
            int height = (int) leftHeight <= 0 ? top.getMinimumHeight() : (int) leftHeight;
            top.setBounds(0, 0, width, height);
        }
        setCompoundDrawables(left, top, right, bottom);
    }

    /**
     * 设置左侧DRAWABLE
     */
    public void setLeftDrawable(int leftResid) {
        Resources mRes = getContext().getResources();
        Drawable leftDrawable = mRes.getDrawable(leftResid);
        if (leftDrawable != null) {
            // The right and top drawables are cleared, because the override replaces all four
            // sides.
            setCompoundDrawablePadding(mRes.getDimensionPixelSize(R.dimen.common_12));
            setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
        }
    }

    /**
     * 设置右侧DRAWABLE
     */
    public void setRightDrawable(int rightResid) {
        Resources mRes = getContext().getResources();
        Drawable right = mRes.getDrawable(rightResid);
        if (right != null) {
            rightDrawable = right;
            // In clear mode, storing the padding keeps the normal icon's spacing at common_12 when
            // setText later swaps it back.
            if (clearMode) {
                rightPadding = mRes.getDimensionPixelSize(R.dimen.common_12);
            }
            setCompoundDrawablePadding(mRes.getDimensionPixelSize(R.dimen.common_12));
            setCompoundDrawablesWithIntrinsicBounds(null, null, right, null);
        }
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
        if (clearMode && clearDrawable != null) {
            // Switches between the normal right drawable and the clear icon after every setText.
            // A null text is treated as empty. This also runs during the superclass constructor, before
            // clearMode is read, so it has no effect at that point.
            setCompoundDrawablesWithIntrinsicBounds(null, null, text == null || text.length() == 0 ? rightDrawable : clearDrawable, null);
        }
    }

    /**
     * Clears all four drawables, not just the right one; with rightDrawable null, clear mode shows
     * no icon for empty text.
     */
    public void clearRightDrawable() {
        rightDrawable = null;
        setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    /**
     * Unlike setRightDrawable, the padding is set after the override call, so the given value
     * takes effect in both modes.
     */
    public void setRightDrawableWithPadding(int rightResid, int padding) {
        Resources mRes = getContext().getResources();
        Drawable right = mRes.getDrawable(rightResid);
        if (right != null) {
            rightDrawable = right;
            if (clearMode) {
                rightPadding = padding;
            }
            setCompoundDrawablesWithIntrinsicBounds(null, null, right, null);
            setCompoundDrawablePadding(padding);
        }
    }

    /**
     * Only stores the sizes; they apply at the next call that sets a left or top drawable.
     */
    public void setDrawableSize(float leftWidth, float leftHeight) {
        this.leftHeight = leftHeight;
        this.leftWidth = leftWidth;
    }

    /**
     * 设置顶部图标
     */
    public void setTopDrawable(int topResid) {
        Resources mRes = getContext().getResources();
        Drawable top = mRes.getDrawable(topResid);
        if (top != null) {
            setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
        }
    }

    /**
     * Reads sizes and modes first, then applies the left, top and normal right drawables through
     * the override, and last sets touchSlop.
     */
    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DrawableTextView);
        Drawable left = a.getDrawable(R.styleable.DrawableTextView_android_drawableLeft);
        leftWidth = a.getDimension(R.styleable.DrawableTextView_leftdrawableWidth,resources.getDimensionPixelSize(R.dimen.common_48));
        leftHeight = a.getDimension(R.styleable.DrawableTextView_leftdrawableHeight,resources.getDimensionPixelSize(R.dimen.common_48));
        rightDrawable = a.getDrawable(R.styleable.DrawableTextView_android_drawableRight);
        rightWidth = a.getDimension(R.styleable.DrawableTextView_rightdrawableWidth,resources.getDimensionPixelSize(R.dimen.common_14));
        rightHeight = a.getDimension(R.styleable.DrawableTextView_rightrawableHeight,resources.getDimensionPixelSize(R.dimen.common_24));
        Drawable top = a.getDrawable(R.styleable.DrawableTextView_android_drawableTop);

        // Taken before any override call changes the padding, so it holds the XML drawablePadding
        // value.
        rightPadding = getCompoundDrawablePadding();
        clearDrawable = a.getDrawable(R.styleable.DrawableTextView_rightClearDrawable);
        clearMode = a.getBoolean(R.styleable.DrawableTextView_isRightClearModel, false);
        if (clearMode) {
            // Clear sizes are read only in clear mode.
            clearWidth = a.getDimension(R.styleable.DrawableTextView_rightdrawableWidth, resources.getDimensionPixelSize(R.dimen.common_32));
            clearHeight = a.getDimension(R.styleable.DrawableTextView_rightrawableHeight, resources.getDimensionPixelSize(R.dimen.common_32));
            //默认与文本间隔为10,可自己设置
            clearPadding = (int) a.getDimension(R.styleable.DrawableTextView_rightCreadrawablePadding, resources.getDimensionPixelSize(R.dimen.common_10));
            if (clearDrawable == null) {
                clearDrawable = getContext().getResources().getDrawable(R.mipmap.common_icon_text_clear);
            }
        }
        a.recycle();
        setCompoundDrawablesWithIntrinsicBounds(left, top, rightDrawable, null);

        //初始化TouchSlop
        initTouchSlop(context);
    }


}

package com.rallato.clientapp.vendor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A dialog showing the layout of {@link #getLayoutId()}, in the middle of the screen or along its
 * bottom. A width or height ratio above 0 sizes it to that share of the screen, else it wraps its
 * content. Subclasses find their views in {@link #initView()}.
 */
public abstract class CommonDialog extends Dialog {

    public enum DialogStyle {
        CenterDialogStyle(Gravity.CENTER),
        PullFromBottonDialogStyle(Gravity.BOTTOM);

        final int gravity;

        DialogStyle(int gravity) {
            this.gravity = gravity;
        }
    }

    /** The styles under their other name. */
    public static final class Style {
        public static final DialogStyle CenterDialogStyle = DialogStyle.CenterDialogStyle;
        public static final DialogStyle PullFromBottonDialogStyle = DialogStyle.PullFromBottonDialogStyle;
    }

    /** The answer of a dialog with two choices: true for the confirming one. */
    public interface CallBack {
        void onConfirm(boolean confirm);
    }

    private final DialogStyle style;
    private final float widthRatio;
    private final float heightRatio;

    public CommonDialog(Context context, DialogStyle style, float widthRatio, float heightRatio) {
        super(context);
        this.style = style;
        this.widthRatio = widthRatio;
        this.heightRatio = heightRatio;
    }

    protected abstract int getLayoutId();

    protected void initView() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        Window window = getWindow();
        if (window != null) {
            DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(style.gravity);
            window.setLayout(
                    widthRatio > 0 ? (int) (metrics.widthPixels * widthRatio) : ViewGroup.LayoutParams.WRAP_CONTENT,
                    heightRatio > 0 ? (int) (metrics.heightPixels * heightRatio) : ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        initView();
    }
}

/*
 * Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview), which no registry here serves.
 * A picker shown in a dialog at the bottom of the screen: a bar with Cancel and Submit (or the caller's
 * own layout) above the wheels. Submit hands the choice to the listener and closes the picker.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.R;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnDismissListener;

/**
 * Always builds a Dialog pinned to the bottom of its window, while the library, unless isDialog is
 * set, adds the picker to the activity's decor view. The bar and the wheel container are made from
 * plain widgets in code rather than from the library's layout resources.
 */
public abstract class BasePickerView {
    protected final Context context;
    protected final PickerOptions options;
    private final Dialog dialog;
    private final LinearLayout contentContainer;
    /** The view whose tap opened the picker; handed to the listener. */
    protected View clickView;
    private OnDismissListener onDismissListener;

    protected BasePickerView(PickerOptions options, int wheelsId) {
        this.context = options.context;
        this.options = options;
        FrameLayout root = new FrameLayout(context);
        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setBackgroundColor(options.bgColor);
        root.addView(contentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        ViewGroup wheels = null;
        if (options.layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(options.layoutRes, contentContainer, false);
            contentContainer.addView(custom);
            wheels = custom.findViewById(wheelsId);
            if (options.customListener != null) {
                options.customListener.customLayout(custom);
            }
        } else {
            contentContainer.addView(topBar());
            View divider = new View(context);
            // Here dividerColor colors this line under the bar, whereas the library uses it for
            // the divider lines of the wheels.
            divider.setBackgroundColor(options.dividerColor);
            contentContainer.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        if (wheels == null) {
            wheels = new LinearLayout(context);
            contentContainer.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        addWheels(wheels);
        dialog = new Dialog(context, R.style.dialog_slide_down);
        dialog.setContentView(root);
        dialog.setCancelable(options.cancelable);
        dialog.setCanceledOnTouchOutside(options.cancelable);
        dialog.setOnDismissListener(d -> {
            if (onDismissListener != null) {
                onDismissListener.onDismiss(BasePickerView.this);
            }
        });
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(options.outSideColor));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** Puts the wheels of this picker into their container. */
    protected abstract void addWheels(ViewGroup container);

    /** Hands the current choice to the listener. */
    public abstract void returnData();

    private View topBar() {
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(options.titleBgColor);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        Button cancel = new Button(context);
        cancel.setId(R.id.btnCancel);
        cancel.setText(options.cancelText);
        cancel.setTextColor(options.cancelColor);
        cancel.setBackground(null);
        cancel.setOnClickListener(v -> dismiss());
        TextView title = new TextView(context);
        title.setText(options.titleText);
        title.setGravity(Gravity.CENTER);
        Button submit = new Button(context);
        submit.setId(R.id.btnSubmit);
        submit.setText(options.submitText);
        submit.setTextColor(options.submitColor);
        submit.setBackground(null);
        submit.setOnClickListener(v -> {
            returnData();
            dismiss();
        });
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(submit);
        return bar;
    }

    public void show() {
        dialog.show();
    }

    public void show(View v) {
        clickView = v;
        show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public Dialog getDialog() {
        return dialog;
    }

    /** The box of the picker inside its dialog (in a FrameLayout). */
    public ViewGroup getDialogContainerLayout() {
        return contentContainer;
    }

    public BasePickerView setOnDismissListener(OnDismissListener listener) {
        onDismissListener = listener;
        return this;
    }

    public void setKeyBackCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }
}

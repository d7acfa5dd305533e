/*
 * Builds a settings row in code: a weighted name on the left, then the value text, a red dot, a
 * check mark, a switch and an arrow, added in that order. All the extras start hidden; layout
 * attributes then set the texts and may show the switch or the arrow. The text setters return the
 * view for chaining. Setting the switch state also shows the switch. setSwitchOnClickListener
 * sends taps on both the row and the switch to one listener.
 */
package com.rallato.clientapp.vendor;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallato.clientapp.vendor.switchbuttom.SwitchButton;

/**
 * A settings row: a name on the left and, on the right, a value text (or its hint), a red dot, a
 * check mark or an on/off switch. The attributes itemLeftText, itemRightText, itemRightHint,
 * itemShowSwitch and itemShowArrow (CommonItemTextView styleable) set it up from a layout.
 */
public class CommonItemTextView extends LinearLayout {
    private final TextView leftText;
    private final TextView rightText;
    private final View redDot;
    private final TextView checkedMark;
    private final TextView arrow;
    private final SwitchButton rightSwitch;

    public CommonItemTextView(Context context) {
        this(context, null);
    }

    public CommonItemTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Sizes are given in dp and converted with dp(); for example, 15 dp at density 2 gives 30
        // px.
        int pad = dp(15);
        setPadding(pad, dp(12), pad, dp(12));
        setMinimumHeight(dp(50));

        leftText = text(Color.parseColor("#222222"));
        // Width 0 with weight 1 lets the name take all the space the right-hand views leave.
        addView(leftText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        rightText = text(Color.parseColor("#999999"));
        addView(rightText);

        redDot = new View(context);
        // An oval drawable with a solid colour makes the 8×8 dp view a round dot.
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.parseColor("#F43530"));
        redDot.setBackground(dot);
        LayoutParams dotParams = new LayoutParams(dp(8), dp(8));
        dotParams.leftMargin = dp(6);
        addView(redDot, dotParams);

        checkedMark = text(Color.parseColor("#3E59CC"));
        checkedMark.setText("\u2713");
        addView(checkedMark);

        rightSwitch = new SwitchButton(context);
        addView(rightSwitch);

        arrow = text(Color.parseColor("#999999"));
        arrow.setText("\u203A");
        addView(arrow);

        // Everything except the two texts stays hidden until a setter or an attribute shows it.
        redDot.setVisibility(GONE);
        checkedMark.setVisibility(GONE);
        rightSwitch.setVisibility(GONE);
        arrow.setVisibility(GONE);

        // Without attributes, as with the one-argument constructor, the row starts with empty
        // texts.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonItemTextView);
            leftText.setText(a.getString(R.styleable.CommonItemTextView_itemLeftText));
            rightText.setText(a.getString(R.styleable.CommonItemTextView_itemRightText));
            rightText.setHint(a.getString(R.styleable.CommonItemTextView_itemRightHint));
            rightSwitch.setVisibility(a.getBoolean(R.styleable.CommonItemTextView_itemShowSwitch, false) ? VISIBLE : GONE);
            arrow.setVisibility(a.getBoolean(R.styleable.CommonItemTextView_itemShowArrow, false) ? VISIBLE : GONE);
            // The TypedArray must be recycled once it has been read.
            a.recycle();
        }
    }

    private TextView text(int color) {
        TextView tv = new TextView(getContext());
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setSingleLine();
        return tv;
    }

    private int dp(int value) {
        // Adds 0.5 before truncating so the pixel count rounds to the nearest value: 15 dp at
        // density 1.5 is 22.5, which gives 23.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public String getItemName() {
        // Text that was never set reads back as an empty string.
        return leftText.getText().toString();
    }

    public CommonItemTextView setItemLeftText(CharSequence text) {
        leftText.setText(text);
        return this;
    }

    public String getItemRightText() {
        return rightText.getText().toString();
    }

    public CommonItemTextView setItemRightText(CharSequence text) {
        rightText.setText(text);
        return this;
    }

    public CommonItemTextView setItemRightHintText(CharSequence hint) {
        rightText.setHint(hint);
        return this;
    }

    public void setItemRightRedDotShow(boolean show) {
        redDot.setVisibility(show ? VISIBLE : GONE);
    }

    public void setItemRightCheckedShow(boolean show) {
        checkedMark.setVisibility(show ? VISIBLE : GONE);
    }

    public boolean getItemRightSwitchState() {
        // Reads the switch's state even while the switch is hidden.
        return rightSwitch.isOn();
    }

    public void setItemRightSwitchState(boolean on) {
        // Setting the state also makes the switch visible, even if the layout hid it.
        rightSwitch.setVisibility(VISIBLE);
        if (on) rightSwitch.turnOn();
        else rightSwitch.turnOff();
    }

    public void toggleItemRightSwitchState() {
        // Flips the current state and, like a direct set, shows the switch.
        setItemRightSwitchState(!getItemRightSwitchState());
    }

    public void toggleItemRightSwitch() {
        toggleItemRightSwitchState();
    }

    /** A tap on the switch or its row goes here; the switch changes only when the listener changes it. */
    public void setSwitchOnClickListener(OnClickListener listener) {
        rightSwitch.setOnClickListener(listener);
        setOnClickListener(listener);
    }
}

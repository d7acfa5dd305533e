package com.rallato.clientapp.vendor.customview;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.rallato.clientapp.vendor.utils.UtilViewKt;

/**
 * Shows a file name that is too long with "…" in its middle, keeping its end and its extension
 * (e.g. "quarterly_rep…nal.pdf"). The cut is made again whenever the view is laid out.
 */
public class EllipsizeMiddleHoldEndTextView extends AppCompatTextView {
    /** Characters kept before the extension. */
    private static final int END_HOLD_LENGTH = 3;

    private String rawText;

    public EllipsizeMiddleHoldEndTextView(Context context) {
        this(context, null);
    }

    public EllipsizeMiddleHoldEndTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The full text; what is shown is its shortened form. */
    public String getRawText() {
        return rawText;
    }

    public void setRawText(String text) {
        rawText = text;
        setText(text);
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (rawText == null || getWidth() <= 0) return;
        final String shown = UtilViewKt.ellipsizeMiddleHoldEndWithFileType(this, rawText, END_HOLD_LENGTH);
        if (!shown.equals(getText().toString())) {
            post(() -> setText(shown));
        }
    }
}

/*
 * Edit text that recovers from ArrayIndexOutOfBoundsException in setText, setGravity and onMeasure
 * by resetting its content to plain text and trying once more. It also tracks mention spans:
 * UserSpan tags a range of text with a display name and an id, getUserIds joins the ids of spans
 * whose text is unchanged, and onTextChanged removes a mention when one character is deleted at
 * its end. Size changes after the first layout and back-key releases go to optional listeners, and
 * any emoticon filters see each text change before the mention check.
 */
package com.rallato.clientapp.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.MetricAffectingSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.TextView;

import com.rallato.clientapp.widget.richtextview.utils.EmoticonFilter;

import java.util.List;

public class EmailInputEditText extends AppCompatEditText {
    public EmailInputEditText(Context context) {
        this(context, null);
    }

    public EmailInputEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmailInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        try {
            // On failure the retry passes a plain String, so any spans in the text are dropped.
            super.setText(text, type);
        } catch (ArrayIndexOutOfBoundsException e) {
            //出现ArrayIndexOutOfBoundsException时，以纯文本重新执行setText一次
            setText(text.toString());
        }
    }

    @Override
    public void setGravity(int gravity) {
        try {
            super.setGravity(gravity);
        } catch (ArrayIndexOutOfBoundsException e) {
            //出现ArrayIndexOutOfBoundsException时，重新执行setText，setGravity一次
            setText(getText().toString());
            super.setGravity(gravity);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (ArrayIndexOutOfBoundsException e) {
            //出现ArrayIndexOutOfBoundsException时，重新执行setText，onMeasure一次
            setText(getText().toString());
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Span used for marking mentions in text.
     */
    public class UserSpan extends MetricAffectingSpan {
        /**
         * Compared with the text the span currently covers, to tell whether the mention is still
         * intact.
         */
        private String displayName;
        private String userId;

        public String getDisplayName() {
            return displayName;
        }

        public String getUserId() {
            return userId;
        }

        /**
         * Both update methods are empty, so the span changes neither metrics nor drawing and only
         * tags a range.
         */
        @Override
        public void updateMeasureState(TextPaint p) {

        }

        @Override
        public void updateDrawState(TextPaint ds) {

        }
    }

    /**
     * Returns every UserSpan in the full text, in the order getSpans gives them.
     */
    public UserSpan[] getTextSpan() {
        return getText().getSpans(0, getText().length(), UserSpan.class);
    }

    public String getUserIds() {
        UserSpan[] spans = getText().getSpans(0, getText().length(), UserSpan.class);
        StringBuilder userIds = new StringBuilder();
        for (UserSpan span : spans) {
            // A mention whose covered text no longer equals its display name is skipped. For
            // example, "@Ann" edited to "@An" gives no id, while intact mentions with ids 7 and 9
            // give "7,9".
            String displayName = getText().toString().substring(getText().getSpanStart(span), getText().getSpanEnd(span));
            if (displayName.equals(span.getDisplayName())) {
                userIds.append(span.getUserId());
                userIds.append(",");
            }
        }
        // Removes the trailing comma; with no matching spans the result is "".
        if (!TextUtils.isEmpty(userIds.toString())) {
            userIds.deleteCharAt(userIds.length() - 1);
        }
        return userIds.toString();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // An old height of 0 means the first layout, so only later resizes reach the listener.
        if (oldh > 0 && sizeChangedListener != null) {
            sizeChangedListener.onSizeChanged(w, h, oldw, oldh);
        }
    }

    SizeChangedListener sizeChangedListener;
    BackKeyClickListener backKeyListener;

    private List<EmoticonFilter> emoticonFilters;

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);

        // With no emoticon filters the filtering step is skipped; the mention deletion below
        // still runs.
        if (emoticonFilters != null) {
            // Each filter gets the same change arguments, in list order.
            for (EmoticonFilter filter : emoticonFilters) {
                filter.filter(this, text, start, lengthBefore, lengthAfter);
            }
        }

        //用户删除部分@人的内容，判断是否删除用户span
        if (lengthBefore == 1 && lengthAfter == 0) {
            // When the last character of "@Ann" is deleted, the span shrinks to "@An" and ends at
            // start. The text no longer ends with "@Ann", so the rest of the mention is deleted
            // too, and only the first such span is removed. That nested delete re-enters this
            // method with lengthBefore 3, so for mentions longer than one character the check does
            // not fire again.
            Editable e = getText();
            UserSpan[] userSpans = e.getSpans(0, getText().length(), UserSpan.class);
            for (UserSpan userSpan : userSpans) {
                int end = getText().getSpanEnd(userSpan);
                // The endsWith test is on the whole text, not on the span's own range.
                if (end == start && !text.toString().endsWith(userSpan.getDisplayName())) {
                    getText().delete(getText().getSpanStart(userSpan), getText().getSpanEnd(userSpan));
                    break;
                }
            }
        }

    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // Called for every pre-IME key event; the listener hears only the back key's up event,
        // and the event is still passed on.
        if (backKeyListener != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP) {
            backKeyListener.onBackKeyClick();
        }
        return super.dispatchKeyEventPreIme(event);
    }

    /**
     * Replaces any earlier listener; passing null stops the notifications.
     */
    public void setOnSizeChangedListener(SizeChangedListener listener) {
        this.sizeChangedListener = listener;
    }

    /**
     * Replaces any earlier listener; passing null stops the back-key callback.
     */
    public void setOnBackKeyClickListener(BackKeyClickListener listener) {
        this.backKeyListener = listener;
    }

    public interface SizeChangedListener {
        void onSizeChanged(int w, int h, int oldW, int oldH);
    }
    public interface BackKeyClickListener {
        void onBackKeyClick();
    }
}

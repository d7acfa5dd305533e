/*
 * Draws a vertical column of index letters and turns touches on it into list scrolls.
 * setSourceData gives each item its letter from the pinyin of its target text. It sorts the given
 * list in place: pinned items first, then by letter, then by pinyin. It then rebuilds the letters
 * shown, and positionOf searches that same sorted list. onDraw splits the view height into equal
 * cells, one per letter, and onTouchEvent maps a touch's height back to the same cell, shows that
 * letter in the hint view and scrolls the layout manager to the first matching item.
 * setNeedRealIndex takes effect only at the next setSourceData call.
 */
package com.rallato.library.sidebar.IndexBar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.rallato.library.sidebar.IndexBar.bean.BaseIndexPinyinBean;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The letter bar beside an indexed list. {@link #setSourceData} gives each item its letter (the
 * first letter of its pinyin; "#" for anything else) and sorts the list by it; touching a letter
 * shows it in the hint view and scrolls the list to the first item under it.
 */
public class IndexBar extends View {

    /**
     * Tag for items whose first pinyin character is not a letter A–Z; the sort puts it after every
     * letter.
     */
    public static final String OTHER = "#";
    /**
     * The full alphabet drawn when the real index is off, with "#" last.
     */
    private static final List<String> ALL = Arrays.asList("A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", OTHER);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Letters currently drawn, one equal-height cell each; every setSourceData call replaces this
     * list.
     */
    private List<String> indexes = new ArrayList<>(ALL);
    /**
     * The list last passed to setSourceData, in its sorted order; positionOf returns indexes into
     * it, so the adapter is expected to show it in this order.
     */
    private List<? extends BaseIndexPinyinBean> sourceData = new ArrayList<>();
    private boolean needRealIndex;
    private TextView hintTextView;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#666666"));
        paint.setTextAlign(Paint.Align.CENTER);
        // 12 scaled pixels, so the letters follow the user's font size setting.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public IndexBar setHintTextView(TextView hintTextView) {
        this.hintTextView = hintTextView;
        return this;
    }

    /**
     * With a real index the bar shows only the letters the list has.
     */
    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        this.needRealIndex = needRealIndex;
        return this;
    }

    public IndexBar setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        return this;
    }

    public IndexBar setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    /**
     * Beans whose isNeedToPinyin is false keep the tag and pinyin already set on them. The list is
     * sorted in place, so it must be modifiable, and the caller sees the new order.
     */
    public IndexBar setSourceData(List<? extends BaseIndexPinyinBean> data) {
        this.sourceData = data;
        for (BaseIndexPinyinBean bean : data) {
            if (bean.isNeedToPinyin()) {
                String pinyin = toPinyin(bean.getTarget());
                bean.setBaseIndexPinyin(pinyin);
                // An empty pinyin (null or blank target) gets "#"; otherwise the first character
                // decides, e.g. pinyin "1ABC" gives "1", which fails the A–Z test and becomes "#".
                String first = pinyin.isEmpty() ? OTHER : pinyin.substring(0, 1).toUpperCase();
                bean.setBaseIndexTag(first.matches("[A-Z]") ? first : OTHER);
            }
        }
        // Pinned (isTop) items come before the rest, then items are ordered by tag with "#" last,
        // then by pinyin; a null tag counts as "#" and a null pinyin as "".
        Collections.sort(data, (a, b) -> {
            if (a.isTop() != b.isTop()) {
                return a.isTop() ? -1 : 1;
            }
            String ta = a.getBaseIndexTag() == null ? OTHER : a.getBaseIndexTag();
            String tb = b.getBaseIndexTag() == null ? OTHER : b.getBaseIndexTag();
            if (!ta.equals(tb)) {
                // Tags are single letters here, so compareTo orders them alphabetically; e.g. "B"
                // against "#" returns -1 and B comes first.
                return OTHER.equals(ta) ? 1 : OTHER.equals(tb) ? -1 : ta.compareTo(tb);
            }
            String pa = a.getBaseIndexPinyin() == null ? "" : a.getBaseIndexPinyin();
            String pb = b.getBaseIndexPinyin() == null ? "" : b.getBaseIndexPinyin();
            return pa.compareTo(pb);
        });
        // The real index lists the distinct tags of non-pinned items in sorted order, so the bar
        // shows only letters that have items, each once.
        if (needRealIndex) {
            List<String> real = new ArrayList<>();
            for (BaseIndexPinyinBean bean : data) {
                String tag = bean.getBaseIndexTag();
                if (!bean.isTop() && tag != null && !real.contains(tag)) {
                    real.add(tag);
                }
            }
            indexes = real;
        } else {
            indexes = new ArrayList<>(ALL);
        }
        return this;
    }

    /**
     * The pinyin of a text, letters only; characters that are not Chinese are kept as they are.
     */
    static String toPinyin(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // Leading and trailing spaces are dropped before conversion.
        for (char c : text.trim().toCharArray()) {
            // Returns null for a character with no Chinese reading; for a character with several
            // readings only the first is used.
            String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c);
            if (pinyins != null && pinyins.length > 0) {
                // Strips non-letters such as the tone digit the reading carries.
                sb.append(pinyins[0].replaceAll("[^a-zA-Z]", ""));
            } else {
                sb.append(c);
            }
        }
        // Example: "1abc" has no Chinese characters and comes back as "1ABC".
        return sb.toString().toUpperCase();
    }

    /**
     * The position of the first item under {@code tag}, or -1.
     */
    public int positionOf(String tag) {
        // Linear scan; the first hit is the first item of the letter because the list is sorted by
        // tag, and pinned items carrying the tag match too.
        for (int i = 0; i < sourceData.size(); i++) {
            if (tag.equals(sourceData.get(i).getBaseIndexTag())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indexes.isEmpty()) {
            return;
        }
        // Example: a height of 270 with 27 letters gives 10-pixel cells.
        float cell = (float) getHeight() / indexes.size();
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < indexes.size(); i++) {
            // Centres each letter in its cell: ascent is negative, so subtracting half of
            // ascent+descent moves the baseline to the text's visual middle; with 10-pixel cells,
            // letter 2 is centred at 25.
            float baseline = cell * i + cell / 2 - (fm.ascent + fm.descent) / 2;
            canvas.drawText(indexes.get(i), getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indexes.isEmpty()) {
            return false;
        }
        // Same cell split as onDraw: y 135 on a 270-high bar with 27 letters gives 13, "N"; a
        // finger dragged above or below the view is clamped to the first or last letter.
        int index = (int) (event.getY() / getHeight() * indexes.size());
        index = Math.max(0, Math.min(indexes.size() - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                String tag = indexes.get(index);
                if (hintTextView != null) {
                    hintTextView.setVisibility(VISIBLE);
                    hintTextView.setText(tag);
                }
                int position = positionOf(tag);
                if (position >= 0) {
                    // An explicitly set layout manager wins; otherwise the RecyclerView's own is
                    // used if it is a LinearLayoutManager.
                    LinearLayoutManager manager = layoutManager;
                    if (manager == null && recyclerView != null && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                        manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    }
                    if (manager != null) {
                        // Offset 0 puts the item at the top edge of the list.
                        manager.scrollToPositionWithOffset(position, 0);
                    }
                }
                // Returning true on ACTION_DOWN keeps the following move and up events coming to
                // this view.
                return true;
            // Up, cancel and every other action hide the hint.
            default:
                if (hintTextView != null) {
                    hintTextView.setVisibility(GONE);
                }
                return true;
        }
    }
}

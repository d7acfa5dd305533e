/*
 * Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry here serves.
 * A text title: the selected colour (and text size, when set) while selected, the normal ones otherwise.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class SimplePagerTitleView extends TextView implements IPagerTitleView {
    protected int mSelectedColor;
    protected int mNormalColor;
    private float normalTextSize;
    private float selectedTextSize;

    public SimplePagerTitleView(Context context) {
        super(context, null);
        setGravity(Gravity.CENTER);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(mSelectedColor);
        if (selectedTextSize > 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(mNormalColor);
        if (normalTextSize > 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
        }
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }

    public int getSelectedColor() {
        return mSelectedColor;
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }

    public int getNormalColor() {
        return mNormalColor;
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
    }

    /** Text size in px while not selected (0: left as it is). */
    public float getNormalTextSize() {
        return normalTextSize;
    }

    public void setNormalTextSize(float px) {
        normalTextSize = px;
    }

    /** Text size in px while selected (0: left as it is). */
    public float getSelectedTextSize() {
        return selectedTextSize;
    }

    public void setSelectedTextSize(float px) {
        selectedTextSize = px;
    }
}

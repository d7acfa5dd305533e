/*
 * Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview), which no registry here serves.
 * Up to three linked columns of items (the second column lists the children of the first's choice, the
 * third those of the second's); Submit hands the chosen positions to the listener.
 */
package com.bigkoo.pickerview.view;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.R;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shows each column with the platform's NumberPicker, where the library draws its own WheelView,
 * so wheel styling other than text color is not applied.
 */
public class OptionsPickerView<T> extends BasePickerView {
    /** Made in addWheels, which the base constructor calls. */
    private NumberPicker[] wheels;
    private List<T> items1 = Collections.emptyList();
    private List<List<T>> items2;
    private List<List<List<T>>> items3;

    public OptionsPickerView(PickerOptions options) {
        super(options, R.id.optionspicker);
    }

    @Override
    protected void addWheels(ViewGroup container) {
        wheels = new NumberPicker[3];
        for (int i = 0; i < wheels.length; i++) {
            NumberPicker wheel = new NumberPicker(context);
            wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            wheel.setWrapSelectorWheel(false);
            // This sets the color of every item, whereas the library gives this color only to the
            // centered item and draws the others in a separate outer color.
            wheel.setTextColor(options.textColorCenter);
            final int column = i;
            wheel.setOnValueChangedListener((picker, oldVal, newVal) -> onColumnChanged(column));
            wheels[i] = wheel;
            container.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        items1 = options1Items == null ? Collections.emptyList() : options1Items;
        items2 = options2Items;
        items3 = options3Items;
        fill(0, items1, options.option1);
        onColumnChanged(0);
        setSelectOptions(options.option1, options.option2, options.option3);
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1, option2, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        options.option1 = option1;
        options.option2 = option2;
        options.option3 = option3;
        select(0, option1);
        onColumnChanged(0);
        select(1, option2);
        onColumnChanged(1);
        select(2, option3);
    }

    private void select(int column, int position) {
        NumberPicker wheel = wheels[column];
        if (wheel.getVisibility() == ViewGroup.VISIBLE && wheel.getMaxValue() >= 0) {
            wheel.setValue(Math.max(0, Math.min(position, wheel.getMaxValue())));
        }
    }

    /** A choice in one column lists its children in the next. */
    private void onColumnChanged(int column) {
        if (column == 0) {
            fill(1, child(items2, position(0)), 0);
            fill(2, items3 == null ? null : child(child(items3, position(0)), position(1)), 0);
        } else if (column == 1) {
            fill(2, items3 == null ? null : child(child(items3, position(0)), position(1)), 0);
        }
    }

    private static <E> List<E> child(List<List<E>> lists, int index) {
        return lists == null || index < 0 || index >= lists.size() ? null : lists.get(index);
    }

    private int position(int column) {
        NumberPicker wheel = wheels[column];
        return wheel.getVisibility() == ViewGroup.VISIBLE ? wheel.getValue() : 0;
    }

    private void fill(int column, List<?> items, int position) {
        NumberPicker wheel = wheels[column];
        if (items == null || items.isEmpty()) {
            wheel.setVisibility(column == 0 ? ViewGroup.VISIBLE : ViewGroup.GONE);
            wheel.setDisplayedValues(null);
            wheel.setMinValue(0);
            wheel.setMaxValue(0);
            return;
        }
        List<String> texts = new ArrayList<>();
        for (Object item : items) {
            texts.add(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item));
        }
        wheel.setVisibility(ViewGroup.VISIBLE);
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.size() - 1);
        wheel.setDisplayedValues(texts.toArray(new String[0]));
        wheel.setValue(Math.max(0, Math.min(position, texts.size() - 1)));
    }

    @Override
    public void returnData() {
        if (options.optionsSelectListener != null) {
            options.optionsSelectListener.onOptionsSelect(position(0), position(1), position(2), clickView);
        }
    }
}

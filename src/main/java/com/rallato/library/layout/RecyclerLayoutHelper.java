package com.rallato.library.layout;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Small helpers the list and form screens share: layout managers, input limits and focus, list
 * copies, asset files, and the option pickers.
 */
public class RecyclerLayoutHelper {

    public static LinearLayoutManager createLinearLayoutManager(Context context, int orientation) {
        return new LinearLayoutManager(context, orientation, false);
    }

    public static GridLayoutManager createGridLayoutManager(Context context, int spanCount) {
        return new GridLayoutManager(context, spanCount);
    }

    /**
     * The text cut to {@code maxLength} characters when it is longer, else null (nothing to
     * change).
     */
    public static String limitText(CharSequence text, int maxLength) {
        if (text == null || text.length() <= maxLength) {
            return null;
        }
        return text.subSequence(0, maxLength).toString();
    }

    /**
     * Puts the cursor in the input and opens the keyboard for it.
     */
    public static void requestInputFocus(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static <T> List<T> copyList(List<T> list) {
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    /**
     * The text of an asset file, or null when it cannot be read.
     */
    public static String readJsonFile(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Shows a one-column picker of {@code items} with {@code selected} preselected.
     */
    public static <T> OptionsPickerView<T> showOptionsPicker(Context context, List<T> items, OnOptionsSelectListener listener, int selected) {
        OptionsPickerView<T> picker = new OptionsPickerBuilder(context, listener).setSelectOptions(selected).build();
        picker.setPicker(items);
        picker.show();
        return picker;
    }

    /**
     * Builds the province / city / district picker; the caller shows it.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static OptionsPickerView showAddressPicker(Context context, List provinces, List cities, List districts, OnOptionsSelectListener listener) {
        OptionsPickerView picker = new OptionsPickerBuilder(context, listener).build();
        picker.setPicker(provinces, cities, districts);
        return picker;
    }
}

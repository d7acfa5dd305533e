package com.rallato.clientapp.widget.richtextview.utils;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;

import com.rallato.clientapp.widget.richtextview.data.EmoticonPageEntity;
import com.rallato.clientapp.widget.richtextview.interfaces.EmoticonClickListener;
import com.rallato.clientapp.widget.richtextview.interfaces.PageViewInstantiateListener;

import java.lang.reflect.Constructor;

/**
 * Helpers of the emoticon keyboard.
 */
public class SimpleCommonUtils {

    /**
     * A page view maker: a grid of the page's row columns, filled by an adapter of the given class
     * (constructed with the context, the page and the click listener).
     */
    public static PageViewInstantiateListener getEmoticonPageViewInstantiateItem(
            final Class<? extends BaseAdapter> adapterClass, final EmoticonClickListener emoticonClickListener) {
        return (container, position, pageEntity) -> {
            Context context = container.getContext();
            GridView grid = new GridView(context) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    // all its rows: the page stands in the panel's scroll view, which leaves its height open
                    super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
                }
            };
            grid.setNumColumns(Math.max(1, pageEntity.getRow()));
            try {
                Constructor<? extends BaseAdapter> constructor = adapterClass.getConstructor(
                        Context.class, EmoticonPageEntity.class, EmoticonClickListener.class);
                grid.setAdapter(constructor.newInstance(context, pageEntity, emoticonClickListener));
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(adapterClass + " is no emoticon page adapter", e);
            }
            return grid;
        };
    }

    /** The chat box keeps its text plain (emoticons travel as faces, not as inline text). */
    public static void initEmoticonsEditText(EditText editText) {
        editText.setSingleLine(false);
        editText.setMaxLines(4);
    }
}

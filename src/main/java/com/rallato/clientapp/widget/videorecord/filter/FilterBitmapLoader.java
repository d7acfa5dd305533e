/*
 * Decodes one of eight filter drawables chosen by number and leaves it at its stored density.
 * getFilterBitmap picks the drawable and decodeFilterBitmap decodes it. scaleValue is a separate
 * integer scaling helper that shares no state with the two loaders.
 */
package com.rallato.clientapp.widget.videorecord.filter;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;

import com.rallato.clientapp.widget.R;

public class FilterBitmapLoader {
    /**
     * Divides value by the integer ratio sourceLevel / scaleLevel, and both divisions truncate.
     * For example, scaleLevel 2, sourceLevel 8 and value 100 give 100 / 4 = 25, and sourceLevel 9
     * gives the same ratio of 4. A scaleLevel of 0, or a sourceLevel smaller than scaleLevel,
     * makes the divisor zero and throws ArithmeticException.
     */
    public static int scaleValue(int scaleLevel, int sourceLevel, int value) {
        return value / (sourceLevel / scaleLevel);
    }

    public static Bitmap getFilterBitmap(Resources resources, int res) {
        Bitmap bitmap;
        // Numbers 1 to 8 each select one drawable. Any other number, including 0 and negatives,
        // returns null, so callers must check the result before drawing with it.
        switch (res) {
            case 1:
                bitmap = decodeFilterBitmap(resources, R.drawable.filter_langman);
                break;
            case 2:
                bitmap = decodeFilterBitmap(resources, R.drawable.filter_qingxin);
                break;
            case 3:
                bitmap = decodeFilterBitmap(resources, R.drawable.filter_weimei);
                break;
            case 4:
                bitmap = decodeFilterBitmap(resources, R.drawable.filter_fennen);
                break;
            case 5:
                bitmap = decodeFilterBitmap(resources, R.drawable.filter_huaijiu);
                break;
            case 6:
                bitmap = decodeFilterBitmap(resources, R.drawable.filter_landiao);
                break;
            case 7:
                bitmap = decodeFilterBitmap(resources, R.drawable.filter_qingliang);
                break;
            case 8:
                bitmap = decodeFilterBitmap(resources, R.drawable.filter_rixi);
                break;
            default:
                bitmap = null;
        }

        return bitmap;
    }

    private static Bitmap decodeFilterBitmap(Resources resources, int res) {
        TypedValue value = new TypedValue();
        resources.getValue(res, value, true);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // getValue fills value with the resource's own density. Using it as the target
        // density decodes the bitmap at its stored size, with no scaling to the screen density.
        options.inTargetDensity = value.density;
        return BitmapFactory.decodeResource(resources, res, options);
    }
}

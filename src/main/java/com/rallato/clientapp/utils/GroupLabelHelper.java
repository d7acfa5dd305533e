/*
 * Styles a TextView as a group-type badge: codes 0 to 3 each set a visible label with its own
 * text, text colour and background shape, and any other value hides the label. The two overloads
 * share the same colours and backgrounds. They differ in input type and in where resources come
 * from: the String version uses the caller's Context, the int version the application held in
 * LibraryApplication.app.
 */
package com.rallato.clientapp.utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.library.LibraryApplication;

public class GroupLabelHelper {

    /**
     * Expects the codes "0" to "3". Because this is a switch on a String, a null labelType throws
     * NullPointerException before any case is checked.
     */
    public static void setGroupLabel(Context context, TextView label, String labelType) {
        switch (labelType) {
            case "0":
                label.setVisibility(View.VISIBLE);
                label.setText(context.getString(R.string.external_group));
                label.setTextColor(context.getResources().getColor(R.color.color_EE6464));
                label.setBackground(context.getResources().getDrawable(R.drawable.shape_bg_ee6464));
                break;
            case "1":
                label.setVisibility(View.VISIBLE);
                // This overload uses R.string.inside_group for code 1, whereas the int overload
                // uses R.string.internal_group.
                label.setText(context.getString(R.string.inside_group));
                label.setTextColor(context.getResources().getColor(R.color.color_3AAFEB));
                label.setBackground(context.getResources().getDrawable(R.drawable.shape_bg_3aafeb));
                break;
            case "2":
                label.setVisibility(View.VISIBLE);
                label.setText(context.getString(R.string.department_group));
                label.setTextColor(context.getResources().getColor(R.color.color_33BF88));
                label.setBackground(context.getResources().getDrawable(R.drawable.shape_bg_33bf88));
                break;
            case "3":
                label.setVisibility(View.VISIBLE);
                label.setText(context.getString(R.string.whole_group));
                label.setTextColor(context.getResources().getColor(R.color.color_3e59cc));
                label.setBackground(context.getResources().getDrawable(R.drawable.shape_bg_3e59cc));
                break;
            default:
                // GONE rather than INVISIBLE, so a hidden label takes no space in the layout; this
                // covers "", unknown codes and codes with extra spaces.
                label.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Needs no Context because resources come from LibraryApplication.app, so that field must be
     * set before this is called; labelType values other than 0 to 3 hide the label.
     */
    public static void setGroupLabel(TextView label, int labelType) {
        switch (labelType) {
            case 0:
                label.setVisibility(View.VISIBLE);
                label.setText(LibraryApplication.app.getString(R.string.external_group));
                label.setTextColor(LibraryApplication.app.getResources().getColor(R.color.color_EE6464));
                label.setBackground(LibraryApplication.app.getResources().getDrawable(R.drawable.shape_bg_ee6464));
                break;
            case 1:
                label.setVisibility(View.VISIBLE);
                label.setText(LibraryApplication.app.getString(R.string.internal_group));
                label.setTextColor(LibraryApplication.app.getResources().getColor(R.color.color_3AAFEB));
                label.setBackground(LibraryApplication.app.getResources().getDrawable(R.drawable.shape_bg_3aafeb));
                break;
            case 2:
                label.setVisibility(View.VISIBLE);
                label.setText(LibraryApplication.app.getString(R.string.department_group));
                label.setTextColor(LibraryApplication.app.getResources().getColor(R.color.color_33BF88));
                label.setBackground(LibraryApplication.app.getResources().getDrawable(R.drawable.shape_bg_33bf88));
                break;
            case 3:
                label.setVisibility(View.VISIBLE);
                label.setText(LibraryApplication.app.getString(R.string.whole_group));
                label.setTextColor(LibraryApplication.app.getResources().getColor(R.color.color_3e59cc));
                label.setBackground(LibraryApplication.app.getResources().getDrawable(R.drawable.shape_bg_3e59cc));
                break;
            default:
                label.setVisibility(View.GONE);
                break;
        }
    }
}

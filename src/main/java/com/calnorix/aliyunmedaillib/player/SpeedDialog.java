/*
 * Shows a right-docked dialog with one row per entry of the player_speeds string array, each
 * labelled with an X suffix, and reports the chosen entry through SpeedListener. populate rebuilds
 * the rows and records the current speed string. A row click compares its tag with that string,
 * calling onSpeedChanged for a new value or onCancelled for the same one. Tapping outside the rows
 * or pressing back also calls onCancelled, every tap dismisses the dialog, and the window is sized
 * as in ClarityDialog.
 */
package com.calnorix.aliyunmedaillib.player;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallato.aliyunmedaillib.R;

/**
 * 播放倍速选择Dialog
 */

public class SpeedDialog extends Dialog {

    private LinearLayout container;
    private SpeedListener listener;
    /**
     * Loaded once in the constructor. Its order must match the order of the children that populate
     * creates, because the click handler pairs child i with speeds[i].
     */
    private String[] speeds;
    /**
     * The speed string last passed to populate or last chosen, compared with equals. A value that
     * is not in speeds leaves no row highlighted and makes every row count as a change.
     */
    private String selectedSpeed;

    public SpeedDialog(Context context) {
        super(context, R.style.dialog_change_clarity);
        speeds = context.getResources().getStringArray(R.array.player_speeds);
        initView(context);
    }

    @Override
    public void onBackPressed() {
        if (listener != null) {
            listener.onCancelled();
        }
        super.onBackPressed();
    }

    private void initView(Context context) {
        container = new LinearLayout(context);
        container.setGravity(Gravity.CENTER);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancelled();
                }
                dismiss();
            }
        });
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(container, params);

        getWindow().setGravity(Gravity.RIGHT);
        WindowManager.LayoutParams p = getWindow().getAttributes();

        int sh = ScreenUtils2.getScreenHeight(context);
        double dimension = sh * 0.4;


        int screenWidth = ScreenUtils2.getScreenWidth(context);
        // Width is 40% of the screen height and height is the full screen width, as in
        // ClarityDialog.
        p.width = (int) (dimension);
        p.height = (int) (screenWidth);
        getWindow().setAttributes(p);
    }

    public void populate(String speed) {
        container.removeAllViews();
        selectedSpeed = speed;
        int count = speeds.length;
        for (int i = 0; i < count; i++) {
            TextView item = (TextView) LayoutInflater.from(getContext())
                    .inflate(R.layout.item_change_clarity, container, false);
            // The speed text itself is the tag, so "1.5" is shown as "1.5X" and the selection is
            // matched by string equality rather than by position.
            item.setTag(speeds[i]);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        String clarityStr = (String) v.getTag();
                        // Re-picking the current speed counts as a cancel. Clicks made while no
                        // listener is set only dismiss the dialog and do not move the selection.
                        if (!clarityStr.equals(selectedSpeed)) {
                            for (int i = 0; i < container.getChildCount(); i++) {
                                container.getChildAt(i).setSelected(clarityStr.equals(speeds[i]));
                            }
                            listener.onSpeedChanged(clarityStr);
                            selectedSpeed = clarityStr;
                        } else {
                            listener.onCancelled();
                        }
                    }
                    dismiss();
                }
            });
            item.setText(speeds[i]+"X");
            item.setSelected(speeds[i].equals(speed));
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) item.getLayoutParams();
            params.topMargin = i == 0 ? 0 : ScreenUtils2.dpToPx(getContext(), 16);
            container.addView(item, params);

        }
    }

    public interface SpeedListener {
        void onSpeedChanged(String rate);
        void onCancelled();
    }

    public void setSpeedListener(SpeedListener listener) {
        this.listener = listener;
    }
}

/*
 * Shows the player's screen sizes as a column of rows at the right of the screen. The rows come
 * from two resource arrays and are rebuilt on every show, with the current size marked selected.
 * Tapping another size reports it to the listener. Tapping the current size, the area around the
 * rows, or back reports a cancel, and each of these closes the dialog.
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
 * 画面尺寸选择Dialog: one row per size of player_size_labels / player_size_values, the current
 * size (ScreenUtils2.getPlaySize) highlighted. Laid out like SpeedDialog.
 */
public class PlayerSizeDialog extends Dialog {

    private LinearLayout container;
    private PlayerSizeListener listener;
    private final String[] labels;
    private final int[] sizes;

    public PlayerSizeDialog(Context context) {
        super(context, R.style.dialog_change_clarity);
        // Labels and sizes pair by index: populate reads labels[i] for each sizes[i], so the label
        // array must be at least as long as the size array.
        labels = context.getResources().getStringArray(R.array.player_size_labels);
        sizes = context.getResources().getIntArray(R.array.player_size_values);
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
        container.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancelled();
            }
            dismiss();
        });
        setContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        getWindow().setGravity(Gravity.RIGHT);
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Width comes from the screen height and height from the screen width; a height of 1920
        // and a width of 1080 give a window 768 wide and 1080 high.
        p.width = (int) (ScreenUtils2.getScreenHeight(context) * 0.4);
        p.height = ScreenUtils2.getScreenWidth(context);
        getWindow().setAttributes(p);
    }

    @Override
    public void show() {
        // Rebuilding on each show lets the highlight follow the size stored since the last show.
        populate(ScreenUtils2.getPlaySize(getContext()));
        super.show();
    }

    private void populate(int selectedSize) {
        // Clearing first keeps a second show from adding the rows again.
        container.removeAllViews();
        for (int i = 0; i < sizes.length; i++) {
            TextView item = (TextView) LayoutInflater.from(getContext())
                    .inflate(R.layout.item_change_clarity, container, false);
            final int size = sizes[i];
            item.setText(labels[i]);
            item.setSelected(size == selectedSize);
            item.setOnClickListener((View v) -> {
                if (listener != null) {
                    // Picking the size already in use counts as a cancel, not a change.
                    if (size != selectedSize) {
                        listener.onPlayerSizeSelected(size);
                    } else {
                        listener.onCancelled();
                    }
                }
                dismiss();
            });
            // Inflating with the container as parent gives the item LinearLayout margin params,
            // which this cast relies on.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) item.getLayoutParams();
            // Rows after the first sit 16dp below the row above.
            params.topMargin = i == 0 ? 0 : ScreenUtils2.dpToPx(getContext(), 16);
            container.addView(item, params);
        }
    }

    public interface PlayerSizeListener {
        void onPlayerSizeSelected(int screenSize);

        void onCancelled();
    }

    public void setPlayerSizeListener(PlayerSizeListener listener) {
        this.listener = listener;
    }
}

/*
 * Shows a right-docked dialog with one row per PlayInfo so the user can pick a video clarity, and
 * reports the pick by index through ClarityListener. populate builds the rows and stores the list
 * and the selected index. The row click handlers and refreshTexts read those stored values later,
 * so refreshTexts only has an effect after populate has run with a non-empty list. Choosing a
 * different row calls onClarityChanged. Choosing the current row, tapping the empty area around
 * the rows, or pressing back calls onCancelled2, and every row or backdrop tap then dismisses the
 * dialog.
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
import com.calnorix.aliyunmedaillib.player.bean.PlayInfo;

import java.util.List;

public class ClarityDialog extends Dialog {
    private LinearLayout container;
    private ClarityListener listener;
    /**
     * Index into playInfos of the highlighted row. populate sets it, and after that it moves only
     * when a different row is clicked while a listener is set.
     */
    private int selectedIndex;
    /**
     * Used for the network-type lookup in populate and refreshTexts. It is assigned after
     * initView, which takes the context as a parameter instead.
     */
    private Context context;
    private List<PlayInfo> playInfos;


    public ClarityDialog(Context context) {
        super(context, R.style.dialog_change_clarity);
        initView(context);
        this.context = context;
    }

    @Override
    public void onBackPressed() {
        if (listener != null) {
            listener.onCancelled2();
        }
        super.onBackPressed();
    }

    private void initView(Context context) {
        container = new LinearLayout(context);
        container.setGravity(Gravity.CENTER);
        container.setOrientation(LinearLayout.VERTICAL);
        // The container fills the window, so a tap that lands outside every row reaches this
        // handler and counts as a cancel.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancelled2();
                }
                dismiss();
            }
        });
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(container, params);

        // The window is docked on the right. Its width is 40% of the screen height and its height
        // is the full screen width, so metrics of 1920 wide by 1080 high give a 432 by 1920
        // window.
        getWindow().setGravity(Gravity.RIGHT);
        WindowManager.LayoutParams p = getWindow().getAttributes();

        int sh = ScreenUtils2.getScreenHeight(context);
        double dimension = sh * 0.4;


        int screenWidth = ScreenUtils2.getScreenWidth(context);
        p.width = (int) (dimension);
        p.height = (int) (screenWidth);
        getWindow().setAttributes(p);
    }

    public void populate(List<PlayInfo> playInfos,int selected) {
        selectedIndex = selected;
        container.removeAllViews();
        // The network type is read once per populate call. On mobile data (type 2) each label gets
        // the item's size text appended; on Wi-Fi or with no network, only the definition title is
        // shown.
        int networkType = ScreenUtils2.getNetworkType(context);
        this.playInfos=playInfos;
        for (int i = 0; i < playInfos.size(); i++) {
            TextView item = (TextView) LayoutInflater.from(getContext())
                    .inflate(R.layout.item_change_clarity, container, false);
            // The Integer tag carries the row's position into the shared click handler and lets
            // refreshTexts find the row again through findViewWithTag.
            item.setTag(i);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        int clarityIndex = (int) v.getTag();
                        // Re-clicking the already selected row is treated as a cancel. Otherwise
                        // every child's selected state is recomputed so only the clicked row stays
                        // highlighted before the listener is told.
                        if (clarityIndex != selectedIndex) {
                            for (int i = 0; i < container.getChildCount(); i++) {
                                container.getChildAt(i).setSelected(clarityIndex == i);
                            }
                            listener.onClarityChanged(clarityIndex);
                            selectedIndex = clarityIndex;
                        } else {
                            listener.onCancelled2();
                        }
                    }
                    dismiss();
                }
            });
            PlayInfo playInfo = playInfos.get(i);
            if (networkType==2){
                item.setText(playInfo.getDefinitionTitle()+playInfo.getIntStrSize());
            }else {
                item.setText(playInfo.getDefinitionTitle());
            }
            item.setSelected(i==selected);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) item.getLayoutParams();
            // Rows after the first are spaced 16dp apart. Inflating against the LinearLayout
            // container gives LinearLayout.LayoutParams, which this MarginLayoutParams cast relies
            // on.
            params.topMargin = i ==0 ? 0 : ScreenUtils2.dpToPx(getContext(), 16);
            container.addView(item, params);

        }
    }

    /**
     * Re-applies labels and highlighting to the rows that populate built, using the stored list
     * and selectedIndex, so the labels follow the current network type. It does nothing before
     * populate or for an empty list, and it expects a tagged row for each index from 0 to size-1.
     */
    public void refreshTexts() {
        if (playInfos!=null&& playInfos.size()>0){
            int count = playInfos.size();
            int networkType = ScreenUtils2.getNetworkType(context);
            for (int i = 0; i < count; i++) {
                TextView findItem= (TextView) container.findViewWithTag(i);
                PlayInfo p = playInfos.get(i);
                if (networkType==2){
                    findItem.setText(p.getDefinitionTitle()+p.getIntStrSize());
                }else {
                    findItem.setText(p.getDefinitionTitle());
                }
                findItem.setSelected(selectedIndex==i);

            }
        }
    }
    public interface ClarityListener {
        void onClarityChanged(int clarityIndex);

        void onCancelled2();
    }

    public void setClarityListener(ClarityListener listener) {
        this.listener = listener;
    }
}

/*
 * Shows a list of quality options in a dialog docked to the right half of the screen and reports
 * the choice or a cancel to one ClarityListener. The constructor builds everything: a full-size
 * LinearLayout holding a RecyclerView backed by a VideoDialogAdapter, whose item clicks come back
 * through onItemClick and are forwarded. A tap on the layout or a back press calls onCancel and
 * closes the dialog, while picking an item does not close it here. setData relies on the adapter
 * the constructor creates.
 */
package com.rallato.clientapp.videolib.clarity;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.rallato.clientapp.R;
import com.rallato.clientapp.utils.ClientUtils;
import com.rallato.clientapp.videolib.adapter.VideoDialogAdapter;
import com.rallato.library.bean.BaseBean;
import com.calnorix.aliyunmedaillib.player.ScreenUtils2;

import java.util.List;

/**
 * 描述:清晰度选择弹窗
 */
public class ClarityDialog extends Dialog implements VideoDialogAdapter.OnDialogItemClickListener {
    // 内容列表
    private RecyclerView recyclerView;
    // 内容适配器
    private VideoDialogAdapter adapter;
    // 布局
    private LinearLayout layout;
    // 点击监听器
    private ClarityListener listener;

    /**
     * onCancel fires on back press and on a tap of the background layout; onItemSelected fires on
     * each item click with the bean the adapter passed.
     */
    public interface ClarityListener {
        void onCancel();
        void onItemSelected(BaseBean baseBean);
    }

    public ClarityDialog(Context context) {
        super(context, R.style.dialog_change_clarity);
        // Builds all views here, so the adapter already exists before setData or setListener can
        // be called.
        initView(context);
    }

    private void initRecycler(Context context) {
        recyclerView.setLayoutManager(ClientUtils.createLinearLayoutManager(context, 1));
        adapter = new VideoDialogAdapter(context);
        // Registers the dialog itself, so item clicks reach onItemClick and from there the
        // listener.
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        // The listener may be null if setListener was never called; the dialog then just closes.
        if (listener != null) {
            listener.onCancel();
        }
        // Called after onCancel so the listener is told before the default handling closes the
        // dialog.
        super.onBackPressed();
    }

    private void initView(Context context) {
        layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Fires when a tap reaches the layout itself rather than an item; it cancels and
        // dismisses, the same as back.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
            }
        });
        recyclerView = new RecyclerView(context);
        recyclerView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layout.addView(recyclerView, layoutParams);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(layout, params);
        // Runs after the RecyclerView is created, since initRecycler sets its layout manager and
        // adapter.
        initRecycler(context);
        // 弹窗靠右显示，宽度为屏幕一半
        getWindow().setGravity(Gravity.RIGHT);
        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        // Half the screen width cut to an int, for example 1080 px gives 540; the height is the
        // full screen height.
        wlp.width = (int) (ScreenUtils2.getScreenWidth(context) * 0.5);
        wlp.height = ScreenUtils2.getScreenHeight(context);
        getWindow().setAttributes(wlp);
    }

    @Override
    public void onItemClick(BaseBean baseBean) {
        // The dialog stays open after a selection unless the listener closes it.
        if (listener != null) {
            listener.onItemSelected(baseBean);
        }
    }

    public void setData(List<BaseBean> data) {
        // Replaces the adapter's items; since the adapter is made in the constructor, this can be
        // called any time after creation.
        adapter.setItems(data);
    }

    public void setListener(ClarityListener listener) {
        this.listener = listener;
    }
}

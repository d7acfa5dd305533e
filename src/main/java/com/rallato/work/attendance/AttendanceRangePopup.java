/*
 * Shows a list of AddressItem rows in a popup window at the bottom of the screen and reports the
 * tapped row to a listener. The constructor inflates the content and configures the window.
 * setItems fills the shared items list, and showAtBottom creates or refreshes the adapter from
 * that list before showing. Tapping a row or the outside view dismisses the popup, and dismiss
 * restores the host activity's window alpha to fully opaque.
 */
package com.rallato.work.attendance;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.rallato.library.bean.BaseBean;
import com.rallato.library.listener.OnItemClickListener;
import com.rallato.work.R;
import com.rallato.work.attendance.adapter.AttendancePopAdapter;
import com.rallato.work.attendance.bean.AddressItem;

import java.util.ArrayList;
import java.util.List;

public class AttendanceRangePopup extends PopupWindow implements OnItemClickListener {


    Context context;
    View contentView;
    private int height = WindowManager.LayoutParams.WRAP_CONTENT;
    private int width = WindowManager.LayoutParams.MATCH_PARENT;

    RecyclerView recyclerView;
    View outsideView;
    AttendancePopAdapter adapter;
    private List<AddressItem> items;
    private OnRangeItemClickListener listener;

    public AttendanceRangePopup(Context context, int width, int height) {
        this.context = context;
        this.height = height;
        this.width = width;

        // initViews must run before setupWindow, because setupWindow uses contentView, which
        // initViews inflates.
        initViews();
        setupWindow();
    }

    /**
     * The adapter is created on the first show, with this popup as its click callback; later shows
     * only pass it the current items.
     */
    private void updateAdapter() {
        if (adapter == null) {
            adapter = new AttendancePopAdapter(context);
            adapter.setCallback(this);
            recyclerView.setAdapter(adapter);
        }

        adapter.setItems(items);
    }

    @SuppressLint("NewApi")
    private void setupWindow() {
        setContentView(contentView);
        setWidth(width);
        setHeight(height);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * Copies into the existing list instead of replacing it, so the adapter sees new rows only
     * after the next showAtBottom; a null data argument throws.
     */
    public void setItems(List<AddressItem> data) {
        items.clear();
        items.addAll(data);
    }

    @Override
    public void dismiss() {
         /** 设置窗口背景透明度 **/
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = 1.0f;
        ((Activity) context).getWindow().setAttributes(lp);

        super.dismiss();

    }

    @SuppressLint("NewApi")
    private void initViews() {
        if (items == null)
            items = new ArrayList<>();
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_attendance_range_pop, null);
        recyclerView = contentView.findViewById(R.id.range_pop_recycler_view);
        outsideView = contentView.findViewById(R.id.out_side_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        outsideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    public void showAtBottom(View view) {
        // Calling this again while the popup is showing does nothing, so the list is not refreshed
        // until the popup is dismissed and reopened.
        if (isShowing())
            return;
        else {
            updateAdapter();
            showAtLocation(view, Gravity.BOTTOM, 0, 0);
            setAnimationStyle(R.style.PopupAnimation);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onItemClick(View view, int position) {
        // Without a listener the tap is ignored and the popup stays open.
        if (listener != null) {
            listener.onItemClick(items.get(position), position);
            dismiss();
        }
    }

    public void setOnRangeItemClickListener(OnRangeItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnRangeItemClickListener {
        void onItemClick(BaseBean item, int position);
    }
}

/*
 * Bottom-anchored, full-screen popup that shows BaseBean items in a horizontal list and hands the
 * tapped item to a listener. The constructor copies the items into its own list, builds the views
 * and adapter over that list, then configures the window. The item click handler uses the same
 * list by position. Tapping the outside area or the cancel button closes the popup, and dismiss()
 * restores the host activity window to full opacity. The item handler calls the listener without a
 * null check, so setListener has to run before any item can be tapped.
 */
package com.rallato.clientapp.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.rallato.clientapp.R;
import com.rallato.clientapp.adapter.EmailSignAdapter;
import com.rallato.clientapp.listener.ValueCallback2;
import com.rallato.clientapp.utils.ClientUtils;
import com.rallato.library.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class BottomMenuPopup<T> extends PopupWindow implements View.OnClickListener {

    private View contentView;
    private EmailSignAdapter adapter;
    /**
     * Private copy of the constructor's items; the adapter and the click handler both index into
     * this same list, so their positions always match.
     */
    private List<BaseBean> items = new ArrayList<>();
    private ValueCallback2 listener;
    private Context context;

    public BottomMenuPopup(Context context, List<? extends BaseBean> items) {
        this.context = context;
        // Filled before initViews because the adapter is created over this list.
        this.items.addAll(items);
        initViews();
        setupWindow();
    }

    @SuppressLint("NewApi")
    private void initViews() {
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_email_sign_bottom_menu_view, null);
        RecyclerView recyclerView = contentView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(ClientUtils.createSafeLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL));
        // Both views route to onClick, which treats either one as a request to close.
        contentView.findViewById(R.id.touch_outside).setOnClickListener(this);
        contentView.findViewById(R.id.cancel_btn).setOnClickListener(this);

        adapter = new EmailSignAdapter<>(items);
        adapter.setListener((view, position) -> {
            // The adapter's position indexes items directly; the listener is a raw ValueCallback2,
            // so the item arrives as a plain Object.
            listener.accept(items.get(position));
        });
        recyclerView.setAdapter(adapter);
    }

    @SuppressLint("NewApi")
    private void setupWindow() {
        setContentView(contentView);
        // Width and height are both MATCH_PARENT, so the window covers the whole screen and the
        // layout decides where the menu itself sits.
        setWidth(RecyclerView.LayoutParams.MATCH_PARENT);
        setHeight(RecyclerView.LayoutParams.MATCH_PARENT);
        // Being focusable lets the popup take key events such as back, and outside touches are
        // allowed to close it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent_02)));
    }

    @Override
    public void dismiss() {
        // Casts the context to Activity, so the popup needs an Activity context or dismiss throws
        // a ClassCastException.
        WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
        // Resets the activity window alpha to 1 so the screen returns to normal brightness
        // whenever the popup closes.
        params.alpha = 1f;
        ((Activity) context).getWindow().setAttributes(params);
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.touch_outside || id == R.id.cancel_btn) {
            dismiss();
        }
    }

    public void show(View anchor) {
        // A second show call while the popup is already visible does nothing.
        if (isShowing()) {
            return;
        }
        // Placed at the bottom, centred horizontally, with zero offsets.
        showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public void setListener(ValueCallback2 listener) {
        this.listener = listener;
    }
}

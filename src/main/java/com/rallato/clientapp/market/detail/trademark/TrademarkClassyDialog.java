/*
 * Shows a right-hand panel where the user picks trademark classes from a two-column grid, and
 * returns the choice through SelectResultCallback. Two adapters stay in step. The grid toggles
 * items in mode 17, and each change is copied into the chosen-items adapter, which runs in mode
 * 19, through selectBean or deselectItem. Removing an item from the chosen list clears it in the
 * grid through the opposite listener. setData seeds both adapters, possibly before onCreate, and
 * onCreate builds the views and sizes the window. Confirm returns the chosen list sorted, and the
 * unsure-class button returns a single marker bean instead.
 */
package com.rallato.clientapp.market.detail.trademark;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.rallato.clientapp.market.R;
import com.rallato.clientapp.market.detail.bean.TrademarkClassyBean;
import com.rallato.clientapp.vendor.utils.ImageUtil;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.bean.BaseSelectBean;
import com.rallato.library.layout.RecyclerLayoutHelper;
import com.calnorix.aliyunmedaillib.player.ScreenUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TrademarkClassyDialog extends Dialog implements View.OnClickListener {

    /**
     * Grid of all classes in toggle mode, created by whichever of setData or onCreate runs first.
     */
    private TrademarkClassyAdapter mainAdapter;
    /**
     * Holds only the chosen classes and is created when something is first selected or
     * preselected.
     */
    private TrademarkClassyAdapter selectedAdapter;
    private RecyclerView recyclerView;
    private Resources resources;
    private TextView resetButton, sureButton;
    private SelectResultCallback callback;

    public TrademarkClassyDialog(@NonNull Context context) {
        super(context, R.style.trademarke_select_classy_dialog);
    }

    /**
     * Removing an item from the chosen list deselects the same bean in the grid, so both adapters
     * agree.
     */
    private void initSelectedAdapter() {
        selectedAdapter = new TrademarkClassyAdapter(getContext(), 19);
        selectedAdapter.setListener(new TrademarkClassyAdapter.ItemSelectListener() {
            @Override
            public void onSelected(BaseBean bean) {
                if (mainAdapter != null) {
                    mainAdapter.deselectItem((TrademarkClassyBean) bean);
                }
            }
        });
    }

    private void initViews() {
        resetButton = findViewById(R.id.reset_btn);
        resetButton.setOnClickListener(this);
        // The outline and filled backgrounds share the same colour and corner radius.
        resetButton.setBackground(ImageUtil.factory.createStrokeDrawable(
                resources.getDimensionPixelSize(R.dimen.dimen_size_1), resources.getColor(R.color.color_3e59cc),
                resources.getDimensionPixelSize(R.dimen.dimen_size_4)
        ));

        sureButton = findViewById(R.id.sure_btn);
        sureButton.setOnClickListener(this);
        sureButton.setBackground(ImageUtil.factory.createSolidDrawable(
                resources.getColor(R.color.color_3e59cc),
                resources.getDimensionPixelSize(R.dimen.dimen_size_4)
        ));

        findViewById(R.id.no_sure_classy_btn).setOnClickListener(this);
    }

    private void setupWindow() {
        Window window = getWindow();
        if (window != null) {
            // On Lollipop and later, the window draws behind a transparent status bar and requests
            // dark status-bar icons. Older versions only get a translucent status bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setBackgroundDrawableResource(android.R.color.transparent);
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                );
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.root_layout) {
            dismiss();
        } else if (v.getId() == R.id.reset_btn) {
            if (mainAdapter != null) {
                mainAdapter.clearSelection();
            }
            if (selectedAdapter != null) {
                selectedAdapter.clearSelection();
            }
        } else if (v.getId() == R.id.sure_btn) {
            if (callback != null && selectedAdapter != null) {
                // getBeans returns the adapter's own list, so the sort reorders it in place and
                // the callback receives that same list. If the chosen adapter was never created,
                // the callback is skipped and the dialog still closes.
                List<TrademarkClassyBean> list = selectedAdapter.getBeans();
                Collections.sort(list);
                callback.onResult(list);
            }
            dismiss();
        } else if (v.getId() == R.id.no_sure_classy_btn) {
            if (callback != null) {
                List<TrademarkClassyBean> list = new ArrayList<>();
                // Marker bean with level -2 and id "-2" for an unknown class. setData treats a
                // one-item list holding such a bean as no selection.
                TrademarkClassyBean bean = new TrademarkClassyBean();
                String str = getContext().getResources().getString(R.string.trademark_no_sure_classy);
                bean.setBigTypeName(str);
                bean.setBigTypeId("-2");
                bean.setLevel(-2);
                bean.setSelected(true);
                list.add(bean);
                callback.onResult(list);
            }
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestFeature has to run before any content is set, so it comes ahead of super.onCreate
        // and setContentView.
        Window window = getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        }
        setupWindow();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trade_mark_classy_dialog_layout);
        resources = getContext().getResources();
        initViews();
        initRecyclerView();
        // The panel is pinned to the right at full screen height and 79% of the width. On a
        // 1080-pixel-wide screen that is (int) 853.2 = 853 pixels.
        getWindow().setGravity(Gravity.RIGHT);
        android.view.WindowManager.LayoutParams params = getWindow().getAttributes();
        int height = ScreenUtils2.getScreenHeight(getContext());
        params.height = height;
        int w = ScreenUtils2.getScreenWidth(getContext());
        int width = (int) (w * 0.79);
        params.width = width;
        getWindow().setAttributes(params);
    }

    public void setCallback(SelectResultCallback callback) {
        this.callback = callback;
    }

    // 初始化RecyclerView
    private void initRecyclerView() {
        recyclerView = findViewById(R.id.trademark_classy_recyclerview);
        // Two columns, with the first item spanning both so the exclusive first entry sits on its
        // own row.
        GridLayoutManager mgr = RecyclerLayoutHelper.createGridLayoutManager(getContext(), 2);
        mgr.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 0) {
                    return 2;
                }
                return 1;
            }
        });
        if (recyclerView != null) {
            recyclerView.setLayoutManager(mgr);
        }
        // setData may have created the adapter already; it is reused and attached here. The null
        // checks on recyclerView cover the case where the view is not found.
        if (mainAdapter == null) {
            mainAdapter = new TrademarkClassyAdapter(getContext(), 17);
        }
        // The listener is set again on each call. A toggle that leaves the bean selected adds it
        // to the chosen list. A toggle that unselects it removes it there, because that adapter
        // runs in mode 19.
        mainAdapter.setListener(new TrademarkClassyAdapter.ItemSelectListener() {
            @Override
            public void onSelected(BaseBean bean) {
                TrademarkClassyBean classBean = (TrademarkClassyBean) bean;

                if (classBean.isSelected()) {
                    selectBean(classBean);
                } else {
                    selectedAdapter.deselectItem(classBean);
                }
            }
        });
        if (recyclerView != null) {
            recyclerView.setAdapter(mainAdapter);
        }
    }

    /**
     * A null list is ignored. Grid beans are flagged by equals against selectList, and the chosen
     * adapter copies selectList itself. For example, list [A, B, C] with selectList [B] marks only
     * B.
     */
    public void setData(List<TrademarkClassyBean> list, List<TrademarkClassyBean> selectList) {
        if (list == null) {
            return;
        }
        // An empty or missing selectList also clears every flag and the chosen list.
        if (selectList != null && selectList.size() > 0) {
            if (selectList.size() == 1 && selectList.get(0).getLevel() == -2) {
                // 用户选择不确定分类，取消所有选择
                unselectAll(list);
            } else {
                for (TrademarkClassyBean bean : list) {
                    if (selectList.contains(bean)) {
                        bean.setSelected(true);
                    } else {
                        bean.setSelected(false);
                    }
                }
                if (selectedAdapter == null) {
                    initSelectedAdapter();
                }
                selectedAdapter.setItems(selectList);
            }
        } else {
            unselectAll(list);
        }
        if (mainAdapter == null) {
            initRecyclerView();
        }
        // setItems ignores an empty list, so an empty list here leaves the previous grid items
        // showing.
        mainAdapter.setItems(list);
    }

    /**
     * 取消所有已选
     */
    private void unselectAll(List<TrademarkClassyBean> list) {
        // Only flags on the given beans change here. The grid picks them up through the setItems
        // call that follows in setData.
        for (BaseSelectBean bean1 : list) {
            bean1.setSelected(false);
        }
        if (selectedAdapter != null) {
            selectedAdapter.clearItems();
        }
    }

    /**
     * Also reached from the grid listener. addItem on the chosen adapter drops duplicates and
     * applies the level -1 exclusivity.
     */
    public void selectBean(TrademarkClassyBean mItem) {
        if (selectedAdapter == null) {
            initSelectedAdapter();
        }
        selectedAdapter.addItem(mItem);
    }

    public interface SelectResultCallback<T> {
        void onResult(List<T> list);
    }
}

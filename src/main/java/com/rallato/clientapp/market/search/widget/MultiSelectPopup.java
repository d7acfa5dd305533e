/*
 * Shows a popup that works in one of two ways, chosen by mode. In mode 1 it is a three-column
 * multi-select grid with a horizontal list of picked items and Select All, Reset and OK buttons.
 * In mode 2 it is a two-level picker: a list of industries and, beside it, that industry's type
 * codes. The constructor copies the items and builds the content for the mode, then sizes the
 * popup to the space below relyView and applies window settings. dataItems, selectedItems and
 * tmTypes are the live lists behind the adapters, so click handlers change them in place and then
 * refresh the adapters. selectAllUpdater, inputListener and tmTypeListener are called with no null
 * check, so they must be set before the user taps the matching views.
 */
package com.rallato.clientapp.market.search.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.rallato.clientapp.market.R;
import com.rallato.clientapp.market.search.adapter.MutilsAdapter;
import com.rallato.clientapp.market.search.adapter.PayloadListAdapter;
import com.rallato.clientapp.market.search.bean.FbIndustryBean;
import com.rallato.clientapp.market.search.bean.IndustryCategoryBean;
import com.rallato.clientapp.market.search.bean.PatentCategoryBean;
import com.rallato.clientapp.market.search.bean.TmTypesBean;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.bean.BaseSelectBean;
import com.rallato.library.entity.ClickableBean;
import com.rallato.library.listener.IFilterViewData;
import com.rallato.library.listener.OnConfirmCallback;
import com.rallato.library.listener.OnDismissCallback;
import com.rallato.library.listener.OnInputListener;
import com.rallato.library.listener.OnItemClickListener;
import com.rallato.library.listener.OnSelectionListener;
import com.rallato.library.listener.OnTmTypeListener;
import com.rallato.library.layout.RecyclerLayoutHelper;
import com.rallato.library.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MultiSelectPopup<T> extends PopupWindow implements
        View.OnClickListener {

    // mode: 1 multi-select list, 2 industry code picker, other values build no content
    private View selectAllView, allIcon;
    private int mode;
    /**
     * Industry from the last tap on an industry row at a position above 0; it is only written
     * here.
     */
    private FbIndustryBean selectedIndustry;
    /**
     * Type code from the last tap on a single type row at a position above 0; it is also sent to
     * tmTypeListener.
     */
    private String selectedTmType;
    private String selectedIndustryCode;
    /**
     * In mode 1 this backs the grid adapter, in mode 2 the industry list; it is cleared and
     * refilled in place so the adapters keep the same list, and getItems hands out this same
     * instance.
     */
    private List<BaseBean> dataItems = new ArrayList<>();
    /**
     * Backs the horizontal picked-items list; holds items toggled on in the grid, in the order
     * they were picked.
     */
    private List<BaseBean> selectedItems = new ArrayList<>();
    /**
     * Select-all is kept as this flag with selectedItems empty, not as every item flagged;
     * onClick, selectItem and setItems all keep to that.
     */
    private boolean allSelected;
    private View contentView;
    /**
     * Both defaults are replaced in the constructor: height by the space below relyView, width by
     * the caller's value.
     */
    private int popupHeight = LinearLayout.LayoutParams.WRAP_CONTENT, popupWidth = LinearLayout.LayoutParams.MATCH_PARENT;
    private RecyclerView selectedRecycler, bigCodeRecycler, smallCodeRecycler;
    /**
     * Backs the type-code list; index 0 is always a made-up "All" row whose type holds the
     * industry code, and the real types follow from index 1.
     */
    private List<TmTypesBean> tmTypes = new ArrayList<>();
    private PayloadListAdapter bigCodeAdapter, smallCodeAdapter;
    private MutilsAdapter selectAdapter, selectedAdapter;

    private OnDismissCallback dismissListener;
    private IFilterViewData selectAllUpdater;
    private ResetListener resetListener;
    private OnSelectionListener selectionListener;
    private OnConfirmCallback confirmListener;
    private OnTmTypeListener tmTypeListener;
    private OnInputListener inputListener;

    private Context context;

    public MultiSelectPopup(Context mContext, int mode, View relyView,
                            int popupWidth, List<BaseBean> items) {
        this.context = mContext;
        this.mode = mode;
        this.popupWidth = popupWidth;
        dataItems.clear();
        selectedItems.clear();
        dataItems.addAll(items);
        // Must run before setupPopup, which installs the contentView built here; a mode other than
        // 1 or 2 leaves contentView null.
        dispatchInit();
        if (relyView != null) {
            Rect rect = new Rect();
            relyView.getGlobalVisibleRect(rect);
            // Height is the screen height minus the anchor's bottom edge, for example 1920 - 400 =
            // 1520 px, so the popup fills the screen below the anchor.
            popupHeight = context.getResources().getDisplayMetrics().heightPixels - rect.bottom;
        } else {
            popupHeight = LinearLayout.LayoutParams.WRAP_CONTENT;
        }
        setupPopup();
    }

    /**
     * Sets the host window's alpha back to fully opaque before closing; the cast means context
     * must be an Activity.
     */
    @Override
    public void dismiss() {
        // 设置能看到的背景
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = 1.0f;
        ((Activity) context).getWindow().setAttributes(lp);
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        // In both directions selectedItems is emptied, so listeners always get an empty list from
        // this button.
        if (v.getId() == R.id.select_all) {
            selectedItems.clear();
            //全选逻辑，点击按钮后，如果之前不是全选，则重置其他的选项
            if (!allSelected) {
                for (BaseBean item : dataItems) {
                    if (item instanceof BaseSelectBean) {
                        ((BaseSelectBean) item).setSelected(false);
                    }
                }
            }
            selectAdapter.notifyDataSetChanged();
            selectedAdapter.notifyDataSetChanged();
            hideSelectedList();
            // Toggled only after the clearing above, which reads the old value.
            allSelected = !allSelected;
            if (allSelected) {
                v.setBackgroundResource(R.drawable.common_rectangle_323e59cc_round_4pt_bg);
                allIcon.setVisibility(View.VISIBLE);
            } else {
                v.setBackgroundResource(R.drawable.common_rectangle_f5f5f5_round_4pt_bg);
                allIcon.setVisibility(View.GONE);
            }
            //全选其实就是重置其他的选项
            if (selectionListener != null) {
                selectionListener.onSelectionChanged(selectedItems);
            }
        } else if (v.getId() == R.id.reset_btn) {
            // Each item must be a ClickableBean or the cast throws; only the two listed view types
            // are unflagged, as IndustryCategoryBean and PatentCategoryBean, and other types keep
            // their flags.
            for (BaseBean item : dataItems) {
                switch (((ClickableBean) item).getItemViewType()) {
                    case 531:
                        ((IndustryCategoryBean) item).setSelected(false);
                        break;
                    case 532:
                        ((PatentCategoryBean) item).setSelected(false);
                        break;

                }
            }
            selectedItems.clear();
            selectAdapter.notifyDataSetChanged();
            selectedAdapter.notifyDataSetChanged();
            // Called with no null check, so a reset tap needs setSelectAllUpdater to have been
            // called.
            selectAllUpdater.updateSelectAll(selectAllView, allIcon);
            hideSelectedList();
            if (resetListener != null) {
                resetListener.reset();
            }
        } else if (v.getId() == R.id.ok_btn) {
            // The live selectedItems list is handed over, not a copy; without a confirm listener
            // the tap does nothing and the popup stays open.
            if (confirmListener != null) {
                confirmListener.onBeansLoaded(selectedItems);
                dismiss();
            }
        } else if (v.getId() == R.id.touch_outside) {
            if (dismissListener != null) {
                dismissListener.onRetry();
            }
            dismiss();
        }
    }

    /**
     * On API 24 and up the height is measured again from the anchor at show time; on older
     * versions the height from the constructor is kept.
     */
    @Override
    public void showAsDropDown(View anchor) {
        Rect rect = new Rect();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            anchor.getGlobalVisibleRect(rect);
            setHeight(anchor.getResources().getDisplayMetrics().heightPixels
                    - rect.bottom);
        }
        super.showAsDropDown(anchor);
    }

    @SuppressLint("NewApi")
    private void dispatchInit() {
        switch (mode) {
            case 0:
                break;
            case 1:
                initMultiSelectView();
                break;
            case 2:
                initIndustryCodeView();
                break;
        }
    }

    @SuppressLint("NewApi")
    private void setupPopup() {
        setContentView(contentView);
        setWidth(popupWidth);
        setHeight(popupHeight);
        setFocusable(false);// 为false的话将不会dismiss
        setOutsideTouchable(false);// 设置非PopupWindow区域可触摸
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
    }

    private void hideSelectedList() {
        selectedRecycler.setVisibility(View.GONE);
    }

    /**
     * Paging and pull-to-refresh are turned off because the grid shows a fixed list, and nested
     * scrolling is off so it scrolls with its parent.
     */
    private void initMultiSelectView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.mutil_select_layout, null);
        XRecyclerView xRecyclerView = contentView.findViewById(R.id.mutil_recycler);
        xRecyclerView.setLoadingMoreEnabled(false);
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLayoutManager(RecyclerLayoutHelper
                .createGridLayoutManager(context, 3));
        xRecyclerView.setNestedScrollingEnabled(false);
        contentView.findViewById(R.id.touch_outside).setOnClickListener(this);
        contentView.findViewById(R.id.ok_btn).setOnClickListener(this);
        contentView.findViewById(R.id.reset_btn).setOnClickListener(this);
        selectAllView = contentView.findViewById(R.id.select_all);
        selectAllView.setOnClickListener(this);
        allIcon = contentView.findViewById(R.id.iv_all);
        selectAdapter = new MutilsAdapter(context, dataItems,
                new OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int position) {
                        // The updater runs before the toggle, so it sees the selection as it was
                        // before this tap.
                        selectAllUpdater.updateSelectAll(selectAllView, allIcon);
                        selectItem(position, dataItems.get(position),
                                selectAdapter);
                        selectedAdapter.notifyDataSetChanged();
                        if (selectionListener != null) {
                            selectionListener.onSelectionChanged(selectedItems);
                        }
                    }
                });
        xRecyclerView.setAdapter(selectAdapter);

        selectedRecycler = contentView.findViewById(R.id.show_mutil_recycler);
        selectedRecycler.setLayoutManager(RecyclerLayoutHelper
                .createLinearLayoutManager(context, 0));
        selectedAdapter = new MutilsAdapter(context, selectedItems,
                new OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int position) {
                        selectAllUpdater.updateSelectAll(selectAllView, allIcon);
                        // A tap on a picked item removes it and clears its flag, then writes it
                        // back into dataItems at every slot whose key (keyCode or id) matches, so
                        // the grid shows it unselected.
                        switch (((ClickableBean) selectedItems.get(position)).getItemViewType()) {
                            case 531:
                                IndustryCategoryBean industryBean = (IndustryCategoryBean) selectedItems.get(position);
                                // The item came from selectedItems, so contains is true; indexOf
                                // removes the first equal entry.
                                if (selectedItems.contains(industryBean)) {
                                    int findPosition = selectedItems.indexOf(industryBean);
                                    selectedItems.remove(findPosition);
                                    industryBean.setSelected(false);
                                }
                                for (int i = 0; i < dataItems.size(); i++) {

                                    // Each data item is cast to IndustryCategoryBean, so this
                                    // branch relies on the grid holding only that type.
                                    if (industryBean.getKeyCode().equals(((IndustryCategoryBean) dataItems.get(i)).getKeyCode())) {
                                        dataItems.set(i, industryBean);
                                    }
                                }
                                hideSelectedList();
                                break;
                            case 532:
                                PatentCategoryBean patentCategoryBean = (PatentCategoryBean) selectedItems.get(position);
                                if (selectedItems.contains(patentCategoryBean)) {
                                    int findPosition = selectedItems.indexOf(patentCategoryBean);
                                    selectedItems.remove(findPosition);
                                    patentCategoryBean.setSelected(false);
                                }
                                for (int i = 0; i < dataItems.size(); i++) {

                                    // Matching is by id here, and each data item is cast to
                                    // PatentCategoryBean.
                                    if (patentCategoryBean.getId().equals(((PatentCategoryBean) dataItems.get(i)).getId())) {
                                        dataItems.set(i, patentCategoryBean);
                                    }
                                }
                                hideSelectedList();
                                break;
                        }
                        selectedAdapter.notifyDataSetChanged();
                        selectAdapter.notifyDataSetChanged();
                        if (selectionListener != null) {
                            selectionListener.onSelectionChanged(selectedItems);
                        }
                    }
                });
        selectedAdapter.setExpanded(true);
        selectedRecycler.setAdapter(selectedAdapter);
    }


    private void initIndustryCodeView() {
        contentView = LayoutInflater.from(context).inflate(
                R.layout.layout_trademark_industry_code, null);
        bigCodeRecycler = contentView.findViewById(R.id.bigCode);
        smallCodeRecycler = contentView.findViewById(R.id.smallCode);
        contentView.findViewById(R.id.touch_outside).setOnClickListener(this);
        bigCodeRecycler.setLayoutManager(RecyclerLayoutHelper
                .createLinearLayoutManager(context, RecyclerView.VERTICAL));
        smallCodeRecycler.setLayoutManager(RecyclerLayoutHelper
                .createLinearLayoutManager(context, RecyclerView.VERTICAL));
        bigCodeAdapter = new PayloadListAdapter(context, dataItems, new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Single choice: only the tapped row ends up flagged, and every other row is
                // cleared.
                for (int i = 0; i < dataItems.size(); i++) {
                    if (i == position) {
                        ((FbIndustryBean) dataItems.get(i)).setSelected(true);
                    } else {
                        ((FbIndustryBean) dataItems.get(i)).setSelected(false);
                    }
                }
                // Position 0 is treated as the "All" industry row: it reports an empty string to
                // inputListener and hides the type list.
                if (position > 0) {
                    selectedIndustry = (FbIndustryBean) dataItems.get(position);
                    selectedIndustryCode = ((FbIndustryBean) dataItems.get(position)).getIndustryCode();
                    bigCodeAdapter.notifyDataSetChanged();
                    tmTypes.clear();
                    // The header row shows the localized "all" label and carries the industry code
                    // as its type, so a tap on it can be told apart from the real types.
                    tmTypes.add(new TmTypesBean().setTmName(context.getResources().getString(R.string.all)).setTmType(selectedIndustryCode));
                    List<TmTypesBean> ttypes = ((FbIndustryBean) dataItems.get(position)).getTmTypes();
                    for (TmTypesBean ts : ttypes) {
                        ts.setSelected(false);
                    }
                    // tmTypes holds only the header here, so inserting at 1 appends the industry's
                    // types after it; their flags were cleared first so no earlier pick shows.
                    tmTypes.addAll(1, ttypes);
                    smallCodeAdapter.notifyDataSetChanged();
                    smallCodeRecycler.setVisibility(View.VISIBLE);
                } else {
                    inputListener.onInput("");
                    bigCodeAdapter.notifyDataSetChanged();
                    smallCodeRecycler.setVisibility(View.GONE);
                }
            }
        });
        bigCodeRecycler.setAdapter(bigCodeAdapter);

        smallCodeAdapter = new PayloadListAdapter(context, tmTypes, new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                for (int i = 0; i < tmTypes.size(); i++) {
                    if (i == position) {
                        ((TmTypesBean) tmTypes.get(i)).setSelected(true);
                    } else {
                        ((TmTypesBean) tmTypes.get(i)).setSelected(false);
                    }
                }
                // A real type at a position above 0 is reported by itself to tmTypeListener.
                if (position > 0) {
                    selectedTmType = ((TmTypesBean) tmTypes.get(position)).getTmType();
                    smallCodeAdapter.notifyDataSetChanged();
                    tmTypeListener.onTmTypeSelected(selectedTmType);
                } else {
                    StringBuilder sb = new StringBuilder();
                    // The "All" row joins every type after the header, each followed by a comma;
                    // types "01" and "02" give "01,02,". With no types the result is empty.
                    for (int i = 0; i < tmTypes.size(); i++) {
                        if (i > 0) {
                            sb.append(((TmTypesBean) tmTypes.get(i)).getTmType()).append(",");
                        }
                    }
                    inputListener.onInput(sb.toString());
                    smallCodeAdapter.notifyDataSetChanged();
                }
            }

        });
        smallCodeRecycler.setAdapter(smallCodeAdapter);
    }

    /**
     * Called after Reset has cleared all selections and refreshed the views.
     */
    public interface ResetListener {
        public void reset();
    }

    public boolean isAllSelected() {
        return allSelected;
    }

    public void setResetListener(ResetListener resetListener) {
        this.resetListener = resetListener;
    }

    /**
     * Returns the live backing list, so changes made by the caller show up in the adapters on
     * their next refresh.
     */
    public List<BaseBean> getItems() {
        return this.dataItems;
    }

    public void setInputListener(OnInputListener inputListener) {
        this.inputListener = inputListener;
    }

    /**
     * Same height rule as the one-argument overload, with the offsets passed through unchanged.
     */
    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        Rect rect = new Rect();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            anchor.getGlobalVisibleRect(rect);
            setHeight(anchor.getResources().getDisplayMetrics().heightPixels
                    - rect.bottom);
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }

    public void setTmTypeListener(OnTmTypeListener tmTypeListener) {
        this.tmTypeListener = tmTypeListener;
    }

    /**
     * Items that are not BaseSelectBean are not toggled, but the adapter is still refreshed.
     */
    private void selectItem(int position, BaseBean item, MutilsAdapter adapter) {
        if (item instanceof BaseSelectBean) {
            BaseSelectBean innerItem = (BaseSelectBean) item;
            innerItem.setSelected(!innerItem.isSelected());
            // Turning any single item on leaves select-all mode and resets the Select All button's
            // look.
            if (innerItem.isSelected()) {
                selectAllView.setBackgroundResource(R.drawable.common_rectangle_f5f5f5_round_4pt_bg);
                allIcon.setVisibility(View.GONE);
                allSelected = false;
                selectedItems.add(item);
            } else {
                // Removal uses equals, so the first entry equal to the item is removed.
                selectedItems.remove(item);
            }
            hideSelectedList();
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * A second call while the popup is already showing does nothing.
     */
    public void show(View relyView) {
        if (isShowing()) {
            return;
        }
        switch (mode) {
            case 1:
            case 2:
                Rect rect = new Rect();
                relyView.getGlobalVisibleRect(rect);
                // Modes 1 and 2 pin the popup's top edge to the relyView's bottom on screen; other
                // modes sit at the bottom of the window.
                showAtLocation(relyView, Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, rect.bottom);
                break;
            default:
                showAtLocation(relyView, Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /**
     * Rebuilds both lists from the given beans and restores the picks from their flags; it uses
     * views made in mode 1, so it applies to that mode only.
     */
    public void setItems(List<BaseSelectBean> items) {
        dataItems.clear();
        selectedItems.clear();
        for (BaseSelectBean it : items) {
            dataItems.add(it);
            if (it.isSelected()) {
                selectedItems.add(it);
            }
        }
        selectedAdapter.notifyDataSetChanged();
        selectAdapter.notifyDataSetChanged();
        hideSelectedList();
        // When every item is flagged this switches to select-all mode: the flags are cleared and
        // selectedItems emptied. For example 3 of 3 flagged gives allSelected true and no picks;
        // an empty list also matches, since 0 equals 0.
        if (selectedItems.size() == dataItems.size()) {
            selectAllView.setBackgroundResource(R.drawable.common_rectangle_323e59cc_round_4pt_bg);
            allIcon.setVisibility(View.VISIBLE);
            allSelected = true;
            for (BaseSelectBean bs : items) {
                bs.setSelected(false);
            }
            selectedItems.clear();
        } else {
            selectAllView.setBackgroundResource(R.drawable.common_rectangle_f5f5f5_round_4pt_bg);
            allIcon.setVisibility(View.GONE);
            allSelected = false;
        }
    }

    public void setDismissListener(OnDismissCallback dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Needed before any tap on a grid item, a picked item or Reset, since all three call it
     * directly.
     */
    public void setSelectAllUpdater(IFilterViewData selectAllUpdater) {
        this.selectAllUpdater = selectAllUpdater;
    }

    public void setConfirmListener(OnConfirmCallback confirmListener) {
        this.confirmListener = confirmListener;
    }
}

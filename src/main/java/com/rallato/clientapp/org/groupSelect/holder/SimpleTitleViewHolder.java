/*
 * Shows a single title row for either a BaseTitleBean or a CurrentOneLevelDepartmentBean, the
 * latter as its name followed by the member count, for example "Sales(12)". Each update rebinds
 * the row's click listener to pass the current item to the SelectListener, or removes it when no
 * listener was given.
 */
package com.rallato.clientapp.org.groupSelect.holder;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallato.clientapp.org.R2;
import com.rallato.clientapp.org.groupSelect.bean.BaseTitleBean;
import com.rallato.clientapp.org.groupSelect.listener.SelectListener;
import com.rallato.library.bean.org.CurrentOneLevelDepartmentBean;
import com.rallato.library.holder.BaseViewHolder;

public class SimpleTitleViewHolder extends BaseViewHolder {

    @BindView(R2.id.tvTitle)
    TextView tvTitle;

    /**
     * Optional; when null the row is left without a click listener.
     */
    private SelectListener selectListener;

    public SimpleTitleViewHolder(ViewGroup rootView, int layoutId, SelectListener listener) {
        super(rootView, layoutId);
        ButterKnife.bind(this, itemView);
        this.selectListener = listener;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public <T> void update(T item) {
        if (item instanceof BaseTitleBean) {
            tvTitle.setText(((BaseTitleBean) item).getTitle());
        } else if (item instanceof CurrentOneLevelDepartmentBean) {
            CurrentOneLevelDepartmentBean currentDepartmentBean = (CurrentOneLevelDepartmentBean) item;
            tvTitle.setText(currentDepartmentBean.getDepartmentName() + "(" + currentDepartmentBean.members + ")");
        }
        if (selectListener != null) {
            // The listener is replaced on every update so a reused row always reports the item it
            // now shows; clearing it in the else branch keeps a recycled row from reporting an old
            // item.
            itemView.setOnClickListener(v -> selectListener.onItemSelected(item));
        } else {
            itemView.setOnClickListener(null);
        }
    }

    @Override
    public void onClick(View v) {

    }
}

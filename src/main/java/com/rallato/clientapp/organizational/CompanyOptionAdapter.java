/*
 * Shows one editable row per company option and reports each edit, with its row position, to an
 * OptionValueListener. onBindViewHolder stores the position in the row's tag, and update reads it
 * back to point the row's text watcher at that position. The watcher is attached only while the
 * value field has focus, so values set while binding an unfocused row are not reported back as
 * edits.
 */
package com.rallato.clientapp.organizational;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallato.clientapp.R;
import com.rallato.clientapp.R2;
import com.rallato.clientapp.org.userdetail.bean.CompanyOptionBean;
import com.rallato.clientapp.listener.Updatable;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.clientapp.widget.ClearEditText;
import com.rallato.library.adapter.BaseListAdapter;
import com.rallato.library.bean.BaseBean;

import java.util.List;

public class CompanyOptionAdapter extends BaseListAdapter<BaseBean> {
    /**
     * The list is untyped, and update casts each item to CompanyOptionBean, so every element must
     * be one.
     */
    public CompanyOptionAdapter(Context context, List list) {
        super(context, list);
    }

    public interface OptionValueListener {
        void onValueChanged(int position, String value);
    }

    /**
     * May stay null; the watcher then drops edits.
     */
    public CompanyOptionAdapter.OptionValueListener listener;

    public void setListener(CompanyOptionAdapter.OptionValueListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(context, LayoutInflater.from(context).inflate(R.layout.item_company_option, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The tag must be set before update, which parses it to learn the position; a recycled row
        // gets its new position here.
        holder.itemView.setTag(position);
        ((Updatable) holder).update(items.get(position));
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements Updatable {
        @BindView(R2.id.title_tv)
        TextView titleTv;
        @BindView(R2.id.value_et)
        ClearEditText valueEt;

        /**
         * One watcher per holder, reused across bindings; only its position changes.
         */
        private ValueTextWatcher textWatcher = new ValueTextWatcher();

        private ViewHolder(Context context, View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public <T> void update(T item) {
            CompanyOptionBean companyOption = (CompanyOptionBean) item;
            textWatcher.setPosition(ParseUtils.parseInt(itemView.getTag().toString()));
            titleTv.setText(companyOption.getName());
            valueEt.setText(companyOption.getValue());
            // Each bind replaces the previous focus listener, and the new one always points at
            // this holder's single watcher.
            valueEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        valueEt.addTextChangedListener(textWatcher);
                    } else {
                        valueEt.removeTextChangedListener(textWatcher);
                    }
                }
            });
        }

        public class ValueTextWatcher implements TextWatcher {

            private int position;

            public void setPosition(int position) {
                this.position = position;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied field is reported as "0" rather than an empty string, so the owner
                // never receives a blank value from this row.
                if (s.length() > 0) {
                    if (listener != null) listener.onValueChanged(position, s.toString());
                } else {
                    if (listener != null) listener.onValueChanged(position, "0");
                }
            }
        }
    }

}

/*
 * Builds an email input that suggests complete addresses from a list of domain suffixes, placing
 * an AutoCompleteTextView and a clear button from an inflated layout inside this layout. A
 * TextWatcher rebuilds the adapter's suggestion list on each edit, shows or hides the clear
 * button, opens the drop-down and then passes the text to an optional listener. The adapter's
 * filter hands that prebuilt list back unchanged, so suggestions come from the watcher and not
 * from the widget's own matching. Every constructor calls init, which wires all of this up.
 */
package com.rallato.clientapp.vendor;

import android.content.Context;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动联想输入框:目前功能只支持邮箱
 * <p>
 */

public class AutoCompleteView extends LinearLayout {

    private AppCompatAutoCompleteTextView inputText;
    private AutoViewTextChangeListener listener;
    /**
     * Hidden at start and shown only while the field holds text.
     */
    private FrameLayout cleanButton;//清除按钮

    /**
     * Public and replaceable through setEmailSuffix; the watcher reads it on every edit, so a new
     * array takes effect at the next keystroke.
     */
    public String[] emailSuffixes = {"@clientmail.example", "@qq.com", "@163.com", "@126.com", "@gmail.com", "@yeah.net", "@139.com"};//邮箱后缀，需要时可通过setEmailSuffix修改

    private void init(Context context) {
        // Inflating with this as root attaches the layout's children directly to this
        // LinearLayout.
        View parentView = LayoutInflater.from(context).inflate(R.layout.auto_compelete_view_layout, this);
        inputText = (AppCompatAutoCompleteTextView) parentView.findViewById(R.id.auto_text_tv);
        cleanButton = (FrameLayout) parentView.findViewById(R.id.clean_btn);
        cleanButton.setVisibility(GONE);
        cleanButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inputText != null) {
                    // Clearing the text fires the watcher, which empties the suggestions and hides
                    // this button.
                    inputText.setText("");
                }
            }
        });
        final SuggestionAdapter adapter = new SuggestionAdapter(context);
        inputText.setAdapter(adapter);

        inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                // The list is rebuilt from scratch on each edit, so no earlier suggestion
                // survives.
                adapter.items.clear();
                if (content.length() > 0) {
                    setCleanButtonVisible(true);
                    int index = content.indexOf("@");
                    if (index >= 0) {
                        String currentSuffix = content.substring(index);
                        for (int i = 0; i < emailSuffixes.length; i++) {
                            if (emailSuffixes[i].contains(currentSuffix) && !emailSuffixes[i].equals(currentSuffix)) {
                                adapter.items.add(content.substring(0, index) + emailSuffixes[i]);
                            }
                        }
                    } else {
                        for (int i = 0; i < emailSuffixes.length; i++) {
                            adapter.items.add(content + emailSuffixes[i]);
                        }
                    }
                } else {
                    setCleanButtonVisible(false);
                }
                adapter.notifyDataSetChanged();
                // The drop-down is forced open after each edit, even when the list is empty.
                inputText.showDropDown();
                if (listener != null) {
                    listener.onInputChanged(s.toString());
                }
            }
        });
        //触发AutoCompleteTextView提示的最少文字数
        inputText.setThreshold(1);
    }


    public AutoCompleteView(Context context) {
        super(context);
        init(context);
    }

    public AutoCompleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AutoCompleteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public String getTextStr() {
        // Returns an empty string when the input view is not set.
        return inputText != null ? inputText.getText().toString() : "";
    }

    public void setAutoText(String email) {
        if (inputText != null) {
            inputText.setText(email);
            // Puts the cursor at the end of the new text.
            inputText.setSelection(email.length());
        }
    }

    /**
     * Its items list has package visibility so that the outer watcher can fill it directly before
     * calling notifyDataSetChanged.
     */
    class SuggestionAdapter extends BaseAdapter implements Filterable {

        List<String> items = new ArrayList<>();
        private SuggestionFilter filter;

        public SuggestionAdapter(Context context) {

        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int i) {
            return items == null ? null : items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Reuses the recycled row when one is given and inflates the row layout otherwise; the
            // row's root must be a TextView for the cast.
            TextView layout = (TextView) view;
            if (view == null)
                layout = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.auto_item_layout, null);
            layout.setText(items.get(i));
            return layout;
        }


        @Override
        public Filter getFilter() {
            if (filter == null) {
                filter = new SuggestionFilter();
            }
            return filter;
        }

        /**
         * Does no matching: the results are always the current items list, which the watcher has
         * already filtered.
         */
        private class SuggestionFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults results = new FilterResults();
                if (items == null) {
                    items = new ArrayList<String>();
                }
                results.count = items.size();
                results.values = items;
                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // An empty result calls notifyDataSetInvalidated instead of notifyDataSetChanged.
                if (filterResults.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        }
    }

    public void setAutoViewTextChangeListener(AutoViewTextChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 当输入框文字改变时，且不为空，右边显示删除按钮
     *
     * @param visible 是否可见
     */
    private void setCleanButtonVisible(boolean visible) {
        cleanButton.setVisibility(visible ? VISIBLE : GONE);

    }

    public interface AutoViewTextChangeListener {
        void onInputChanged(String content);
    }

    /**
     * 设置显示的邮箱后缀
     *
     * @param emailsuffix 后缀
     */
    public void setEmailSuffix(String[] emailsuffix) {
        this.emailSuffixes = emailsuffix;
    }

}

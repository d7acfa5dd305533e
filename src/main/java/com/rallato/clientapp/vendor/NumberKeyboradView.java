/*
 * Builds a twelve-key numeric pad in a three-column RecyclerView grid and writes key presses into
 * an EditText attached from outside. The key labels are filled once into a list. The adapter binds
 * each label to a holder and tags the holder's view with its position, and a click sends the shown
 * text and that position back to one shared listener. The listener looks the key up by position:
 * the delete key empties the target and notifies a delete callback, and a digit is written only
 * while the target is empty. Until a target is set, clicks do nothing.
 */
package com.rallato.clientapp.vendor;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallato.clientapp.vendor.decoration.DividerDecoration;
import com.rallato.clientapp.vendor.utils.ParseUtils;

import java.util.ArrayList;
import java.util.List;

public class NumberKeyboradView extends LinearLayout {
    /**
     * Receives key input; it is null until setStrReceiver is called, and clicks are ignored while
     * it is null.
     */
    private EditText targetEditText;
    /**
     * Labels in grid order; their indices are the positions stored in the view tags.
     */
    private List<String> keys = new ArrayList<>();
    private DeleteListener deleteListener;

    public interface DeleteListener {
        void onDelete(EditText editText);
    }

    public NumberKeyboradView(Context context) {
        super(context);
        initView(context);
    }

    public void setDeleteLisener(DeleteListener deleteLisener) {
        this.deleteListener = deleteLisener;
    }


    public void setStrReceiver(EditText strReceiver) {
        this.targetEditText = strReceiver;
    }


    private void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        fillKeys();
        // Inflates with attachToRoot set to true, so the grid becomes a child of this layout.
        LayoutInflater.from(context).inflate(R.layout.keyborad_layout, this, true);
        RecyclerView keyboardLayout = findViewById(R.id.my_keyboard);
        keyboardLayout.setLayoutManager(createLayoutManager(getContext(), 3));
        keyboardLayout.addItemDecoration(new DividerDecoration(getResources().getColor(R.color.common_ececec)));
        keyboardLayout.setAdapter(new RecyclerView.Adapter() {

            @Override
            public int getItemCount() {
                return keys.size();
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // Stores the position so the holder can report which key was pressed; rebinding
                // after recycling overwrites it.
                holder.itemView.setTag(position);
                ((Bindable) holder).update(keys.get(position));
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View container = LayoutInflater.from(getContext()).inflate(R.layout.keybord_text_preview, parent, false);
                return new KeyViewHolder(container, keyListener);
            }
        });

    }

    /**
     * Set by a field initializer, which runs before the constructor body calls initView, so
     * holders made by the adapter get a non-null listener.
     */
    private KeyListener keyListener = new KeyListener() {
        @Override
        public void onKeyClick(String text, int position) {
            Log.d("NumberKeyboradView", "keyboradLisener:" + position);
            if (targetEditText != null) {
                String keyClick = keys.get(position);
                if (keyClick != null) {
                    // Delete clears the whole field rather than one character. The callback then
                    // fires only if the field really ended up empty.
                    if ("del".equals(keyClick)) {
                        targetEditText.setText("");
                        if (deleteListener != null) {
                            if (targetEditText.getText().length() < 1) {
                                deleteListener.onDelete(targetEditText);
                            }
                        }
                    } else if (keyClick.length() > 0) {
                        // The field holds one character at most: a digit pressed while the field
                        // has text is dropped, and the blank key with its empty label never
                        // reaches this point.
                        if (targetEditText.getText().length() > 0) {
                            return;
                        } else {
                            targetEditText.setText(text);
                            // Places the cursor after the written digit.
                            targetEditText.setSelection(targetEditText.getText().length());
                        }
                    }
                }
            }
        }
    };

    public NumberKeyboradView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NumberKeyboradView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void fillKeys() {
        // Indices 0 to 8 give 1 to 9, index 9 a blank cell, index 10 the zero and index 11 the
        // delete key, which forms a phone-style pad across three columns.
        for (int i = 0; i < 12; i++) {
            if (i == 9) {
                keys.add("");
            } else if (i == 11) {
                keys.add("del");
            } else if (i == 10) {
                keys.add("0");
            } else {
                keys.add((i + 1) + "");
            }
        }
    }

    private GridLayoutManager createLayoutManager(Context context, int spanCount) {
        // Catches IndexOutOfBoundsException thrown during child layout and prints it, so the
        // exception does not leave the layout pass.
        GridLayoutManager manager = new GridLayoutManager(context, spanCount) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        };
        return manager;
    }

    public interface KeyListener {
        void onKeyClick(String text, int position);
    }

    public static class KeyViewHolder extends RecyclerView.ViewHolder implements NumberKeyboradView.Bindable, View.OnClickListener {

        private TextView textView;
        private ImageView deleteIcon;
        private KeyListener keyListener;


        public KeyViewHolder(View itemView, KeyListener listener) {
            super(itemView);
            textView = itemView.findViewById(R.id.keyboard_tv);
            deleteIcon = itemView.findViewById(R.id.delete_btn);
            itemView.setOnClickListener(this);
            this.keyListener = listener;
        }

        @Override
        public void onClick(View view) {
            if (keyListener != null) {
                // The tag set in onBindViewHolder is turned back into the position; the text
                // passed along is the label currently shown.
                keyListener.onKeyClick(textView.getText().toString(), ParseUtils.parseInt(itemView.getTag().toString()));
            }
        }

        @Override
        public void update(Object data) {
            // Chooses the cell's look. The delete key shows its icon on grey, the blank cell shows
            // nothing on grey, and digits show their label on white.
            switch (((String) data)) {
                case "del":
                    deleteIcon.setVisibility(View.VISIBLE);
                    textView.setVisibility(View.GONE);
                    itemView.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.common_e6e7eb));
                    break;
                case "":
                    deleteIcon.setVisibility(View.GONE);
                    textView.setVisibility(View.GONE);
                    itemView.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.common_e6e7eb));
                    break;
                default:
                    deleteIcon.setVisibility(View.GONE);
                    textView.setVisibility(View.VISIBLE);
                    textView.setText((String) data);
                    itemView.setBackgroundColor(Color.WHITE);
                    break;
            }
        }
    }

    public interface Bindable {
        void update(Object data);
    }
}

/*
 * Feeds a grid with one page of big emoticons, copying the page's emoticon list when built.
 * getCount adds one trailing cell when the page has a delete key, and isDelBtn picks out that last
 * cell. getView builds or reuses a ViewHolder and fixes the cell height. bindView loads the
 * picture through ImageLoader and sets a click that reports the entity (null for the delete key)
 * and the delete flag to the listener.
 */
package com.rallato.clientapp.widget.richtextview.adpater;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallato.clientapp.widget.R;
import com.rallato.clientapp.widget.richtextview.data.EmoticonEntity;
import com.rallato.clientapp.widget.richtextview.data.EmoticonPageEntity;
import com.rallato.clientapp.widget.richtextview.interfaces.EmoticonClickListener;
import com.rallato.clientapp.widget.richtextview.utils.imageloader.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Grid adapter of one page of big emoticons (collected faces): a picture per cell; a tap reports
 * the emoticon to the listener.
 */
public class BigEmoticonsAdapter extends BaseAdapter {

    protected final Context mContext;
    /**
     * Filled once in the constructor; later additions to the page's own list do not reach this
     * adapter.
     */
    protected final List<EmoticonEntity> mData = new ArrayList<>();
    protected final EmoticonPageEntity mEmoticonPageEntity;
    protected final EmoticonClickListener mOnEmoticonClickListener;
    protected int mItemHeight;
    /**
     * Upper bound on the cell height as a multiple of mItemHeight.
     */
    protected double mItemHeightMaxRatio = 2;

    public BigEmoticonsAdapter(Context context, EmoticonPageEntity emoticonPageEntity, EmoticonClickListener emoticonClickListener) {
        mContext = context;
        mEmoticonPageEntity = emoticonPageEntity;
        mOnEmoticonClickListener = emoticonClickListener;
        mData.addAll(emoticonPageEntity.getEmoticonList());
        // 64 dp in pixels, e.g. 192 at density 3.
        mItemHeight = (int) (64 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public int getCount() {
        // E.g. 8 emoticons on a page with a delete key give 9 cells.
        return mData.size() + (mEmoticonPageEntity.isDelBtn() ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        // The delete cell has no emoticon, so it maps to null.
        return position < mData.size() ? mData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    protected boolean isDelBtn(int position) {
        // Only the last cell, and only on a page that has a delete key; with 9 cells that is
        // position 8.
        return mEmoticonPageEntity.isDelBtn() && position == getCount() - 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder(mContext);
            convertView = viewHolder.rootView;
            convertView.setTag(viewHolder);
            // The smaller of mItemHeight times the ratio and mItemHeight; with the ratio at 2 that
            // is mItemHeight, e.g. 192 against 384 at density 3, and only new cells get these
            // params.
            convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) Math.min(mItemHeight * mItemHeightMaxRatio, mItemHeight)));
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        bindView(position, viewHolder);
        return convertView;
    }

    protected void bindView(int position, final ViewHolder viewHolder) {
        final boolean isDelBtn = isDelBtn(position);
        // The delete cell never reads mData, as its position lies one past the list's end.
        final EmoticonEntity emoticonEntity = isDelBtn ? null : mData.get(position);
        if (emoticonEntity != null) {
            try {
                ImageLoader.getInstance(viewHolder.iv_emoticon.getContext()).displayImage(emoticonEntity.getIconUri(), viewHolder.iv_emoticon, false);
            } catch (IOException e) {
                // A failed load clears the picture, so a reused cell does not keep the face it
                // showed before.
                viewHolder.iv_emoticon.setImageDrawable(null);
            }
        } else if (!isDelBtn) {
            // Reached only when mData holds a null entry at this position.
            viewHolder.iv_emoticon.setImageResource(R.mipmap.common_icon_add); // the add key, as the face manager shows it
        }
        // Set on every bind, so a reused cell reports its current entity; the keyboard's
        // emoticonClickListener, for one, deletes on the flag, sends an entity and opens face
        // management on null.
        viewHolder.rootView.setOnClickListener(v -> {
            if (mOnEmoticonClickListener != null) {
                mOnEmoticonClickListener.onEmoticonClick(emoticonEntity, 0, isDelBtn);
            }
        });
    }

    public static class ViewHolder {
        public final LinearLayout rootView;
        public final ImageView iv_emoticon;
        public final TextView tv_content;

        ViewHolder(Context context) {
            rootView = new LinearLayout(context);
            rootView.setOrientation(LinearLayout.VERTICAL);
            rootView.setGravity(Gravity.CENTER);
            iv_emoticon = new ImageView(context);
            // Height 0 with weight 1 gives the picture the cell's height, as the text below is
            // hidden.
            rootView.addView(iv_emoticon, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0, 1f));
            tv_content = new TextView(context);
            tv_content.setVisibility(View.GONE);
            rootView.addView(tv_content);
        }
    }
}

/*
 * Shows one cell of a big-emoticon page with its caption, or a delete icon for the delete slot,
 * and sizes cells from a resource dimension. Binding and the click handler share the entity and
 * delete flag looked up for the position, so a click reports exactly what was bound.
 */
package com.rallato.clientapp.widget.richtextview.adpater;

import android.content.Context;
import android.view.View;

import com.rallato.clientapp.common.common.url.AppConstants;
import com.rallato.clientapp.widget.R;
import com.rallato.clientapp.widget.richtextview.data.EmoticonEntity;
import com.rallato.clientapp.widget.richtextview.data.EmoticonPageEntity;
import com.rallato.clientapp.widget.richtextview.interfaces.EmoticonClickListener;
import com.rallato.clientapp.widget.richtextview.utils.imageloader.ImageLoader;

import java.io.IOException;

public class BigEmoticonsAndTitleAdapter extends BigEmoticonsAdapter {

    protected final double DEF_HEIGHTMAXTATIO = 1.6;

    public BigEmoticonsAndTitleAdapter(Context context, EmoticonPageEntity emoticonPageEntity, EmoticonClickListener emoticonClickListener) {
        super(context, emoticonPageEntity, emoticonClickListener);
        // Replaces the item height the superclass set with the big emoticon size from resources.
        mItemHeight = (int) context.getResources().getDimension(R.dimen.item_emoticon_size_big);
        // Overrides the inherited maximum height ratio with 1.6 for this titled layout.
        mItemHeightMaxRatio = DEF_HEIGHTMAXTATIO;
    }

    @Override
    protected void bindView(int position, final ViewHolder viewHolder) {
        // Captured as a final so the click lambda reports the same delete state the cell was drawn
        // with.
        final boolean isDelBtn = isDelBtn(position);
        final EmoticonEntity emoticonEntity = mData.get(position);
        if (isDelBtn) {
            viewHolder.iv_emoticon.setImageResource(R.mipmap.icon_del);
        } else {
            // A null entry leaves icon and caption untouched, but the click handler below is still
            // attached and passes null.
            if (emoticonEntity != null) {
                // If displayImage throws, the caption lines after it are skipped, so the cell
                // keeps whatever caption it had.
                try {
                    ImageLoader.getInstance(viewHolder.iv_emoticon.getContext()).displayImage(emoticonEntity.getIconUri(), viewHolder.iv_emoticon, false);
                    viewHolder.tv_content.setVisibility(View.VISIBLE);
                    viewHolder.tv_content.setText(emoticonEntity.getContent());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        viewHolder.rootView.setOnClickListener(v -> {
            // Checked at click time, so a listener that is null at bind time is simply ignored
            // when tapped.
            if (mOnEmoticonClickListener != null) {
                mOnEmoticonClickListener.onEmoticonClick(emoticonEntity, AppConstants.TYPE_SECOND, isDelBtn);
            }
        });
    }

}

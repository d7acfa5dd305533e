/*
 * Gives BannerAdapter the layout to inflate and wraps each inflated view in a holder.
 */
package com.rallato.library.convenientbanner.holder;

import android.view.View;

/**
 * ViewHolder的处理对象
 */
public interface ViewHolderFactory {
    BannerViewHolder createViewHolder(View itemView);
    int getLayoutId();
}

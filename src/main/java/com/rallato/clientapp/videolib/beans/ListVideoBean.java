/*
 * List-row variant of RecommendVideoBean that keeps all of its data and click behaviour but
 * reports its own view type, so it can be shown with a different layout.
 */
package com.rallato.clientapp.videolib.beans;

import android.app.Activity;

import com.rallato.clientapp.videolib.VideoDetailActivity;
import com.rallato.library.entity.ClickableBean;

public class ListVideoBean extends RecommendVideoBean implements ClickableBean {
    @Override
    public int getItemViewType() {
        // Differs from the parent's 0x1014; each bean type here returns its own constant.
        return 0x1015;
    }

    @Override
    public void onBeanClick(Activity activity) {
        VideoDetailActivity.start(activity, lectureId);
    }
}

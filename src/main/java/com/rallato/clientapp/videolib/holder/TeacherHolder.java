/*
 * Fills a teacher row with a head photo, a name and a short introduction from a VideoTeacherBean.
 * Views are cached right after the base class inflates the layout, update rebinds them on each
 * call, and taps on this row do nothing.
 */
package com.rallato.clientapp.videolib.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.vendor.utils.ImageLoadUtils;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.clientapp.videolib.beans.VideoTeacherBean;
import com.rallato.library.holder.BaseViewHolder;

public class TeacherHolder extends BaseViewHolder {
    private ImageView photoView;
    private TextView nameView;
    private TextView introduceView;

    public TeacherHolder(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
        bindViews();
    }

    private void bindViews() {
        photoView = itemView.findViewById(R.id.teacher_iv);
        nameView = itemView.findViewById(R.id.teacher_name_tv);
        introduceView = itemView.findViewById(R.id.teacher_introduce_tv);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public <T> void update(T data) {
        if (data == null) {
            return;
        }

        VideoTeacherBean teacherBean = (VideoTeacherBean) data;
        String photo = teacherBean.getPhoto();
        // A null or empty photo URL loads the bundled common_ic_default_head resource instead of a
        // remote image, so both branches load something into photoView on every rebind.
        if (photo != null && photo.length() > 0) {
            ImageLoadUtils.loadDefaultHeadImage(itemView.getContext(), photo, photoView);
        } else {
            ImageLoadUtils.loadIdDefaultHead(itemView.getContext(), R.mipmap.common_ic_default_head, photoView);
        }
        // Name and brief both pass through orDoubleDash, as titles do in the other holders.
        nameView.setText(StringUtils.orDoubleDash(teacherBean.getName()));
        introduceView.setText(StringUtils.orDoubleDash(teacherBean.getBrief()));
    }
}

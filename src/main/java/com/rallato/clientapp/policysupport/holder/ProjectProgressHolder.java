package com.rallato.clientapp.policysupport.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.bean.policysupport.ProjectCaseProgressBean;
import com.rallato.clientapp.bean.policysupport.copyright.CopyrightProgressBean;
import com.rallato.clientapp.vendor.utils.DateUtils2;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.clientapp.vendor.utils.UtilViewKt;
import com.rallato.library.entity.ClickableBean;
import com.rallato.library.holder.BaseViewHolder;

public class ProjectProgressHolder extends BaseViewHolder {

    private TextView timeText;

    private TextView middleTipView;

    private TextView tipText;
    private TextView tipText2;

    private TextView stateText;

    /**
     * Connector above the marker; it is made invisible on the step drawn at the top of the
     * timeline.
     */
    private View topLine;

    /**
     * Connector below the marker; it is hidden on the step drawn at the bottom of the timeline.
     */
    private View bottomLine;

    /**
     * Set through setPosition and compared with the row index as position - 1, so it holds the
     * number of steps, not this row's index. It stays 0 until setPosition is called.
     */
    private int position;

    public ProjectProgressHolder(ViewGroup parent, int resId) {
        super(parent, resId);
        initViews();
    }

    /**
     * Styles a project-case step by its index from the item view's tag. Index 0 is the current
     * step: grey-free colours, the title marker, blue texts, larger text sizes and no top line.
     * Every other index gets grey texts, the gray marker, smaller sizes and a visible top line.
     * Sizes are pixel dimensions passed to setTextSizePx.
     */
    private void bindProjectCase(ProjectCaseProgressBean bean) {
        int pos = ParseUtils.parseInt(itemView.getTag().toString());
        Context context = itemView.getContext();
        timeText.setText(DateUtils2.formatTimeOrEmpty(bean.getCreateTime(),"yyyy-MM-dd"));
        tipText.setText(StringUtils.orEmpty(bean.getStageName()));
        tipText2.setText(StringUtils.orEmpty(bean.getProgressName()));
        stateText.setText(StringUtils.orEmpty(bean.getStatusName()));
        if (pos == 0) {
            // 当前完成的进度
            timeText.setTextColor(context.getResources().getColor(R.color.color_555555));
            UtilViewKt.setTextSizePx(timeText, (float) context.getResources().getDimensionPixelSize(R.dimen.text_size_28));
            middleTipView.setBackgroundResource(R.drawable.shape_circle_random_color_title);
            topLine.setVisibility(View.INVISIBLE);
            tipText.setTextColor(context.getResources().getColor(R.color.color_3e59cc));
            UtilViewKt.setTextSizePx(tipText, (float) context.getResources().getDimensionPixelSize(R.dimen.text_size_34));
            tipText2.setTextColor(context.getResources().getColor(R.color.color_3e59cc));
            stateText.setTextColor(context.getResources().getColor(R.color.color_3e59cc));
            UtilViewKt.setTextSizePx(stateText, (float) context.getResources().getDimensionPixelSize(R.dimen.text_size_34));
        } else {
            timeText.setTextColor(context.getResources().getColor(R.color.color_999999));
            UtilViewKt.setTextSizePx(timeText, (float) context.getResources().getDimensionPixelSize(R.dimen.text_size_24));
            middleTipView.setBackgroundResource(R.drawable.shape_circle_random_color_gray);
            topLine.setVisibility(View.VISIBLE);
            tipText.setTextColor(context.getResources().getColor(R.color.color_999999));
            UtilViewKt.setTextSizePx(tipText, (float) context.getResources().getDimensionPixelSize(R.dimen.text_size_30));
            tipText2.setTextColor(context.getResources().getColor(R.color.color_999999));
            stateText.setTextColor(context.getResources().getColor(R.color.color_999999));
            UtilViewKt.setTextSizePx(stateText, (float) context.getResources().getDimensionPixelSize(R.dimen.text_size_30));
        }
        // Only the row whose index equals the step count minus one loses its bottom line. For
        // example, after setPosition(4) the row tagged 3 closes the timeline. With position still
        // 0, the compared value is -1, and rows tagged 0 or above keep their bottom line.
        if (pos == (position - 1)) {
            bottomLine.setVisibility(View.GONE);
        } else {
            bottomLine.setVisibility(View.VISIBLE);
        }
    }

    private void initViews() {
        timeText = itemView.findViewById(R.id.time_tv);
        middleTipView = itemView.findViewById(R.id.middle_tip_tv);
        tipText = itemView.findViewById(R.id.tip_tv);
        tipText2 = itemView.findViewById(R.id.tip_tv_2);
        stateText = itemView.findViewById(R.id.state_tv);
        topLine = itemView.findViewById(R.id.top_line);
        bottomLine = itemView.findViewById(R.id.bottom_line);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(v, ParseUtils.parseInt(itemView.getTag().toString()));
        }
    }

    @Override
    public <T> void update(T o) {

        // Every item passed here must be a ClickableBean, whose view type picks the binder. The
        // same object is then cast to the matching bean class, so the type value and the class
        // must agree.
        ClickableBean b = (ClickableBean) o;

        switch (b.getItemViewType()) {
            case 345:
                bindProjectCase((ProjectCaseProgressBean) o);
                break;
            case 388:
                bindCopyright((CopyrightProgressBean) o);
                break;
            default:
                break;
        }
    }

    private void bindCopyright(CopyrightProgressBean bean) {
        Context context = itemView.getContext();
        // The end time is shown as given, without date formatting. The highlighted branches below
        // set the time text again.
        timeText.setText(bean.getEndTime());
        tipText.setText(bean.getActivityName());
        tipText2.setVisibility(View.GONE);
        stateText.setVisibility(View.GONE);

        ParseUtils.parseInt(itemView.getTag().toString());
        boolean isStart = bean.isStart();
        boolean isEnd = bean.isEnd();
        if (isStart && isEnd) {
            // 当前完成的进度
            if (StringUtils.isBlankOrNull(bean.getEndTime())) {
                timeText.setText("当前进度");
                timeText.setTextColor(context.getResources().getColor(R.color.color_555555));
                UtilViewKt.setTextSizePx(timeText, (float) context.getResources().getDimensionPixelSize(R.dimen.text_size_28));
            } else {
                timeText.setText(bean.getEndTime());
                timeText.setTextColor(context.getResources().getColor(R.color.color_999999));
                UtilViewKt.setTextSizePx(timeText, (float) context.getResources().getDimensionPixelSize(R.dimen.text_size_24));
            }
            // The scale is put back to 1 because grey steps shrink the marker to 0.7, and this
            // view may have been drawn as one of those earlier.
            middleTipView.setScaleX(1f);
            middleTipView.setScaleY(1f);
            middleTipView.setBackgroundResource(R.drawable.shape_circle_random_color_title);
            tipText.setTextColor(context.getResources().getColor(R.color.color_3e59cc));
            UtilViewKt.setTextSizePx(tipText, (float) context.getResources().getDimensionPixelSize(R.dimen.text_size_34));
            topLine.setVisibility(View.INVISIBLE);
            bottomLine.setVisibility(View.INVISIBLE);
        } else if (isStart && !isEnd) {
            // 当前完成的进度
            if (StringUtils.isBlankOrNull(bean.getEndTime())) {
                timeText.setText("当前进度");
                timeText.setTextColor(context.getResources().getColor(R.color.color_555555));
                UtilViewKt.setTextSizePx(timeText, (float) context.getResources().getDimensionPixelSize(R.dimen.text_size_28));
            } else {
                timeText.setText(bean.getEndTime());
                timeText.setTextColor(context.getResources().getColor(R.color.color_999999));
                UtilViewKt.setTextSizePx(timeText, (float) context.getResources().getDimensionPixelSize(R.dimen.text_size_24));
            }
            middleTipView.setScaleX(1f);
            middleTipView.setScaleY(1f);
            middleTipView.setBackgroundResource(R.drawable.shape_circle_random_color_title);
            tipText.setTextColor(context.getResources().getColor(R.color.color_3e59cc));
            UtilViewKt.setTextSizePx(tipText, (float) context.getResources().getDimensionPixelSize(R.dimen.text_size_34));
            topLine.setVisibility(View.INVISIBLE);
            // Keeps the connector running down to the following steps.
            bottomLine.setVisibility(View.VISIBLE);
        } else if (!isStart && isEnd) {
            timeText.setTextColor(context.getResources().getColor(R.color.color_999999));
            UtilViewKt.setTextSizePx(timeText, (float) context.getResources().getDimensionPixelSize(R.dimen.text_size_24));
            // Shrinking the marker to 70% makes non-highlighted steps look smaller than
            // highlighted ones, which keep scale 1.
            middleTipView.setScaleX(0.7f);
            middleTipView.setScaleY(0.7f);
            middleTipView.setBackgroundResource(R.drawable.shape_circle_random_color_gray);
            tipText.setTextColor(context.getResources().getColor(R.color.color_999999));
            UtilViewKt.setTextSizePx(tipText, (float) context.getResources().getDimensionPixelSize(R.dimen.text_size_30));
            topLine.setVisibility(View.VISIBLE);
            bottomLine.setVisibility(View.INVISIBLE);
        } else {
            // Same grey, shrunk styling as the end-only case, but both lines stay visible so the
            // connector passes through this step.
            timeText.setTextColor(context.getResources().getColor(R.color.color_999999));
            UtilViewKt.setTextSizePx(timeText, (float) context.getResources().getDimensionPixelSize(R.dimen.text_size_24));
            middleTipView.setScaleX(0.7f);
            middleTipView.setScaleY(0.7f);
            middleTipView.setBackgroundResource(R.drawable.shape_circle_random_color_gray);
            tipText.setTextColor(context.getResources().getColor(R.color.color_999999));
            UtilViewKt.setTextSizePx(tipText, (float) context.getResources().getDimensionPixelSize(R.dimen.text_size_30));
            topLine.setVisibility(View.VISIBLE);
            bottomLine.setVisibility(View.VISIBLE);
        }
    }
}

/*
 * Fills the recorded-course introduction tab. onCreateView inflates the layout and wires the
 * title, the update-status text, the image container and the teacher list. onLectureSelected later
 * writes a lecture's title, a line with episode and play counts, one image per content URL, and
 * the teacher rows. buildUpdateText builds the status line and uses formatOneDecimal to shorten
 * large play counts. onLectureSelected uses the views assigned in onCreateView, so it must not be
 * called before the view exists.
 */
package com.rallato.clientapp.videolib.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallato.clientapp.BaseFragment;
import com.rallato.clientapp.R;
import com.rallato.clientapp.utils.ClientUtils;
import com.rallato.clientapp.vendor.utils.ImageLoadUtils;
import com.rallato.clientapp.videolib.adapter.VideoContentAdapter;
import com.rallato.clientapp.videolib.beans.LectureVO;
import com.rallato.clientapp.videolib.beans.VideoTeacherBean;

import java.util.List;

/**
 * 录播 课程简介 页
 */
public class BriefIntroductionFragment extends BaseFragment{

    /**
     * 讲师列表 数据适配器
     */
    private VideoContentAdapter teacherAdapter;
    private RecyclerView teacherRecyclerView;

    /**
     * 课程详细介绍 有详情图片
     */
    private LinearLayout introContainer;
    private TextView titleTv;
    private TextView updateStatusTv;

    /**
     * Clears the previous lecture's images first, so switching lectures replaces them instead of
     * appending. Each URL gets a new ImageView, which is added to the container before loading
     * starts. The pixel size of dimen_size_686 is passed to ImageLoadUtils along with the URL.
     */
    private void loadIntroImages(List<String> imgs){
        introContainer.removeAllViews();
        for(String url : imgs){
            ImageView imageView = new ImageView(getActivity());
            introContainer.addView(imageView);
            ImageLoadUtils.loadBitmapFitWidth(getActivity(), url, getResources().getDimensionPixelSize(R.dimen.dimen_size_686), imageView);
        }
    }

    /**
     * 资源id控件查询赋值
     * @param view
     */
    private void bindViews(View view){
        introContainer = view.findViewById(R.id.video_course_introducton_iv);
        titleTv = view.findViewById(R.id.video_brief_title);
        updateStatusTv = view.findViewById(R.id.video_update_series_tv);
    }


    /**
     * 初始化讲师列表
     * @param view
     */
    private void initTeacherList(View view){
        teacherRecyclerView = view.findViewById(R.id.teacher_recyclerview);
        teacherRecyclerView.setLayoutManager(ClientUtils.createSafeLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL));
        // Disabled so the list does not take part in nested scrolling with an enclosing scrolling
        // parent.
        teacherRecyclerView.setNestedScrollingEnabled(false);

        teacherAdapter = new VideoContentAdapter(getActivity());
        teacherRecyclerView.setAdapter(teacherAdapter);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_brief_introduction, container, false);

        bindViews(view);
        initTeacherList(view);

        return view;
    }

    @Override
    public void onLectureSelected(LectureVO vo) {
        if(vo == null){
            return;
        }
        //课程简介加载
        titleTv.setText(vo.getTitle());
        // 讲座更新显示
        int videoNumber = vo.getVideoNumber();//课多少节
        int updateStatus = vo.getUpdateStatus();//1:更新至 2: 全
        // The shown count is the sum of the real and initial play counts. For example, 9000 real
        // plus 2000 initial gives 11000, which buildUpdateText shows as 1.1万.
        long playTimes = vo.getRealTimesPlay() + vo.getInitTimesPlay();
        updateStatusTv.setText(buildUpdateText(updateStatus, videoNumber, playTimes));

        //加载详情图片
        loadIntroImages(vo.getContent());
        List<VideoTeacherBean> teacher = vo.getTeacherList();
        // Teacher rows show only for a non-empty list. When the list is null or empty, the
        // RecyclerView is hidden and the adapter keeps whatever items it had before.
        if(teacher != null && teacher.size() > 0){
            teacherRecyclerView.setVisibility(View.VISIBLE);
            teacherAdapter.setItems(teacher);
        }else{
            teacherRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * 拼接更新集数与播放次数文案
     * @param updateStatus
     * @param videoNumber
     * @param playCount
     * @return
     */
    private String buildUpdateText(int updateStatus, int videoNumber, long playCount){
        // Example: status 1, 12 videos and 123456 plays give 更新至12集 · 12.4万次播放. Any status other
        // than 1 or 2 gets no prefix at all.
        String updateText = "";
        if(updateStatus == 1){
            updateText = "更新至";
        }else if(updateStatus == 2){
            updateText = "全";
        }
        if(videoNumber > 0){
            // Counts from 1 to 9 are padded to two digits, so 5 becomes 05. A zero or negative
            // count prints a single 0.
            updateText += videoNumber <= 9 ? "0"  + videoNumber : videoNumber + "";
        }else{
            updateText  += "0";
        }

        updateText += "集";
        updateText += " · ";
        String playTimesText = "";
        // Below 10000 the raw count is shown. From 10000 the count is divided by 10000 and marked
        // 万, and from 100000000 it is divided by 100000000 and marked 亿, then rounded up to one
        // decimal.
        if(playCount < 10000){
            playTimesText = playCount + "";
        }else{
            if(playCount >= 100000000){
                double floatCount = playCount / 100000000D;
                playTimesText = formatOneDecimal(floatCount) + "亿";
            }else{
                double floatCount = playCount / 10000D;
                playTimesText = formatOneDecimal(floatCount) + "万";
            }
        }
        updateText +=playTimesText + "次播放";
        return updateText;
    }

    /**
     * 保留一位小数且向上取值
     * @param value
     * @return
     */
    private String formatOneDecimal(double value){
        // Keeps two decimals by truncating value×100 to an int, then rounds the hundredths digit
        // up into the tenths. For example, 12.3456 becomes 1234 with last digit 4, so 1230 + 10 =
        // 1240, giving 12.4. Digits past the hundredths are dropped first, so 1.2001 gives 1.2.
        value *= 100;
        int intValue = (int) value;
        int lastBit = intValue % 10;
        value = intValue;
        if(lastBit > 0){
            value -= lastBit;
            value += 10F;
        }
        value  = value * 1F / 100F;
        // String.format uses the default locale, so the decimal separator follows the device
        // settings.
        return String.format("%.1f", value);
    }

}

/*
 * Lists the callbacks a detail screen receives from VideoPresenter for lecture detail, play info,
 * play count and AliYun access results; errors arrive through the inherited SearchBaseView
 * methods.
 */
package com.rallato.clientapp.videolib.view;

import com.rallato.clientapp.callback.SearchBaseView;
import com.rallato.clientapp.videolib.beans.AliYunAccessModel;
import com.rallato.clientapp.videolib.beans.LectureVO;
import com.calnorix.aliyunmedaillib.player.bean.PlayInfo;

import java.util.List;

public interface VideoDetailView extends SearchBaseView {
    void onLectureDetail(LectureVO data);

    void onPlayInfo(List<PlayInfo> data);

    void onPlayTimesAdded();

    void onAliYunAccess(AliYunAccessModel aliYunAccessModel);
}

/*
 * Connects a list or detail screen to LectureRequest. Each load method fires one request tagged
 * with a fixed code, and the results come back through onSuccess or onError, which route them to
 * the view by that code. The view is stored with setReference and read back through getReference
 * on every callback, and a null reference drops the result. The view object must implement
 * VideoListView for list loads, VideoDetailView for the other calls, and SearchBaseView for
 * errors, because each callback casts it to the matching interface.
 */
package com.rallato.clientapp.videolib.presenter;

import android.content.Context;

import com.rallato.library.bean.ListBaseBean;
import com.rallato.clientapp.callback.SearchBaseView;
import com.rallato.clientapp.videolib.beans.AliYunAccessModel;
import com.rallato.clientapp.videolib.beans.LectureVO;
import com.rallato.clientapp.videolib.request.LectureRequest;
import com.rallato.clientapp.videolib.view.VideoDetailView;
import com.rallato.clientapp.videolib.view.VideoListView;
import com.rallato.library.WeakRefHolder;
import com.rallato.library.http.ResultCallback;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

/**
 * Request codes: 1 lecture list, 2 lecture detail, 3 AliYun access,
 * 4 play count, 5 play info.
 */
public class VideoPresenter<T> extends WeakRefHolder implements ResultCallback {
    private LectureRequest request;

    public VideoPresenter(Context context, T v, CompositeDisposable dis) {
        setReference(v);
        request = new LectureRequest(context, this);
        request.setDisposable(dis);
    }

    public void loadList(int page, int pageSize) {
        request.requestLectureList(1, page, pageSize);
    }

    public void loadDetail(String id) {
        request.requestLectureDetail(2, id, this);
    }

    public void loadPlayInfo(String videoId) {
        request.requestPlayInfo(5, videoId, this);
    }

    public void addPlayTimes(String id) {
        request.addPlayTimes(4, id, this);
    }

    public void loadAliYunAccess() {
        request.requestAliYunAccess(3);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        // Codes without a case are ignored, so a new request type needs its own branch here.
        switch (requestCode) {
            case 1:
                if (getReference() != null) {
                    ((VideoListView)getReference()).onListLoaded((ListBaseBean) data);
                }
                break;
            case 2:
                if (getReference() != null) {
                    ((VideoDetailView)getReference()).onLectureDetail((LectureVO) data);
                }
                break;
            case 5:
                if (getReference() != null) {
                    ((VideoDetailView)getReference()).onPlayInfo((List) data);
                }
                break;
            case 4:
                if (getReference() != null) {
                    ((VideoDetailView)getReference()).onPlayTimesAdded();
                }
                break;
            case 3:
                if (getReference() != null) {
                    ((VideoDetailView)getReference()).onAliYunAccess((AliYunAccessModel) data);
                }
                break;
        }
    }

    @Override
    public void onError(int requestCode, String error) {
        if (getReference() != null) {
            // Only code 103 shows the empty state; every other code, including the ones this class
            // sends, goes to loadPage with the error text.
            if (requestCode == 103) {
                ((SearchBaseView)getReference()).showEmpty();
            } else {
                ((SearchBaseView)getReference()).loadPage(requestCode, error);
            }
        }
    }
}

/*
 * Base fragment that keeps its Context from onAttach until onDetach, offers a login shortcut and a
 * container of disposables tied to the host activity, and lets the host register a ready callback.
 * The other public methods are empty here or return null; subclasses override them for visibility,
 * playback progress, lectures, content lookup, refresh, retry and paging.
 */
package com.rallato.clientapp;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.rallato.clientapp.common.common.url.LoginHelper;
import com.rallato.clientapp.common.common.utils.RxTransformers;
import com.rallato.clientapp.utils.ClientUtils;
import com.rallato.clientapp.videolib.beans.LectureVO;
import com.rallato.clientapp.videolib.beans.VideoContentBean;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseFragment extends Fragment {
  protected Context context;
  protected Callback callback;

  public void toLogin() {
    ClientUtils.initAppSettings();
    LoginHelper.Companion.login(getActivity(), true, null);
  }

  /**
   * Stores the callback and calls onReady at once when the flag is true; with false, nothing fires
   * here. A null callback with true throws NullPointerException.
   */
  public void attachCallback(boolean onReady, Callback callback) {
    this.callback = callback;
    if (onReady)
      callback.onReady();
  }

  /**
   * The container is looked up with the activity returned by getActivity, which is null once the
   * fragment is detached.
   */
  public CompositeDisposable getDisposables() {
    return RxTransformers.getCompositeDisposable(getActivity());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.context = context;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onDetach() {
    // context is null again after detach, so code that runs later must not assume it is set.
    this.context = null;
    super.onDetach();
  }

  public void onVisibleToUser() {

  }

  public void onPlayProgress(int state, long position) {

  }

  public void onLectureSelected(LectureVO lecture) {
  }

  /**
   * Returns null here, meaning no current content, until a subclass overrides it.
   */
  public VideoContentBean getCurrentContent() {
    return null;
  }

  public void onRefresh2() {

  }

  public VideoContentBean getContentById(String id) {
    return null;
  }

  public VideoContentBean getContentByUrl(String url) {
    return null;
  }

  public void onRetry() {

  }

  public void onLoadMore() {

  }

  public interface Callback {
    void onReady();
  }
}

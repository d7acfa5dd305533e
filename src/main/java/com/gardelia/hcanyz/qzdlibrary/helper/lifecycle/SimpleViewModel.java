package com.gardelia.hcanyz.qzdlibrary.helper.lifecycle;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

/**
 * The events that list items post to their screen: plain events, events with the view that raised
 * them, and check changes.
 */
public class SimpleViewModel extends ViewModel {

    private final MutableLiveData<Event<Object>> eventLiveData = new MutableLiveData<>();

    private final MutableLiveData<ViewEvent<Object>> viewEventLiveData = new MutableLiveData<>();

    private final MutableLiveData<CheckAbleEvent<Object>> checkAbleEventLiveData = new MutableLiveData<>();

    public MutableLiveData<Event<Object>> getEventLiveData() {
        return eventLiveData;
    }

    public MutableLiveData<ViewEvent<Object>> getViewEventLiveData() {
        return viewEventLiveData;
    }

    public MutableLiveData<CheckAbleEvent<Object>> getCheckAbleEventLiveData() {
        return checkAbleEventLiveData;
    }
}

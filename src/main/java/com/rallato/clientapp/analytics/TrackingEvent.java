/*
 * A named event whose properties start with the inherited login fields. putProperty adds a key or
 * overwrites an existing one, and track sends the name and properties through StatService.
 */
package com.rallato.clientapp.analytics;

import android.content.Context;

import com.tencent.stat.StatService;

public class TrackingEvent extends BaseTrackingProperties{

    public TrackingEvent(String eventName){
        this.eventName = eventName;
    }

    public void putProperty(String name, String value) {
        properties.setProperty(name, value);
    }

    public void track(Context context){
        //埋点事件统计
        StatService.trackCustomKVEvent(context, eventName, properties);
    }
}

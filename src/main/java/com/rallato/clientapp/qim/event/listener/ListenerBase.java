/*
 * Routes typed events to Observables keyed by a topic and a list of type names. One static map,
 * shared by every subclass, maps key strings to lists of DataHandlers. observe registers a handler
 * and returns an Observable that removes the handler when disposed. dispatch parses each key and
 * feeds every handler whose topic equals the event's topic and whose type list contains the data's
 * name.
 */
package com.rallato.clientapp.qim.event.listener;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.rallato.clientapp.qim.api.common.bean.Named;
import com.rallato.clientapp.qim.helper.RxSchedulers;
import com.tencent.mars.xlog.Log;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ListenerBase<T extends Named> {
    private static List<ListenerBase> instances = new ArrayList<>(10);
    /**
     * The keys take the form buildKey produces. The values are CopyOnWriteArrayLists, so dispatch
     * iterates a snapshot while observe or dispose change a list.
     */
    private static ConcurrentHashMap<String, List<DataHandler<Named>>> handlers = new ConcurrentHashMap<>();

    protected CompositeDisposable disposables;

    protected ListenerBase() {
        disposables = new CompositeDisposable();
        instances.add(this);
    }

    /**
     * Every key is parsed again on each call. For example, key "chat-text|image" matches topic
     * "chat" with data named "image", but not data named "video". Handlers run on the calling
     * thread, and each one only forwards to its Observable.
     */
    protected void dispatch(@NonNull String topic, @NonNull T data) {
        for (Map.Entry<String, List<DataHandler<Named>>> entry : handlers.entrySet()) {
            KeyFilter filter = parseKey(entry.getKey());
            if (filter.matches(topic, data.name())) {
                List<DataHandler<Named>> list = entry.getValue();
                if (list != null) {
                    for (DataHandler<Named> item : list) {
                        item.handle(data);
                    }
                }
            }
        }
    }

    protected void dispatchToAll(@NonNull String topic, T data) {
        dispatch(topic, data);
        // The second pass uses the fixed topic "all233". A subscriber whose key has that topic
        // therefore gets events from any topic, as long as its type list contains the data's name.
        dispatch("all233", data);
    }

    /**
     * "chat-text|image" gives topic "chat" and types ["text", "image"]. Pieces after a second "-"
     * are ignored, so "a-b-c" gives topic "a" and types ["b"].
     */
    private KeyFilter parseKey(@NonNull String key) {
        String[] splits = TextUtils.split(key, "-");
        String topic = splits[0];
        String[] types = splits[1].split("\\|");
        return new KeyFilter(topic, types);
    }

    protected Observable<T> observe(@NonNull String key) {
        DataHandler<Named> handler = new DataHandler<>();
        // The get-then-put and the add run under the map's lock, shared with dispose, so a list
        // is never lost and a handler never joins a list that is being removed.
        synchronized (handlers) {
            List<DataHandler<Named>> list = handlers.get(key);
            if (list == null) {
                list = new CopyOnWriteArrayList<>();
                handlers.put(key, list);
            }
            list.add(handler);
        }
        Log.i("QIM.QListenerBase", "getDataHandlerObservable add, key:%s", key);

        // The raw cast lets a DataHandler<Named> feed an Observable<T>, relying on T extending
        // Named. Events are dispatched from several threads at once (IO, message work), so they are
        // serialized before the main-thread hop, whose queue takes one producer at a time.
        return new HandlerObservable<T>((DataHandler) handler)
                .serialize()
                .compose(RxSchedulers.mainThreadTransformer())
                .doOnDispose(() -> {
                    // A list is dropped once it is empty, so dispatch stops parsing keys that
                    // nobody listens to.
                    synchronized (handlers) {
                        List<DataHandler<Named>> list2 = handlers.get(key);
                        if (list2 != null) {
                            list2.remove(handler);
                            if (list2.isEmpty()) {
                                handlers.remove(key);
                            }
                        }
                    }
                    Log.i("QIM.QListenerBase", "getDataHandlerObservable remove, key:%s", key);
                });
    }

    protected class KeyFilter {
        String topic;
        String[] types;

        KeyFilter(String topic, String[] types) {
            this.topic = topic;
            this.types = types;
        }

        /**
         * The match is exact and case-sensitive. A null type array matches nothing.
         */
        boolean matchesType(@NonNull String name) {
            if (types != null) {
                for (String type : types) {
                    if (name.equals(type)) {
                        return true;
                    }
                }
            }
            return false;
        }

        boolean matchesTopic(@NonNull String topic) {
            return this.topic.equals(topic);
        }

        boolean matches(@NonNull String topic, @NonNull String name) {
            return matchesTopic(topic) && matchesType(name);
        }
    }

    /**
     * Each element is joined with its string form. buildKey("chat", "text", "image") gives
     * "chat-text|image". The topic must not contain "-", because parseKey keeps only the text
     * before the first dash as the topic.
     */
    @SafeVarargs
    protected final <D> String buildKey(@NonNull String topic, @NonNull D... data) {
        return topic + "-" + TextUtils.join("|", data);
    }
}

/*
 * Keeps one static map, shared by every bus subclass, from filter strings to lists of Emitter2s.
 * subscribe adds an emitter under a filter of the form prefix-tag|tag and returns an Observable
 * over it, and disposing that Observable removes the emitter again. post dispatches an event
 * twice, once under its own topic and once under the fixed prefix, and dispatch parses each filter
 * key and publishes to every emitter whose filter name equals the topic and whose tags include the
 * event's key.
 */
package com.rallato.clientapp.email.bus;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.rallato.clientapp.common.common.utils.RxTransformers;
import com.rallato.clientapp.email.event.bean.EmailKeyed;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * @description 事件总线
 */
public class EventBus<T extends EmailKeyed> {

    /**
     * Each constructed bus appends itself to this static list.
     */
    private static List<EventBus> instances = new ArrayList<>(10);
    /**
     * Keys are filter strings from topicKey; values are copy-on-write lists, so dispatch can
     * iterate them while subscribe or dispose changes them.
     */
    private static ConcurrentHashMap<String, List<Emitter2<EmailKeyed>>> subscribers = new ConcurrentHashMap<>();

    protected EventBus() {
        new CompositeDisposable();
        instances.add(this);
    }

    /**
     * Every filter key is parsed again on each call. Example: key "all233-A|B" matches topic
     * "all233" with event key "B", but not with event key "C", and not any other topic.
     */
    protected void dispatch(@NonNull String topic, @NonNull T ev) {
        for (Map.Entry<String, List<Emitter2<EmailKeyed>>> entry : subscribers.entrySet()) {
            TopicFilter key = parseFilter(entry.getKey());
            if (key.matches(topic, ev.getKey())) {
                List<Emitter2<EmailKeyed>> subscribers = entry.getValue();
                if (subscribers != null) {
                    for (Emitter2<EmailKeyed> subscriber : subscribers) {
                        subscriber.publish(ev);
                    }
                }
            }
        }
    }

    /**
     * An emitter under a topic-named filter sees the first pass and one under the shared prefix
     * sees the second, so a topic-specific subscriber and a prefix-wide subscriber each get the
     * event once.
     */
    protected void post(@NonNull String topic, T ev) {
        dispatch(topic, ev);
        dispatch("all233", ev);
    }

    /**
     * 订阅消息
     *
     * @param filter 筛选器
     */
    protected Observable<T> subscribe(@NonNull String filter) {
        // The get-then-put and the add run under the map's lock, shared with dispose, so a list
        // is never lost and an emitter never joins a list that is being removed.
        final Emitter2<EmailKeyed> emitter = new Emitter2<>();
        synchronized (subscribers) {
            List<Emitter2<EmailKeyed>> list = subscribers.get(filter);
            if (list == null) {
                // Copy-on-write, so a dispatch already iterating this list keeps a stable snapshot
                // while emitters are added or removed.
                list = new CopyOnWriteArrayList<>();
                subscribers.put(filter, list);
            }
            list.add(emitter);
        }
        //noinspection unchecked
        return new BusObservable<T>(emitter)
                .compose(RxTransformers.<T>observeMain())
                .doOnDispose(() -> {
                    synchronized (subscribers) {
                        List<Emitter2<EmailKeyed>> list1 = subscribers.get(filter);
                        if (list1 != null) {
                            list1.remove(emitter);
                            // Dropping the emptied list keeps dispatch from parsing filters that
                            // have no emitters left; a later subscribe with the same filter
                            // creates a new list.
                            if (list1.isEmpty()) {
                                subscribers.remove(filter);
                            }
                        }
                    }
                });
    }

    /**
     * 获取总线的Key
     *
     * @param prefix     总线前缀
     * @param type       消息Tag
     */
    @SafeVarargs
    protected final <D> String topicKey(@NonNull String prefix, @NonNull D... type) {
        // @SafeVarargs on an instance method requires it to be final. Example: prefix "all233"
        // with types A and B gives "all233-A|B", each type written via its string form; parts must
        // not contain "-" or "|" for parseFilter to split it back.
        return prefix + "-" + TextUtils.join("|", type);
    }

    /**
     * Inverse of topicKey: the segment before the first dash is the name, and the second segment
     * split on | gives the tags.
     */
    private TopicFilter parseFilter(@NonNull String text) {
        String[] split = TextUtils.split(text, "-");
        return new TopicFilter(split[0], split[1].split("\\|"));
    }

    /**
     * @description 解析后的总线Key：前缀与Tag列表
     */
    protected class TopicFilter {
        String name;
        String[] tags;

        TopicFilter(String name, String[] tags) {
            this.name = name;
            this.tags = tags;
        }

        /**
         * Exact string comparison against each tag; a filter with null tags matches no event.
         */
        boolean matchesTag(@NonNull String tag) {
            if (tags != null) {
                for (String t : tags) {
                    if (tag.equals(t)) {
                        return true;
                    }
                }
            }
            return false;
        }

        boolean matchesName(@NonNull String name) {
            return this.name.equals(name);
        }

        boolean matches(@NonNull String name, @NonNull String tag) {
            return matchesName(name) && matchesTag(tag);
        }
    }
}

/*
 * Keeps one static list of observers per key and calls every observer of a key, in registration
 * order and on the posting thread, with each posted value. A key with no observers drops the
 * value.
 */
package com.obraren.tool.core.bus;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * Hands a value posted under a key to the observers registered for that key.
 */
public final class MessageBus {

    private static final Map<String, List<Consumer<Object>>> observers = new ConcurrentHashMap<>();

    private MessageBus() {
    }

    public static void register(String key, Consumer<Object> observer) {
        // computeIfAbsent makes a key's list once even under concurrent registration; an observer
        // registered twice is called twice.
        observers.computeIfAbsent(key, k -> new CopyOnWriteArrayList<>()).add(observer);
    }

    public static void post(String key, Object value) {
        List<Consumer<Object>> list = observers.get(key);
        if (list != null) {
            for (Consumer<Object> observer : list) {
                observer.accept(value);
            }
        }
    }
}

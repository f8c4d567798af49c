package com.belravel.common.android.util;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/** App-wide event bus: events posted go to every registered listener of their class, on the posting thread. */
public final class RxBus {
    private static final RxBus DEFAULT = new RxBus();
    private static final Map<String, RxBus> NAMED = new HashMap<>();

    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    public static RxBus getInstance() {
        return DEFAULT;
    }

    /** A separate bus for one feature (e.g. loyalty), so its events don't reach the default bus's listeners. */
    public static synchronized RxBus getNamedInstance(String name) {
        RxBus named = NAMED.get(name);
        if (named == null) {
            named = new RxBus();
            NAMED.put(name, named);
        }
        return named;
    }

    public <T> Subscription register(Class<T> eventClass, Action1<T> listener) {
        return bus.ofType(eventClass).subscribe(listener);
    }

    public void post(Object event) {
        bus.onNext(event);
    }
}

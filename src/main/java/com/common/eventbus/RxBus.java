package com.common.eventbus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * A process-wide event bus: every registered observable receives every event posted while it is
 * registered. A screen registers in onCreate and unregisters in onDestroy.
 */
public class RxBus {

    private static final RxBus instance = new RxBus();

    private final List<Subject<Object, Object>> subjects = new CopyOnWriteArrayList<>();

    private RxBus() {
    }

    public static RxBus getInstance() {
        return instance;
    }

    /**
     * @param tag the registering object
     * @return the events posted from now on, as the event type the caller listens for
     */
    @SuppressWarnings("unchecked")
    public <T> Observable<T> register(Object tag) {
        Subject<Object, Object> subject = new SerializedSubject<>(PublishSubject.create());
        subjects.add(subject);
        return (Observable<T>) (Observable<?>) subject;
    }

    /**
     * Ends the observable returned by register: it completes and receives nothing more.
     */
    public void unregister(Observable<?> observable) {
        for (Subject<Object, Object> subject : subjects) {
            if (subject == observable) {
                subjects.remove(subject);
                subject.onCompleted();
            }
        }
    }

    public void post(Object event) {
        for (Subject<Object, Object> subject : subjects) {
            subject.onNext(event);
        }
    }
}

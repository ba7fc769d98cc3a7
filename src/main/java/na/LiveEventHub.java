/*
 * Keeps one LiveData per key, created on first request under the lock, so every caller of
 * with(key) shares it. Each Event counts its setValue calls. An observer records that count when
 * it registers and passes values on only once the count has risen.
 */
package na;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

/**
 * One event bus, reached as LiveEventHub.instance. An observer hears only the events posted after it
 * registered.
 */
public final class LiveEventHub {
    public static final LiveEventHub instance = new LiveEventHub();
    private final Map<String, Event> events = new HashMap<>();

    public synchronized MutableLiveData<String> with(String key) {
        Event event = events.get(key);
        if (event == null) {
            event = new Event();
            events.put(key, event);
        }
        return event;
    }

    private static final class Event extends MutableLiveData<String> {
        private int version;

        @Override
        public void setValue(String value) {
            version++;
            super.setValue(value);
        }

        @Override
        public void observe(@NonNull LifecycleOwner owner, @NonNull final Observer<? super String> observer) {
            final int start = version;
            super.observe(owner, value -> {
                // The count passes start only after a newer value arrives, so the value already
                // held when the observer registered is dropped rather than replayed.
                if (version > start) {
                    observer.onChanged(value);
                }
            });
        }
    }
}

package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * An observable value of a view model: set on the main thread, posted to it from any other; each
 * observer hears every new value.
 */
public class LiveValue {
    private volatile Object value;
    private final List<Consumer<Object>> observers = new CopyOnWriteArrayList<>();

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
        for (Consumer<Object> observer : observers) {
            observer.accept(value);
        }
    }

    public void postValue(Object value) {
        new Handler(Looper.getMainLooper()).post(() -> setValue(value));
    }

    /**
     * Publishes a loaded value: set at once on the main thread, posted to it from another.
     */
    public void publish(Object value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setValue(value);
        } else {
            postValue(value);
        }
    }

    public void observe(Consumer<Object> observer) {
        observers.add(observer);
    }
}

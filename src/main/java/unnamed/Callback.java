package unnamed;

/**
 * Told of an event by CallbackDispatcher.
 */
public interface Callback {
    void onEvent();
}

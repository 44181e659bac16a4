package unnamed;

/**
 * A LiveValue that holds a list of apps.
 */
public class MediatorLiveValue extends LiveValue {
}

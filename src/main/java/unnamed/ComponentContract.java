package unnamed;

/**
 * A component of the launcher's screens.
 */
public interface ComponentContract {
}

package unnamed;

/**
 * Navigates to destinations of one kind, known by its name.
 */
public final class DestinationNavigator {
    public final String name;

    public DestinationNavigator(String name) {
        this.name = name;
    }
}

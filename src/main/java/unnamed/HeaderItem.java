package unnamed;

/**
 * The row that heads an app's widgets.
 */
public final class HeaderItem implements ListItem {
    public final String title;

    public HeaderItem(String title) {
        this.title = title;
    }
}

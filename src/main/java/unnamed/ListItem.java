package unnamed;

/**
 * A row of the widget picker.
 */
public interface ListItem {
}

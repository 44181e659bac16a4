package unnamed;

/**
 * An item that an ItemProvider gives.
 */
public class ProvidedItem {
}

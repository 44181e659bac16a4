package unnamed;

/**
 * What an ItemProvider is asked for.
 */
public class ItemQuery {
}

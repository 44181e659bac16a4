/*
 * Abstract provider that returns ProvidedItem arrays and a boolean acceptance for each ItemQuery.
 */
package unnamed;

public abstract class ItemProvider {
    public abstract ProvidedItem[] getItems(ItemQuery query);
    public abstract boolean accepts(ItemQuery query);
}

/*
 * Marker interface that adds no members of its own to ComponentContract.
 */
package unnamed;

public interface AnimatedPanelContract
extends ComponentContract {
}

/*
 * Abstract subclass of CoroutineBase that declares nothing of its own.
 */
package unnamed;

public abstract class BaseScope extends CoroutineBase {
}

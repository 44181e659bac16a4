package unnamed;

/**
 * A widget picker row that is neither a header nor a widget.
 */
public final class IllegalItemException extends IllegalStateException {
    public IllegalItemException() {
        super("Unknown row type");
    }
}

/*
 * Holds only a kind byte, set once at construction.
 */
package unnamed;

public final class DurationStorage {
    public final byte kind;

    public DurationStorage(byte kind) {
        this.kind = kind;
    }
}

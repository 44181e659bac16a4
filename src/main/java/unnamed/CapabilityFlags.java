/*
 * Base capability checks that report disabled and unsupported until a subclass overrides them.
 */
package unnamed;

public abstract class CapabilityFlags {
    public boolean isEnabled() {
        return false;
    }

    public boolean supportsAll(int[] capabilities) {
        return false;
    }
}

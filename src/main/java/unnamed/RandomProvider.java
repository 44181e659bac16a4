/*
 * Gives each thread its own Random, created on that thread's first get().
 */
package unnamed;

import java.util.Random;

public final class RandomProvider extends ThreadLocal<Random> {
    public RandomProvider() {
    }

    @Override // java.lang.ThreadLocal
    public final Random initialValue() {
        return new Random();
    }
}

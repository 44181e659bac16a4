package unnamed;

public final class StringUtils {
    /**
     * Replaces every occurrence of target.
     */
    public static String replace(String text, String target, String replacement) {
        return text.replace(target, replacement);
    }
}

package unnamed;

public final class DurationConstants {
    public static final int mode = 0;
}

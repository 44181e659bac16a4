package unnamed;

/**
 * A step of AssetCopier's profile migration.
 */
public final class Migration {
}

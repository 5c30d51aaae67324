package unnamed;

/**
 * Passed to the native banners in local extras ("metadataLoadListener"), which keep it.
 */
public interface AdMetadataLoadListener {
}

package unnamed;

/**
 * Passed to the native banners in local extras ("coverSizeListener"), which keep it.
 */
public interface CoverSizeChangeListener {
}

package app.cleanup;

/**
 * Mutable holder that pairs a cache name with its size.
 */
public final class CacheItem {
    public long size;
    public String name;
}

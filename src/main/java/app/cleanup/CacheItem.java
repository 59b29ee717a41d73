package app.cleanup;

/**
 * Mutable holder that pairs a cache name with its size.
 */
public final class CacheItem {
    public long size;
    public String name;
    /** The file or directory the item stands for, deleted when it is cleaned. */
    public String path;
}

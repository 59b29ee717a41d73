/*
 * Caches inflated color state lists in two levels: a weak map from a Resources-and-theme key to a
 * SparseArray keyed by resource id. Each entry also records a copy of the configuration and the
 * theme's hash at the time it was added. addToCache holds the shared lock while it reads and
 * writes the plain WeakHashMap.
 */
package compat.resources;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.SparseArray;
import android.util.TypedValue;

import java.util.WeakHashMap;

/** The color state lists inflated by ContextResourcesCompat, per Resources and theme, by id. */
public final class ResourceCaches {
    public static final Object lock = new Object();
    public static final WeakHashMap<ResourceKey, SparseArray<ColorStateListEntry>> cache = new WeakHashMap<>(0);
    public static final ThreadLocal<TypedValue> typedValue = new ThreadLocal<>();

    private ResourceCaches() {
    }

    public static void addToCache(ResourceKey key, int id, ColorStateList value, Resources.Theme theme) {
        synchronized (lock) {
            SparseArray<ColorStateListEntry> entries = cache.get(key);
            if (entries == null) {
                entries = new SparseArray<>();
                cache.put(key, entries);
            }
            // append is SparseArray's fast path for an id above the highest stored one. A lower id
            // still lands in order, and an equal id replaces the old entry. The configuration is
            // copied, so later changes to the Resources leave the recorded one as it was.
            entries.append(id, new ColorStateListEntry(value, new Configuration(key.resources.getConfiguration()),
                    theme == null ? 0 : theme.hashCode()));
        }
    }
}

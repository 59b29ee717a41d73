/*
 * Value key for ResourceCaches: two keys are equal when they wrap equal Resources and equal
 * themes, and two null themes count as equal.
 */
package compat.resources;

import android.content.res.Resources;

import java.util.Objects;

/** Identifies the cache of one Resources object used with one theme (or none). */
public final class ResourceKey {
    public final Resources resources;
    public final Resources.Theme theme;

    public ResourceKey(Resources resources, Resources.Theme theme) {
        this.resources = resources;
        this.theme = theme;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ResourceKey)) return false;
        ResourceKey other = (ResourceKey) o;
        // resources must be non-null or this throws; theme may be null.
        return resources.equals(other.resources) && Objects.equals(theme, other.theme);
    }

    @Override
    public int hashCode() {
        // Matches equals, so a lookup with a new but equal key finds the same cache entry.
        return Objects.hash(resources, theme);
    }
}

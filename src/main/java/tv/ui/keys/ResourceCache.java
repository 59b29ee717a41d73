package tv.ui.keys;

import java.util.HashMap;

/**
 * Holds one static HashMap shared across the whole process, created empty.
 */
public abstract class ResourceCache {
    public static final HashMap cache = new HashMap(0);
}

/*
 * Holds one static HashMap, shared process-wide and created with capacity zero.
 */
package app.animation;

import java.util.HashMap;

public abstract class ResourceCache {
    public static final HashMap cache = new HashMap(0);
}

/*
 * Holds one static, untyped HashMap created with an initial capacity of zero.
 */
package app.registry;

import java.util.HashMap;

public abstract class ConstantRegistry {
    public static final HashMap entries = new HashMap(0);
}

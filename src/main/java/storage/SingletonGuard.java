package storage;

/**
 * The shared-storage helper's one instance, made under the class lock on the first look-up of the
 * storage directory; [kind] 0 is the external storage.
 */
public final class SingletonGuard {
    public static SingletonGuard instance;
    public final int kind;

    public SingletonGuard(int kind) {
        this.kind = kind;
    }
}

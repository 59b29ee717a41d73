package compat.resources;

import android.content.res.ColorStateList;
import android.content.res.Configuration;

/** A cached color state list with the configuration and theme (hash, 0 for none) it was made for. */
public final class ColorStateListEntry {
    public final ColorStateList value;
    public final Configuration configuration;
    public final int themeHash;

    public ColorStateListEntry(ColorStateList value, Configuration configuration, int themeHash) {
        this.value = value;
        this.configuration = configuration;
        this.themeHash = themeHash;
    }
}

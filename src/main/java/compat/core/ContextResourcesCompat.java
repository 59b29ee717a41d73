/*
 * Gives API-level-independent lookups for permissions, colors, color state lists and drawables.
 * Color state lists go through a shared cache in ResourceCaches that is keyed by the Resources and
 * Theme pair and guarded by ResourceCaches.lock. A cached entry is reused only while its
 * configuration and theme hash still match. On a miss the list is inflated from XML, stored and
 * returned; if inflation yields nothing, the framework loads it instead.
 */
package compat.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ColorStateListInflaterCompat;

import compat.resources.ColorStateListEntry;
import compat.resources.ResourceCaches;
import compat.resources.ResourceKey;

public abstract class ContextResourcesCompat {
    public static final Object sentinel = null;

    /**
     * A null permission is rejected with NullPointerException before any lookup; other names are
     * checked against the calling process's pid and uid.
     */
    public static int checkSelfPermission(Context context, String str) {
        if (str != null) {
            // Below API 33, POST_NOTIFICATIONS is answered from whether notifications are
            // enabled: 0 when they are, -1 when not.
            if (Build.VERSION.SDK_INT < 33 && TextUtils.equals("android.permission.POST_NOTIFICATIONS", str)) {
                return NotificationManagerCompat.from(context).areNotificationsEnabled() ? 0 : -1;
            }
            return context.checkPermission(str, Process.myPid(), Process.myUid());
        }
        throw new NullPointerException("permission must be non-null");
    }

    /**
     * On API 23 and later ContextCompat resolves the color; older releases use the unthemed
     * Resources.getColor.
     */
    public static int getColorCompat(Context context, int i) {
        if (Build.VERSION.SDK_INT >= 23) {
            return ContextCompat.getColor(context, i);
        }
        return context.getResources().getColor(i);
    }

    public static ColorStateList getColorStateListCompat(Context context, int i) {
        Resources resources = context.getResources();
        Resources.Theme theme = context.getTheme();
        // The cache is keyed per Resources and Theme pair, so the same id under two themes gets
        // separate entries.
        ResourceKey resourceKey = new ResourceKey(resources, theme);
        ColorStateList colorStateList = null;
        synchronized (ResourceCaches.lock) {
            SparseArray entries = (SparseArray) ResourceCaches.cache.get(resourceKey);
            if (entries != null) {
                if (entries.size() > 0) {
                    ColorStateListEntry entry = (ColorStateListEntry) entries.get(i);
                    if (entry != null) {
                        // An entry is valid only if the configuration is equal and the theme hash
                        // matches, where a null theme must have been stored with hash 0. A stale
                        // entry is removed so it is rebuilt below rather than served.
                        if (!entry.configuration.equals(resources.getConfiguration()) || ((theme == null && entry.themeHash != 0) || (theme != null && entry.themeHash != theme.hashCode()))) {
                            entries.remove(i);
                        } else {
                            colorStateList = entry.value;
                        }
                    }
                }
            }
        }
        if (colorStateList != null) {
            return colorStateList;
        }
        // Reuses one TypedValue per thread, so the lookup allocates only on a thread's first call.
        ThreadLocal threadLocal = ResourceCaches.typedValue;
        TypedValue typedValue = (TypedValue) threadLocal.get();
        if (typedValue == null) {
            typedValue = new TypedValue();
            threadLocal.set(typedValue);
        }
        resources.getValue(i, typedValue, true);
        // Types 28 to 31 are TypedValue's inline color-int range, which has no XML to parse, so
        // only other types are inflated. An inline color leaves colorStateList null and falls
        // through to the framework.
        if (typedValue.type < 28 || typedValue.type > 31) {
            XmlResourceParser xml = resources.getXml(i);
            try {
                colorStateList = ColorStateListInflaterCompat.createFromXml(resources, xml, theme);
            } catch (Exception e) {
                Log.w("ResourcesCompat", "Failed to inflate ColorStateList, leaving it to the framework", e);
            } finally {
                // The parser is closed even when inflation throws.
                xml.close();
            }
        }
        ColorStateList colorStateList2 = colorStateList;
        if (colorStateList2 != null) {
            // Only a successful inflation is cached, together with the theme so its hash can be
            // checked on the next lookup.
            ResourceCaches.addToCache(resourceKey, i, colorStateList2, theme);
            return colorStateList2;
        } else if (Build.VERSION.SDK_INT >= 23) {
            return resources.getColorStateList(i, theme);
        } else {
            return resources.getColorStateList(i);
        }
    }

    /**
     * API 21 and later go through ContextCompat; earlier releases use the unthemed
     * Resources.getDrawable.
     */
    public static Drawable getDrawableCompat(Context context, int i) {
        if (Build.VERSION.SDK_INT >= 21) {
            return ContextCompat.getDrawable(context, i);
        }
        return context.getResources().getDrawable(i);
    }
}

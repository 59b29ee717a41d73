/*
 * Collects standalone static helpers with no shared state. They name fragment operation, view
 * state and constraint side codes, convert platform visibility to and from those state codes and
 * apply a state to a view. Others run bound searches over sorted lists, do small arithmetic and
 * hash calculations, insert entries into maps, and loop on compare-and-set of a coroutine mutex
 * state field.
 */
package app.support2;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import callback.Callback;

import java.util.Comparator;
import com.umeng.commonsdk.debug.UMLogUtils;

import entries.NamedEntry;
import entries.OidEntry;
import enums.EnumOrdinals;
import expr.Node;
import items.Item;
import media.PlayerSession;
import media.Timeline;
import media.TimelineWindow;
import numbers.IntOps;
import oid.ObjectIdentifier;
import sinks.IndexedSink;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class SpecialEffectsUtils {
    /**
     * Codes are 1-based; any other value, 0 included, yields the text "null".
     */
    public static String addRemoveToString(int state) {
        if (state == 1) {
            return "NONE";
        }
        if (state == 2) {
            return "ADDING";
        }
        if (state != 3) {
            return "null";
        }
        return "REMOVING";
    }

    public static int getEffectiveVisibility(View view) {
        // A fully transparent view that is still marked VISIBLE counts as invisible (state 4);
        // otherwise the platform visibility is mapped, which throws for unknown values.
        if (view.getAlpha() == 0.0f && view.getVisibility() == 0) {
            return 4;
        }
        return visibilityToState(view.getVisibility());
    }

    // Binary search for the first index in [0, bound) whose element is not less than needle.
    public static final int lowerBound(int lowValue, Comparator comparator, Object needle, List list, int bound) {
        // The list has to be sorted by the comparator, and the result is bound when every element
        // is less than needle. Example: [1,3,3,5] with needle 3 and bound 4 checks mid 2, then 1,
        // then 0, and returns 1.
        int low = 0;
        while (low < bound) {
            // The unsigned shift halves the sum correctly even when low + bound overflows int.
            int mid = (low + bound) >>> 1;
            if (comparator.compare(list.get(mid), needle) < 0) {
                low = mid + 1;
            } else {
                bound = mid;
            }
        }
        return low;
    }

    // Binary search from start for the last index whose element is not greater than needle.
    public static final int upperBound(int lowValue, Comparator comparator, Object needle, List list, int start) {
        // If start is already at or past the last index, it is returned unchanged, so an empty
        // list gives start.
        int high = list.size() - 1;
        while (start < high) {
            // Rounding mid up makes start = mid always advance; rounding down could loop forever
            // when high is start + 1. Example: [1,3,3,5] with needle 3 and start 0 checks mid 2,
            // then 3, and returns 2.
            int mid = (start + high + 1) >>> 1;
            if (comparator.compare(list.get(mid), needle) > 0) {
                high = mid - 1;
            } else {
                start = mid;
            }
        }
        return start;
    }

    /**
     * Shares codes with visibilityToState (2 visible, 3 gone, 4 invisible), plus 1 for removed.
     */
    public static String visibilityToString(int state) {
        if (state == 1) {
            return "REMOVED";
        }
        if (state == 2) {
            return "VISIBLE";
        }
        if (state == 3) {
            return "GONE";
        }
        if (state != 4) {
            return "null";
        }
        return "INVISIBLE";
    }

    /**
     * Codes 1 to 8 map to names; any other value yields "null".
     */
    public static String constraintSideToString(int side) {
        switch (side) {
            case 1:
                return "UNKNOWN";
            case 2:
                return "HORIZONTAL_DIMENSION";
            case 3:
                return "VERTICAL_DIMENSION";
            case 4:
                return "LEFT";
            case 5:
                return "RIGHT";
            case 6:
                return "TOP";
            case 7:
                return "BOTTOM";
            case 8:
                return "BASELINE";
            default:
                return "null";
        }
    }

    public static final void applyVisibility(int state, View view) {
        // Ordinal 0 removes the view from its parent, 1 shows it, 2 sets GONE and 3 sets
        // INVISIBLE; any other ordinal changes nothing.
        int ordinal = EnumOrdinals.ordinal(state);
        if (ordinal != 0) {
            if (ordinal == 1) {
                if (Log.isLoggable("FragmentManager", 2)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to VISIBLE");
                }
                view.setVisibility(0);
            } else if (ordinal != 2) {
                if (ordinal == 3) {
                    if (Log.isLoggable("FragmentManager", 2)) {
                        Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to INVISIBLE");
                    }
                    view.setVisibility(4);
                }
            } else if (Log.isLoggable("FragmentManager", 2)) {
                Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to GONE");
                view.setVisibility(8);
            } else {
                view.setVisibility(8);
            }
        } else {
            ViewGroup container = (ViewGroup) view.getParent();
            // A view with no parent is left alone.
            if (container != null) {
                if (Log.isLoggable("FragmentManager", 2)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Removing view " + view + " from container " + container);
                }
                container.removeView(view);
            }
        }
    }

    /**
     * Maps platform VISIBLE (0), INVISIBLE (4) and GONE (8) to state codes 2, 4 and 3; any other
     * value throws.
     */
    public static int visibilityToState(int visibility) {
        if (visibility == 0) {
            return 2;
        }
        if (visibility == 4) {
            return 4;
        }
        if (visibility == 8) {
            return 3;
        }
        throw new IllegalArgumentException("Unknown visibility " + visibility);
    }

    public static HttpURLConnection openConnection(String url) throws IOException {
        // Only builds the connection without connecting. A non-HTTP URL such as file: fails the
        // cast with ClassCastException, and a malformed one throws MalformedURLException.
        return (HttpURLConnection) new URL(url).openConnection();
    }

    public static void fireIfPresent(ArrayList list, boolean flag, Callback callback) {
        if (callback == null) {
            return;
        }
        callback.fire();
    }

    public static void inspectTimeline(PlayerSession session, Timeline timeline, int index) {
        if (timeline.getWindowCount() == 1) {
            Object manifest = timeline.getWindow(0, new TimelineWindow(), 0L).manifest;
        }
    }

    public static void putAt(IndexedSink sink, Item item, int index) {
        sink.put(index, item);
    }

    public static float scaleOffset(float value, float origin, float scale, float offset) {
        // Example: value 10, origin 4, scale 2 and offset 1 give (10 - 4) * 2 + 1 = 13.
        return (value - origin) * scale + offset;
    }

    public static int sum4(int first, int second, int third, int fourth) {
        return first + second + third + fourth;
    }

    public static int combineSum(int first, int second, int third, int fourth, int fifth) {
        return IntOps.combine(first + second + third, fourth) + fifth;
    }

    public static int hashLong(long value) {
        // Folds the high 32 bits into the low ones, giving the same value as Long.hashCode.
        return (int) (value ^ value >>> 32);
    }

    public static int hashBoolean(boolean value) {
        // Same constants as Boolean.hashCode.
        return value ? 1231 : 1237;
    }

    public static long mulAdd(long first, long second, long third, long fourth) {
        // Overflow wraps silently in long arithmetic.
        return first * second + third + fourth;
    }

    public static ObjectIdentifier internOid(String id) {
        return new ObjectIdentifier(id).intern();
    }

    public static String appendLogUrl(String url, StringBuilder builder) {
        // Appends in place and returns the builder's whole contents, including any earlier text.
        builder.append(UMLogUtils.makeUrl(url));
        return builder.toString();
    }

    public static Node combineAll(Node first, Node second, Node third) {
        return first.copy().combine(second).combine(third);
    }

    public static void putOidEntry(int first, int second, ObjectIdentifier oid, HashMap map, Integer key) {
        // HashMap.put replaces any entry already stored under key.
        map.put(key, new OidEntry(first, second, oid));
    }

    public static void putNamedEntry(int code, String name, HashMap map, String key) {
        map.put(key, new NamedEntry(code, name));
    }

    public static void putPair(int first, HashMap map, String firstKey, int second, String secondKey) {
        // Values are autoboxed; if both keys are equal, the second value wins.
        map.put(firstKey, first);
        map.put(secondKey, second);
    }

    public static void throwClassCast(Object value) {
        throw new ClassCastException();
    }

    public static void logWarn(String prefix, String message, String tag) {
        // The logged text is prefix followed by message; the tag is the last parameter.
        Log.w(tag, new StringBuilder(prefix).append(message).toString());
    }

    // Retries the swap while the field still holds the expected value.
    public static void compareAndSetState(kotlinx.coroutines.sync.MutexImpl target, Object expected, kotlinx.coroutines.sync.MutexImpl.LockedQueue update) {
        AtomicReferenceFieldUpdater updater = kotlinx.coroutines.sync.MutexImpl._state$FU;
        do {
            // Both the swap and the loop test compare by reference. If another thread first stores
            // a different value, the method returns without swapping and the caller is not told.
            if (updater.compareAndSet(target, expected, update)) {
                return;
            }
        } while (updater.get(target) == expected);
    }

    // Retries the swap while the field still holds the expected value; false once it changed.
    public static boolean tryCompareAndSetState(kotlinx.coroutines.sync.MutexImpl target, Object expected, kotlinx.coroutines.sync.Empty update) {
        AtomicReferenceFieldUpdater updater = kotlinx.coroutines.sync.MutexImpl._state$FU;
        do {
            if (updater.compareAndSet(target, expected, update)) {
                return true;
            }
        } while (updater.get(target) == expected);
        return false;
    }
}

/*
 * Lets the data-binding runtime turn an inflated layout into its binding class. LAYOUT_CODES turns
 * a resource layout id into a small code for the switch in getDataBinder. The view's root tag is
 * then checked against the expected "layout/<name>_0" string before the binding is built.
 * getLayoutId goes the other way, from a tag to a layout id, through LAYOUT_TAGS.
 * collectDependencies returns the mappers of the other modules, so that their layouts can be bound
 * as well.
 */
package com.garlatia.tvhome;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.AppInfoBinding2;
import app.databinding.CheckFrameBinding;
import app.databinding.CheckTextItemBinding;
import app.databinding.DownloadProgressBinding;
import app.databinding.DownloadStateBinding;
import app.databinding.DeviceNameBinding;
import app.databinding.EmptyStateBinding;
import app.databinding.ImageItemBinding;
import app.databinding.SkinExpandBinding;
import app.databinding.SkinRowBinding;
import app.databinding.HomeBinding3;
import app.databinding.ImageTextBinding3;
import app.databinding.AppInfoBinding;
import app.databinding.WeatherCardBinding;
import app.databinding.PagerListBinding;
import app.databinding.UpdateBindingImpl;
import app.databinding.ContentItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The app module's data-binding mapper (the data-binding build generates it): the app's binding
 * layouts and their binding classes, and the mappers of the modules the app uses.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Codes start at 1 because SparseIntArray.get returns 0 for an id it does not hold, and
     * getDataBinder treats 0 as a layout this mapper does not know. Each code must stay distinct
     * and must match one case of the switch.
     */
    private static final int LAYOUT_LAYOUTAPPSTATE = 1;
    private static final int LAYOUT_LAYOUTAPPSTATEHORIZONTAL = 2;
    private static final int LAYOUT_ITEMCHECKTEXT = 3;
    private static final int LAYOUT_ITEMCHECKFRAME = 4;
    private static final int LAYOUT_ITEMSKIN = 5;
    private static final int LAYOUT_LAYOUTSKINREMOVE = 6;
    private static final int LAYOUT_ITEMCURATEDAPP = 7;
    private static final int LAYOUT_ITEMPOSTER = 8;
    private static final int LAYOUT_LAYOUTWEATHERREMOVE = 9;
    private static final int LAYOUT_ACTIVITYHOME = 10;
    private static final int LAYOUT_ITEMNUMBERKEY = 11;
    private static final int LAYOUT_FRAGMENTCITYTAB = 12;
    private static final int LAYOUT_FRAGMENTWEATHER = 13;
    private static final int LAYOUT_ITEMAPPUPDATE = 14;
    private static final int LAYOUT_LAYOUTAPPINFO = 15;
    private static final int LAYOUT_LAYOUTAPPINFOHORIZONTAL = 16;
    private static final int LAYOUT_DIALOGOPERATION = 17;
    private static final int LAYOUT_ACTIVITYFILEBROWSER = 18;
    /**
     * Resource layout id to code; read only by getDataBinder.
     */
    private static final SparseIntArray LAYOUT_CODES = new SparseIntArray();
    /**
     * Root tag to resource layout id; read only by getLayoutId. The key must be the exact tag
     * string, including its _0 ending.
     */
    private static final HashMap<String, Integer> LAYOUT_TAGS = new HashMap<>();

    static {
        // Each layout goes into both maps. A layout missing from LAYOUT_CODES gets null from
        // getDataBinder, and one missing from LAYOUT_TAGS gets 0 from getLayoutId. A new layout
        // also needs its own case in the switch.
        LAYOUT_CODES.put(R.layout.layout_app_state, LAYOUT_LAYOUTAPPSTATE);
        LAYOUT_CODES.put(R.layout.layout_app_state_horizontal, LAYOUT_LAYOUTAPPSTATEHORIZONTAL);
        LAYOUT_TAGS.put("layout/layout_app_state_0", R.layout.layout_app_state);
        LAYOUT_TAGS.put("layout/layout_app_state_horizontal_0", R.layout.layout_app_state_horizontal);
        LAYOUT_CODES.put(R.layout.item_check_text, LAYOUT_ITEMCHECKTEXT);
        LAYOUT_CODES.put(R.layout.item_check_frame, LAYOUT_ITEMCHECKFRAME);
        LAYOUT_CODES.put(R.layout.item_skin, LAYOUT_ITEMSKIN);
        LAYOUT_CODES.put(R.layout.layout_skin_remove, LAYOUT_LAYOUTSKINREMOVE);
        LAYOUT_CODES.put(R.layout.item_curated_app, LAYOUT_ITEMCURATEDAPP);
        LAYOUT_CODES.put(R.layout.item_poster, LAYOUT_ITEMPOSTER);
        LAYOUT_CODES.put(R.layout.layout_weather_remove, LAYOUT_LAYOUTWEATHERREMOVE);
        LAYOUT_TAGS.put("layout/item_check_text_0", R.layout.item_check_text);
        LAYOUT_TAGS.put("layout/item_check_frame_0", R.layout.item_check_frame);
        LAYOUT_TAGS.put("layout/item_skin_0", R.layout.item_skin);
        LAYOUT_TAGS.put("layout/layout_skin_remove_0", R.layout.layout_skin_remove);
        LAYOUT_TAGS.put("layout/item_curated_app_0", R.layout.item_curated_app);
        LAYOUT_TAGS.put("layout/item_poster_0", R.layout.item_poster);
        LAYOUT_TAGS.put("layout/layout_weather_remove_0", R.layout.layout_weather_remove);
        LAYOUT_CODES.put(R.layout.activity_home, LAYOUT_ACTIVITYHOME);
        LAYOUT_TAGS.put("layout/activity_home_0", R.layout.activity_home);
        LAYOUT_CODES.put(R.layout.item_number_key, LAYOUT_ITEMNUMBERKEY);
        LAYOUT_TAGS.put("layout/item_number_key_0", R.layout.item_number_key);
        LAYOUT_CODES.put(R.layout.fragment_city_tab, LAYOUT_FRAGMENTCITYTAB);
        LAYOUT_TAGS.put("layout/fragment_city_tab_0", R.layout.fragment_city_tab);
        LAYOUT_CODES.put(R.layout.fragment_weather, LAYOUT_FRAGMENTWEATHER);
        LAYOUT_TAGS.put("layout/fragment_weather_0", R.layout.fragment_weather);
        LAYOUT_CODES.put(R.layout.item_app_update, LAYOUT_ITEMAPPUPDATE);
        LAYOUT_TAGS.put("layout/item_app_update_0", R.layout.item_app_update);
        LAYOUT_CODES.put(R.layout.layout_app_info, LAYOUT_LAYOUTAPPINFO);
        LAYOUT_TAGS.put("layout/layout_app_info_0", R.layout.layout_app_info);
        LAYOUT_CODES.put(R.layout.layout_app_info_horizontal, LAYOUT_LAYOUTAPPINFOHORIZONTAL);
        LAYOUT_TAGS.put("layout/layout_app_info_horizontal_0", R.layout.layout_app_info_horizontal);
        LAYOUT_CODES.put(R.layout.dialog_operation, LAYOUT_DIALOGOPERATION);
        LAYOUT_TAGS.put("layout/dialog_operation_0", R.layout.dialog_operation);
        LAYOUT_CODES.put(R.layout.activity_file_browser, LAYOUT_ACTIVITYFILEBROWSER);
        LAYOUT_TAGS.put("layout/activity_file_browser_0", R.layout.activity_file_browser);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Wraps the single view in a one-element array so that both overloads share the lookup,
        // the tag check and the switch. A single-root layout then reads that view as views[0].
        return getDataBinder(component, new View[]{view}, layoutId);
    }

    /** A merge layout's first root carries the tag; the other layouts have one root. */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // For example, R.layout.item_poster gives code 8, which the switch maps to
        // ImageItemBinding; a layout id from another module gives 0.
        int code = LAYOUT_CODES.get(layoutId);
        // The empty-array check comes first, so reading views[0] below cannot go out of bounds.
        if (code <= 0 || views.length == 0) {
            return null;
        }
        Object tag = views[0].getTag();
        // An untagged view throws RuntimeException instead of returning null, unlike an unknown
        // layout id or an empty array.
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Each case compares the tag with its own layout's tag. On a mismatch it throws
        // IllegalArgumentException naming that layout and the tag received, for example when a
        // view tagged "layout/item_skin_0" comes with the id of item_poster.
        switch (code) {
            // The two layout_app_state layouts and the two layout_app_info layouts hand the whole
            // views array to their bindings; every other case passes only views[0].
            case LAYOUT_LAYOUTAPPSTATE:
                if ("layout/layout_app_state_0".equals(tag)) {
                    return new DownloadProgressBinding(views);
                }
                throw new IllegalArgumentException("The tag for layout_app_state is invalid. Received: " + tag);
            case LAYOUT_LAYOUTAPPSTATEHORIZONTAL:
                if ("layout/layout_app_state_horizontal_0".equals(tag)) {
                    return new DownloadStateBinding(views);
                }
                throw new IllegalArgumentException("The tag for layout_app_state_horizontal is invalid. Received: " + tag);
            case LAYOUT_ITEMCHECKTEXT:
                if ("layout/item_check_text_0".equals(tag)) {
                    return new CheckTextItemBinding(views[0]);
                }
                throw new IllegalArgumentException("The tag for item_check_text is invalid. Received: " + tag);
            case LAYOUT_ITEMCHECKFRAME:
                if ("layout/item_check_frame_0".equals(tag)) {
                    return new CheckFrameBinding(views[0]);
                }
                throw new IllegalArgumentException("The tag for item_check_frame is invalid. Received: " + tag);
            case LAYOUT_ITEMSKIN:
                if ("layout/item_skin_0".equals(tag)) {
                    return new SkinExpandBinding(views[0]);
                }
                throw new IllegalArgumentException("The tag for item_skin is invalid. Received: " + tag);
            case LAYOUT_LAYOUTSKINREMOVE:
                if ("layout/layout_skin_remove_0".equals(tag)) {
                    return new SkinRowBinding(views[0]);
                }
                throw new IllegalArgumentException("The tag for layout_skin_remove is invalid. Received: " + tag);
            case LAYOUT_ITEMCURATEDAPP:
                if ("layout/item_curated_app_0".equals(tag)) {
                    return new AppInfoBinding2(views[0]);
                }
                throw new IllegalArgumentException("The tag for item_curated_app is invalid. Received: " + tag);
            case LAYOUT_ITEMPOSTER:
                if ("layout/item_poster_0".equals(tag)) {
                    return new ImageItemBinding(views[0]);
                }
                throw new IllegalArgumentException("The tag for item_poster is invalid. Received: " + tag);
            case LAYOUT_LAYOUTWEATHERREMOVE:
                if ("layout/layout_weather_remove_0".equals(tag)) {
                    return new EmptyStateBinding(views[0]);
                }
                throw new IllegalArgumentException("The tag for layout_weather_remove is invalid. Received: " + tag);
            case LAYOUT_ACTIVITYHOME:
                if ("layout/activity_home_0".equals(tag)) {
                    return new HomeBinding3(views[0]);
                }
                throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
            case LAYOUT_ITEMNUMBERKEY:
                if ("layout/item_number_key_0".equals(tag)) {
                    return new AppInfoBinding(views[0]);
                }
                throw new IllegalArgumentException("The tag for item_number_key is invalid. Received: " + tag);
            case LAYOUT_FRAGMENTCITYTAB:
                if ("layout/fragment_city_tab_0".equals(tag)) {
                    return new WeatherCardBinding(views[0]);
                }
                throw new IllegalArgumentException("The tag for fragment_city_tab is invalid. Received: " + tag);
            case LAYOUT_FRAGMENTWEATHER:
                if ("layout/fragment_weather_0".equals(tag)) {
                    return new PagerListBinding(views[0]);
                }
                throw new IllegalArgumentException("The tag for fragment_weather is invalid. Received: " + tag);
            case LAYOUT_ITEMAPPUPDATE:
                if ("layout/item_app_update_0".equals(tag)) {
                    return new UpdateBindingImpl(views[0]);
                }
                throw new IllegalArgumentException("The tag for item_app_update is invalid. Received: " + tag);
            // Both layout_app_info and its horizontal form build an ImageTextBinding3 from all
            // roots; only the tag check tells the two layouts apart.
            case LAYOUT_LAYOUTAPPINFO:
                if ("layout/layout_app_info_0".equals(tag)) {
                    return new ImageTextBinding3(views);
                }
                throw new IllegalArgumentException("The tag for layout_app_info is invalid. Received: " + tag);
            case LAYOUT_LAYOUTAPPINFOHORIZONTAL:
                if ("layout/layout_app_info_horizontal_0".equals(tag)) {
                    return new ImageTextBinding3(views);
                }
                throw new IllegalArgumentException("The tag for layout_app_info_horizontal is invalid. Received: " + tag);
            case LAYOUT_DIALOGOPERATION:
                if ("layout/dialog_operation_0".equals(tag)) {
                    return new ContentItemBindingImpl(views[0]);
                }
                throw new IllegalArgumentException("The tag for dialog_operation is invalid. Received: " + tag);
            case LAYOUT_ACTIVITYFILEBROWSER:
                if ("layout/activity_file_browser_0".equals(tag)) {
                    return new DeviceNameBinding(views[0]);
                }
                throw new IllegalArgumentException("The tag for activity_file_browser is invalid. Received: " + tag);
            // Every code in LAYOUT_CODES has its own case, so this returns null only for a code
            // with no case, the same result as an unknown layout.
            default:
                return null;
        }
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag, or one not in LAYOUT_TAGS, gives 0. For example, "layout/item_poster_0"
        // gives R.layout.item_poster, while "layout/other_0" gives 0.
        Integer layoutId = tag == null ? null : LAYOUT_TAGS.get(tag);
        // Returning 0 here avoids unboxing a null Integer, which would throw NullPointerException.
        return layoutId == null ? 0 : layoutId;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 3 matches the three mappers added: the base-adapters library mapper and
        // the mappers of the com.tv.libflow and com.tv.base modules. Each call builds new
        // instances.
        List<DataBinderMapper> result = new ArrayList<>(3);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.tv.libflow.DataBinderMapperImpl());
        result.add(new com.tv.base.DataBinderMapperImpl());
        return result;
    }
}

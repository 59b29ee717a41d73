package com.garlatia.tvhome;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.DownloadProgressBinding;
import app.databinding.DownloadStateBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The app module's data-binding mapper (the data-binding build generates it): the app's binding
 * layouts and their binding classes, and the mappers of the modules the app uses.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final int LAYOUT_LAYOUTAPPSTATE = 1;
    private static final int LAYOUT_LAYOUTAPPSTATEHORIZONTAL = 2;
    private static final SparseIntArray LAYOUT_CODES = new SparseIntArray();
    private static final HashMap<String, Integer> LAYOUT_TAGS = new HashMap<>();

    static {
        LAYOUT_CODES.put(R.layout.layout_app_state, LAYOUT_LAYOUTAPPSTATE);
        LAYOUT_CODES.put(R.layout.layout_app_state_horizontal, LAYOUT_LAYOUTAPPSTATEHORIZONTAL);
        LAYOUT_TAGS.put("layout/layout_app_state_0", R.layout.layout_app_state);
        LAYOUT_TAGS.put("layout/layout_app_state_horizontal_0", R.layout.layout_app_state_horizontal);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        return getDataBinder(component, new View[]{view}, layoutId);
    }

    /** The merge layouts: their first root carries the tag. */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        int code = LAYOUT_CODES.get(layoutId);
        if (code <= 0 || views.length == 0) {
            return null;
        }
        Object tag = views[0].getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        switch (code) {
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
            default:
                return null;
        }
    }

    @Override
    public int getLayoutId(String tag) {
        Integer layoutId = tag == null ? null : LAYOUT_TAGS.get(tag);
        return layoutId == null ? 0 : layoutId;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        List<DataBinderMapper> result = new ArrayList<>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.tv.libflow.DataBinderMapperImpl());
        return result;
    }
}

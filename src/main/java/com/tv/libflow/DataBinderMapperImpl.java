/*
 * Connects data-binding layouts to their binding classes for this module and adds four other
 * modules' mappers through collectDependencies. Both getDataBinder overloads look a layout up in a
 * table of layouts whose root needs a tag. That table is created empty, so while it stays empty
 * they return null. getLayoutId resolves a layout name through the shared ResourceCache map.
 */
package com.tv.libflow;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import tv.ui.keys.ResourceCache;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Maps a layout id to a positive value when its root view needs a tag. SparseIntArray.get
     * yields 0 for a missing key, which takes the null path below.
     */
    public static final SparseIntArray tagRequiredLayouts;

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        ArrayList result = new ArrayList(4);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.base.liblog.DataBinderMapperImpl());
        result.add(new com.base.utils.DataBinderMapperImpl());
        result.add(new me.jessyan.autosize.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int i) {
        // Returns null when the layout is not listed or the view has a tag. It throws only when a
        // listed layout's root view has no tag.
        if (tagRequiredLayouts.get(i) <= 0 || view.getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override

    public final int getLayoutId(String str) {
        if (str == null) {
            return 0;
        }

        // An unknown name gives null here, which maps to 0 just as a null name does.
        Integer tmpVal = (Integer) ResourceCache.cache.get(str);
        return tmpVal != null ? tmpVal.intValue() : 0;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] viewArr, int i) {
        // An empty root array has nothing to bind.
        if (viewArr.length == 0) {
            return null;
        }
        // Only the first root view's tag is checked.
        if (tagRequiredLayouts.get(i) <= 0 || viewArr[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray(0);
        tagRequiredLayouts = sparseIntArray;
    }
}

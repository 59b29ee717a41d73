/*
 * Maps layout resource ids to generated binding classes for nine layouts so that data binding can
 * build the right binding for an inflated view. A static table turns each R$layout id into a local
 * code from 1 to 9. Both getDataBinder overloads look up that code, check the root tag against the
 * expected "layout/<name>_0" string and construct the matching binding. getLayoutId maps a tag
 * string back to a layout id through InnerLayoutIdLookup, and collectDependencies supplies the
 * mappers of seven other modules.
 */
package com.tv.base;

import layouts.InnerLayoutIdLookup;

import app.ui.binding.ItemScoreBinding;
import app.ui.binding.IconBinding;
import app.ui.binding.NetworkErrorBinding;
import app.ui.binding.RemoteTipBindingImpl;
import app.ui.binding.SingleFrameBinding;
import app.ui.binding.SixVodItemBinding;
import app.ui.binding.TitleBinding;
import app.ui.binding.VodItemBindingImpl;
import app.ui.binding.ViewSearchBinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * These are the switch labels; the static block below puts the same numbers in as literals
     * rather than through these names, so renumbering one side without the other sends a layout to
     * the wrong case.
     */
    private static final int LAYOUT_ITEMSEARCHVOD = 1;
    private static final int LAYOUT_ITEMVODSIX = 2;
    private static final int LAYOUT_LAYOUTLOADINGFAIL = 3;
    private static final int LAYOUT_LAYOUTREMOTEPUSHTIP = 4;
    private static final int LAYOUT_LAYOUTSHADOW = 5;
    private static final int LAYOUT_LAYOUTVODITEMICON = 6;
    private static final int LAYOUT_LAYOUTVODITEMTITLE = 7;
    private static final int LAYOUT_LAYOUTVODITEMVEREPISODE = 8;
    private static final int LAYOUT_VIEWSEARCH = 9;
    /**
     * Keyed by R$layout id and valued by local code; a layout id that is not a key reads back as 0
     * from SparseIntArray.get, which both getDataBinder overloads treat as not handled here.
     */
    public static final SparseIntArray layoutCodes;

    static {
        // Initial capacity 9 matches the nine layouts registered below.
        SparseIntArray innerCodes = new SparseIntArray(9);
        layoutCodes = innerCodes;
        innerCodes.put(R$layout.item_search_vod, 1);
        innerCodes.put(R$layout.item_vod_six, 2);
        innerCodes.put(R$layout.layout_loading_fail, 3);
        innerCodes.put(R$layout.layout_remote_push_tip, 4);
        innerCodes.put(R$layout.layout_shadow, 5);
        innerCodes.put(R$layout.layout_vod_item_icon, 6);
        innerCodes.put(R$layout.layout_vod_item_title, 7);
        innerCodes.put(R$layout.layout_vod_item_ver_episode, 8);
        innerCodes.put(R$layout.view_search, 9);
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.base.liblog.DataBinderMapperImpl());
        result.add(new com.base.pkginstaller.DataBinderMapperImpl());
        result.add(new com.base.utils.DataBinderMapperImpl());
        result.add(new com.lib.skin.DataBinderMapperImpl());
        result.add(new com.tv.libflow.DataBinderMapperImpl());
        result.add(new me.jessyan.autosize.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent mapper, View view, int layoutId) {
        // Example: layoutId = R$layout.layout_shadow gives code 5, so the tag must be exactly
        // "layout/layout_shadow_0" and a SingleFrameBinding is returned; an id missing from the
        // table gives 0 and reaches the null return.
        int localizedLayoutId = layoutCodes.get(layoutId);
        if(localizedLayoutId > 0) {
            // A missing tag throws instead of returning null, but only once the layout is known to
            // be one of the nine.
            Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_ITEMSEARCHVOD: {
                    // Matching is exact string equality, so any other tag, even another layout's
                    // or another suffix than _0, throws rather than falling back.
                    if("layout/item_search_vod_0".equals(tag)) {
                        return new SixVodItemBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for item_search_vod is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMVODSIX: {
                    if("layout/item_vod_six_0".equals(tag)) {
                        return new VodItemBindingImpl(view);
                    }
                    throw new IllegalArgumentException("The tag for item_vod_six is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTLOADINGFAIL: {
                    if("layout/layout_loading_fail_0".equals(tag)) {
                        // Five of the bindings take a View array, so the single root is wrapped in
                        // a one-element array; the other four take the view directly.
                        return new NetworkErrorBinding(new View[]{view});
                    }
                    throw new IllegalArgumentException("The tag for layout_loading_fail is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTREMOTEPUSHTIP: {
                    if("layout/layout_remote_push_tip_0".equals(tag)) {
                        return new RemoteTipBindingImpl(view);
                    }
                    throw new IllegalArgumentException("The tag for layout_remote_push_tip is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTSHADOW: {
                    if("layout/layout_shadow_0".equals(tag)) {
                        return new SingleFrameBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for layout_shadow is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTVODITEMICON: {
                    if("layout/layout_vod_item_icon_0".equals(tag)) {
                        return new IconBinding(new View[]{view});
                    }
                    throw new IllegalArgumentException("The tag for layout_vod_item_icon is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTVODITEMTITLE: {
                    if("layout/layout_vod_item_title_0".equals(tag)) {
                        return new TitleBinding(new View[]{view});
                    }
                    throw new IllegalArgumentException("The tag for layout_vod_item_title is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTVODITEMVEREPISODE: {
                    if("layout/layout_vod_item_ver_episode_0".equals(tag)) {
                        return new ItemScoreBinding(new View[]{view});
                    }
                    throw new IllegalArgumentException("The tag for layout_vod_item_ver_episode is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWSEARCH: {
                    if("layout/view_search_0".equals(tag)) {
                        return new ViewSearchBinding(new View[]{view});
                    }
                    throw new IllegalArgumentException("The tag for view_search is invalid. Received: " + tag);
                }
            }
        }
        // Only ids outside the table get here, because every case above either returns or throws.
        return null;
    }

    @Override
    public final int getLayoutId(String tag) {
        // A null tag yields 0, the same value as an unknown tag.
        if(tag == null) {
            return 0;
        }
        // A missing key gives null, which becomes 0 instead of being unboxed.
        Integer tmpVal = (Integer) InnerLayoutIdLookup.layoutIds.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent mapper, View[] views, int layoutId) {
        // An empty array returns null before any lookup, so views[0] below always exists.
        if(views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutCodes.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is checked; the remaining views pass to the binding
            // unchecked.
            Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Only codes 3, 6, 7, 8 and 9 have cases here; codes 1, 2, 4 and 5 still need a tag
            // but then leave the switch and return null.
            switch(localizedLayoutId) {
                case  LAYOUT_LAYOUTLOADINGFAIL: {
                    if("layout/layout_loading_fail_0".equals(tag)) {
                        return new NetworkErrorBinding(views);
                    }
                    throw new IllegalArgumentException("The tag for layout_loading_fail is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTVODITEMICON: {
                    if("layout/layout_vod_item_icon_0".equals(tag)) {
                        return new IconBinding(views);
                    }
                    throw new IllegalArgumentException("The tag for layout_vod_item_icon is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTVODITEMTITLE: {
                    if("layout/layout_vod_item_title_0".equals(tag)) {
                        return new TitleBinding(views);
                    }
                    throw new IllegalArgumentException("The tag for layout_vod_item_title is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTVODITEMVEREPISODE: {
                    if("layout/layout_vod_item_ver_episode_0".equals(tag)) {
                        return new ItemScoreBinding(views);
                    }
                    throw new IllegalArgumentException("The tag for layout_vod_item_ver_episode is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWSEARCH: {
                    if("layout/view_search_0".equals(tag)) {
                        return new ViewSearchBinding(views);
                    }
                    throw new IllegalArgumentException("The tag for view_search is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

}

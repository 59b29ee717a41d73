/*
 * Maps layout resource ids and root-view tags to the binding classes for nine layouts, and offers
 * reverse lookups from tag strings to layout ids and from variable ids to variable names.
 * getDataBinder first turns the resource id into a local code from 1 to 9 through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks that the root view's tag equals the matching
 * "layout/<name>_0" string before it builds the binding. getLayoutId reads InnerLayoutIdLookup,
 * convertBrIdToString reads InnerBrLookup, and collectDependencies hands back the mappers of other
 * modules so they can be consulted alongside this one.
 */
package com.tormevex.base;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import databinding.ItemVodSixBinding;
import databinding.LayoutLoadingFailBinding;
import databinding.LayoutRemotePushTipBinding;
import databinding.LayoutShadowBinding;
import databinding.LayoutVodItemIconBinding;
import databinding.LayoutVodItemTitleBinding;
import databinding.LayoutVodItemVerEpisodeBinding;
import databinding.ViewSearchBinding;
import databinding.ItemSearchVodBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so the "> 0"
   * checks in getDataBinder read 0 as "not a layout of this module".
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
   * Keys are R.layout ids and values are the local codes above; the capacity of 9 matches the nine
   * puts below.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_vod, LAYOUT_ITEMSEARCHVOD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_vod_six, LAYOUT_ITEMVODSIX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_loading_fail, LAYOUT_LAYOUTLOADINGFAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_remote_push_tip, LAYOUT_LAYOUTREMOTEPUSHTIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_shadow, LAYOUT_LAYOUTSHADOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_vod_item_icon, LAYOUT_LAYOUTVODITEMICON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_vod_item_title, LAYOUT_LAYOUTVODITEMTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_vod_item_ver_episode, LAYOUT_LAYOUTVODITEMVEREPISODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_search, LAYOUT_VIEWSEARCH);
  }

  /**
   * Returns null for a layout id this mapper does not know, so the caller can try another mapper.
   * It throws when the view has no tag, or when the tag names another layout; for example, a view
   * tagged "layout/item_vod_six_0" passed with R.layout.item_search_vod throws
   * IllegalArgumentException.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag records which layout the root view was inflated from; without it, the layout id
      // passed in cannot be checked.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ITEMSEARCHVOD: {
          if ("layout/item_search_vod_0".equals(tag)) {
            return new ItemSearchVodBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_search_vod is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVODSIX: {
          if ("layout/item_vod_six_0".equals(tag)) {
            return new ItemVodSixBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_vod_six is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTLOADINGFAIL: {
          if ("layout/layout_loading_fail_0".equals(tag)) {
            // This binding's constructor takes an array of roots, so the single view is wrapped in
            // a one-element array; the other View[] cases below do the same.
            return new LayoutLoadingFailBinding(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for layout_loading_fail is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTREMOTEPUSHTIP: {
          if ("layout/layout_remote_push_tip_0".equals(tag)) {
            return new LayoutRemotePushTipBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_remote_push_tip is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSHADOW: {
          if ("layout/layout_shadow_0".equals(tag)) {
            return new LayoutShadowBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_shadow is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTVODITEMICON: {
          if ("layout/layout_vod_item_icon_0".equals(tag)) {
            return new LayoutVodItemIconBinding(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for layout_vod_item_icon is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTVODITEMTITLE: {
          if ("layout/layout_vod_item_title_0".equals(tag)) {
            return new LayoutVodItemTitleBinding(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for layout_vod_item_title is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTVODITEMVEREPISODE: {
          if ("layout/layout_vod_item_ver_episode_0".equals(tag)) {
            return new LayoutVodItemVerEpisodeBinding(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for layout_vod_item_ver_episode is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWSEARCH: {
          if ("layout/view_search_0".equals(tag)) {
            return new ViewSearchBinding(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for view_search is invalid. Received: " + tag);
        }
      }
    }
    // Also reached for any layout id missing from INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  /**
   * Multi-root variant: a null or empty array yields null, and only the first root's tag is
   * checked. Only the five layouts whose bindings accept a View[] have cases here; ids of the
   * other four layouts fall through the switch and return null.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_LAYOUTLOADINGFAIL: {
          if ("layout/layout_loading_fail_0".equals(tag)) {
            return new LayoutLoadingFailBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for layout_loading_fail is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTVODITEMICON: {
          if ("layout/layout_vod_item_icon_0".equals(tag)) {
            return new LayoutVodItemIconBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for layout_vod_item_icon is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTVODITEMTITLE: {
          if ("layout/layout_vod_item_title_0".equals(tag)) {
            return new LayoutVodItemTitleBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for layout_vod_item_title is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTVODITEMVEREPISODE: {
          if ("layout/layout_vod_item_ver_episode_0".equals(tag)) {
            return new LayoutVodItemVerEpisodeBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for layout_vod_item_ver_episode is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWSEARCH: {
          if ("layout/view_search_0".equals(tag)) {
            return new ViewSearchBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for view_search is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check in getDataBinder: a null or unknown tag gives 0, the same "not found"
   * value that the local-code lookup uses.
   */
  @Override
  public final int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public final String convertBrIdToString(int localId) {
    // Yields null for any id outside 0 to 13, since SparseArray.get returns null for a missing
    // key.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // The capacity of 7 matches the seven mappers added below; each call builds new instances.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.tormevex.liblog.DataBinderMapperImpl());
    result.add(new com.tormevex.pkginstaller.DataBinderMapperImpl());
    result.add(new com.tormevex.utils.DataBinderMapperImpl());
    result.add(new com.lib.skin.DataBinderMapperImpl());
    result.add(new com.tv.libflow.DataBinderMapperImpl());
    result.add(new me.jessyan.autosize.DataBinderMapperImpl());
    return result;
  }

  /**
   * Id 0 is "_all", and ids 1 to 13 hold the variable names in alphabetical order, so adding a
   * name shifts every id that follows it.
   */
  public static final class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(14);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "cardData");
      sKeys.put(2, "defaultShow");
      sKeys.put(3, "failTip");
      sKeys.put(4, "hideButton");
      sKeys.put(5, "itemInfo");
      sKeys.put(6, "loadingTip");
      sKeys.put(7, "noNetwork");
      sKeys.put(8, "showFail");
      sKeys.put(9, "showLoading");
      sKeys.put(10, "tFocusMarginTop");
      sKeys.put(11, "tMarginTop");
      sKeys.put(12, "value");
      sKeys.put(13, "vodInfo");
    }
  }

  /**
   * Keys must match the tag strings checked in getDataBinder exactly. For example,
   * getLayoutId("layout/view_search_0") returns R.layout.view_search, which
   * INTERNAL_LAYOUT_ID_LOOKUP then maps to 9.
   */
  public static final class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

    static {
      sKeys.put("layout/item_search_vod_0", R.layout.item_search_vod);
      sKeys.put("layout/item_vod_six_0", R.layout.item_vod_six);
      sKeys.put("layout/layout_loading_fail_0", R.layout.layout_loading_fail);
      sKeys.put("layout/layout_remote_push_tip_0", R.layout.layout_remote_push_tip);
      sKeys.put("layout/layout_shadow_0", R.layout.layout_shadow);
      sKeys.put("layout/layout_vod_item_icon_0", R.layout.layout_vod_item_icon);
      sKeys.put("layout/layout_vod_item_title_0", R.layout.layout_vod_item_title);
      sKeys.put("layout/layout_vod_item_ver_episode_0", R.layout.layout_vod_item_ver_episode);
      sKeys.put("layout/view_search_0", R.layout.view_search);
    }
  }
}

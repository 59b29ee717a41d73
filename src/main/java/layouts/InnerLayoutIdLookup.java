package layouts;

import com.tv.base.R$layout;

import java.util.HashMap;

/**
 * The root tags of com.tv.base's binding layouts and their layout ids, as com.tv.base's
 * DataBinderMapperImpl.getLayoutId reads them. The data-binding build generates it.
 */
public final class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> layoutIds = new HashMap<>(9);

    static {
        layoutIds.put("layout/item_search_vod_0", R$layout.item_search_vod);
        layoutIds.put("layout/item_vod_six_0", R$layout.item_vod_six);
        layoutIds.put("layout/layout_loading_fail_0", R$layout.layout_loading_fail);
        layoutIds.put("layout/layout_remote_push_tip_0", R$layout.layout_remote_push_tip);
        layoutIds.put("layout/layout_shadow_0", R$layout.layout_shadow);
        layoutIds.put("layout/layout_vod_item_icon_0", R$layout.layout_vod_item_icon);
        layoutIds.put("layout/layout_vod_item_title_0", R$layout.layout_vod_item_title);
        layoutIds.put("layout/layout_vod_item_ver_episode_0", R$layout.layout_vod_item_ver_episode);
        layoutIds.put("layout/view_search_0", R$layout.view_search);
    }
}

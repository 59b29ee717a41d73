/*
 * Holds one static table that links integer numbers to layout path strings, each path starting
 * with "layout/" and ending with "_0". The table is built once, when the class is first
 * initialized, and is reached through the public field. Most entries go in two at a time through a
 * helper that receives the map plus two number–path pairs. The last entry is added with a direct
 * put, and the map is sized up front for all 101 entries.
 */
package app.resources;

import app.support2.SpecialEffectsUtils;

import java.util.HashMap;

/**
 * Declared abstract with only static content, so it cannot be instantiated directly and serves as
 * a holder for the table.
 */
public abstract class LayoutResources {
    /**
     * A raw HashMap, so keys and values are typed as Object. Lookups must use the exact boxed
     * number or the exact path string used here, since HashMap matches keys by equals.
     */
    public static final HashMap layoutNames;

    static {
        // The initial capacity 101 equals the entry count: 50 helper calls at two paths each, plus
        // the single put at the end.
        HashMap hashMap = new HashMap(101);
        // The field is assigned before filling, so the helper calls through the local and the
        // final put through layoutNames act on this one instance.
        layoutNames = hashMap;
        // The arguments are interleaved: the first number comes before the map and its path after
        // it, while the second number is followed directly by its path. Shifting positions when
        // adding a line would pair a path with the wrong number.
        SpecialEffectsUtils.putTwoEntries(2131623965, hashMap, "layout/activity_cache_clean_0", 2131623966, "layout/activity_file_browser_layout_0");
        SpecialEffectsUtils.putTwoEntries(2131623968, hashMap, "layout/activity_file_list_layout_0", 2131623969, "layout/activity_home_0");
        SpecialEffectsUtils.putTwoEntries(2131623970, hashMap, "layout/activity_main_0", 2131623971, "layout/activity_memory_clear_0");
        SpecialEffectsUtils.putTwoEntries(2131623972, hashMap, "layout/activity_preview_skin_0", 2131623973, "layout/activity_search_0");
        SpecialEffectsUtils.putTwoEntries(2131623974, hashMap, "layout/activity_set_main_0", 2131623975, "layout/activity_show_picture_layout_0");
        // The two numbers in one call need not be consecutive; here they differ by 2. Across lines
        // the numbers keep rising with the alphabetical order of the paths.
        SpecialEffectsUtils.putTwoEntries(2131623976, hashMap, "layout/activity_switch_skin_0", 2131623978, "layout/activity_upan_tip_0");
        SpecialEffectsUtils.putTwoEntries(2131623980, hashMap, "layout/dialog_about_0", 2131623988, "layout/dialog_app_manager_operation_0");
        SpecialEffectsUtils.putTwoEntries(2131623992, hashMap, "layout/dialog_bg_download_0", 2131623993, "layout/dialog_city_manager_0");
        SpecialEffectsUtils.putTwoEntries(2131623995, hashMap, "layout/dialog_grid_operation_0", 2131623996, "layout/dialog_key_check_0");
        SpecialEffectsUtils.putTwoEntries(2131623997, hashMap, "layout/dialog_memory_clean_0", 2131624000, "layout/dialog_net_tip_0");
        SpecialEffectsUtils.putTwoEntries(2131624002, hashMap, "layout/dialog_operation_0", 2131624007, "layout/dialog_screensaver_upload_0");
        SpecialEffectsUtils.putTwoEntries(2131624011, hashMap, "layout/dialog_update_0", 2131624012, "layout/dialog_wifi_recheck_0");
        SpecialEffectsUtils.putTwoEntries(2131624023, hashMap, "layout/fragment_ai_content_0", 2131624024, "layout/fragment_app_manager_0");
        SpecialEffectsUtils.putTwoEntries(2131624025, hashMap, "layout/fragment_app_manager_horizontal_0", 2131624026, "layout/fragment_city_manager_0");
        SpecialEffectsUtils.putTwoEntries(2131624027, hashMap, "layout/fragment_content_layout_0", 2131624028, "layout/fragment_grid_content_0");
        SpecialEffectsUtils.putTwoEntries(2131624030, hashMap, "layout/fragment_home_remote_push_0", 2131624031, "layout/fragment_network_detail_0");
        SpecialEffectsUtils.putTwoEntries(2131624032, hashMap, "layout/fragment_normal_b_content_0", 2131624033, "layout/fragment_normal_clock_content_0");
        SpecialEffectsUtils.putTwoEntries(2131624034, hashMap, "layout/fragment_normal_content_0", 2131624035, "layout/fragment_old_content_0");
        SpecialEffectsUtils.putTwoEntries(2131624036, hashMap, "layout/fragment_set_content_0", 2131624037, "layout/fragment_simple_b_content_0");
        SpecialEffectsUtils.putTwoEntries(2131624038, hashMap, "layout/fragment_simple_content_0", 2131624040, "layout/fragment_weather_0");
        SpecialEffectsUtils.putTwoEntries(2131624041, hashMap, "layout/item_album_img_skin_0", 2131624042, "layout/item_album_photo_0");
        SpecialEffectsUtils.putTwoEntries(2131624043, hashMap, "layout/item_album_photo_sink_0", 2131624044, "layout/item_app_group_0");
        SpecialEffectsUtils.putTwoEntries(2131624045, hashMap, "layout/item_app_group_horizontal_0", 2131624047, "layout/item_app_in_0");
        SpecialEffectsUtils.putTwoEntries(2131624048, hashMap, "layout/item_app_manager_0", 2131624049, "layout/item_app_manager_horizontal_0");
        SpecialEffectsUtils.putTwoEntries(2131624050, hashMap, "layout/item_app_selected_0", 2131624051, "layout/item_app_selected_horizontal_0");
        SpecialEffectsUtils.putTwoEntries(2131624052, hashMap, "layout/item_app_selected_tab_0", 2131624053, "layout/item_app_sub_0");
        SpecialEffectsUtils.putTwoEntries(2131624054, hashMap, "layout/item_app_sub_horizontal_0", 2131624055, "layout/item_app_sys_0");
        SpecialEffectsUtils.putTwoEntries(2131624056, hashMap, "layout/item_app_sys_horizontal_0", 2131624057, "layout/item_cast_0");
        SpecialEffectsUtils.putTwoEntries(2131624058, hashMap, "layout/item_city_info_0", 2131624059, "layout/item_file_layout_0");
        SpecialEffectsUtils.putTwoEntries(2131624060, hashMap, "layout/item_file_tab_layout_0", 2131624061, "layout/item_home_ai_operation_0");
        SpecialEffectsUtils.putTwoEntries(2131624062, hashMap, "layout/item_home_app_promote_0", 2131624063, "layout/item_home_app_promote_horizontal_0");
        SpecialEffectsUtils.putTwoEntries(2131624064, hashMap, "layout/item_home_grid_operation_0", 2131624065, "layout/item_home_old_bottom_0");
        SpecialEffectsUtils.putTwoEntries(2131624066, hashMap, "layout/item_home_old_top_0", 2131624068, "layout/item_image_layout_0");
        SpecialEffectsUtils.putTwoEntries(2131624069, hashMap, "layout/item_indicator_0", 2131624070, "layout/item_main_layout_0");
        SpecialEffectsUtils.putTwoEntries(2131624071, hashMap, "layout/item_mana_add_0", 2131624072, "layout/item_mana_city_0");
        SpecialEffectsUtils.putTwoEntries(2131624073, hashMap, "layout/item_model_0", 2131624076, "layout/item_notice_lock_0");
        SpecialEffectsUtils.putTwoEntries(2131624078, hashMap, "layout/item_pictures_layout_0", 2131624079, "layout/item_quick_menu_0");
        SpecialEffectsUtils.putTwoEntries(2131624080, hashMap, "layout/item_quick_weather_0", 2131624082, "layout/item_search_recommend_0");
        SpecialEffectsUtils.putTwoEntries(2131624084, hashMap, "layout/item_selection_text_layout_0", 2131624085, "layout/item_setting_app_0");
        SpecialEffectsUtils.putTwoEntries(2131624086, hashMap, "layout/item_setting_choose_0", 2131624087, "layout/item_setting_common_0");
        SpecialEffectsUtils.putTwoEntries(2131624088, hashMap, "layout/item_setting_ethernet_0", 2131624089, "layout/item_setting_line_0");
        SpecialEffectsUtils.putTwoEntries(2131624090, hashMap, "layout/item_setting_subtitle_0", 2131624091, "layout/item_setting_switch_0");
        SpecialEffectsUtils.putTwoEntries(2131624092, hashMap, "layout/item_sub_home_operation_0", 2131624093, "layout/item_tab_text_layout_0");
        SpecialEffectsUtils.putTwoEntries(2131624096, hashMap, "layout/layout_app_info_0", 2131624097, "layout/layout_app_info_horizontal_0");
        SpecialEffectsUtils.putTwoEntries(2131624098, hashMap, "layout/layout_app_state_0", 2131624099, "layout/layout_app_state_horizontal_0");
        SpecialEffectsUtils.putTwoEntries(2131624102, hashMap, "layout/layout_deep_view_0", 2131624105, "layout/layout_icon_title_0");
        SpecialEffectsUtils.putTwoEntries(2131624106, hashMap, "layout/layout_icon_title_subtitle_0", 2131624110, "layout/layout_normal_item_0");
        SpecialEffectsUtils.putTwoEntries(2131624111, hashMap, "layout/layout_operation_state_0", 2131624112, "layout/layout_operation_state_right_0");
        SpecialEffectsUtils.putTwoEntries(2131624113, hashMap, "layout/layout_quick_menu_0", 2131624114, "layout/layout_quick_menu_in_edit_0");
        // This is the last paired call, and its second path brings the count to 100.
        SpecialEffectsUtils.putTwoEntries(2131624117, hashMap, "layout/layout_simple_clock_0", 2131624118, "layout/layout_skin_remove_0");
        // With 101 paths, one is left over after fifty two-pair calls, so it is put on its own.
        layoutNames.put("layout/layout_weather_remove_0", 2131624124);
    }
}

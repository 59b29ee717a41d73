package com.garlatia.tvhome.ui.home;

import java.util.List;

/**
 * The home page that the server lays out: brand logo, name and colour, the promoted tiles, the
 * background (bgType 2 is a plain colour, else a picture), the app-manager page's sub background
 * (subBgType 1 a picture, 2 a colour), the clock's style and side, and whether the home screen
 * shows at all.
 */
public class HomeInfo {
    private String logo;
    private String brandName;
    private String brandColor;
    private List<PromoteInfo> promoteList;
    private List<AppInfo> appList;
    private boolean isShowScreen = true;
    private int bgType;
    private String bgColor;
    private String bgImg;
    private int subBgType;
    private String subBgColor;
    private int clockStyle;
    private int clockPosition;

    public String getLogo() { return logo; }
    public String getBrandName() { return brandName; }
    public String getBrandColor() { return brandColor; }
    public List<PromoteInfo> getPromoteList() { return promoteList; }
    public List<AppInfo> getAppList() { return appList; }
    public boolean isShowScreen() { return isShowScreen; }
    public int getBgType() { return bgType; }
    public String getBgColor() { return bgColor; }
    public String getBgImg() { return bgImg; }
    public int getSubBgType() { return subBgType; }
    public String getSubBgColor() { return subBgColor; }
    public int getClockStyle() { return clockStyle; }
    public int getClockPosition() { return clockPosition; }
}

package com.garlatia.tvhome.ui.home;

import com.google.gson.JsonElement;

/**
 * A promoted tile of the home page: its poster, title, subtitle and icon, and where a click
 * jumps (jumpType 1 opens or installs the app that jumpValue names by "packageName"). sortNum
 * is the home slot it fills; a locked tile always runs its own jump.
 */
public class PromoteInfo {
    private String posterImg;
    private String title;
    private String subtitle;
    private String icon;
    private int jumpType;
    private String jumpImg;
    private JsonElement jumpValue;
    private int sortNum;
    private boolean lock;

    public String getPosterImg() { return posterImg; }
    public String getTitle() { return title; }
    public String getSubtitle() { return subtitle; }
    public String getIcon() { return icon; }
    public int getJumpType() { return jumpType; }
    public String getJumpImg() { return jumpImg; }
    public JsonElement getJumpValue() { return jumpValue; }
    public int getSortNum() { return sortNum; }
    public boolean locked() { return lock; }
}

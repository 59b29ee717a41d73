package com.garlatia.tvhome.ui.home;

import com.google.gson.JsonElement;

/**
 * A promoted tile of the home page: its poster, title, subtitle and icon, and where a click
 * jumps (jumpType 1 opens or installs the app that jumpValue names by "packageName").
 */
public class PromoteInfo {
    private String posterImg;
    private String title;
    private String subtitle;
    private String icon;
    private int jumpType;
    private String jumpImg;
    private JsonElement jumpValue;

    public String getPosterImg() { return posterImg; }
    public String getTitle() { return title; }
    public String getSubtitle() { return subtitle; }
    public String getIcon() { return icon; }
    public int getJumpType() { return jumpType; }
    public String getJumpImg() { return jumpImg; }
    public JsonElement getJumpValue() { return jumpValue; }
}

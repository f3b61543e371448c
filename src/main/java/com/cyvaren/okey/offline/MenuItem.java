/*
 * Mutable holder for one menu entry's name, subtitle, icon string and count, filled through
 * setters after the empty constructor. Until they are set, the strings stay null and the count
 * stays 0.
 */
package com.cyvaren.okey.offline;

/**
 * Holds a name, subtitle, icon and count.
 */
public class MenuItem {
    private String name;
    private String subtitle;
    private String icon;
    private int count;
    public MenuItem() {}

    public String getName() {
        return name;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getCount() {
        return count;
    }

    public String getIcon() {
        return icon;
    }


    // Setter metotları
    public void setName(String name) {
        this.name = name;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}

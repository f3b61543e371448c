package com.cyvaren.okey.offline;

public class PlayerRecord {

    private  String name;
    private String group;
    private String kind;
    private int level;

    /**
     * width (the horizontal inset of the stage) is public with no getter or setter. The other fields are private and reached only
     * through accessors.
     */
    public   double width;
    public String getAppId() {
        return name;
    }

    public String getDeviceId() {
        return group;
    }

    public int getAppVersion() {
        return level;
    }

    public String getDeviceKind() {
        return kind;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}

package com.cyvaren.okey.offline;

public class PlayerRecord {

    private  String name;
    private String group;
    private String kind;
    private int level;

    /**
     * weight is public with no getter or setter. The other fields are private and reached only
     * through accessors.
     */
    public   double weight;
    public String getName() {
        return name;
    }

    public String getGroup() {
        return group;
    }

    public int getLevel() {
        return level;
    }

    public String getKind() {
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

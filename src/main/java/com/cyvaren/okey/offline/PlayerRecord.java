package com.cyvaren.okey.offline;

public class PlayerRecord {

    private String appId;
    private String deviceId;
    private String deviceKind;
    private int appVersion;

    /**
     * width (the horizontal inset of the stage) is public with no getter or setter. The other fields are private and reached only
     * through accessors.
     */
    public   double width;
    public String getAppId() {
        return appId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getAppVersion() {
        return appVersion;
    }

    public String getDeviceKind() {
        return deviceKind;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setDeviceKind(String deviceKind) {
        this.deviceKind = deviceKind;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }
}

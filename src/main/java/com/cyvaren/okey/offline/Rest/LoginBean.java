/*
 * Carries the values of a login request as a mutable bean: app and device identity, an email, a
 * skor, a userCheck flag, and fId, fName and fImage values. Every field is set and read only
 * through its own accessors. Nothing is checked or derived, so unset strings stay null, appVersion
 * and skor stay zero, and userCheck stays false.
 */
package com.cyvaren.okey.offline.Rest;

public class LoginBean {
    private String appId;
    /**
     * An int here, while Score keeps its appVersion as a String.
     */
    private int appVersion;
    private String appleId;
    private String appleName;
    private String deviceId;
    private String deviceKind;
    private String email;
    private String platform;
    /**
     * A double that stays 0.0 until setSkor is called.
     */
    private double skor;
    private boolean userCheck;
    private String userId;
    private String fId,fName,fImage;

    public String getAppId() {
        return appId;
    }

    public int getAppVersion() {
        return appVersion;
    }

    public String getAppleId() {
        return appleId;
    }

    public String getAppleName() {
        return appleName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceKind() {
        return deviceKind;
    }

    public String getEmail() {
        return email;
    }

    public String getPlatform() {
        return platform;
    }

    public double getSkor() {
        return skor;
    }

    /**
     * getUserCheck and isUserCheck both return the same userCheck field, so either naming
     * convention reads one value.
     */
    public boolean getUserCheck() {
        return userCheck;
    }

    public String getUserId() {
        return userId;
    }
    public boolean isUserCheck() {
        return userCheck;
    }


    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }

    public void setAppleId(String appleId) {
        this.appleId = appleId;
    }

    public void setAppleName(String appleName) {
        this.appleName = appleName;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceKind(String deviceKind) {
        this.deviceKind = deviceKind;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setSkor(double skor) {
        this.skor = skor;
    }

    public void setUserCheck(boolean userCheck) {
        this.userCheck = userCheck;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getfId() {
        return fId;
    }

    public String getfName() {
        return fName;
    }

    public String getfImage() {
        return fImage;
    }

    public void setfId(String fId) {
        this.fId = fId;
    }

    public void setfName(String fName) {
        this.fName = fName;
    }

    public void setfImage(String fImage) {
        this.fImage = fImage;
    }

    /**
     * setplatform and getplatform are lower-case twins of setPlatform and getPlatform and write
     * and read the same platform field.
     */
    public void setplatform(String platform) {this.platform = platform;}

    public String getplatform() {
        return platform;
    }

}

/*
 * Holds a user's, app's and device's identifying strings together with a list of BizeYazinBean
 * entries. The strings can only be set through this class and are never read back here. The list
 * starts empty and can be read or replaced.
 */
package com.cyvaren.okey.offline.Rest;

import java.util.ArrayList;

public class BizeYazin {
    private String userId,platform,appId,appVersion,deviceId,deviceKind,deviceKey,token;
    private ArrayList<BizeYazinBean> istekOneri;

    public BizeYazin()
    {
        istekOneri = new ArrayList<BizeYazinBean>();
    }

    public ArrayList<BizeYazinBean> getIstekOneri() {
        return istekOneri;
    }

    /**
     * Swaps in the caller's list itself; passing null makes getIstekOneri return null.
     */
    public void setIstekOneri(ArrayList<BizeYazinBean> istekOneri) {
        this.istekOneri = istekOneri;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceKey(String deviceKey) {
        this.deviceKey = deviceKey;
    }

    public void setDeviceKind(String deviceKind) {
        this.deviceKind = deviceKind;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

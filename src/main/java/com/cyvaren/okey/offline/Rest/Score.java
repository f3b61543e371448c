/*
 * Gathers one score upload: user, platform, app, channel and device identity, a satinAlmaId, a
 * token and a temaId, plus a list of ScoreBean entries. The constructor creates an empty list, so
 * getScores returns a list rather than null until setScores replaces it. The class only stores
 * values: every field is a String except the int temaId and the list.
 */
package com.cyvaren.okey.offline.Rest;

import java.util.ArrayList;

public class Score {
    private String userId,platform,appId,appVersion,channel,deviceId,deviceKind,deviceKey,satinAlmaId,token;
    /**
     * getScores hands out this same list, so entries the caller adds become part of this Score;
     * setScores stores the caller's list object itself.
     */
    private ArrayList<ScoreBean> scores;
    /**
     * Stays 0 until setTemaId is called.
     */
    private int temaId;

    public Score()
    {
        scores = new ArrayList<ScoreBean>();
    }

    public String getAppId() {
        return appId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getChannel() {
        return channel;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceKey() {
        return deviceKey;
    }

    public String getDeviceKind() {
        return deviceKind;
    }

    public String getSatinAlmaId() {
        return satinAlmaId;
    }

    public ArrayList<ScoreBean> getScores() {
        return scores;
    }



    public int getTemaId() {
        return temaId;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setChannel(String channel) {
        this.channel = channel;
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

    public void setSatinAlmaId(String satinAlmaId) {
        this.satinAlmaId = satinAlmaId;
    }

    public void setScores(ArrayList<ScoreBean> scores) {
        this.scores = scores;
    }


    public void setTemaId(int temaId) {
        this.temaId = temaId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getPlatform() {
        return platform;
    }

    /**
     * getPlatform and getplatform both read the single platform field.
     */
    public String getplatform() {
        return platform;
    }
}

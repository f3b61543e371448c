/*
 * Holds an email address and a soru text as a plain mutable pair with no validation; both stay
 * null until set.
 */
package com.cyvaren.okey.offline.Rest;

public class BizeYazinBean {
    private String email;
    private String soru;

    public String getEmail() {
        return email;
    }

    public String getSoru() {
        return soru;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setSoru(String soru) {
        this.soru = soru;
    }
}

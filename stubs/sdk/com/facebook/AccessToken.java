// Stand-in for the Facebook SDK's access token (sign-in service): only the members the launcher calls.
package com.facebook;

public class AccessToken {
    private static AccessToken current;
    private final String token;
    private final String userId;
    private final long expiresAt;

    /**
     * Takes only token, user id and expiry millis; the SDK's constructor also needs the
     * application id and permissions.
     */
    public AccessToken(String token, String userId, long expiresAt) {
        this.token = token;
        this.userId = userId;
        this.expiresAt = expiresAt;
    }

    /** The current token, or null when nobody is signed in. */
    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }

    /** Whether the token has expired. */
    public boolean isExpired() {
        return System.currentTimeMillis() >= expiresAt;
    }

    /** The token string. */
    public String getToken() {
        return token;
    }

    String getUserId() {
        return userId;
    }
}

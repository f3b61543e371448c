// Stand-in for the Facebook SDK's graph request (sign-in service): the "me" request answers the
// stand-in account's fields on the main looper while the given token is the current one, and a
// null object otherwise.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.login.LoginManager;

import org.json.JSONObject;

public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    /**
     * Parameters are ignored here; the SDK sends them, such as the fields, with the request.
     */
    public void setParameters(Bundle parameters) {
    }

    /** Runs the request; the answer arrives on the main looper. */
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            JSONObject me = null;
            if (accessToken != null && accessToken == AccessToken.getCurrentAccessToken() && !accessToken.isExpired())
                me = LoginManager.getInstance().me();
            callback.onCompleted(me, new GraphResponse());
        });
    }
}

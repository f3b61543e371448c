// Stand-in for the Facebook SDK's graph request (sign-in service): the "me" request answers the
// stand-in account's fields on the main looper while the given token is the current one, and a
// null object otherwise.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.login.LoginManager;

import d.a.c_2;

public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(c_2 object, GraphResponse response);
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

    public void setParameters(Bundle parameters) {
    }

    /** Runs the request; the answer arrives on the main looper. */
    public void i() {
        new Handler(Looper.getMainLooper()).post(() -> {
            c_2 me = null;
            if (accessToken != null && accessToken == AccessToken.l() && !accessToken.y())
                me = LoginManager.e().me();
            callback.onCompleted(me, new GraphResponse());
        });
    }
}

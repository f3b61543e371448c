// Stand-in for the Facebook SDK's login manager (sign-in service, not rebuilt). It holds one
// account that a test or the start sets: logging in with an account set answers onSuccess with a
// current token, with none set it answers onCancel; log out clears the token.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;

public class LoginManager {
    private static final LoginManager instance = new LoginManager();
    private FacebookCallback<LoginResult> callback;
    private String[] account;

    public static LoginManager getInstance() {
        return instance;
    }

    /** Sets the account the next login answers with (id, first_name, last_name, email); null for none. */
    public void setAccount(String id, String firstName, String lastName, String email) {
        account = id == null ? null : new String[]{id, firstName, lastName, email};
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        // The callbackManager is ignored: results go straight to this callback, while the SDK
        // routes them through the manager's onActivityResult.
        this.callback = callback;
    }

    /** Logs in; the answer arrives on the main looper. */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        // The activity and permissions are ignored and no login screen opens, unlike the SDK,
        // which starts a login activity.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (account == null) {
                callback.onCancel();
                return;
            }
            AccessToken token = new AccessToken("token-" + account[0], account[0], System.currentTimeMillis() + 3600_000L);
            AccessToken.setCurrentAccessToken(token);
            callback.onSuccess(new LoginResult(token));
        });
    }

    /** Logs out: the current token is cleared. */
    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    /** The account's fields as the graph "me" request answers them. */
    public JSONObject me() {
        if (account == null)
            return null;
        try {
            JSONObject object = new JSONObject();
            object.put("id", account[0]);
            object.put("first_name", account[1]);
            object.put("last_name", account[2]);
            object.put("email", account[3]);
            return object;
        } catch (JSONException e) {
            return null;
        }
    }
}

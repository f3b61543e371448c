// Stand-in for the Facebook SDK's callback manager (sign-in service): the stand-in login answers
// without an activity result, so nothing is waiting here.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            // Always answers false and dispatches nothing, unlike the SDK's manager.
            return (requestCode, resultCode, data) -> false;
        }
    }
}

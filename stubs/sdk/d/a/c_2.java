// Stand-in for the JSON object the Facebook graph call hands back (sign-in service).
package d.a;

import org.json.JSONException;
import org.json.JSONObject;

public class c_2 extends JSONObject {
    /** The string under key; a missing key throws. */
    public String h(String key) throws JSONException {
        return getString(key);
    }
}

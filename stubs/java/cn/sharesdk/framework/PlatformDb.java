// Stand-in for ShareSDK's PlatformDb (cn.sharesdk.framework), which no registry serves: what a
// platform knows of the signed-in user, filled by Platform.showUser.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class PlatformDb {
    private final Map<String, String> values = new HashMap<>();

    public String getUserId() {
        return values.get("userID");
    }

    public String getUserName() {
        return values.get("nickname");
    }

    public String get(String key) {
        return values.get(key);
    }

    void put(String key, String value) {
        values.put(key, value);
    }
}

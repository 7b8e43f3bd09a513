// Stand-in for ShareSDK (cn.sharesdk.framework), which no registry serves: hands out the platform
// of a name (see Platform: WeChat isn't there).
package cn.sharesdk.framework;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {
    private static final Map<String, Platform> platforms = new HashMap<>();
    private static Activity activity;

    public static synchronized Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        if (platform == null) platforms.put(name, platform = new Platform(name));
        return platform;
    }

    public static void setActivity(Activity activity) {
        ShareSDK.activity = activity;
    }
}

// Stand-in for ShareSDK's Platform (cn.sharesdk.framework), which no registry serves. The only
// platforms the app uses are WeChat ones. WeChat is there only when the system property
// rbb.wechat.user = "openid,name[,unionid]" names its signed-in user: then isClientValid() is true
// and showUser fills getDb() with that user and answers onComplete(ACTION_USER_INFOR) on the main
// thread. Without it isClientValid() is false and showUser answers onError. Share answers onError.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {

    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_USER_INFOR = 8;
    private static final int ACTION_SHARE = 9;

    public static class ShareParams {
        private int shareType;
        private String title, text, url, imageUrl;
        private android.graphics.Bitmap imageData;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setImageData(android.graphics.Bitmap imageData) {
            this.imageData = imageData;
        }
    }

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public boolean isClientValid() {
        return user() != null;
    }

    /**
     * The flag is ignored in this stub, unlike ShareSDK, where it decides whether sign-in goes
     * through the client app.
     */
    public void SSOSetting(boolean disabled) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void showUser(String account) {
        String[] user = user();
        if (user == null || user.length < 2) {
            fail(ACTION_USER_INFOR);
            return;
        }
        HashMap<String, Object> info = new HashMap<>();
        info.put("openid", user[0]);
        info.put("nickname", user[1]);
        db.put("userID", user[0]);
        db.put("nickname", user[1]);
        if (user.length > 2) {
            info.put("unionid", user[2]);
            db.put("unionid", user[2]);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onComplete(this, ACTION_USER_INFOR, info);
            }
        });
    }

    /** The WeChat user of rbb.wechat.user (openid, name, unionid), or null when WeChat isn't there. */
    private static String[] user() {
        String user = System.getProperty("rbb.wechat.user", "").trim();
        return user.isEmpty() ? null : user.split("\\s*,\\s*");
    }

    public void share(ShareParams params) {
        fail(ACTION_SHARE);
    }

    public PlatformDb getDb() {
        return db;
    }

    private void fail(int action) {
        if (listener != null) {
            listener.onError(this, action, new IllegalStateException(name + ": no WeChat app or user here"));
        }
    }
}

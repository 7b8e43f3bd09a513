// Stand-in for the private com.zcx.helper library: the Application base that keeps the instance.
package com.zcx.helper.app;

import android.app.Application;

public class AppApplication extends Application {

    private static AppApplication app;

    public AppApplication() {
        app = this;
    }

    /** The running application (the latest one constructed). */
    public static AppApplication getApp() {
        return app;
    }
}

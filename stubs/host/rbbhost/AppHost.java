// Stand-in for the device that hosts the app: starts the server replacement (unless one already
// answers at rbb.server), then, under Robolectric, the application class and the manifest's launcher
// activity, follows the activities the app starts, and prints what the screen shows (the current
// activity, then each visible text and input with its id name, dialogs included). It saves a
// screenshot to target/screen.png where the machine can draw one.
// Run: mvn -q test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false [-Drbb.server=http://127.0.0.1:8080]
package rbbhost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import rbbserver.RbbServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
    /** How long the host lets the app run before it shows the screen. */
    private static final long RUN_MILLIS = Long.getLong("rbb.run", 4000);

    @Test
    public void start() throws Exception {
        String server = System.getProperty("rbb.server", "http://127.0.0.1:8080");
        System.setProperty("rbb.server", server);
        if (!answers(server)) {
            new RbbServer(new URL(server).getPort()).start();
        }
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity current = launch(launch);
        long end = System.currentTimeMillis() + RUN_MILLIS;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                current = launch(next);
            }
            Thread.sleep(20);
        }
        print(current);
        screenshot(current);
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static boolean answers(String server) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server).openConnection();
            c.setConnectTimeout(500);
            c.getResponseCode();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        dump(activity.getWindow().getDecorView(), "  ");
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("  -- dialog " + dialog.getClass().getName());
                dump(dialog.getWindow().getDecorView(), "    ");
            }
        }
    }

    private static void dump(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId()) + ": ";
            if (view instanceof EditText) {
                System.out.println(indent + id + "[" + text.getText() + "] (" + text.getHint() + ")");
            } else if (text.getText().length() > 0) {
                System.out.println(indent + id + text.getText());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent);
            }
        }
    }

    private static void screenshot(Activity activity) {
        try {
            View root = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing()) {
                    View d = dialog.getWindow().getDecorView();
                    Canvas canvas = new Canvas(bitmap);
                    canvas.translate((root.getWidth() - d.getWidth()) / 2f, (root.getHeight() - d.getHeight()) / 2f);
                    d.draw(canvas);
                }
            }
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: target/screen.png");
        } catch (Throwable e) {
            System.out.println("no screenshot: " + e);
        }
    }
}

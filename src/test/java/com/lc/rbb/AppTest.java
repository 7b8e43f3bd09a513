package com.lc.rbb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lc.rbb.activity.LoginActivity;
import com.lc.rbb.activity.MainActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;
import com.tencent.imsdk.v2.V2TIMManager;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import rbbserver.RbbServer;

/** The app against the server replacement: started screens, clicks, waits. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected RbbServer server;

    @Before
    public void startServer() throws Exception {
        server = new RbbServer(0).start();
        System.setProperty("rbb.server", server.url());
        V2TIMManager.getInstance().logout(null); // a new process starts with no IM session
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until done holds (20 s at most). */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(20);
        }
    }

    /** Waits for the next activity the app starts and checks its class. */
    protected static Intent started(Class<?> type) throws InterruptedException {
        Intent next = next(i -> true);
        assertEquals(type.getName(), String.valueOf(next.getComponent()).replaceAll(".*/|}", ""));
        return next;
    }

    /** Waits for a started activity that matches, passing over the others. */
    protected static Intent next(Predicate<Intent> match) throws InterruptedException {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null && match.test(next[0]));
        return next[0];
    }

    /** Password login (job 3) of a user the platform gave this password; returns MainActivity's intent. */
    protected static Intent signIn(String phone, String password) throws Exception {
        LoginActivity login = open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        click(login, R.id.login_check_layout);
        click(login, R.id.tv_for);
        type(login, R.id.edit_phone, phone);
        type(login, R.id.login_pw, password);
        click(login, R.id.tv_login);
        return started(MainActivity.class);
    }

    @SuppressWarnings("unchecked")
    protected static <A extends Activity> A open(Intent intent) throws ClassNotFoundException {
        Class<A> type = (Class<A>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** The text of the toast a click shows, or null. */
    protected static String toastOf(Activity a, int id) {
        ShadowToast.reset();
        click(a, id);
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** Each case starts with no screen of an earlier case listening for events, as a new process would. */
    @Before
    public void newEventBus() throws Exception {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /**
     * The user opens the device's gallery with this button of the app's picture dialog and picks this
     * many pictures there; the gallery answers the app's PictureSelector request with them.
     */
    protected static void pickPicture(Activity a, View gallery, int pictures) throws Exception {
        Field last = DoubleUtils.class.getDeclaredField("lastClickTime"); // a new process has had no tap yet
        last.setAccessible(true);
        last.setLong(null, SystemClock.elapsedRealtime() - 1000);
        gallery.performClick();
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(request.intent.getComponent(), shadowOf(a).getNextStartedActivity().getComponent());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        for (int n = 0; n < pictures; n++) {
            File f = File.createTempFile("picture", ".jpg", a.getCacheDir());
            BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
            image.setRGB(n, n, 0xFF9132);
            ImageIO.write(image, "jpeg", f);
            picked.add(LocalMedia.generateLocalMedia(f.getPath(), "image/jpeg"));
        }
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
    }
}

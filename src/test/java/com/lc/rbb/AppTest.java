package com.lc.rbb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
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
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import javax.imageio.ImageIO;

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
        Field bus = EventBus.class.getDeclaredField("defaultInstance"); // and with no EventBus subscribers
        bus.setAccessible(true);
        bus.set(null, null);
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

    /**
     * The user taps (tap) what opens PictureSelector on this screen, and the device's gallery or camera
     * app answers with one new picture, which is returned. Like a user, the test first waits until
     * PictureSelector takes taps again (it drops those within 600 ms of the last one).
     */
    protected static File pickPicture(Activity a, Runnable tap) throws Exception {
        Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        long wait = Math.max(last.getLong(null), 0) + 601 - SystemClock.elapsedRealtime();
        if (wait > 0) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(wait));
        }
        tap.run();
        ShadowActivity screen = shadowOf(a);
        ShadowActivity.IntentForResult request = screen.getNextStartedActivityForResult();
        assertEquals(PictureConfig.CHOOSE_REQUEST, request.requestCode);
        File picture = File.createTempFile("IMG_", ".png");
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB);
        javax.imageio.ImageIO.write(image, "png", picture);
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        media.setRealPath(picture.getPath());
        media.setMimeType("image/png");
        ArrayList<LocalMedia> chosen = new ArrayList<>();
        chosen.add(media);
        screen.receiveResult(request.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, chosen));
        return picture;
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

    /**
     * The device answers the picture request a screen just made through PictureSelector's camera
     * mode: the camera app writes a photo where PictureSelector asks for it and says OK, and
     * PictureSelector's answer goes back to the screen.
     */
    protected static void pickPicture(Activity screen) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent selector = next(i -> String.valueOf(i.getComponent()).contains("com.luck.picture.lib"));
        ComponentName camera = new ComponentName("com.android.camera", "com.android.camera.Camera");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, capture);
        Robolectric.setupContentProvider(DeviceMedia.class, MediaStore.AUTHORITY);
        @SuppressWarnings("unchecked")
        ActivityController<Activity> picker = Robolectric.buildActivity((Class<Activity>) Class.forName(selector.getComponent().getClassName()), selector).setup();
        Intent shot = next(i -> MediaStore.ACTION_IMAGE_CAPTURE.equals(i.getAction()));
        try (OutputStream photo = app.getContentResolver().openOutputStream(shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        }
        shadowOf(picker.get()).receiveResult(shot, Activity.RESULT_OK, new Intent());
        await(picker.get()::isFinishing);
        shadowOf(screen).receiveResult(selector, shadowOf(picker.get()).getResultCode(), shadowOf(picker.get()).getResultIntent());
    }

    /** The device's media store as the camera app fills it: each inserted item is a file read and written through the resolver. */
    public static class DeviceMedia extends ContentProvider {
        private final List<File> files = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            File file = new File(getContext().getCacheDir(), values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME) + ".jpg");
            files.add(file);
            Uri item = ContentUris.withAppendedId(uri, files.size());
            ShadowContentResolver streams = shadowOf(getContext().getContentResolver());
            streams.registerOutputStreamSupplier(item, () -> {
                try {
                    return new FileOutputStream(file);
                } catch (FileNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            });
            streams.registerInputStreamSupplier(item, () -> {
                try {
                    return new FileInputStream(file);
                } catch (FileNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            });
            return item;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            String[] columns = projection != null ? projection : new String[]{"_id", "_data", "_display_name", "mime_type", "_size"};
            MatrixCursor rows = new MatrixCursor(columns);
            File file = file(uri);
            if (file != null) {
                Object[] row = new Object[columns.length];
                for (int n = 0; n < columns.length; n++) {
                    row[n] = "_id".equals(columns[n]) ? ContentUris.parseId(uri) : "_data".equals(columns[n]) ? file.getPath()
                            : "_display_name".equals(columns[n]) ? file.getName() : "mime_type".equals(columns[n]) ? "image/jpeg"
                            : "_size".equals(columns[n]) ? file.length() : null;
                }
                rows.addRow(row);
            }
            return rows;
        }

        private File file(Uri uri) {
            String id = uri.getLastPathSegment();
            return id != null && id.matches("\\d+") && Integer.parseInt(id) <= files.size() ? files.get(Integer.parseInt(id) - 1) : null;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}

package com.lc.rbb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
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
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lc.rbb.activity.GehelDetailActivity;
import com.lc.rbb.activity.JeRemrtActivity;
import com.lc.rbb.activity.LoginActivity;
import com.lc.rbb.activity.MainActivity;
import com.lc.rbb.activity.OrderDetailActivity;
import com.lc.rbb.activity.UseToListActivity;
import com.lc.rbb.dialog.PayDialog;
import com.lc.rbb.dialog.PriceDialog;
import com.lc.rbb.utils.AgentUtils;
import com.lc.rbb.utils.Utils;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.utils.DoubleUtils;
import com.raltalin.sdk.common.BaseConstance;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zcx.helper.activity.ActivityStack;
import com.zcx.helper.http.AsyRequest;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import javax.imageio.ImageIO;

import rbbserver.RbbServer;

/** The app against the server replacement: started screens, clicks, waits. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected RbbServer server;
    /** The device's media store, once a picture was asked for. */
    private DeviceMedia media;

    /**
     * Each test starts as a new process on a device that has been up for a while: what the app, its
     * libraries and the stand-ins keep in statics is as a new process has it.
     */
    @Before
    public void startServer() throws Exception {
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        setStatic(DoubleUtils.class, "lastClickTime", 0L); // PictureSelector's tap guard
        setStatic(com.luck.picture.lib.utils.ToastUtils.class, "lastClickTime", 0L);
        setStatic(com.luck.picture.lib.utils.ToastUtils.class, "mLastText", null);
        SelectorProviders.getInstance().reset();
        setStatic(Utils.class, "lastClickTime", 0L); // the app's tap guards
        setStatic(AgentUtils.class, "lastClickTime", 0L);
        BaseConstance.taskId = "";
        MainActivity.iwxapi = null;
        ((List<?>) getStatic(ActivityStack.class, "STACK")).clear();
        setStatic(WXAPIFactory.class, "nextPayResult", null);
        setStatic(com.alipay.sdk.app.PayTask.class, "nextResult", null);
        server = new RbbServer(0).start();
        System.setProperty("rbb.server", server.url());
        V2TIMManager.getInstance().logout(null); // a new process starts with no IM session and no profiles
        ((Map<?, ?>) field(V2TIMManager.class, "profiles").get(V2TIMManager.getInstance())).clear();
        setStatic(EventBus.class, "defaultInstance", null); // and with no EventBus subscribers
    }

    /** The app's calls still under way are cancelled and their answers delivered, so none reaches the next test. */
    @After
    public void stopServer() throws Exception {
        System.clearProperty("rbb.location"); // the device's position, where a test set one
        System.clearProperty("rbb.wechat.user"); // WeChat's signed-in user, where a test set one
        Dispatcher calls = httpCalls();
        await(() -> {
            calls.cancelAll();
            return calls.runningCallsCount() + calls.queuedCallsCount() == 0;
        });
        server.stop();
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        field(type, name).set(null, value);
    }

    private static Object getStatic(Class<?> type, String name) throws Exception {
        return field(type, name).get(null);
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

    /** Password login of a user the platform gave this password; returns MainActivity's intent. */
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
        return lastToast();
    }

    /** What the user does on a screen; it may wait for the screen. */
    protected interface Step {
        void run() throws Exception;
    }

    /**
     * The user's taps (tap) make the screen open PictureSelector, the user allows what is asked, and the device
     * answers with one new picture, whose bytes are returned; PictureSelector's own screens do the rest and its
     * answer goes back to the screen. Where PictureSelector opens its camera, the device's camera app writes a JPEG
     * where PictureSelector asks (EXTRA_OUTPUT) and says OK. Where it opens its album, the picture is the newest of
     * the device's media store, and the user ticks it in the album and taps the album's confirm. Like a user, the
     * test first waits until PictureSelector takes taps again (it drops those within 600 ms of its last one).
     */
    protected byte[] pickPicture(Activity screen, Step tap) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, "android.permission.READ_MEDIA_IMAGES");
        if (media == null) {
            ComponentName camera = new ComponentName("com.android.camera", "com.android.camera.Camera");
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
            IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
            capture.addCategory(Intent.CATEGORY_DEFAULT);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, capture);
            media = Robolectric.setupContentProvider(DeviceMedia.class, MediaStore.AUTHORITY);
        }
        long wait = (long) getStatic(DoubleUtils.class, "lastClickTime") + 601 - SystemClock.elapsedRealtime();
        if (wait > 0) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(wait));
        }
        tap.run();
        Intent selector = next(i -> String.valueOf(i.getComponent()).contains("com.luck.picture.lib"));
        boolean album = selector.getComponent().getClassName().equals(PictureSelectorSupporterActivity.class.getName());
        byte[] picture = jpeg();
        if (album) {
            media.add(picture);
        }
        @SuppressWarnings("unchecked")
        ActivityController<Activity> picker = Robolectric.buildActivity((Class<Activity>) Class.forName(selector.getComponent().getClassName()), selector).setup();
        if (album) {
            row((RecyclerView) picker.get().findViewById(com.luck.picture.lib.R.id.recycler), 0).findViewById(com.luck.picture.lib.R.id.tvCheck).performClick();
            picker.get().findViewById(com.luck.picture.lib.R.id.ps_complete_select).performClick();
        } else {
            Intent shot = next(i -> MediaStore.ACTION_IMAGE_CAPTURE.equals(i.getAction()));
            try (OutputStream photo = app.getContentResolver().openOutputStream(shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
                photo.write(picture);
            }
            shadowOf(picker.get()).receiveResult(shot, Activity.RESULT_OK, new Intent());
        }
        await(picker.get()::isFinishing);
        shadowOf(screen).receiveResult(selector, shadowOf(picker.get()).getResultCode(), shadowOf(picker.get()).getResultIntent());
        return picture;
    }

    /** A new photo: a JPEG of noise, over the 1 KB below which PictureSelector's album takes a file for broken. */
    private static byte[] jpeg() throws Exception {
        BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        Random noise = new Random();
        for (int x = 0; x < 160; x++) {
            for (int y = 0; y < 120; y++) {
                image.setRGB(x, y, noise.nextInt(0x1000000));
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpeg", out);
        return out.toByteArray();
    }

    /**
     * The device's media store, holding the JPEG files the camera app wrote and those the gallery has: an item
     * (images/media/N) is its file, read and written through the resolver; a collection lists them newest first.
     */
    public static class DeviceMedia extends ContentProvider {
        private static final String[] COLUMNS = {"_id", "_data", "mime_type", "width", "height", "_size", "_display_name",
                "bucket_id", "bucket_display_name", "date_added", "duration", "orientation"};
        private final List<File> files = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        /** A picture the gallery has; its item. */
        Uri add(byte[] picture) throws Exception {
            File file = new File(getContext().getCacheDir(), "IMG_" + (files.size() + 1) + ".jpg");
            Files.write(file.toPath(), picture);
            return item(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, file);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return item(uri, new File(getContext().getCacheDir(), values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME) + ".jpg"));
        }

        private Uri item(Uri collection, File file) {
            files.add(file);
            Uri item = ContentUris.withAppendedId(collection, files.size());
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
            String[] columns = projection != null ? projection : COLUMNS;
            MatrixCursor rows = new MatrixCursor(columns);
            String id = uri.getLastPathSegment();
            for (int n = files.size(); n > 0; n--) {
                if (id == null || !id.matches("\\d+") || Integer.parseInt(id) == n) {
                    rows.addRow(row(columns, n, files.get(n - 1)));
                }
            }
            return rows;
        }

        private static Object[] row(String[] columns, int id, File file) {
            int[] size = {0, 0};
            try {
                BufferedImage image = ImageIO.read(file);
                size = new int[]{image.getWidth(), image.getHeight()};
            } catch (Exception unreadable) {
                // a file the camera app has not written yet
            }
            Object[] row = new Object[columns.length];
            for (int n = 0; n < columns.length; n++) {
                switch (columns[n]) {
                    case "_id": row[n] = id; break;
                    case "_data": row[n] = file.getPath(); break;
                    case "mime_type": row[n] = "image/jpeg"; break;
                    case "width": row[n] = size[0]; break;
                    case "height": row[n] = size[1]; break;
                    case "_size": row[n] = file.length(); break;
                    case "_display_name": row[n] = file.getName(); break;
                    case "bucket_id": row[n] = 1; break;
                    case "bucket_display_name": row[n] = "Camera"; break;
                    case "date_added": row[n] = file.lastModified() / 1000; break;
                    case "duration": case "orientation": row[n] = 0; break;
                    default: row[n] = null;
                }
            }
            return row;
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

    // ---- what several test classes share ----

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Dialog d, int id) {
        return text(d.getWindow().getDecorView(), id);
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    protected static boolean shown(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    protected static boolean shown(Activity a, int id) {
        return shown(a.getWindow().getDecorView(), id);
    }

    /** The view of the fragment of this class an activity shows (its tag is the class name), once it has one. */
    protected static View fragment(Activity a, Class<?> type) throws InterruptedException {
        FragmentManager fm = ((FragmentActivity) a).getSupportFragmentManager();
        await(() -> fm.findFragmentByTag(type.getName()) != null && fm.findFragmentByTag(type.getName()).getView() != null);
        return fm.findFragmentByTag(type.getName()).getView();
    }

    /** The user the IM SDK is signed in as, or null. */
    protected static String im() {
        return V2TIMManager.getInstance().getLoginUser();
    }

    /** The signed-in user's profile as the IM SDK keeps it. */
    protected static V2TIMUserFullInfo imSelf() throws Exception {
        Method profile = V2TIMManager.class.getDeclaredMethod("profile", String.class);
        profile.setAccessible(true);
        return (V2TIMUserFullInfo) profile.invoke(V2TIMManager.getInstance(), im());
    }

    /** A map of these names and values, in pairs (the fields of a post the publish job sends, say). */
    protected static Map<String, String> fields(String... namesAndValues) {
        Map<String, String> fields = new HashMap<>();
        for (int n = 0; n < namesAndValues.length; n += 2) {
            fields.put(namesAndValues[n], namesAndValues[n + 1]);
        }
        return fields;
    }

    /** The first view under root that matches, or null. */
    protected static View find(View root, Predicate<View> match) {
        if (match.test(root)) {
            return root;
        }
        for (int n = 0; root instanceof ViewGroup && n < ((ViewGroup) root).getChildCount(); n++) {
            View found = find(((ViewGroup) root).getChildAt(n), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the view under root that shows this text and takes taps. */
    protected static void clickText(View root, String label) {
        View view = find(root, v -> v instanceof TextView && label.equals(((TextView) v).getText().toString()) && v.hasOnClickListeners());
        if (view == null) {
            throw new AssertionError("nothing to tap shows " + label);
        }
        view.performClick();
    }

    /** The number of rows the list with this id holds (an empty view is none). */
    protected static int rows(Activity a, int list) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) a.findViewById(list)).getAdapter();
        return adapter == null ? 0 : adapter instanceof BaseQuickAdapter ? ((BaseQuickAdapter<?, ?>) adapter).getData().size() : adapter.getItemCount();
    }

    /** Lays the list out at full height, as scrolling through it would, and returns the row at this position, or null. */
    protected static View laidOut(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    protected static View laidOut(Activity a, int list, int position) {
        return laidOut((RecyclerView) a.findViewById(list), position);
    }

    /** The row at this position of a list, once the list holds it (an empty view is none), laid out. */
    protected static View row(RecyclerView list, int position) throws InterruptedException {
        View[] row = new View[1];
        await(() -> list.getAdapter() != null && !(list.getAdapter() instanceof BaseQuickAdapter && ((BaseQuickAdapter<?, ?>) list.getAdapter()).hasEmptyView())
                && (row[0] = laidOut(list, position)) != null);
        return row[0];
    }

    /** The row at this position of the list with this id under root, once there is one. */
    protected static View row(View root, int list, int position) throws InterruptedException {
        await(() -> root.findViewById(list) != null);
        return row((RecyclerView) root.findViewById(list), position);
    }

    protected static View row(Activity a, int list, int position) throws InterruptedException {
        return row(a.getWindow().getDecorView(), list, position);
    }

    /** The latest dialog shown. */
    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The dialog of this type that shows now (a loading dialog may show above it). */
    protected static <D extends Dialog> D dialog(Class<D> type) throws InterruptedException {
        Object[] found = new Object[1];
        await(() -> (found[0] = ShadowDialog.getShownDialogs().stream().filter(d -> type.isInstance(d) && d.isShowing())
                .reduce((a, b) -> b).orElse(null)) != null);
        return type.cast(found[0]);
    }

    /** Answers the app's confirm dialog showing this message (as its title or its content), once it shows. */
    protected static void answer(String message, boolean affirm) throws InterruptedException {
        Dialog[] asking = new Dialog[1];
        await(() -> (asking[0] = ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && (shows(d, R.id.affirm_title_tv, message)
                || shows(d, R.id.affirm_content_tv, message))).reduce((a, b) -> b).orElse(null)) != null);
        asking[0].findViewById(affirm ? R.id.affirm_affirm_tv : R.id.affirm_cancel_tv).performClick();
    }

    private static boolean shows(Dialog d, int id, String message) {
        View v = d.findViewById(id);
        return v instanceof TextView && message.equals(((TextView) v).getText().toString());
    }

    /** Types the pay password on PayDialog's keyboard. */
    protected static void pin(Dialog pay, String digits) {
        ViewGroup keys = pay.findViewById(R.id.keyboard);
        for (char c : digits.toCharArray()) {
            clickText(keys, String.valueOf(c));
        }
    }

    /** Types the pay password on the PayDialog that shows. */
    protected static void pin(String digits) throws InterruptedException {
        pin(dialog(PayDialog.class), digits);
    }

    /** Taps 修改 by the price, types it and confirms (and closes the dialog if it stays); returns the toast, or null. */
    protected static String price(Activity screen, String money) throws InterruptedException {
        click(screen, R.id.tv_xg);
        PriceDialog d = dialog(PriceDialog.class);
        ((TextView) d.findViewById(R.id.et_pp)).setText(money);
        ShadowToast.reset();
        d.findViewById(R.id.affirm_affirm_tv).performClick();
        if (d.isShowing()) {
            d.findViewById(R.id.affirm_cancel_tv).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return lastToast();
    }

    /** The text of the latest toast, or null: ToastUtils' toasts have their own view, Toast.makeText's none. */
    protected static String lastToast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : t.getView() == null ? ShadowToast.getTextOfLatestToast() : toastText(t);
    }

    private static String toastText(Toast t) {
        View message = t.getView().findViewById(android.R.id.message);
        return message instanceof TextView ? ((TextView) message).getText().toString() : null;
    }

    /** Whether a toast with this text was shown since the last reset, ToastUtils' ones (which ShadowToast's text misses) too. */
    protected static boolean showed(String text) {
        return ShadowToast.showedToast(text) || shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream()
                .anyMatch(t -> t.getView() != null && text.equals(toastText(t)));
    }

    /** Waits until the latest toast says this, then forgets it, so that the next wait takes a new one. */
    protected static void awaitToast(String want) throws InterruptedException {
        try {
            await(() -> want.equals(lastToast()));
        } catch (AssertionError e) {
            assertEquals(want, lastToast());
        }
        ShadowToast.reset();
    }

    /** The app's HTTP calls (the one OkHttp client of its request library). */
    private static Dispatcher httpCalls() {
        try {
            return ((OkHttpClient) getStatic(AsyRequest.class, "CLIENT")).dispatcher();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether the app has no request under way. */
    protected static boolean answered() {
        Dispatcher calls = httpCalls();
        return calls.runningCallsCount() + calls.queuedCallsCount() == 0;
    }

    /** Waits until the app has its replies: no request under way and nothing left for the main looper. */
    protected static void settle() throws InterruptedException {
        await(() -> answered() && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Closes a screen the user has left: its home banner, left turning, would run the test's clock on forever. */
    protected static void gone(ActivityController<?> screen) {
        screen.pause().stop().destroy();
    }

    /**
     * The taker (real-name verified) signs in and takes the help request in the app (its detail's 我要接单, then
     * 确定 on the offer), then its owner signs in and chooses the taker in the takers' list (the detail's 接单列表):
     * an order awaiting payment.
     */
    protected static void takeAndChoose(int post, String taker, String owner, String password) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, signIn(taker, password)).setup();
        await(() -> "1".equals(MyApplication.basePreferences.readIsReal())); // the gate of 我要接单
        gone(main);
        ActivityController<GehelDetailActivity> help = Robolectric.buildActivity(GehelDetailActivity.class,
                new Intent(app, GehelDetailActivity.class).putExtra("id", "" + post)).setup();
        await(() -> help.get().findViewById(R.id.tv_jd).getVisibility() == View.VISIBLE);
        click(help.get(), R.id.tv_jd);
        JeRemrtActivity take = open(started(JeRemrtActivity.class));
        gone(help);
        await(() -> !text(take, R.id.tv_pri).isEmpty());
        click(take, R.id.tv_qr);
        await(() -> take.getAffirmdialog() != null);
        signIn(owner, password);
        ActivityController<GehelDetailActivity> own = Robolectric.buildActivity(GehelDetailActivity.class,
                new Intent(app, GehelDetailActivity.class).putExtra("id", "" + post)).setup();
        await(() -> "接单列表".equals(text(own.get(), R.id.tv_jd)) && shown(own.get(), R.id.tv_jd));
        click(own.get(), R.id.tv_jd);
        UseToListActivity takers = open(started(UseToListActivity.class));
        gone(own);
        row(takers, R.id.base_recyclerView, 0).findViewById(R.id.qd).performClick();
        started(OrderDetailActivity.class);
    }

    /** What the server answers this user (signed in with this password) on path: the test reads the server's data back. */
    protected JSONObject api(String phone, String password, String path, Object... params) throws Exception {
        String token = call("Sign/password", "mobile", phone, "password", password).getJSONObject("data").getString("token");
        Object[] all = java.util.Arrays.copyOf(params, params.length + 2);
        all[params.length] = "token";
        all[params.length + 1] = token;
        return call(path, all);
    }

    /** What the server answers on path to a request with these parameters and no token. */
    protected JSONObject call(String path, Object... params) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int n = 0; n < params.length; n += 2) {
            form.append(n == 0 ? "" : "&").append(params[n]).append('=').append(URLEncoder.encode(String.valueOf(params[n + 1]), "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/api/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream o = c.getOutputStream()) {
            o.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        return new JSONObject(new String(read(c), StandardCharsets.UTF_8));
    }

    /** The bytes the server serves at this address. */
    protected static byte[] get(String url) throws Exception {
        return read((HttpURLConnection) new URL(url).openConnection());
    }

    private static byte[] read(HttpURLConnection c) throws Exception {
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }
}

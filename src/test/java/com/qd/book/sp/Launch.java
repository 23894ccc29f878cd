package com.qd.book.sp;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import com.book.search.goodsearchbook.ReaderApplication;
import com.book.search.goodsearchbook.download.DownloadBookService;
import com.book.search.goodsearchbook.utils.AppPreferences;
import com.book.search.goodsearchbook.utils.api.ApiClient;
import com.melvotia.plugin.core.DexLoader;

import butterknife.internal.DebouncingOnClickListener;

import standin.ApiServer;
import standin.SiteServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, as the host does it: starts the stand-in server on loopback, points the app's settings at it,
 * starts the launcher activity (or the activity given, with string extras key=value), runs the main looper
 * through the splash delay, follows each started activity, then prints the shown screen's view tree and
 * writes target/screen.png.
 * Usage: Launch [activity class [key=value ...]]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launch {
    /** One server for the classes of a sandbox, as the app keeps its API client in a static field. */
    private static ApiServer server;
    private static String url;
    /** The outside search site's stand-in, one for the classes of a sandbox too. */
    private static SiteServer site;
    private static String siteUrl;

    public static void main(String[] args) {
        System.setProperty("launch.args", String.join(" ", args).trim().replaceAll("\\s+", "\n"));
        Result result = JUnitCore.runClasses(Launch.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        startServer();
        String[] args = System.getProperty("launch.args", "").isEmpty() ? new String[0] : System.getProperty("launch.args").split("\n");
        Intent intent;
        if (args.length == 0) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        } else {
            intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), args[0]);
            for (int i = 1; i < args.length; i++) {
                intent.putExtra(args[i].substring(0, args[i].indexOf('=')), args[i].substring(args[i].indexOf('=') + 1));
            }
        }
        Activity shown = follow(start(intent), 4000);
        View root = shown.getWindow().getDecorView();
        System.out.println("Shown: " + shown.getClass().getName());
        dump(root, "");
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 320), Math.max(root.getHeight(), 480), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screen.png");
    }

    /**
     * The host's part: starts the API stand-in and the outside site's stand-in on loopback, points the app's
     * base-URL and site settings at them, and creates the app's bound service so that bindService hands on its binder.
     */
    public static ApiServer startServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (server == null) {
            server = new ApiServer(new File("stubs/catalogue.json"));
            url = server.start();
            site = new SiteServer(new File("stubs/site.json"));
            siteUrl = site.start();
        }
        app.getSharedPreferences("goodsearchbookconf", Context.MODE_PRIVATE).edit().putString("baseurl", url).putString("siteurl", siteUrl).commit();
        Service service = Robolectric.setupService(DownloadBookService.class);
        Intent bind = new Intent(app, DownloadBookService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(bind.getComponent(), service.onBind(bind));
        return server;
    }

    /** The outside site's stand-in that startServer started. */
    public static SiteServer site() {
        return site;
    }

    /**
     * What a fresh process of the app starts with, for a test after another in the same sandbox: the app's singletons
     * (preferences, API client and its cookies, the payment plugin's loader) gone, the reader guard open, and
     * ButterKnife's click debounce (whose re-enable was posted to the previous test's looper) ready.
     */
    public static void freshProcess() {
        ReflectionHelpers.setStaticField(AppPreferences.class, "instance", null);
        ReflectionHelpers.setStaticField(ApiClient.class, "apiService", null);
        ReflectionHelpers.setStaticField(ApiClient.class, "cookieJar", null);
        ReflectionHelpers.setStaticField(DexLoader.class, "instance", null);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ReaderApplication.isActive = true;
    }

    /** Starts the activity that the intent resolves to, as the host does. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String name;
        if (intent.getComponent() != null) {
            name = intent.getComponent().getClassName();
        } else {
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
            name = found.get(0).activityInfo.name;
        }
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }

    /** Runs the main looper for the given time, waiting for network replies, and follows each started activity. */
    public static Activity follow(Activity current, long millis) throws Exception {
        for (long spent = 0; spent < millis; spent += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                current = start(next);
            }
        }
        return current;
    }

    static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        String text = v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "";
        String id = v.getId() > 0 && v.getResources() != null ? " #" + name(v) : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
        }
    }

    private static String name(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return String.valueOf(v.getId());
        }
    }
}

package com.xa.aimeise;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.xa.aimeise.activity.AccountAC;
import com.xa.aimeise.activity.MainAC;
import com.xa.aimeise.activity.MeAC;
import com.xa.aimeise.net.base.VolleyBox;
import com.xa.aimeise.ui.me.MeTextView;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Set;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import server.StubServer;

/**
 * The phone's part in the tests: a fresh stand-in server per test reached through the proxy
 * properties, the app started from its launcher, and a small activity manager that starts what the
 * app asks to start, closes what finished and resumes what it uncovers, as Android does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppHost {

    public StubServer server;
    /**
     * Running activities, the top last.
     */
    public final ArrayList<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Intents for other apps (browser, camera…), which are not started.
     */
    public final ArrayList<Intent> outside = new ArrayList<>();
    /**
     * Every activity of the app that was started, in order (also those that closed at once).
     */
    public final ArrayList<Class<? extends Activity>> launched = new ArrayList<>();
    private boolean keyboardShown;

    @Before
    public void setUpHost() throws Exception {
        // Robolectric's native runtime looks java.nio's buffer classes up on the first native call
        // that needs them; made first on a background thread (the app decodes pictures and reads
        // the media store on some) the lookup can miss and abort the test JVM, so it is made here.
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
        // Robolectric keeps the app's statics from one test to the next.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        Mdata.mdata = null;
        if (VolleyBox.queue != null) VolleyBox.queue.stop();
        VolleyBox.queue = null;
        VolleyBox.initialize(RuntimeEnvironment.getApplication());
        AccountAC.tencent = null;
        AccountAC.isWXLogin = false;
        AccountAC.WX_CODE = null;
        MeAC.tencent = null;
        MeAC.isWXLogin = false;
        MeAC.WX_CODE = null;
        server = new StubServer(0);
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @After
    public void tearDownHost() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        }
        server.stop();
    }

    /**
     * The app's start: the manifest's launcher activity, left to load.
     */
    public MainAC start() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull("no launcher activity", launch);
        launch(launch);
        final MainAC main = (MainAC) top();
        waitFor(() -> !main.acMainSwipe.isRefreshing());
        return main;
    }

    public Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T top(Class<T> clazz) {
        host();
        Activity top = top();
        if (!clazz.isInstance(top)) fail("expected " + clazz.getSimpleName() + " in front, found " + top.getClass().getSimpleName());
        return (T) top;
    }

    private void launch(Intent intent) {
        ComponentName c = intent.getComponent();
        try {
            Class<? extends Activity> clazz = Class.forName(c.getClassName()).asSubclass(Activity.class);
            if (!stack.isEmpty()) stack.get(stack.size() - 1).pause().stop();
            launched.add(clazz);
            stack.add(Robolectric.buildActivity(clazz, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Android's part: starts the app's activities that were asked for, records the others, closes
     * the finished ones and resumes the one that comes to the front.
     */
    public void host() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        boolean changed = true;
        while (changed) {
            changed = false;
            // The app's clock moves on with the test's, so delayed posts and animations run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (!stack.isEmpty()) keyboard(top());
            Intent intent;
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (intent.getComponent() == null || !pkg.equals(intent.getComponent().getPackageName())) {
                    outside.add(intent);
                } else {
                    launch(intent);
                    changed = true;
                }
            }
            ActivityController<? extends Activity> front = stack.isEmpty() ? null : stack.get(stack.size() - 1);
            for (int i = stack.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> c = stack.get(i);
                if (c.get().isFinishing()) {
                    c.pause().stop().destroy();
                    stack.remove(i);
                    changed = true;
                }
            }
            if (!stack.isEmpty() && stack.get(stack.size() - 1) != front) stack.get(stack.size() - 1).restart().resume();
        }
    }

    /**
     * The soft keyboard: it floats over the window here and covers none of it, but each time the
     * app shows or hides it the window is laid out again, as Android does.
     */
    private void keyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean shown = shadowOf(imm).isSoftInputVisible();
        if (shown != keyboardShown) {
            keyboardShown = shown;
            relayout(activity.getWindow().getDecorView());
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void relayout(View v) {
        v.requestLayout();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) relayout(((ViewGroup) v).getChildAt(i));
    }

    /**
     * Lets the app and the server work until cond holds; fails after 10 s.
     */
    public void waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            host();
            if (cond.getAsBoolean()) return;
            if (System.currentTimeMillis() > end)
                fail("timed out; in front: " + top().getClass().getSimpleName() + ", last toast: " + toast());
            sleep(10);
        }
    }

    /**
     * Lets the app and the server work for ms.
     */
    public void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            host();
            sleep(10);
        } while (System.currentTimeMillis() < end);
    }

    /**
     * Lets the app work until Volley holds none of its requests, every answer delivered.
     */
    public void waitIdle() {
        final Set<?> current = ReflectionHelpers.getField(VolleyBox.queue, "mCurrentRequests");
        waitFor(() -> {
            synchronized (current) {
                return current.isEmpty();
            }
        });
    }

    /**
     * The phone loses (true) or gets back (false) its connection: requests fail in between.
     */
    public void offline(boolean off) {
        int port = server.port();
        if (off) {
            try (ServerSocket closed = new ServerSocket(0)) {
                port = closed.getLocalPort();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /**
     * Runs r while the server holds its answers back, as a slow network does.
     */
    public void held(Runnable r) {
        synchronized (ReflectionHelpers.getField(server, "site")) {
            r.run();
        }
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The row of a list at position, scrolled into view and laid out.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return (T) list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * A tap on v, which must be shown, as a user can tap only what is shown.
     */
    public void click(View v) {
        assertTrue("tapped a view that is not shown: " + v, v.isShown());
        v.performClick();
        host();
    }

    /**
     * A tap on the entry at position of a list or grid, scrolled into view: its row must be laid
     * out and shown.
     */
    public void tap(AdapterView<?> list, int position) {
        waitFor(() -> list.getChildCount() > 0);
        if (list.getChildAt(position - list.getFirstVisiblePosition()) == null) list.setSelection(position);
        waitFor(() -> list.getChildAt(position - list.getFirstVisiblePosition()) != null);
        View entry = list.getChildAt(position - list.getFirstVisiblePosition());
        assertTrue("tapped an entry that is not shown: " + position, entry.isShown());
        list.performItemClick(entry, position, list.getItemIdAtPosition(position));
        host();
    }

    public void click(Activity activity, int id) {
        View v = activity.findViewById(id);
        assertNotNull("no view " + id, v);
        click(v);
    }

    /**
     * Width of the picture an ImageView shows, -1 without one (test picture i is 40+i wide).
     */
    public static int width(ImageView v) {
        return v.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) v.getDrawable()).getBitmap().getWidth() : -1;
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Every text the window shows, in order.
     */
    public static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0)
            sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), sb);
        }
    }

    /**
     * Logs in through the app's own screens: MainAC's 登录, AccountAC's own-account page, LoginFM.
     */
    public MainAC login(String account, String pwd) {
        click(top(MainAC.class).acMainBar.mdBarBack);
        AccountAC ac = top(AccountAC.class);
        click(ac, R.id.fmWelcomeSelf);
        ((TextView) ac.findViewById(R.id.fmLoginAccount)).setText(account);
        ((TextView) ac.findViewById(R.id.fmLoginPassword)).setText(pwd);
        click(ac, R.id.fmLoginSubmit);
        waitFor(() -> top() instanceof MainAC);
        return (MainAC) top();
    }

    /**
     * From the app's start: logs in, opens MeAC from MainAC's 我的 and lets it take InfoNet's reply.
     */
    public MeAC openMe(String account, String pwd) {
        start();
        click(login(account, pwd).acMainBar.mdBarBack);
        MeAC me = top(MeAC.class);
        // qm is null until the info reply ("" for no signature)
        waitFor(() -> me.person.getQm() != null);
        return me;
    }

    /**
     * MeAC's row at index, scrolled into view; null while it is not laid out.
     */
    public View row(MeAC me, int index) {
        me.acMeRecycler.scrollToPosition(index);
        host();
        RecyclerView.ViewHolder holder = me.acMeRecycler.findViewHolderForAdapterPosition(index);
        return holder == null ? null : holder.itemView;
    }

    public String rowText(MeAC me, int index) {
        View row = row(me, index);
        return row == null ? null : ((MeTextView) row).mdMeTextText.getText().toString();
    }

    public void tapRow(MeAC me, int index) {
        waitFor(() -> row(me, index) != null);
        click(row(me, index));
    }

    /**
     * The user's data as the server holds it.
     */
    public static JSONObject info(String uid) {
        return call("ac", "info", "uid", uid).getJSONObject("data");
    }

    /**
     * Another phone's request to the server (test data), form-encoded as key, value, key, value…
     */
    public static JSONObject call(String... pairs) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < pairs.length; i += 2) {
                if (i > 0) body.append('&');
                body.append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
            }
            return post("application/x-www-form-urlencoded; charset=UTF-8", body.toString().getBytes("UTF-8"));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A post published by another phone, sent as PubNet sends it, with pictures small JPEGs.
     */
    public static JSONObject publish(String uid, String text, int pictures) {
        return multipart(pictures, "ac", "pub", "uid", uid, "msg", text, "size", String.valueOf(pictures));
    }

    /**
     * Another phone's multipart request: text parts key, value…, then pictures JPEGs in parts img0,
     * img1…, as BaseNet sends bitmaps; picture i is 40+i wide and 30 high, so a test can tell them
     * apart.
     */
    public static JSONObject multipart(int pictures, String... pairs) {
        try {
            String b = "----part" + System.nanoTime();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            for (int i = 0; i < pairs.length; i += 2)
                body.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"" + pairs[i] + "\"\r\n\r\n"
                        + pairs[i + 1] + "\r\n").getBytes("UTF-8"));
            for (int i = 0; i < pictures; i++) {
                body.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"img" + i + "\"; filename=\"img" + i
                        + ".jpg\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
                ImageIO.write(new BufferedImage(40 + i, 30, BufferedImage.TYPE_INT_RGB), "jpg", body);
                body.write("\r\n".getBytes("UTF-8"));
            }
            body.write(("--" + b + "--\r\n").getBytes("UTF-8"));
            return post("multipart/form-data; boundary=" + b, body.toByteArray());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static JSONObject post(String type, byte[] body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://server.example/interface/index.php?").openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", type);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body);
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
            }
            return JSON.parseObject(new String(bytes.toByteArray(), "UTF-8"));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A user registered by another phone; returns the uid.
     */
    public static String register(String account, String pwd, String name) {
        call("ac", "newreg", "cid", "111111", "name", name, "account", account, "pwd", pwd, "code", "");
        return call("ac", "login", "account", account, "pwd", pwd).getJSONObject("data").getString("uid");
    }
}

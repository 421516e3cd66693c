package com.v1.newlinephone.im;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.v1.newlinephone.im.service.BDLocationService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * Drives the app the way the host does: starts the backend replacement, launches screens, lets the
 * main looper and the app's background threads run, and follows the activities the app starts.
 */
public final class AppDriver {
    private AppDriver() {
    }

    public static StubServer server() {
        return StubServer.start();
    }

    public static <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        host();
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        idle();
        return c.get();
    }

    private static Application hosted;

    /** What the system does for this app: it creates the bound services and hands their binders over. */
    private static void host() {
        Application app = RuntimeEnvironment.getApplication();
        if (hosted == app) {
            return;
        }
        hosted = app;
        BDLocationService location = Robolectric.setupService(BDLocationService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BDLocationService.class),
                location.onBind(new Intent(app, BDLocationService.class)));
    }

    private static org.linphone.core.LinphoneCore pushCore;

    /**
     * What the IM server's SIP side does: each push the backend replacement makes reaches the user's
     * SIP account as a chat message from the server's own account (through the linphone stand-in).
     */
    public static void pushOverSip() {
        if (pushCore == null) {
            org.linphone.core.LinphoneCoreFactory f = org.linphone.core.LinphoneCoreFactory.instance();
            pushCore = f.createLinphoneCore(new com.meldator.callback.ReceiveMessageListener() {
                @Override
                public void messageReceived(org.linphone.core.LinphoneCore lc, org.linphone.core.LinphoneChatRoom cr,
                                            org.linphone.core.LinphoneChatMessage message) {
                }

                @Override
                public void registrationState(org.linphone.core.LinphoneCore lc, org.linphone.core.LinphoneProxyConfig cfg,
                                              org.linphone.core.LinphoneCore.RegistrationState state, String text) {
                }
            }, null, null, null, null);
            pushCore.addAuthInfo(f.createAuthInfo("imserver", "", null, SIP_DOMAIN));
            try {
                org.linphone.core.LinphoneProxyConfig cfg = pushCore.createProxyConfig("sip:imserver@" + SIP_DOMAIN, SIP_DOMAIN, null, true);
                pushCore.addProxyConfig(cfg);
                pushCore.setDefaultProxyConfig(cfg);
                cfg.done();
            } catch (org.linphone.core.LinphoneCoreException e) {
                throw new IllegalStateException(e);
            }
        }
        server().setSink(new StubServer.Sink() {
            @Override
            public void deliver(String userId, String sipUser, String message) {
                org.linphone.core.LinphoneChatRoom room = pushCore.getOrCreateChatRoom("sip:" + sipUser + "@" + SIP_DOMAIN);
                room.sendChatMessage(room.createLinphoneChatMessage(message));
            }
        });
    }

    private static final String SIP_DOMAIN = "sip.service.example";

    /**
     * For screens whose animation turns for ever (a spinner, a radar): frames come every 16 ms, as a display gives
     * them, instead of back to back, so the looper can go idle between them.
     */
    public static void framesAsADisplay() {
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        org.robolectric.shadows.ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
    }

    /** Runs what is due on the main looper, advancing its clock a little; creates the services the app started. */
    public static void idle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        looper.idleFor(Duration.ofMillis(50));
        startServices();
    }

    /** The system's part of startService: create the service once and hand it each start. */
    private static final Map<String, Service> services = new HashMap<>();

    private static void startServices() {
        Application app = RuntimeEnvironment.getApplication();
        Intent i;
        while ((i = shadowOf(app).getNextStartedService()) != null) {
            if (i.getComponent() == null) {
                continue;
            }
            String name = i.getComponent().getClassName();
            Service s = services.get(name);
            try {
                if (s == null || s.getApplication() != app) {
                    @SuppressWarnings("unchecked")
                    Class<Service> cls = (Class<Service>) Class.forName(name);
                    s = Robolectric.buildService(cls, i).create().get();
                    services.put(name, s);
                }
                s.onStartCommand(i, 0, 1);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Registers the account on the backend replacement if it is new, then logs in through the Login
     * screen as a person would, and returns the screen that follows (MainActivity).
     */
    public static Activity loginAs(String phone, String password) {
        if (server().userIdOf(phone) == null) {
            server().register(phone, password);
        }
        Activity login = launch(com.v1.newlinephone.im.activity.LoginActivity.class);
        type(login, R.id.login_et_username, phone);
        type(login, R.id.login_et_password, password);
        click(login, R.id.button_login_getnum);
        return follow(15000);
    }

    /** Lets the app work (real threads, timers, HTTP) until the condition holds or the time runs out. */
    public static boolean await(Callable<Boolean> done, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            idle();
            try {
                if (Boolean.TRUE.equals(done.call())) {
                    return true;
                }
            } catch (Exception ignored) {
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** The next activity the app started (waiting for it), launched as the system would; null if none. */
    public static Activity follow(long timeoutMs) {
        final Intent[] next = new Intent[1];
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return next[0] != null;
            }
        }, timeoutMs);
        if (next[0] == null || next[0].getComponent() == null) {
            return null;
        }
        try {
            @SuppressWarnings("unchecked")
            Class<Activity> cls = (Class<Activity>) Class.forName(next[0].getComponent().getClassName());
            return launch(cls, next[0]);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The system's part of startActivityForResult: the picker/camera the screen asked for answers it
     * (its intent is also taken off the started activities that follow() reads). Returns that intent.
     */
    public static Intent answer(Activity a, int resultCode, Intent data) {
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        shadowOf(a).receiveResult(asked.intent, resultCode, data);
        idle();
        return asked.intent;
    }

    /** The system's part when a screen started for a result finishes: its result goes to the screen that started it. */
    public static void returnResult(Activity child, Activity parent) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /** Clicks a view of the dialog shown last. */
    public static void clickInDialog(int id) {
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle();
    }

    /** The content of the pop-up window the app showed last. */
    public static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Clicks the view under root (a screen's, a pop-up's or a row's) that shows this text. */
    public static void clickText(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("no view shows " + text);
        }
        v.performClick();
        idle();
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps a row of a list (position as the list counts it, headers included). */
    public static void clickRow(android.widget.AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, (ViewGroup) list), position,
                list.getAdapter().getItemId(position));
        idle();
    }

    /** The texts a person sees on the screen: shown TextViews, and an empty field's hint in brackets. */
    public static List<String> texts(Activity a) {
        List<String> out = new ArrayList<>();
        collect(a.getWindow().getDecorView(), out);
        return out;
    }

    /** The texts a person sees on a shown dialog. */
    public static List<String> texts(android.app.Dialog d) {
        List<String> out = new ArrayList<>();
        collect(d.getWindow().getDecorView(), out);
        return out;
    }

    /** The texts of every row a list's adapter shows, scrolled into view or not (each row made by the adapter). */
    public static List<String> rows(android.widget.AdapterView<?> list) {
        List<String> out = new ArrayList<>();
        android.widget.Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, (ViewGroup) list);
            List<String> texts = new ArrayList<>();
            collectAll(row, texts);
            out.add(String.join(" ", texts));
        }
        return out;
    }

    private static void collectAll(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText() != null && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString().trim());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectAll(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String s = t.getText() == null ? "" : t.getText().toString().trim();
            if (s.isEmpty() && v instanceof EditText && t.getHint() != null) {
                s = "[" + t.getHint() + "]";
            }
            if (!s.isEmpty()) {
                out.add(s);
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** Posts form fields to an endpoint of the backend replacement, as a client would; returns the answer's body. */
    public static String post(String url, Map<String, String> fields) {
        try {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> e : fields.entrySet()) {
                body.append(body.length() == 0 ? "" : "&").append(java.net.URLEncoder.encode(e.getKey(), "UTF-8"))
                        .append('=').append(java.net.URLEncoder.encode(e.getValue(), "UTF-8"));
            }
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.getOutputStream().write(body.toString().getBytes("UTF-8"));
            try (java.util.Scanner in = new java.util.Scanner(c.getInputStream(), "UTF-8")) {
                return in.useDelimiter("\\A").hasNext() ? in.next() : "";
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Answers a GET on an endpoint or a stored file of the backend replacement, as bytes. */
    public static byte[] fetch(String url) {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) {
                out.write(b, 0, n);
            }
            return out.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Holds a record button down for ms of looper time, as a finger does. The microphone is a device: what it hears
     * is written to the output file of the screen's recorder (its field mMediaRecorder) once recording starts.
     */
    public static void holdToRecord(Activity a, int id, byte[] heard, long ms) {
        View button = a.findViewById(id);
        int[] at = new int[2];
        button.getLocationOnScreen(at);
        float x = at[0] + button.getWidth() / 2f, y = at[1] + button.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        try {
            java.lang.reflect.Field recorder = a.getClass().getDeclaredField("mMediaRecorder");
            recorder.setAccessible(true);
            java.nio.file.Files.write(java.nio.file.Paths.get(shadowOf((MediaRecorder) recorder.get(a)).getOutputPath()), heard);
        } catch (ReflectiveOperationException | java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        button.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    public static String describe(Activity a) {
        return a.getClass().getSimpleName() + " " + texts(a);
    }
}

/*
 * Stands for a phone or TV running the app: boots it in Robolectric, starts its launcher activity
 * and reads commands from standard input, one a line, printing what the screen shows after each.
 * The feed and update servers (stubs.server.FileServer) run in the same JVM. Type `help` for the
 * commands. Started by scripts/start.sh.
 */
package stubs.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.*;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import java.io.*;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;
import java.util.regex.*;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.*;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import stubs.server.FileServer;
import stubs.tv.TvProvider;

public final class Device {
    public static void main(String[] args) throws Exception {
        FileServer.start();
        org.junit.runner.Result result = JUnitCore.runClasses(Session.class);
        for (Failure f : result.getFailures()) {
            System.out.println("device stopped: " + f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The device's one run: JDK TLS (not Conscrypt) so that the trust store of the stand-in servers counts. */
    @RunWith(RobolectricTestRunner.class)
    @Config(sdk = 35, qualifiers = "w411dp-h891dp")
    @ConscryptMode(ConscryptMode.Mode.OFF)
    public static class Session {
        static final String PKG = "ru.welbero.numolegen";
        static final String HELP = "commands: screen | tap <id or text> | longtap <id or text> | type <id> <text> | key <KEYCODE>"
                + " | back | wait | open [uri] | result <ok|cancel> [extra=value] | feature <name> | service <class>"
                + " | query <uri> [args] | broadcast <action> [extra=value] | channels | quit\n"
                + "extra values: true/false, 12 (int), 12L (long), [a,b] (string list), \"text with spaces\"";
        static final Pattern LIB_IDS = Pattern.compile("action_bar.*|action_mode.*|decor_content_parent|content|parentPanel"
                + "|topPanel|contentPanel|customPanel|buttonPanel|title_template|scrollIndicator.*|scrollView|textSpacer.*|spacer|custom|titleDividerNoCustom");
        static final Pattern WORD = Pattern.compile("(?:[^\\s\"]*\"[^\"]*\")+[^\\s\"]*|\\S+");

        /** An activity the device shows; its caller waits for its result when code >= 0. */
        static final class Screen {
            ActivityController<? extends Activity> c;
            Activity a, caller;
            Intent intent;
            int code;
            boolean stopped;
        }

        final Application app = RuntimeEnvironment.getApplication();
        final List<Screen> stack = new ArrayList<>();
        final List<String> events = new ArrayList<>();
        final Set<Object> seen = Collections.newSetFromMap(new IdentityHashMap<>());
        final Set<Long> downloaded = new HashSet<>();
        Set<Thread> baseline;
        Activity pendingCaller;
        Intent pendingIntent;
        boolean outside;
        int logs, starts;

        @Test
        public void run() throws Exception {
            baseline = new HashSet<>(Thread.getAllStackTraces().keySet());
            ProviderInfo tv = new ProviderInfo();
            tv.authority = TvProvider.AUTHORITY;
            Robolectric.buildContentProvider(TvProvider.class).create(tv);
            ResolveInfo voice = new ResolveInfo();
            voice.activityInfo = new ActivityInfo();
            voice.activityInfo.packageName = "device.voice";
            voice.activityInfo.name = "device.voice.Recognizer";
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), voice);
            System.out.println(HELP);
            open("");
            settle();
            print();
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
                if (line.isBlank() || line.startsWith("#")) {
                    continue;
                }
                System.out.println("> " + line.trim());
                try {
                    command(line.trim());
                    settle();
                } catch (Throwable e) {
                    System.out.println("error: " + e);
                    e.printStackTrace(System.out);
                }
                print();
            }
        }

        void command(String line) throws Exception {
            String[] p = line.split("\\s+", 2);
            String arg = p.length > 1 ? p[1] : "";
            String[] q = arg.split("\\s+", 2);
            switch (p[0]) {
                case "screen":
                    break;
                case "tap":
                case "longtap":
                    tap(arg, p[0].equals("longtap"));
                    break;
                case "type":
                    TextView v = (TextView) find(q[0]);
                    if (v == null) {
                        events.add("nothing to type into: " + q[0]);
                        break;
                    }
                    v.requestFocus();
                    v.setText(q.length > 1 ? q[1] : "");
                    if (v instanceof EditText) {
                        ((EditText) v).setSelection(v.length());
                    }
                    break;
                case "key":
                    key(arg);
                    break;
                case "back":
                    if (outside) {
                        front();
                    } else if (dialog() != null) {
                        dialog().onBackPressed();
                    } else if (top() != null) {
                        top().a.onBackPressed();
                    }
                    break;
                case "wait":
                    waitQuiet();
                    break;
                case "open":
                    open(arg);
                    break;
                case "result":
                    if (pendingCaller == null) {
                        events.add("no request waits for a result");
                        break;
                    }
                    Activity caller = pendingCaller;
                    pendingCaller = null;
                    shadowOf(caller).receiveResult(pendingIntent, q[0].equals("ok") ? Activity.RESULT_OK : Activity.RESULT_CANCELED,
                            extras(new Intent(), q.length > 1 ? q[1] : ""));
                    front();
                    break;
                case "feature":
                    shadowOf(app.getPackageManager()).setSystemFeature(arg, true);
                    events.add("feature on: " + arg);
                    break;
                case "service":
                    startService(new Intent(app, serviceClass(arg)));
                    waitQuiet();
                    break;
                case "query":
                    List<String> w = words(arg);
                    rows(app.getContentResolver().query(Uri.parse(w.get(0)), null, null,
                            w.size() > 1 ? w.subList(1, w.size()).toArray(new String[0]) : null, null));
                    break;
                case "broadcast":
                    app.sendBroadcast(extras(new Intent(q[0]), q.length > 1 ? q[1] : ""));
                    break;
                case "channels":
                    for (String t : new String[]{"channel", "preview_program"}) {
                        System.out.println(t + ":");
                        rows(app.getContentResolver().query(Uri.parse("content://" + TvProvider.AUTHORITY + "/" + t), null, null, null, null));
                    }
                    break;
                default:
                    System.out.println(HELP);
            }
        }

        // ---- the app's activities, services, downloads and outside intents ----

        Screen top() {
            return stack.isEmpty() ? null : stack.get(stack.size() - 1);
        }

        /** Runs posted work briefly, then handles what the app started and finished, until nothing changes. */
        void settle() throws Exception {
            for (int round = 0; round < 20; round++) {
                ShadowLooper main = shadowOf(Looper.getMainLooper());
                for (int i = 0; i < 3; i++) {
                    main.idleFor(Duration.ofMillis(20));
                }
                boolean changed = false;
                for (IntentForResult r; (r = shadowOf(app).getNextStartedActivityForResult()) != null; changed = true) {
                    shadowOf(app).getNextStartedActivity();
                    started(r.intent, r.requestCode);
                }
                for (Intent s; (s = shadowOf(app).getNextStartedService()) != null; changed = true) {
                    startService(s);
                }
                changed |= downloads();
                for (int i = stack.size() - 1; i >= 0; i--) {
                    if (stack.get(i).a.isFinishing()) {
                        close(stack.get(i));
                        changed = true;
                    }
                }
                if (!changed) {
                    return;
                }
            }
        }

        void started(Intent intent, int code) throws Exception {
            Activity caller = top() == null ? null : top().a;
            String own = own(intent);
            if (own != null) {
                show(own, intent, caller, code);
                return;
            }
            // A permission request is only logged here, and the top activity stays resumed. On a
            // device, the system's permission dialog is an activity that pauses the app. Any
            // result here waits for the result command.
            boolean permission = "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction());
            events.add("sent: " + describe(intent) + (permission ? "" : code >= 0 ? " (another app is in front: `result` answers)"
                    : " (another app is in front: `back` returns)"));
            if (code >= 0) {
                pendingCaller = caller;
                pendingIntent = intent;
            }
            if (!permission && top() != null) {
                pause(top());
                outside = true;
            }
        }

        /** The app's activity that takes the intent, or null when it goes outside the app. */
        String own(Intent intent) {
            ComponentName cn = intent.getComponent();
            if (cn != null) {
                return cn.getPackageName().equals(PKG) ? cn.getClassName() : null;
            }
            for (ResolveInfo r : app.getPackageManager().queryIntentActivities(intent, 0)) {
                if (PKG.equals(r.activityInfo.packageName)) {
                    return r.activityInfo.name;
                }
            }
            return null;
        }

        void pause(Screen s) {
            if (!s.stopped) {
                s.c.pause().stop();
                s.stopped = true;
            }
        }

        /** Brings the app back in front of another app or of a closed activity: the top activity resumes. */
        void front() {
            outside = false;
            if (top() != null && top().stopped) {
                top().c.restart().start().resume();
                top().stopped = false;
            }
        }

        void show(String name, Intent intent, Activity caller, int code) throws Exception {
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                for (Screen x : stack) {
                    pause(x);
                    x.c.destroy();
                }
                stack.clear();
            }
            Screen s = new Screen();
            s.caller = caller;
            s.code = code;
            s.intent = intent;
            // Every start builds a new activity on top of the stack, whatever its launch mode or
            // flags such as FLAG_ACTIVITY_CLEAR_TOP. Android would honour those by reusing or
            // clearing activities. Only FLAG_ACTIVITY_CLEAR_TASK is handled above.
            s.c = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup();
            s.a = s.c.get();
            if (top() != null) {
                // The screen below is always stopped. Android only pauses an activity when a
                // translucent or dialog-themed activity covers it.
                pause(top());
            }
            stack.add(s);
            outside = false;
        }

        void close(Screen s) {
            boolean wasTop = s == top();
            stack.remove(s);
            pause(s);
            s.c.destroy();
            if (s.caller != null && s.code >= 0) {
                shadowOf(s.caller).receiveResult(s.intent, shadowOf(s.a).getResultCode(), shadowOf(s.a).getResultIntent());
            }
            if (wasTop) {
                front();
            }
        }

        void open(String uri) throws Exception {
            Intent intent = uri.isEmpty() ? app.getPackageManager().getLaunchIntentForPackage(PKG) : new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            if (own(intent) == null) {
                intent.setAction("GLOBALSEARCH");
            }
            String own = own(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            if (own == null) {
                events.add("no activity of the app opens " + uri);
            } else {
                show(own, intent, null, -1);
            }
        }

        Class<? extends Service> serviceClass(String name) throws Exception {
            ServiceInfo[] all = app.getPackageManager().getPackageInfo(PKG, PackageManager.GET_SERVICES).services;
            for (ServiceInfo s : all == null ? new ServiceInfo[0] : all) {
                if (s.name.endsWith("." + name)) {
                    name = s.name;
                }
            }
            return Class.forName(name).asSubclass(Service.class);
        }

        void startService(Intent intent) throws Exception {
            String name = intent.getComponent().getClassName();
            // Each start creates a new service instance and runs its create step. Android creates
            // a running service once and passes later starts to that same instance. Nothing here
            // destroys the services.
            Robolectric.buildService(serviceClass(name), intent).create().startCommand(0, ++starts);
            events.add("service started: " + name);
        }

        /** Does what the system's download manager does: fetches each new request and says it is complete. */
        boolean downloads() throws Exception {
            ShadowDownloadManager dm = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
            boolean any = false;
            for (long id = 0; id <= dm.getRequestCount(); id++) {
                DownloadManager.Request r = dm.getRequest(id);
                if (r == null || !downloaded.add(id)) {
                    continue;
                }
                ShadowDownloadManager.ShadowRequest sr = shadowOf(r);
                byte[] body;
                // The body is fetched in one go on this thread, and the request is marked complete
                // at once. The system download manager works in the background, and when a
                // download fails it marks it failed and still sends ACTION_DOWNLOAD_COMPLETE. Here
                // a failed fetch throws out of downloads with the id already counted as done.
                try (InputStream in = new URL(sr.getUri().toString()).openStream()) {
                    body = in.readAllBytes();
                }
                // Without a destination, the file goes to the app's external files folder under
                // the URL's last path segment. The system download manager keeps such files in its
                // own download storage.
                File f = sr.getDestination() != null ? new File(sr.getDestination().getPath())
                        : new File(app.getExternalFilesDir(null), sr.getUri().getLastPathSegment());
                f.getParentFile().mkdirs();
                Files.write(f.toPath(), body);
                sr.setStatus(DownloadManager.STATUS_SUCCESSFUL);
                sr.setTotalSize(body.length);
                sr.setBytesSoFar(body.length);
                events.add("downloaded " + sr.getUri() + " (" + body.length + " bytes) to " + f);
                app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
                any = true;
            }
            return any;
        }

        /** Idles the main looper until it and the app's own threads stay quiet for half a second (30 s at most). */
        void waitQuiet() throws Exception {
            long end = System.currentTimeMillis() + 30000;
            for (int quiet = 0; quiet < 5 && System.currentTimeMillis() < end; ) {
                ShadowLooper main = shadowOf(Looper.getMainLooper());
                main.idleFor(Duration.ofMillis(100));
                boolean busy = !main.isIdle();
                for (Thread t : Thread.getAllStackTraces().keySet()) {
                    busy |= t != Thread.currentThread() && !baseline.contains(t) && t.getState() == Thread.State.RUNNABLE
                            && !t.getName().startsWith("stub-server") && !t.getName().startsWith("Keep-Alive");
                }
                settle();
                Thread.sleep(100);
                quiet = busy ? 0 : quiet + 1;
            }
        }

        // ---- input ----

        List<View> roots() {
            List<View> roots = new ArrayList<>();
            if (dialog() != null) {
                roots.add(dialog().getWindow().getDecorView());
            }
            if (top() != null) {
                roots.add(top().a.getWindow().getDecorView());
            }
            return roots;
        }

        Dialog dialog() {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0; i--) {
                if (shown.get(i).isShowing()) {
                    return shown.get(i);
                }
            }
            return null;
        }

        /** The visible view whose id entry name is the key, else whose text is it, else whose text holds it. */
        View find(String key) {
            int sid = key.matches("\\d+") ? 0 : app.getResources().getIdentifier(key, "string", PKG);
            for (String k : sid == 0 ? new String[]{key} : new String[]{key, app.getString(sid)}) {
                for (int pass = 0; pass < 3; pass++) {
                    for (View root : roots()) {
                        View v = search(root, k, pass);
                        if (v != null) {
                            return v;
                        }
                    }
                }
            }
            return null;
        }

        View search(View v, String key, int pass) {
            if (!v.isShown()) {
                return null;
            }
            CharSequence cs = v instanceof TextView ? ((TextView) v).getText() : v.getContentDescription();
            String text = cs == null ? null : cs.toString();
            if (pass == 0 ? key.equals(idName(v)) : pass == 1 ? key.equals(text)
                    : text != null && text.toLowerCase().contains(key.toLowerCase())) {
                return v;
            }
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                View found = search(((ViewGroup) v).getChildAt(i), key, pass);
                if (found != null) {
                    return found;
                }
            }
            return null;
        }

        void tap(String key, boolean longTap) {
            View v = find(key);
            MenuItem item = v == null && !longTap ? menuItem(key) : null;
            if (item != null) {
                menu().performIdentifierAction(item.getItemId(), 0);
                return;
            }
            for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
                if (c.getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) c.getParent();
                    int pos = list.getPositionForView(c);
                    if (!longTap) {
                        list.performItemClick(c, pos, list.getItemIdAtPosition(pos));
                    } else if (list.getOnItemLongClickListener() != null) {
                        list.getOnItemLongClickListener().onItemLongClick(list, c, pos, list.getItemIdAtPosition(pos));
                    }
                    return;
                }
                if (longTap ? c.isLongClickable() && c.performLongClick() : (c.isClickable() || c.hasOnClickListeners()) && c.performClick()) {
                    return;
                }
            }
            events.add(v == null ? "nothing to tap: " + key : "nothing reacts to " + (longTap ? "a long tap on " : "a tap on ") + key);
        }

        /** The options menu, as the (AppCompat) action bar holds it. */
        Menu menu() {
            return top() == null ? null : actionMenu(top().a.getWindow().getDecorView());
        }

        static Menu actionMenu(View v) {
            if (v instanceof ActionMenuView) {
                return ((ActionMenuView) v).getMenu();
            }
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                Menu m = actionMenu(((ViewGroup) v).getChildAt(i));
                if (m != null) {
                    return m;
                }
            }
            return null;
        }

        MenuItem menuItem(String key) {
            Menu menu = menu();
            for (int i = 0; menu != null && i < menu.size(); i++) {
                MenuItem m = menu.getItem(i);
                if (key.equals(String.valueOf(m.getTitle())) || key.equals(idName(app.getResources(), m.getItemId()))) {
                    return m;
                }
            }
            return null;
        }

        void key(String name) {
            int code = KeyEvent.keyCodeFromString(name.startsWith("KEYCODE_") ? name : "KEYCODE_" + name);
            if (code == KeyEvent.KEYCODE_UNKNOWN || roots().isEmpty()) {
                events.add("no key " + name);
                return;
            }
            View root = roots().get(0);
            if (root.isInTouchMode()) {
                View f = root.findFocus();
                (f != null ? f : root).requestFocusFromTouch();
            }
            Window.Callback target = dialog() != null ? dialog() : top().a;
            boolean handled = target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
            handled |= target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
            int dir = code == KeyEvent.KEYCODE_DPAD_UP ? View.FOCUS_UP : code == KeyEvent.KEYCODE_DPAD_DOWN ? View.FOCUS_DOWN
                    : code == KeyEvent.KEYCODE_DPAD_LEFT ? View.FOCUS_LEFT : code == KeyEvent.KEYCODE_DPAD_RIGHT ? View.FOCUS_RIGHT
                    : code == KeyEvent.KEYCODE_TAB ? View.FOCUS_FORWARD : 0;
            View focused = root.findFocus();
            View next = !handled && dir != 0 && focused != null ? focused.focusSearch(dir) : null;
            if (next != null) {
                next.requestFocus(dir);
            }
        }

        static List<String> words(String s) {
            List<String> w = new ArrayList<>();
            for (Matcher m = WORD.matcher(s); m.find(); ) {
                w.add(m.group().replace("\"", ""));
            }
            return w;
        }

        static Intent extras(Intent intent, String s) {
            for (String w : words(s)) {
                int eq = w.indexOf('=');
                String k = w.substring(0, Math.max(eq, 0)), v = w.substring(eq + 1);
                if (eq < 0) {
                    intent.setData(Uri.parse(w));
                } else if (v.equals("true") || v.equals("false")) {
                    intent.putExtra(k, Boolean.parseBoolean(v));
                } else if (v.matches("-?\\d+L")) {
                    intent.putExtra(k, Long.parseLong(v.substring(0, v.length() - 1)));
                } else if (v.matches("-?\\d+")) {
                    intent.putExtra(k, Integer.parseInt(v));
                } else if (v.startsWith("[") && v.endsWith("]")) {
                    intent.putStringArrayListExtra(k, new ArrayList<>(Arrays.asList(v.substring(1, v.length() - 1).split(","))));
                } else {
                    intent.putExtra(k, v);
                }
            }
            return intent;
        }

        // ---- output ----

        void print() {
            StringBuilder out = new StringBuilder();
            Screen s = top();
            if (s == null) {
                out.append("activity: none (the app is closed; `open` starts it)\n");
            } else {
                out.append("activity: ").append(s.a.getClass().getName()).append(stack.size() > 1 ? " (" + (stack.size() - 1) + " below)" : "")
                        .append(outside ? " (behind another app)\n" : "\n");
                dump(s.a.getWindow().getDecorView(), 1, out);
                Menu menu = menu();
                for (int i = 0; menu != null && i < menu.size(); i++) {
                    if (menu.getItem(i).isVisible()) {
                        out.append("  menu: ").append(menu.getItem(i).getTitle()).append(" #").append(idName(app.getResources(), menu.getItem(i).getItemId())).append('\n');
                    }
                }
            }
            if (dialog() != null) {
                out.append("dialog:\n");
                dump(dialog().getWindow().getDecorView(), 1, out);
            }
            View focus = roots().isEmpty() ? null : roots().get(0).findFocus();
            if (focus != null && !outside) {
                out.append("focus: ").append(focus.getClass().getSimpleName()).append(idName(focus) == null ? "" : " #" + idName(focus))
                        .append(texts(focus, true)).append('\n');
            }
            Toast toast = ShadowToast.getLatestToast();
            if (toast != null && seen.add(toast)) {
                out.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
            }
            for (String e : events) {
                out.append(e).append('\n');
            }
            events.clear();
            for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
                if (seen.add(n)) {
                    out.append("notification: ").append(n.extras.getCharSequence(Notification.EXTRA_TITLE)).append(" | ")
                            .append(n.extras.getCharSequence(Notification.EXTRA_TEXT))
                            .append(n.contentIntent == null ? "" : " | opens " + describe(shadowOf(n.contentIntent).getSavedIntent())).append('\n');
                }
            }
            List<ShadowLog.LogItem> items = ShadowLog.getLogs();
            for (; logs < items.size(); logs++) {
                ShadowLog.LogItem l = items.get(logs);
                if (l.type >= android.util.Log.ERROR) {
                    out.append("log: E/").append(l.tag).append(": ").append(l.msg).append(l.throwable == null ? "" : " (" + l.throwable + ")").append('\n');
                }
            }
            System.out.print(out);
            System.out.flush();
        }

        void dump(View v, int depth, StringBuilder out) {
            if (v.getVisibility() != View.VISIBLE) {
                return;
            }
            String id = idName(v), d = describe(v);
            boolean line = d != null || id != null && !id.startsWith("android:") && !LIB_IDS.matcher(id).matches();
            if (line) {
                out.append("  ".repeat(depth)).append(id == null ? "" : "#" + id + " ").append(v.getClass().getSimpleName())
                        .append(d == null ? "" : " " + d).append(v.isFocused() ? " (focused)" : "").append(v.isEnabled() ? "" : " (disabled)").append('\n');
            }
            Adapter adapter = v instanceof AdapterView && ((AdapterView<?>) v).getChildCount() == 0 ? ((AdapterView<?>) v).getAdapter() : null;
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                out.append("  ".repeat(depth + 1)).append("item: ").append(adapter.getItem(i)).append('\n');
            }
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i), line ? depth + 1 : depth, out);
            }
        }

        static String describe(View v) {
            if (v instanceof TextView) {
                String t = ((TextView) v).getText().toString();
                CharSequence hint = ((TextView) v).getHint();
                return v instanceof EditText ? "[" + t + "]" + (t.isEmpty() && hint != null ? " hint " + quote(hint) : "")
                        : v instanceof CompoundButton ? (((CompoundButton) v).isChecked() ? "[x] " : "[ ] ") + quote(t)
                        : t.isEmpty() ? null : quote(t);
            }
            if (v instanceof RecyclerView) {
                RecyclerView.Adapter<?> a = ((RecyclerView) v).getAdapter();
                return "(" + (a == null ? 0 : a.getItemCount()) + " items, " + ((RecyclerView) v).getChildCount() + " shown)";
            }
            if (v instanceof AdapterView) {
                return "(" + ((AdapterView<?>) v).getCount() + " items)";
            }
            if (v instanceof ProgressBar && ((ProgressBar) v).isIndeterminate()) {
                return "(busy)";
            }
            CharSequence cd = v.getContentDescription();
            Drawable dr = v instanceof ImageView ? ((ImageView) v).getDrawable() : null;
            if (dr != null) {
                return "image " + (dr instanceof BitmapDrawable && ((BitmapDrawable) dr).getBitmap() != null
                        ? ((BitmapDrawable) dr).getBitmap().getWidth() + "x" + ((BitmapDrawable) dr).getBitmap().getHeight()
                        : dr.getClass().getSimpleName()) + (cd == null ? "" : " " + quote(cd));
            }
            return cd == null ? null : quote(cd);
        }

        /** The texts inside a view (its own description when it holds none). */
        static String texts(View v, boolean top) {
            StringBuilder b = new StringBuilder(v instanceof TextView && describe(v) != null ? " " + describe(v) : "");
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                b.append(texts(((ViewGroup) v).getChildAt(i), false));
            }
            return b.length() > 0 || !top || describe(v) == null ? b.toString() : " " + describe(v);
        }

        static String quote(CharSequence s) {
            String t = s.toString().replace('\n', ' ');
            return "\"" + (t.length() > 100 ? t.substring(0, 100) + "…" : t) + "\"";
        }

        static String idName(View v) {
            return idName(v.getResources(), v.getId());
        }

        static String idName(Resources r, int id) {
            try {
                String name = id == View.NO_ID || id == 0 ? null : r.getResourceEntryName(id);
                return name == null || !r.getResourcePackageName(id).equals("android") ? name : "android:" + name;
            } catch (Resources.NotFoundException e) {
                return null;
            }
        }

        static String describe(Intent i) {
            StringBuilder b = new StringBuilder(i.getAction() == null ? "" : i.getAction());
            b.append(i.getDataString() == null ? "" : " " + i.getDataString()).append(i.getType() == null ? "" : " type=" + i.getType())
                    .append(i.getComponent() == null ? "" : " to=" + i.getComponent().getClassName());
            Bundle e = i.getExtras();
            for (String k : e == null ? Collections.<String>emptySet() : new TreeSet<>(e.keySet())) {
                Object v = e.get(k);
                b.append(' ').append(k).append('=').append(v instanceof Intent ? "{" + describe((Intent) v) + "}"
                        : v instanceof Object[] ? Arrays.toString((Object[]) v) : v);
            }
            return b.toString().trim();
        }

        static void rows(Cursor c) {
            if (c == null) {
                System.out.println("  no cursor");
                return;
            }
            try (Cursor cursor = c) {
                System.out.println("  " + cursor.getCount() + " rows");
                while (cursor.moveToNext()) {
                    StringBuilder b = new StringBuilder("  -");
                    for (int i = 0; i < cursor.getColumnCount(); i++) {
                        int type = cursor.getType(i);
                        String v = type == Cursor.FIELD_TYPE_NULL ? null : type == Cursor.FIELD_TYPE_BLOB ? "<" + cursor.getBlob(i).length + " bytes>" : cursor.getString(i);
                        b.append(v == null ? "" : " " + cursor.getColumnName(i) + "=" + (v.length() > 60 ? v.substring(0, 60) + "…" : v));
                    }
                    System.out.println(b);
                }
            }
        }
    }
}

package standin.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The phone's part of the start under Robolectric: it runs the activities and services the app starts (one task,
 * results handed back when the caller comes to the front again), binds the app's own services as the system does
 * ({@link Binding}), answers the system's permission dialog with "allow", lets the phone's time pass with frames at
 * its vsync, and shows each screen: the texts of its visible views (clickable ones in brackets) printed and written
 * to NN-Screen.txt, and the window, with a dialog or popup on top, to NN-Screen.png.
 */
public class Phone {
    private static class Task {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;
        Runnable pendingResult;
        boolean front = true;   // resumed; else stopped

        Task(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    /** One of the app's services while it runs: started (from then on), bound, or both; its binder per bind intent. */
    private static class Running {
        final ServiceController<? extends Service> controller;
        final Map<Intent.FilterComparison, IBinder> binders = new HashMap<>();
        boolean started;

        Running(ServiceController<? extends Service> controller) {
            this.controller = controller;
        }
    }

    /** A bind to one of the app's services: the caller's context and connection, connected once the phone runs it. */
    private static class Bind {
        final Context caller;
        final Intent intent;
        final ServiceConnection connection;
        final Class<? extends Service> type;
        boolean connected, left;   // left: unbound by the caller or ended with it

        Bind(Context caller, Intent intent, ServiceConnection connection, Class<? extends Service> type) {
            this.caller = caller;
            this.intent = intent;
            this.connection = connection;
            this.type = type;
        }
    }

    private static Phone phone;   // the phone of the test that runs, which Binding hands the app's binds to
    private static final String PERMISSION_DIALOG = "android.content.pm.action.REQUEST_PERMISSIONS",
            PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES",
            PERMISSION_RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication system = shadowOf(app);
    private final List<Task> tasks = new ArrayList<>();
    private final Map<Class<?>, Running> services = new HashMap<>();
    private final List<Bind> binds = new ArrayList<>();   // guarded by itself: the app binds from any thread
    private final File out;
    private int screens, startId, toasts;
    private long tapped;   // the wall-clock time of the last tap
    private Bitmap frame;   // what the phone draws its windows into

    public Phone(File out) {
        this.out = out;
        out.mkdirs();
        File[] old = out.listFiles();
        for (File f : old == null ? new File[0] : old) f.delete();
        phone = this;
        // frames come with the phone's vsync, 60 a second: screens that animate without end let its time pass
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        // a file the app plays (a splash video, a song) lasts 5 s: it prepares, plays and completes as on a phone
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
    }

    /** The running instance of the app's service of this type, or null. */
    public <T extends Service> T service(Class<T> type) {
        Running s = services.get(type);
        return s == null ? null : type.cast(s.controller.get());
    }

    public Activity top() {
        return tasks.isEmpty() ? null : tasks.get(tasks.size() - 1).controller.get();
    }

    public boolean at(Class<? extends Activity> screen) {
        return screen.isInstance(top());
    }

    /** The user taps the app's icon: the launcher activity of the package starts. */
    public void launch() {
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1);
        idle(500);
    }

    /** The user turns the phone: the screen in front is built again from its saved state. */
    public void rotate() {
        Task front = tasks.remove(tasks.size() - 1);
        Bundle saved = new Bundle();
        front.controller.pause().stop().saveInstanceState(saved).destroy();
        ActivityController<? extends Activity> again = Robolectric.buildActivity(front.controller.get().getClass(),
                front.intent).create(saved).start().restoreInstanceState(saved).postCreate(saved).resume().visible();
        again.topActivityResumed(true);
        tasks.add(new Task(again, front.intent, front.requestCode));
        idle(500);
    }

    /** Lets the phone's time pass in steps, giving the app's threads, the server and the earphone real time. */
    public void idle(long millis) {
        until(() -> false, millis);
    }

    /** Lets time pass until the condition holds (or the time is up); tells whether it holds. */
    public boolean until(BooleanSupplier done, long millis) {
        for (long t = 0; t < millis && !done.getAsBoolean(); t += 100) {
            for (int f = 0; f < 100; f += 16) frame(Math.min(16, 100 - f));   // a frame at each vsync: what one posts runs in the next
            follow();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return done.getAsBoolean();
    }

    /** What the phone does between the app's steps: starts what the app started, ends what it finished, binds. */
    private void follow() {
        for (Intent s; (s = system.getNextStartedService()) != null; ) startService(s);
        for (ShadowActivity.IntentForResult a; (a = system.getNextStartedActivityForResult()) != null; ) {
            start(a.intent, a.requestCode);
        }
        for (int i = tasks.size() - 1; i >= 0; i--) {
            if (tasks.get(i).controller.get().isFinishing()) finish(i);
        }
        List<Bind> now;
        synchronized (binds) {
            now = new ArrayList<>(binds);
            binds.removeIf(b -> b.left);
        }
        for (Bind b : now) {
            if (!b.left && !b.connected) connect(b);
        }
        for (Bind b : now) {
            if (b.left && b.connected) disconnect(b, now);
        }
    }

    public void start(Intent intent, int requestCode) {
        ComponentName name = intent.getComponent();
        if (PERMISSION_DIALOG.equals(intent.getAction())) {
            allow(intent);
            return;
        }
        if (name == null) {
            ResolveInfo r = app.getPackageManager().resolveActivity(intent, 0);
            if (r == null || !app.getPackageName().equals(r.activityInfo.packageName)) {
                System.out.println("(the app opens another app's screen: " + intent + ")");
                return;
            }
            name = new ComponentName(r.activityInfo.packageName, r.activityInfo.name);
        }
        Class<? extends Activity> type = load(name.getClassName()).asSubclass(Activity.class);
        System.out.println("-> " + type.getSimpleName());
        Task below = tasks.isEmpty() ? null : tasks.get(tasks.size() - 1);
        if (below != null && below.front) below.controller.pause();
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).create().start()
                .postCreate(null).resume();
        // a screen that opened another (not the permission dialog over it) as it started is made visible only when
        // it comes back, as on a phone
        ShadowActivity.IntentForResult next = system.peekNextStartedActivityForResult();
        if (next == null || PERMISSION_DIALOG.equals(next.intent.getAction())) screen.visible().topActivityResumed(true);
        tasks.add(new Task(screen, intent, requestCode));
        if (below != null && below.front) windowStopped(below.controller.stop().get(), true);
        if (below != null) below.front = false;
    }

    private void finish(int i) {
        Task done = tasks.remove(i);
        Activity gone = done.controller.get();
        boolean wasTop = i == tasks.size();
        if (done.front) done.controller.pause();
        if (done.requestCode >= 0 && i > 0) {
            Task caller = tasks.get(i - 1);
            int code = shadowOf(gone).getResultCode();
            Intent data = shadowOf(gone).getResultIntent();
            caller.pendingResult = () -> shadowOf(caller.controller.get()).receiveResult(done.intent, code, data);
        }
        Task back = wasTop && !tasks.isEmpty() ? tasks.get(tasks.size() - 1) : null;
        if (back != null && !back.controller.get().isFinishing()) {
            System.out.println("<- " + back.controller.get().getClass().getSimpleName());
            windowStopped(back.controller.restart().get(), false);
            if (back.pendingResult != null) {
                back.pendingResult.run();
                back.pendingResult = null;
            }
            back.controller.resume();
            if (back.controller.get().getWindow().getDecorView().getParent() == null) {
                back.controller.visible().topActivityResumed(true);
            }
            back.front = true;
        }
        if (done.front) done.controller.stop();
        done.controller.destroy();
        synchronized (binds) {   // the system unbinds what the activity left bound
            for (Bind b : binds) b.left |= base(b.caller) == base(gone);
        }
    }

    /** The phone's time passes to its next vsync (or by this much): the frame runs, then its windows are drawn. */
    private void frame(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        draw();
    }

    /**
     * A frame's drawing: each shown window of the screen in front that asked to be drawn, and is laid out, is drawn, as
     * on a phone. Robolectric's view root draws a window itself only where it has a surface (legacy graphics).
     */
    private void draw() {
        Task task = tasks.isEmpty() ? null : tasks.get(tasks.size() - 1);
        if (task == null || !task.front) return;
        for (View window : windows()) {
            Object root = window.getParent();
            if (root == null || ((Surface) ReflectionHelpers.getField(root, "mSurface")).isValid() || !window.isDirty()
                    || window.isLayoutRequested() || window.getWidth() == 0) continue;
            if (frame == null || frame.getWidth() < window.getWidth() || frame.getHeight() < window.getHeight()) {
                frame = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            }
            window.draw(new Canvas(frame));
        }
    }

    /** A stopped screen's window stops, as on a phone: it isn't laid out or drawn again until the screen comes back. */
    private static void windowStopped(Activity screen, boolean stopped) {
        Object root = screen.getWindow().getDecorView().getParent();   // Robolectric's stop leaves it running
        if (root != null) ReflectionHelpers.callInstanceMethod(root, "setWindowStopped", ClassParameter.from(boolean.class, stopped));
    }

    private void startService(Intent intent) {
        ComponentName name = intent.getComponent();
        if (name == null) {
            ResolveInfo r = app.getPackageManager().resolveService(intent, 0);
            if (r == null) return;
            name = new ComponentName(r.serviceInfo.packageName, r.serviceInfo.name);
        }
        Running running = run(load(name.getClassName()).asSubclass(Service.class), intent);
        running.started = true;
        running.controller.withIntent(intent).startCommand(0, ++startId);
    }

    /** The service of this type as it runs, created first if it doesn't run yet. */
    private Running run(Class<? extends Service> type, Intent intent) {
        Running running = services.get(type);
        if (running == null) {
            running = new Running(Robolectric.buildService(type, intent).create());
            services.put(type, running);
        }
        return running;
    }

    /** The app binds: a bind to one of its own services (declared in its manifest) is the phone's to carry out. */
    private boolean bind(Context caller, Intent intent, ServiceConnection connection) {
        ResolveInfo r = app.getPackageManager().resolveService(intent, 0);
        if (r == null || !app.getPackageName().equals(r.serviceInfo.packageName)) return false;
        synchronized (binds) {
            binds.add(new Bind(caller, intent, connection, load(r.serviceInfo.name).asSubclass(Service.class)));
        }
        return true;
    }

    /** The app unbinds: no callback reaches the connection any more; follow ends its binding. */
    private boolean unbind(ServiceConnection connection) {
        boolean mine = false;
        synchronized (binds) {
            for (Bind b : binds) {
                if (b.connection == connection && !b.left) b.left = mine = true;
            }
        }
        return mine;
    }

    /** The service runs (created if need be), its binder for the intent (onBind once) goes to the connection. */
    private void connect(Bind b) {
        Running running = run(b.type, b.intent);
        IBinder binder = running.binders.computeIfAbsent(new Intent.FilterComparison(b.intent),
                f -> running.controller.get().onBind(b.intent));
        b.connected = true;
        ComponentName name = new ComponentName(app, b.type);
        if (binder != null) b.connection.onServiceConnected(name, binder);
        else b.connection.onNullBinding(name);
    }

    /** A binding ends: onUnbind when the intent's last client goes; a service neither started nor bound ends. */
    private void disconnect(Bind gone, List<Bind> all) {
        gone.connected = false;
        boolean intentBound = false, serviceBound = false;
        for (Bind b : all) {
            if (b.type != gone.type || !b.connected) continue;
            serviceBound = true;
            intentBound |= new Intent.FilterComparison(b.intent).equals(new Intent.FilterComparison(gone.intent));
        }
        Running running = services.get(gone.type);
        if (!intentBound) running.controller.get().onUnbind(gone.intent);
        if (!serviceBound && !running.started) {
            running.controller.destroy();
            services.remove(gone.type);
        }
    }

    private static Context base(Context c) {
        while (c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
        return c;
    }

    /**
     * The system's side of bindService and unbindService, as the shadow of every context (robolectric.properties):
     * a bind to one of the app's own services goes to the test's phone, any other stays Robolectric's.
     */
    @Implements(className = "android.app.ContextImpl")
    public static class Binding extends ShadowContextImpl {
        @RealObject
        private Context context;

        private static Phone phone() {
            Phone p = phone;
            return p != null && p.app == RuntimeEnvironment.getApplication() ? p : null;
        }

        @Implementation
        @Override
        protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
            Phone p = phone();
            return p != null && p.bind(context, intent, connection) || super.bindService(intent, connection, flags);
        }

        @Implementation
        @Override
        protected void unbindService(ServiceConnection connection) {
            Phone p = phone();
            if (p == null || !p.unbind(connection)) super.unbindService(connection);
        }
    }

    /** The system's permission dialog: the user allows what the screen asks for. */
    private void allow(Intent dialog) {
        String[] asked = dialog.getStringArrayExtra(PERMISSION_NAMES);
        System.out.println("(permission dialog: allow " + String.join(", ", asked) + ")");
        system.grantPermissions(asked);
        Task task = tasks.get(tasks.size() - 1);
        if (task.front) task.controller.pause();
        shadowOf(task.controller.get()).receiveResult(dialog, Activity.RESULT_OK, new Intent()
                .putExtra(PERMISSION_NAMES, asked).putExtra(PERMISSION_RESULTS, new int[asked.length]));
        if (!task.front) return;
        if (task.controller.get().isFinishing()) {
            task.controller.stop();
            task.front = false;
        } else {
            task.controller.resume();
        }
    }

    private static Class<?> load(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The view of this id on the screen in front: one on screen (a dialog or popup over the window first), else any. */
    public View find(int id) {
        List<View> all = new ArrayList<>();
        for (View window : windows()) collect(window, id, all);
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).isShown() && all.get(i).getGlobalVisibleRect(new Rect())) return all.get(i);
        }
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    private static void collect(View v, int id, List<View> into) {
        if (v.getId() == id) into.add(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), id, into);
        }
    }

    public boolean visible(int id) {
        View v = find(id);
        return v != null && v.isShown();
    }

    /** The user taps the view of this id; then the phone carries on for a moment. */
    public void tap(int id) {
        View v = find(id);
        if (v == null) throw new AssertionError("tap " + name(id) + ": no such view on the screen");
        tap(v);
    }

    /**
     * The user brings the view into sight (its scrolling parents scroll to it) and taps it; a view that isn't
     * shown, lies outside the screen, has no size, or shows neither a text nor a picture can't be tapped.
     */
    public void tap(View v) {
        System.out.println("(tap " + describe(v) + ")");
        bringIntoSight(v, "tap");
        press(v);
    }

    /** The user's finger touches the middle of the view and lifts (for controls that act on the touch itself). */
    public void touch(View v) {
        touch(v, Float.NaN, Float.NaN);
    }

    /** The finger touches the view at this place (from its top left corner; NaN: its middle) and lifts. */
    public void touch(View v, float x, float y) {
        System.out.println("(touch " + describe(v) + (Float.isNaN(x) ? "" : " at " + x + "," + y) + ")");
        bringIntoSight(v, "touch");
        long now = SystemClock.uptimeMillis();
        if (Float.isNaN(x)) {
            x = v.getWidth() / 2f;
            y = v.getHeight() / 2f;
        }
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, y, 0));
        idle(500);
    }

    /**
     * The user's finger lands on the middle of the view, moves by dx, dy across its window in a third of a second (a
     * step at each frame), rests there a moment and lifts (a drag, not a fling).
     */
    public void drag(View v, float dx, float dy) {
        System.out.println("(drag " + describe(v) + " by " + dx + "," + dy + ")");
        bringIntoSight(v, "drag");
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        View window = v.getRootView();
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 20; step++) {
            frame(16);
            window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x + dx * step / 20, y + dy * step / 20, 0));
        }
        for (int f = 0; f < 20; f++) frame(16);
        for (int action : new int[] {MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {   // at rest: the lift has no speed
            window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x + dx, y + dy, 0));
        }
        idle(500);
    }

    /**
     * The user brings the view into sight (its scrolling parents scroll to it); a view that isn't shown, lies outside
     * the screen, has no size, or shows neither a text nor a picture can't be reached.
     */
    private void bringIntoSight(View v, String what) {
        if (!v.isLaidOut() || v.isLayoutRequested()) idle(100);   // a screen just opened: the user sees it drawn first
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        Rect seen = new Rect();
        View root = v.getRootView();
        boolean inSight = v.getGlobalVisibleRect(seen) && seen.intersect(0, 0, root.getWidth(), root.getHeight());
        if (!v.isShown() || v.getWidth() == 0 || v.getHeight() == 0 || !inSight || !showsSomething(v)) {
            throw new AssertionError(what + " " + describe(v) + ": not to be seen on the screen (" + v.getWidth() + "x"
                    + v.getHeight() + ", shown " + v.isShown() + ", in sight " + inSight + ", shows something "
                    + showsSomething(v) + ")");
        }
    }

    /** A text, a picture, or a drawing of its own: in the view itself or in one of its shown children. */
    private static boolean showsSomething(View v) {
        if (!v.isShown() || v.getWidth() == 0 || v.getHeight() == 0) return false;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) return true;
        if (v instanceof ImageView && ((ImageView) v).getDrawable() != null) return true;
        if (v instanceof CompoundButton && (((CompoundButton) v).getButtonDrawable() != null || v instanceof Switch
                || v instanceof SwitchCompat)) return true;
        if (v.getBackground() instanceof BitmapDrawable || drawsItself(v.getClass())) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (showsSomething(((ViewGroup) v).getChildAt(i))) return true;
        }
        return false;
    }

    /** A view class of the app or a library (not the platform's) that draws on its own canvas. */
    private static boolean drawsItself(Class<?> type) {
        for (Class<?> c = type; c != null && !c.getName().startsWith("android."); c = c.getSuperclass()) {
            try {
                c.getDeclaredMethod("onDraw", Canvas.class);
                return true;
            } catch (NoSuchMethodException e) {
                // not this class
            }
        }
        return false;
    }

    /**
     * A tap takes the phone 500 ms, and the user's taps come as far apart in real time too: the app's
     * double-tap filter (SingleClickListener) reads the wall clock, which idle lets pass slower than the phone's.
     */
    private void press(View v) {
        long wait = tapped + 500 - System.currentTimeMillis();
        try {
            if (wait > 0) Thread.sleep(wait);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (v.getParent() instanceof AdapterView) {   // a row of a list: the list takes the tap
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int at = list.getPositionForView(v);
            list.performItemClick(v, at, list.getItemIdAtPosition(at));
        } else {
            v.performClick();
        }
        tapped = System.currentTimeMillis();
        idle(500);
    }

    /** The activity's window, then the dialogs and popup showing over it. */
    private List<View> windows() {
        List<View> list = new ArrayList<>();
        Activity top = top();
        if (top == null) return list;
        list.add(top.getWindow().getDecorView());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && activityOf(dialog.getContext()) == top) list.add(dialog.getWindow().getDecorView());
        }
        PopupWindow popup = system.getLatestPopupWindow();
        if (popup != null && popup.isShowing() && activityOf(popup.getContentView().getContext()) == top) {
            list.add(popup.getContentView().getRootView());
        }
        return list;
    }

    private static Activity activityOf(Context c) {
        while (!(c instanceof Activity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
        return c instanceof Activity ? (Activity) c : null;
    }

    /** Shows the screen in front: its texts printed and written beside its picture. */
    public void show(String what) throws IOException {
        Activity top = top();
        String name = String.format("%02d-%s%s", ++screens, top.getClass().getSimpleName(),
                what == null ? "" : "-" + what);
        // drawn first: a phone draws its frames, and scrolls (a pager's page turn) end in drawing
        List<View> windows = windows();
        View screen = windows.get(0);
        Bitmap picture = Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        screen.draw(canvas);
        for (View over : windows.subList(1, windows.size())) {
            canvas.drawColor(0x80000000);
            int[] at = new int[2];
            over.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0] != 0 || at[1] != 0 ? at[0] : (screen.getWidth() - over.getWidth()) / 2f,
                    at[0] != 0 || at[1] != 0 ? at[1] : (screen.getHeight() - over.getHeight()) / 2f);
            over.draw(canvas);
            canvas.restore();
        }
        StringBuilder text = new StringBuilder("== " + name + "\n");
        for (int i = 0; i < windows.size(); i++) {
            if (i > 0) text.append("-- over it:\n");
            texts(windows.get(i), text);
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            Toast toast = ShadowToast.getLatestToast();
            String said = ShadowToast.getTextOfLatestToast();
            StringBuilder t = new StringBuilder();
            if (said == null && toast.getView() != null) texts(toast.getView(), t);
            text.append("-- toast: ").append(said != null ? said : t.toString().trim()).append('\n');
        }
        System.out.print(text);
        Files.write(new File(out, name + ".txt").toPath(), text.toString().getBytes(StandardCharsets.UTF_8));

        try (OutputStream png = new FileOutputStream(new File(out, name + ".png"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
    }

    /** The texts of the visible views in tree order, clickable ones in brackets. */
    private static void texts(View v, StringBuilder into) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && v.getGlobalVisibleRect(new Rect())) {
            CharSequence s = ((TextView) v).getText();
            if (s.length() == 0 && v instanceof EditText) s = "(" + ((EditText) v).getHint() + ")";
            if (s != null && s.length() > 0) {
                String line = s.toString().replace('\n', ' ').trim();
                into.append("  ").append(v.isClickable() ? "[" + line + "]" : line).append('\n');
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i), into);
        }
    }

    private static String describe(View v) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) return "\"" + ((TextView) v).getText() + "\"";
        return v.getId() == View.NO_ID ? v.getClass().getSimpleName() : name(v.getId());
    }

    private static String name(int id) {
        try {
            return RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return "#" + id;
        }
    }
}

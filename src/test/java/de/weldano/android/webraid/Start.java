/*
 * Runs the app inside Robolectric as a scripted session. start() picks a launcher activity,
 * launch() keeps its own back stack of ActivityControllers, run() turns each script line into
 * clicks, text, touch gestures, list selections or back presses, and show() settles the main
 * looper before printing the visible texts and writing a PNG. The stack, the screen counter and
 * the toast counter carry over from call to call. show() must follow every launch and command,
 * because its settle step is what pushes activities started by the last step and pops those that
 * finished.
 */
package de.weldano.android.webraid;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The host of the app on this machine: starts the launcher activity named by -Dwebraid.launch
 * (default: the game's), runs the commands of the file named by -Dwebraid.script and, after the
 * start and after each command, prints what is on screen and writes target/screens/NNN.png.
 * Commands, one a line: tap ID, type ID TEXT, touch ID X Y, hold ID X Y, drag ID X1 Y1 X2 Y2,
 * select ID N, back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Start.ManagedDialogs.class)
public class Start {

    /** Shows managed dialogs as Android does, preparing them on every showDialog. */
    @Implements(Activity.class)
    public static class ManagedDialogs extends ShadowActivity {
        /**
         * The real Activity behind this shadow, injected by Robolectric, so the call can be handed
         * on to the framework's own code.
         */
        @RealObject
        private Activity activity;

        /**
         * Replaces ShadowActivity's showDialog and calls Activity's own implementation through the
         * Framework reflector, so the app's dialog callbacks run as they do on a device.
         */
        @Implementation
        protected boolean showDialog(int id, Bundle args) {
            return reflector(Framework.class, activity).showDialog(id, args);
        }
    }

    @ForType(Activity.class)
    interface Framework {
        @Direct
        boolean showDialog(int id, Bundle args);
    }

    /**
     * Controllers from bottom to top; the last one is the activity on screen, read by top().
     * Activities built by Robolectric.buildActivity form no back stack of their own, so this list
     * plays that part.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<ActivityController<? extends Activity>>();
    /**
     * Number of the next PNG; show() uses it and then counts it up, so the files come out as
     * 000.png, 001.png and so on.
     */
    private int screen = 0;
    /**
     * Number of toasts already reported, so that show() prints each new toast only once.
     */
    private int toasts = 0;

    @Test
    public void start() throws Exception {
        // The same query a home screen makes: MAIN with LAUNCHER, restricted to this app's
        // package.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The first launcher activity is kept as a fallback, and any activity whose class name
        // ends in "." plus the wanted name replaces it; with several matches the last one wins.
        String wanted = System.getProperty("webraid.launch", "FirstScreenActivity");
        String name = null;
        for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0)) {
            if (name == null || info.activityInfo.name.endsWith("." + wanted)) {
                name = info.activityInfo.name;
            }
        }
        launch(new Intent(main).setClassName(RuntimeEnvironment.getApplication(), name));
        show("start");
        String script = System.getProperty("webraid.script");
        if (script != null) {
            // Blank lines are skipped, and each line is split into at most three parts (op, id,
            // rest), so "type name Hello World" keeps its spaces and the coordinates reach run()
            // as a single string.
            for (String line : Files.readAllLines(Paths.get(script))) {
                if (!line.trim().isEmpty()) {
                    run(line.trim().split(" ", 3));
                    show(line.trim());
                }
            }
        }
    }

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = 0; i < stack.size(); i++) {
                if (stack.get(i).get().getClass() == type) {
                    while (stack.size() > i + 1) {
                        stack.remove(stack.size() - 1).pause().stop().destroy();
                    }
                    stack.get(i).restart().resume();
                    return;
                }
            }
        }
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause().stop();
        }
        stack.add(Robolectric.buildActivity(type, intent).setup());
    }

    /**
     * Gives the latest dialog only while it is still showing, so a dismissed dialog counts as
     * none.
     */
    private Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /**
     * Resolves the id name through the top activity's resources, then looks in the showing dialog
     * first, so a dialog's view wins over a view with the same id behind it.
     */
    private View find(String id) {
        int resId = top().getResources().getIdentifier(id, "id", top().getPackageName());
        View view = dialog() == null ? null : dialog().findViewById(resId);
        return view != null ? view : top().findViewById(resId);
    }

    /**
     * The order of the checks matters. A missing view is reported for every op except tap. A tap
     * on a hidden or disabled view only prints a message. A select beyond the adapter's count is
     * caught before the cast for selection runs; for example "select list 3" on three items prints
     * "has no item 3". The last branch handles touch, hold and drag.
     */
    private void run(String[] command) throws InterruptedException {
        String op = command[0];
        if (op.equals("back")) {
            if (dialog() != null) {
                dialog().onBackPressed();
            } else {
                top().onBackPressed();
            }
            return;
        }
        View view = find(command[1]);
        if (view == null && !op.equals("tap")) {
            System.out.println("no view " + command[1]);
        } else if (op.equals("tap") && view == null) {
            // Options menu items are not views in the activity, so a tap whose id matches no view
            // is tried as a menu item with that id.
            int resId = top().getResources().getIdentifier(command[1], "id", top().getPackageName());
            shadowOf(top()).clickMenuItem(resId);
        } else if (op.equals("tap") && (!view.isEnabled() || !view.isShown())) {
            System.out.println(command[1] + " is disabled");
        } else if (op.equals("tap")) {
            view.performClick();
        } else if (op.equals("select") && Integer.parseInt(command[2]) >= ((AdapterView<?>) view).getCount()) {
            System.out.println(command[1] + " has no item " + command[2]);
        } else if (op.equals("type")) {
            ((TextView) view).setText(command.length > 2 ? command[2] : "");
        } else if (op.equals("select")) {
            int n = Integer.parseInt(command[2]);
            AdapterView<?> list = (AdapterView<?>) view;
            if (list instanceof ListView) {
                // For a ListView, performItemClick calls the item click listener with a row view
                // built from the adapter for position n. Other adapter views, such as spinners,
                // only move their selection.
                list.performItemClick(list.getAdapter().getView(n, null, list), n, list.getItemIdAtPosition(n));
            } else {
                list.setSelection(n);
            }
        } else {
            // command[2] holds the remaining words, "X Y" or "X1 Y1 X2 Y2", in the view's own
            // pixels as dispatchTouchEvent receives them.
            String[] xy = command[2].split(" ");
            float x = Float.parseFloat(xy[0]), y = Float.parseFloat(xy[1]);
            // Every event of one gesture carries the same down time, as MotionEvent expects.
            long down = SystemClock.uptimeMillis();
            touch(view, down, MotionEvent.ACTION_DOWN, x, y);
            if (op.equals("hold")) {
                // as long as a person's long press, on the looper's clock and in real time
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
                Thread.sleep(1200);
            } else if (op.equals("drag")) {
                // A drag sends five moves, 20 ms of looper time apart, to evenly spaced points.
                // From 0/0 to 100/50 they land at 20/10, 40/20, 60/30, 80/40 and 100/50. x and y
                // are then moved to the end point, so ACTION_UP lands there as well.
                float dx = Float.parseFloat(xy[2]) - x, dy = Float.parseFloat(xy[3]) - y;
                for (int i = 1; i <= 5; i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                    touch(view, down, MotionEvent.ACTION_MOVE, x + dx * i / 5, y + dy * i / 5);
                }
                x += dx;
                y += dy;
            }
            touch(view, down, MotionEvent.ACTION_UP, x, y);
        }
    }

    private void touch(View view, long down, int action, float x, float y) {
        // Builds the event with the gesture's down time, the current time and meta state 0, and
        // recycle() hands it back to the pool once it has been dispatched.
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Moves the looper's clock on by a second in frames, so that delayed work runs, and draws the
     * screen each frame as a device does: MainView's animations step as they are drawn.
     */
    private void frames() {
        // Math.max(1, ...) keeps createBitmap from being asked for a zero size, which a decor view
        // still has before its first layout.
        View root = top().getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888));
        // Ten steps of 100 ms make the second of looper time.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            root.draw(canvas);
        }
    }

    /** Lets the looper and background work settle, follows started and finished activities. */
    private void settle() throws Exception {
        // The loop ends after three quiet rounds in a row, or after 600 rounds. Each round
        // advances the looper by one second and, in most branches, also sleeps 100 ms of real time
        // so that background threads can progress. A started activity, a finished activity, a
        // showing ProgressDialog or pending looper work resets the quiet count. The bottom
        // activity is never popped, even when it is finishing.
        int quiet = 0;
        for (int i = 0; i < 600 && quiet < 3; i++) {
            frames();
            Intent next = shadowOf(top()).getNextStartedActivity();
            if (next != null) {
                launch(next);
                quiet = 0;
            } else if (top().isFinishing() && stack.size() > 1) {
                stack.remove(stack.size() - 1).pause().stop().destroy();
                stack.get(stack.size() - 1).restart().resume();
                quiet = 0;
            } else if (dialog() instanceof ProgressDialog || !shadowOf(Looper.getMainLooper()).isIdle()) {
                quiet = 0;
                Thread.sleep(100);
            } else {
                quiet++;
                Thread.sleep(100);
            }
        }
    }

    private void show(String command) throws Exception {
        // Settling comes first, so the printout and the PNG show the state after all work that the
        // command set off.
        settle();
        Dialog dialog = dialog();
        System.out.println("== " + command + " -> " + top().getClass().getSimpleName()
                + (dialog == null ? "" : " / dialog " + dialog.getClass().getSimpleName()));
        View root = top().getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        texts(root, texts);
        if (dialog != null) {
            texts.append(" ||");
            texts(dialog.getWindow().getDecorView(), texts);
        }
        // If several toasts appeared since the last screen, only the text of the latest one is
        // printed.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            texts.append(" || toast [").append(ShadowToast.getTextOfLatestToast()).append(']');
        }
        System.out.println(texts);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog != null) {
            View d = dialog.getWindow().getDecorView();
            // Draws the dialog centred over the activity, as a floating window appears. For a
            // 480×800 root and a 400×300 dialog, the offset is 40/250.
            canvas.translate((root.getWidth() - d.getWidth()) / 2f, (root.getHeight() - d.getHeight()) / 2f);
            d.draw(canvas);
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, String.format("%03d.png", screen++)))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private void texts(View view, StringBuilder texts) {
        // Skips GONE and INVISIBLE views together with their whole subtree. The rest are visited
        // depth first, so texts appear in layout order. Buttons and edit fields are TextViews, so
        // their texts are listed too.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}

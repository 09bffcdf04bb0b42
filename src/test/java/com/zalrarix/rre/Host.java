package com.zalrarix.rre;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

/**
 * Plays the host's part under Robolectric, as Android would: starts the manifest's launcher
 * activity, then each activity the app asks for, and runs the main looper while the app works.
 */
public final class Host {
    private Host() {}

    public static Activity launch() {
        Intent i = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo r = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(i, 0);
        return start(i.setClassName(r.activityInfo.packageName, r.activityInfo.name));
    }

    public static Activity start(Intent i) {
        try {
            Class<? extends Activity> c = Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(c, i).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds or ms pass; returns whether it holds. */
    public static boolean waitFor(BooleanSupplier done, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** Waits up to ms for the app to start an activity of its own and starts it; null if none. */
    public static Activity next(long ms) {
        Intent[] i = new Intent[1];
        waitFor(() -> {
            Intent n = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (n != null && n.getComponent() != null) i[0] = n;
            return i[0] != null;
        }, ms);
        return i[0] == null ? null : start(i[0]);
    }

    /** Signs in from the app's start as a user would: welcome screen, Sign in, the form; returns the next screen. */
    public static Activity signIn(String user, String password) {
        launch();
        Activity welcome = next(8000);
        click(welcome, R.id.btsigh);
        Activity form = next(5000);
        ((TextView) form.findViewById(R.id.etEmailId)).setText(user);
        ((TextView) form.findViewById(R.id.etPassword)).setText(password);
        click(form, R.id.btnSingnUp);
        return next(10000);
    }

    public static void click(Activity a, int id) {
        view(a, id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T extends View> T view(Activity a, int id) {
        waitFor(() -> a.findViewById(id) != null, 2000);
        return a.findViewById(id);
    }

    /** Draws the activity's window into target/screens/name.png (needs GraphicsMode NATIVE). */
    public static File screenshot(Activity a, String name) throws Exception {
        View v = a.getWindow().getDecorView();
        int w = v.getWidth() > 0 ? v.getWidth() : 480, h = v.getHeight() > 0 ? v.getHeight() : 800;
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        File f = new File("target/screens/" + name + ".png");
        f.getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        return f;
    }
}

/*
 * Runs the app headless under Robolectric. start() points WebServiceParameter.URL at a local
 * ServiceStandIn and shows SplashActivity. It then idles the main looper every 100 ms and follows
 * each started-activity intent, until 3 seconds pass with no new activity. show() idles, logs each
 * activity and saves it as a numbered PNG under target/screens.
 */
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.valvatix.supportuser01.bigsunworld.WebServiceParameter;
import com.valvatix.supportuser01.bigsunworld.login.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import servicestub.ServiceStandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start: Robolectric stands in for Android. Starts the service stand-in, launches
 * SplashActivity and then only plays the host: runs the app's timers and tasks, and shows each
 * activity the app asks for, until the app waits for the user. Not a test; it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /**
     * Counts saved screens so file names sort in the order shown, for example
     * 1-SplashActivity.png.
     */
    private int shown;

    @Test
    public void start() throws Exception {
        ServiceStandIn service = ServiceStandIn.start(0);
        // Set before the first activity starts, so every web call goes to the local service.
        WebServiceParameter.URL = service.url();
        Activity activity = show(Robolectric.buildActivity(SplashActivity.class).setup().get());
        // Reset whenever a new activity appears, so the loop ends 3000 ms after the last switch.
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 3000) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            // An activity started from the application context is recorded on the application, not
            // on the activity, so both are checked.
            if (next == null) next = shadowOf(activity.getApplication()).getNextStartedActivity();
            if (next != null) {
                // The class named in the intent is loaded and built with that same intent, so its
                // extras reach the new activity.
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                activity = show(Robolectric.buildActivity(type, next).setup().get());
                quietSince = System.currentTimeMillis();
            }
        }
        System.out.println("Waiting for the user on " + activity.getClass().getSimpleName() + "; the start ends here.");
        // Stopped only after the loop ends, so the service stays up while any activity might still
        // call it.
        service.stop();
    }

    private Activity show(Activity activity) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Showing " + activity.getClass().getSimpleName() + ": " + activity.getTitle());
        View root = activity.getWindow().getDecorView();
        // A view that has not been laid out has zero size; 480 by 800 is used then, because a
        // bitmap needs a positive size.
        int width = root.getWidth() > 0 ? root.getWidth() : 480, height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // Creates target/screens on first use; a folder that already exists is left as is.
        dir.mkdirs();
        File file = new File(dir, (++shown) + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screen saved to " + file.getPath());
        return activity;
    }
}

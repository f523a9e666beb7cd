/*
 * Walks the app screen by screen from its launch intent. Each activity is built from the intent
 * the previous one started, given time to settle, then printed and drawn by show. The loop stops
 * after the number of screens in the "screens" system property, two by default, or as soon as no
 * activity was started.
 */
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

import stubserver.StubServer;

/**
 * The start command (see README): launches the app from the launcher activity of its manifest in
 * Robolectric, with the stand-in server running, lets the splash route on and shows each screen
 * reached: its class, its visible texts, and a PNG under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // The server runs before the first activity, so early requests get answers.
        StubServer.start();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("in.numel.helpx");
        for (int screen = 1; screen <= Integer.getInteger("screens", 2) && intent != null; screen++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // 800 ms lets the first layout and early answers land before the screen is captured.
            run(Duration.ofMillis(800));
            show(screen, activity);
            // Six more seconds let the screen finish and start the next one, which the shadow then
            // reports, or null if none was started.
            run(Duration.ofSeconds(6));
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    /** Runs the main looper for the given time, giving the network threads real time to answer. */
    private static void run(Duration time) throws InterruptedException {
        // Steps 100 ms at a time with a 20 ms real sleep each, so six seconds of looper time sleep
        // about 1.2 s of wall time.
        for (long ms = 0; ms < time.toMillis(); ms += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private static void show(int screen, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("SCREEN " + screen + ": " + activity.getClass().getName() + texts);
        // Sizes are clamped to 1 because Bitmap.createBitmap rejects a zero width or height, which
        // a root that has not been laid out would give.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Files are named by screen number and class, so a later run writes over the same names.
        File png = new File("target/screens/" + screen + "-" + activity.getClass().getSimpleName() + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  saved " + png);
    }

    private static void collect(View view, StringBuilder texts) {
        // A hidden view is skipped with all its children, so only texts on screen are listed.
        if (!view.isShown()) return;
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}

/*
 * Runs the app from its launcher entry against the local backend without a device. It starts each
 * activity, idles, and follows the next activity it started until one starts nothing. It then
 * prints the texts of that last screen's visible views and renders its decor view into
 * target/start-screen.png.
 */
package yzhl.com.hzd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README), not a test: starts the backend stand-in, launches the manifest's launcher
 * activity, follows the screens it starts, prints the visible texts of the one it lands on and saves a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    @Test
    public void start() throws Exception {
        // Started first so requests made while the screens set up reach the backend.
        AppTest.startBackend();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = null;
        // A launcher intent starts the loop; each pass replaces it with the activity's next
        // started intent, and null ends the walk on the current activity.
        while (intent != null) {
            // The component's class name is loaded and checked to be an Activity; a non-activity
            // class throws ClassCastException here.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, intent).setup().get();
            // Idling before reading the next intent gives screens that start another only after
            // posted or delayed work time to do so.
            AppTest.idle(1000);
            // getNextStartedActivity consumes the intent it returns, so each started screen is
            // followed once.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        System.out.println("Screen: " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // An unmeasured decor view reports 0, so 480×800 is used instead, to keep createBitmap
        // from getting a zero size.
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The canvas is filled white first, so parts the views leave transparent show white in the
        // PNG.
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        // The path is relative to the working directory; mkdirs creates target if needed.
        File png = new File("target/start-screen.png");
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
    }

    /**
     * Walks the tree depth first in child order. A view that is INVISIBLE or GONE is skipped
     * together with everything under it. Each TextView with non-empty text is printed indented by
     * two spaces, which includes buttons and edit fields since they extend TextView.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                System.out.println("  " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}

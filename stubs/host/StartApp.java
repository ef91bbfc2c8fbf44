/* The start: runs the app under Robolectric (with the relay stand-in when the tree has it), prints the screen's texts, writes target/start/screen.png. */
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import it.telocomando.agent.MainActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h900dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Object relay = null;
        try {
            Class.forName("keystore.AndroidKeyStoreStandIn").getMethod("install").invoke(null);
        } catch (ClassNotFoundException e) {
            System.out.println("(no " + e.getMessage() + " in the tree: starting without it)");
        }
        try {
            relay = Class.forName("relay.RelayStandIn").getConstructor(Context.class).newInstance(app);
            relay.getClass().getMethod("start").invoke(relay);
        } catch (ClassNotFoundException e) {
            System.out.println("(no " + e.getMessage() + " in the tree: starting without it)");
        }
        ActivityController<MainActivity> ctl = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        View screen = ctl.get().getWindow().getDecorView();
        System.out.println("---- screen texts");
        print(screen);
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File out = new File("target/start/screen.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream file = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, file);
        }
        System.out.println("---- screenshot " + screen.getWidth() + "x" + screen.getHeight() + ": " + out.getAbsolutePath());
        ctl.destroy();
        if (relay != null) {
            relay.getClass().getMethod("stop").invoke(relay);
        }
    }

    private static void print(View v) {
        if (v instanceof CompoundButton) {
            System.out.println((((CompoundButton) v).isChecked() ? "[x] " : "[ ] ") + ((TextView) v).getText());
        } else if (v instanceof android.widget.Button) {
            System.out.println("[" + ((TextView) v).getText() + "]");
        } else if (v instanceof TextView) {
            System.out.println(((TextView) v).getText());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            print(((ViewGroup) v).getChildAt(i));
        }
    }
}

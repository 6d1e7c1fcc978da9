/*
 * Opens the one activity named by -Dactivity and prints the text of each visible TextView, or its
 * hint in brackets when the text is empty, in view-tree order. It then draws the decor view into
 * an ARGB_8888 bitmap and writes it out as a PNG.
 */
package com.miralio;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start: the stub server on -Dport, then the launcher activity -Dactivity
 * (aveStageView or LoginActivity); prints the screen's texts and saves it as target/ACTIVITY.png.
 * Left out of the test run.
 */
@RunWith(ServerTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("stub server at " + ServerTestRunner.server.url());
        String name = System.getProperty("activity", "aveStageView");
        // The name must be a class in com.miralio.activities that extends Activity, or
        // Class.forName or asSubclass throws.
        Activity activity = Robolectric.setupActivity(Class.forName("com.miralio.activities." + name).asSubclass(Activity.class));
        View root = activity.getWindow().getDecorView();
        print(root);
        // The size follows the qualifiers: 360x640 dp at xhdpi's 2x density gives a 720x1280 pixel
        // screen.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved as " + png);
    }

    /**
     * Depth-first in child order; isShown also drops views hidden through any ancestor, not only
     * by their own visibility.
     */
    private static void print(View view) {
        if (view instanceof TextView && view.isShown()) {
            TextView text = (TextView) view;
            System.out.println(text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

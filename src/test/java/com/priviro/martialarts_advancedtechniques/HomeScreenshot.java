/*
 * Renders the populated home screen to a PNG. Launch starts MainActivity and completes its first
 * load, and the test waits until all six cards have their pictures. It then draws the window's
 * decor view into a bitmap and writes it under target/screens. The fixed 360x800 dp qualifier and
 * native graphics mode make the image a real drawing at a stable size.
 */
package com.priviro.martialarts_advancedtechniques;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The app's start: launches the home screen and draws it into target/screens/home.png. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeScreenshot {
    @Test
    public void start() throws Exception {
        MainActivity activity = Launch.main();
        Launch.finishLoad();
        RecyclerView grid = activity.findViewById(R.id.cardrecycler_view);
        // Stays false while any shown card lacks its picture, and also while fewer than six cards
        // are laid out.
        Launch.idleUntil(() -> {
            for (int i = 0; i < grid.getChildCount(); i++) {
                if (((ImageView) grid.getChildAt(i).findViewById(R.id.cardthumbnail)).getDrawable() == null) return false;
            }
            return grid.getChildCount() == 6;
        });
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screens/home.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(file.getAbsolutePath());
    }
}

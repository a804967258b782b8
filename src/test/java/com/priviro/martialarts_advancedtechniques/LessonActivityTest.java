/*
 * Checks LessonActivity as it is reached through the app. openLesson() grants the phone-state
 * permission and finishes the home screen's load so topics exist. It then taps the sixth card and
 * the second topic, building each next activity from the intent the previous one recorded. The
 * tests check which image views show, the first image's decoded size, the lesson texts, the up
 * button, and closing on an unknown topic.
 */
package com.priviro.martialarts_advancedtechniques;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LessonActivityTest {
    /** Opens "Attack by Combination" from the home screen through its topic list. */
    static LessonActivity openLesson() {
        TopicsTest.grantPhoneState();
        MainActivity home = Launch.main();
        Launch.finishLoad();
        // Card 5 is "Five Ways of Attack". Robolectric only records started intents, so each next
        // activity is built here from the recorded one.
        TopicsActivity topics = Robolectric.buildActivity(TopicsActivity.class, TopicsTest.tapCard(home, 5)).setup().get();
        ((RecyclerView) topics.findViewById(R.id.topicrecycler_view)).getChildAt(1).performClick();
        return Robolectric.buildActivity(LessonActivity.class, shadowOf(topics).getNextStartedActivity()).setup().get();
    }

    @Test
    public void lessonShowsItsPicturesAndFormattedTexts() throws Exception {
        LessonActivity lesson = openLesson();
        assertEquals("Attack by Combination", lesson.getTitle().toString());

        SubsamplingScaleImageView first = lesson.findViewById(R.id.imageView1);
        SubsamplingScaleImageView second = lesson.findViewById(R.id.imageView2);
        assertEquals(View.VISIBLE, first.getVisibility());
        assertEquals(View.VISIBLE, second.getVisibility());
        // Only the third and fourteenth image views are asserted hidden; the ones between are not
        // checked.
        for (int id : new int[]{R.id.imageView3, R.id.imageView14}) {
            assertEquals(View.GONE, lesson.findViewById(id).getVisibility());
        }
        View decor = lesson.getWindow().getDecorView();
        // The bitmap is thrown away. Drawing only puts the image views through a layout and draw
        // pass before the wait for them to become ready.
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        Launch.idleUntil(() -> first.isReady() && second.isReady());
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, decoding fills only outWidth and outHeight. The resource's
        // pixel size is therefore read without its pixels and compared with the source size the
        // first view loaded.
        BitmapFactory.decodeStream(lesson.getResources().openRawResource(R.drawable.fiveways), null, size);
        assertEquals(size.outWidth, first.getSWidth());
        assertEquals(size.outHeight, first.getSHeight());

        // The blank line and tab indents are expected in the shown text, and the third text view
        // is expected to be empty for this topic.
        assertEquals("A series of strikes that flow from one to the next.\n\n\t\tEach sets up the one after it.\n\t\tKeep your guard up.",
                ((TextView) lesson.findViewById(R.id.txtView1)).getText().toString());
        assertEquals("Finish with your strongest blow.", ((TextView) lesson.findViewById(R.id.txtView2)).getText().toString());
        assertEquals("", ((TextView) lesson.findViewById(R.id.txtView3)).getText().toString());
    }

    @Test
    public void upClosesTheLesson() {
        LessonActivity lesson = openLesson();
        // The up arrow must be enabled for the android.R.id.home click to reach the activity and
        // finish it.
        assertTrue((lesson.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        shadowOf(lesson).clickMenuItem(android.R.id.home);
        assertTrue(lesson.isFinishing());
    }

    @Test
    public void aTopicWithNoStoredRowClosesTheLesson() {
        // The activity is built from an intent alone, skipping the home screen. The category
        // exists but the topic matches no stored row, so the activity is expected to finish during
        // setup.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LessonActivity.class)
                .putExtra("Detail1", "Power Training").putExtra("Detail2", "No such topic");
        assertTrue(Robolectric.buildActivity(LessonActivity.class, intent).setup().get().isFinishing());
    }
}

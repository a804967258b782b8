/*
 * Covers the tap from a home card into TopicsActivity and from a topic into LessonActivity, plus
 * the two refusals before them: no phone-state permission and no network. Its static helpers are
 * shared with LessonActivityTest. grantPhoneState() must run before a tap is expected to start
 * anything, tapCard() returns the intent the tap recorded, and CATEGORIES gives the card titles in
 * grid order.
 */
package com.priviro.martialarts_advancedtechniques;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.Gravity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class TopicsTest {
    /**
     * Index i holds the title of home card i, which is also the "Master" extra that card's tap
     * sends.
     */
    static final String[] CATEGORIES = {"Power Training", "Speed Training", "Hand Attacks", "Kick Attacks",
            "Defense & Counter", "Five Ways of Attack"};

    static void grantPhoneState() {
        // Granted on the application before the activity starts, so MainActivity finds the
        // permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    /** Taps the picture of the home card at this position and returns what it started. */
    static Intent tapCard(MainActivity home, int position) {
        RecyclerView grid = home.findViewById(R.id.cardrecycler_view);
        grid.getChildAt(position).findViewById(R.id.cardthumbnail).performClick();
        // Returns null when the tap started nothing; each call consumes one recorded intent.
        return shadowOf(home).getNextStartedActivity();
    }

    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.cardtitlenew)).getText().toString());
        }
        return titles;
    }

    @Test
    public void tappingACardOpensItsCategory() {
        grantPhoneState();
        MainActivity home = Launch.main();
        // There is no finishLoad() here: card taps work before the database is loaded.
        for (int i = 0; i < 6; i++) {
            Intent started = tapCard(home, i);
            assertEquals(TopicsActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(CATEGORIES[i], started.getStringExtra("Master"));
        }
    }

    @Test
    public void withoutThePermissionTheTapAsksForIt() {
        MainActivity home = Launch.main();
        // The only recorded intent is the permission request itself; no TopicsActivity follows it.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", tapCard(home, 0).getAction());
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("Allow permission for App to work properly!", ShadowToast.getTextOfLatestToast());
        // 1234 is the request code passed with the single permission the activity asks for.
        assertEquals(1234, shadowOf(home).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void withoutANetworkTheTapShowsACentredToast() {
        grantPhoneState();
        MainActivity home = Launch.main();
        // A null active network stands for being offline.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertNull(tapCard(home, 0));
        assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());
        assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
    }

    @Test
    public void topicListShowsItsCategoryAndOpensALesson() {
        grantPhoneState();
        MainActivity home = Launch.main();
        Launch.finishLoad();
        // finishLoad() above filled the database, and card 2's intent builds the "Hand Attacks"
        // topic list.
        TopicsActivity topics = Robolectric.buildActivity(TopicsActivity.class, tapCard(home, 2)).setup().get();
        assertEquals("Hand Attacks", topics.getTitle().toString());
        RecyclerView list = topics.findViewById(R.id.topicrecycler_view);
        assertEquals(List.of("Straight Punch", "Palm Strike"), titles(list));

        // Clicking the second row sends both the category and that row's title.
        list.getChildAt(1).performClick();
        Intent lesson = shadowOf(topics).getNextStartedActivity();
        assertEquals(LessonActivity.class.getName(), lesson.getComponent().getClassName());
        assertEquals("Hand Attacks", lesson.getStringExtra("Detail1"));
        assertEquals("Palm Strike", lesson.getStringExtra("Detail2"));
    }
}

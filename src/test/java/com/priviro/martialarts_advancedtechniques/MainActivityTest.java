/*
 * Exercises the home screen and its options menu under Robolectric. Every test begins with
 * Launch.main(), and tests that need stored data also call Launch.finishLoad() to run the
 * held-back first-launch parse. Started intents are only recorded, and their data is checked
 * through view(). rows() counts what the parse stored, and TopicsTest.CATEGORIES supplies the
 * expected card order.
 */
package com.priviro.martialarts_advancedtechniques;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.martial.ui.MartialDbHelper;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class MainActivityTest {
    /**
     * Web page prefix for an app's store listing; the package name is appended.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=";

    @Test
    public void homeShowsSixCardsInOrderWithPicturesAndEqualSpacing() throws Exception {
        MainActivity activity = Launch.main();
        Launch.finishLoad();
        RecyclerView grid = activity.findViewById(R.id.cardrecycler_view);
        assertEquals(6, grid.getChildCount());
        for (int i = 0; i < 6; i++) {
            assertEquals(TopicsTest.CATEGORIES[i], ((TextView) grid.getChildAt(i).findViewById(R.id.cardtitle)).getText().toString());
        }
        ImageView last = grid.getChildAt(5).findViewById(R.id.cardthumbnail);
        Launch.idleUntil(() -> last.getDrawable() != null);

        // Converts 10 dp to pixels: at density 2.0 this is 20, at 1.5 it is 15, and Math.round
        // settles fractional results.
        int spacing = Math.round(10 * activity.getResources().getDisplayMetrics().density);
        View left = grid.getChildAt(0), right = grid.getChildAt(1);
        // The same spacing is required at the left edge, between the two columns, at the right
        // edge and between rows. Child 2 sits below child 0, so the grid has two columns.
        assertEquals(spacing, left.getLeft());
        assertEquals(spacing, right.getLeft() - left.getRight());
        assertEquals(spacing, grid.getWidth() - right.getRight());
        assertEquals(spacing, grid.getChildAt(2).getTop() - left.getBottom());

        int primary = ContextCompat.getColor(activity, R.color.colorPrimary);
        assertEquals(primary, activity.getWindow().getStatusBarColor());
        assertEquals(primary, activity.getWindow().getNavigationBarColor());
        assertEquals(activity.getString(R.string.app_name), activity.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void firstLaunchLoadsEveryRecordOnceAndLaterLaunchesLoadNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The expected count comes from the bundled asset itself, one per record element.
        int records = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(app.getAssets().open("MartialAdv.xml")).getElementsByTagName("record").getLength();

        Launch.main();
        // The activity is recreated while the parse is still held in the paused executor, which
        // checks that the parse's result reaches the new activity. The bar shows until the parse
        // finishes and then hides.
        MainActivity first = Launch.home.recreate().get(); // rotated while the parse runs
        assertEquals(View.VISIBLE, first.findViewById(R.id.viewProgressBar).getVisibility());
        Launch.finishLoad();
        assertEquals(View.GONE, first.findViewById(R.id.viewProgressBar).getVisibility());
        // Exactly one row per record, even though the activity was recreated mid-load.
        assertEquals(records, rows(app));

        MainActivity second = Launch.main();
        // With rows already stored, a later launch shows no progress bar, and draining its
        // executor adds no rows.
        assertEquals(View.GONE, second.findViewById(R.id.viewProgressBar).getVisibility());
        Launch.finishLoad();
        assertEquals(records, rows(app));
    }

    static long rows(Application app) {
        // try-with-resources closes the helper after counting the rows of the "martial" table.
        try (MartialDbHelper database = new MartialDbHelper(app)) {
            return DatabaseUtils.queryNumEntries(database.getReadableDatabase(), "martial");
        }
    }

    @Test
    public void storeItemsOpenTheirMarketPages() {
        ShadowActivity menu = shadowOf(Launch.main());
        String pkg = "com.priviro.martialarts_advancedtechniques";
        // Activity checking is off by default, so every started intent is recorded and read back
        // in click order.
        menu.clickMenuItem(R.id.rate);
        assertEquals(Uri.parse("market://details?id=" + pkg), view(menu.getNextStartedActivity()));
        menu.clickMenuItem(R.id.more_apps);
        assertEquals(Uri.parse("market://search?q=pub:Sample Studio&c=apps"), view(menu.getNextStartedActivity()));
        menu.clickMenuItem(R.id.switch_pro);
        assertEquals(Uri.parse("market://details?id=com.samplestudio.martialartspro_advancedtechniques"),
                view(menu.getNextStartedActivity()));
    }

    @Test
    public void storeItemsFallBackToTheWebWithoutAStoreApp() {
        Application app = RuntimeEnvironment.getApplication();
        String[] web = {STORE + app.getPackageName(), "https://play.google.com/store/search?q=pub:Sample Studio&c=apps",
                STORE + "com.samplestudio.martialartspro_advancedtechniques"};
        for (String url : web) {
            ResolveInfo browser = new ResolveInfo();
            browser.activityInfo = new ActivityInfo();
            browser.activityInfo.packageName = "browser";
            browser.activityInfo.name = "Browser";
            // Only the web URLs get a resolving activity, so no app answers the market URIs.
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser);
        }
        // With checking on, starting an intent that nothing resolves throws. The menu handlers
        // must recover from that by opening the web URL.
        shadowOf(app).checkActivities(true);
        ShadowActivity menu = shadowOf(Launch.main());
        int[] items = {R.id.rate, R.id.more_apps, R.id.switch_pro};
        // web[i] is the expected fallback for items[i], so both arrays keep the same order.
        for (int i = 0; i < 3; i++) {
            menu.clickMenuItem(items[i]);
            assertEquals(Uri.parse(web[i]), view(menu.getNextStartedActivity()));
        }
    }

    @Test
    public void shareOffersTheStoreLinkThroughAChooser() {
        MainActivity activity = Launch.main();
        shadowOf(activity).clickMenuItem(R.id.share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The send intent is wrapped in a chooser. The inner ACTION_SEND carries the subject and
        // the store web link as plain text.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Martial Arts - Advanced Techniques", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(STORE + activity.getPackageName(), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    static Uri view(Intent intent) {
        // Fails on null, which the shadow returns when nothing was started.
        assertNotNull(intent);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getData();
    }
}

/*
 * Opens the home screen: a two-column grid of six fixed category tiles, plus a menu of store and
 * share links. On a launch where the database file "MartialAdvance.db" is absent, a background
 * task parses every record element of the asset MartialAdv.xml into a map of attribute values, and
 * back on the main thread each map is inserted through MartialDbHelper before the progress bar is
 * hidden. The key constants name both the XML attributes read and the map entries written, so the
 * parse and the insert must agree on them. A nested decoration spaces the grid cells evenly.
 */
package com.priviro.martialarts_advancedtechniques;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.martial.ui.MartialDbHelper;
import app.martial.ui.TopicItem;
import app.martial.ui.TopicsAdapter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class MainActivity extends AppCompatActivity {
    /**
     * Each key equals the attribute name read in doInBackground and the map key read back in
     * onPostExecute; ID is stored in the map but never passed to insertRecord.
     */
    static String ID_KEY = "ID";
    static String CAT_KEY = "Cat";
    static String TOPICS_KEY = "Topics";
    static String IMAGE1_KEY = "Image1";
    static String IMAGE2_KEY = "Image2";
    static String IMAGE3_KEY = "Image3";
    static String IMAGE4_KEY = "Image4";
    static String IMAGE5_KEY = "Image5";
    static String IMAGE6_KEY = "Image6";
    static String IMAGE7_KEY = "Image7";
    static String IMAGE8_KEY = "Image8";
    static String IMAGE9_KEY = "Image9";

    static String IMAGE10_KEY = "Image10";
    static String IMAGE11_KEY = "Image11";
    static String IMAGE12_KEY = "Image12";
    static String IMAGE13_KEY = "Image13";
    static String IMAGE14_KEY = "Image14";
    static String TXT1_KEY = "Txt1";
    static String TXT2_KEY = "Txt2";
    static String TXT3_KEY = "Txt3";
    static String TXT4_KEY = "Txt4";
    static String TXT5_KEY = "Txt5";
    static String TXT6_KEY = "Txt6";
    static String TXT7_KEY = "Txt7";
    static String TXT8_KEY = "Txt8";
    static String TXT9_KEY = "Txt9";
    static String TXT10_KEY = "Txt10";
    static String TXT11_KEY = "Txt11";
    static String TXT12_KEY = "Txt12";
    static String TXT13_KEY = "Txt13";
    static String TXT14_KEY = "Txt14";

    private RecyclerView recyclerView;
    private TopicsAdapter adapter;
    /**
     * List backing the adapter; it is filled after the adapter is built and then announced with
     * notifyDataSetChanged.
     */
    private List items;
    MartialDbHelper database;
    ProgressBar progressBar;
    /**
     * Set only when a load starts, so onDestroy can cancel it; it stays null when the database
     * file already exists.
     */
    private LoadXmlTask loadTask;
    /**
     * One map of attribute values per record element, in document order.
     */
    ArrayList lessonRecords;

    /**
     * Converts density-independent pixels with the screen's display metrics and rounds to whole
     * pixels; for example, 10 dp at a density of 2.75 is 27.5, which rounds to 28.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        // Same bar setup as the lesson screen: both flag changes are needed before the bar colors
        // below take effect.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setNavigationBarColor(ContextCompat.getColor(this,R.color.colorPrimary));
        getWindow().setStatusBarColor(ContextCompat.getColor(this,R.color.colorPrimary));

        // The bar stays visible until either the database file is found below or the load task
        // finishes its inserts.
        progressBar = (ProgressBar) findViewById(R.id.viewProgressBar);
        progressBar.setVisibility(View.VISIBLE);

        // getDatabasePath only builds the path; the existence test on that file decides whether
        // the XML asset is parsed and stored on this launch.
        File checkDB = getApplicationContext().getDatabasePath("MartialAdvance.db");
        database = new MartialDbHelper(this);
        if(!checkDB.exists()) {
            (loadTask = new LoadXmlTask()).execute();
        }
        else {
            Log.i("Database","Found");
            progressBar.setVisibility(View.GONE);
        }

        recyclerView = (RecyclerView) findViewById(R.id.cardrecycler_view);
        items = new ArrayList();
        adapter = new TopicsAdapter(this,items);

        // The span count 2 is repeated in the decoration below; the two must match for the column
        // math there to fit this grid.
        GridLayoutManager layoutManager = new GridLayoutManager(this,2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new GridSpacingDecoration(2,dpToPx(10),true));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        loadCategories();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // On a rotation the new MainActivity finds no database file while the parse still runs
        // and loads again, so this unfinished load is dropped and the records are inserted once.
        if(loadTask != null && isChangingConfigurations()) loadTask.cancel(false);
    }

    /**
     * Adds six tiles in fixed order; icon[k] is paired with the k-th title, so a new category
     * means extending both the array and the list of adds.
     */
    private void loadCategories() {
        int[] icon = new int[]{
                R.drawable.power,
                R.drawable.speed,
                R.drawable.hand,
                R.drawable.kick,
                R.drawable.defense,
                R.drawable.fiveways};
        TopicItem obj = new TopicItem("Power Training",icon[0]);
        items.add(obj);
        obj = new TopicItem("Speed Training",icon[1]);
        items.add(obj);
        obj = new TopicItem("Hand Attacks",icon[2]);
        items.add(obj);
        obj = new TopicItem("Kick Attacks",icon[3]);
        items.add(obj);
        obj = new TopicItem("Defense & Counter",icon[4]);
        items.add(obj);
        obj = new TopicItem("Five Ways of Attack",icon[5]);
        items.add(obj);
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The send intent is built for every item, but only the share case uses it.
        Intent intent = new Intent(Intent.ACTION_SEND);
        switch (item.getItemId()) {
            // Tries the store app's market scheme first; when no app handles it, startActivity
            // throws ActivityNotFoundException and the web page of the same listing opens instead.
            // The more-apps and other-edition items below follow the same two-step pattern.
            case R.id.rate:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                }catch (android.content.ActivityNotFoundException anfe){
                    startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                return true;
            // Offers the listing link as plain text through the system chooser, with the app name
            // as the subject.
            case R.id.share:
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, "Martial Arts - Advanced Techniques");
                intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(Intent.createChooser(intent, "Share via"));
                return true;
            case R.id.more_apps:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Sample Studio&c=apps")));
                }catch (android.content.ActivityNotFoundException anfe){
                    startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/search?q=pub:Sample Studio&c=apps")));
                }
                return true;
            case R.id.switch_pro:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.samplestudio.martialartspro_advancedtechniques")));
                }catch (android.content.ActivityNotFoundException anfe){
                    startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=com.samplestudio.martialartspro_advancedtechniques")));
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * lessonRecords is assigned only in doInBackground. AsyncTask runs onPostExecute, unless the
     * task is cancelled, after doInBackground returns, so the list exists before the inserts read it.
     */
    private class LoadXmlTask extends AsyncTask<Void,Void,Void> {

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Runs on the main thread after the parse, inserting the records one by one in document order,
     * so the inserts also run on the main thread. ID is not among the thirty values passed.
     */
    @Override
    protected void onPostExecute(Void v) {
        // store every parsed record in the database
        for (int i = 0; i < lessonRecords.size(); i++) {
            HashMap record = (HashMap) lessonRecords.get(i);
            database.insertRecord((String) record.get(CAT_KEY), (String) record.get(TOPICS_KEY),
                    (String) record.get(IMAGE1_KEY), (String) record.get(IMAGE2_KEY),
                    (String) record.get(IMAGE3_KEY), (String) record.get(IMAGE4_KEY),
                    (String) record.get(IMAGE5_KEY), (String) record.get(IMAGE6_KEY),
                    (String) record.get(IMAGE7_KEY), (String) record.get(IMAGE8_KEY),
                    (String) record.get(IMAGE9_KEY), (String) record.get(IMAGE10_KEY),
                    (String) record.get(IMAGE11_KEY), (String) record.get(IMAGE12_KEY),
                    (String) record.get(IMAGE13_KEY), (String) record.get(IMAGE14_KEY),
                    (String) record.get(TXT1_KEY), (String) record.get(TXT2_KEY),
                    (String) record.get(TXT3_KEY), (String) record.get(TXT4_KEY),
                    (String) record.get(TXT5_KEY), (String) record.get(TXT6_KEY),
                    (String) record.get(TXT7_KEY), (String) record.get(TXT8_KEY),
                    (String) record.get(TXT9_KEY), (String) record.get(TXT10_KEY),
                    (String) record.get(TXT11_KEY), (String) record.get(TXT12_KEY),
                    (String) record.get(TXT13_KEY), (String) record.get(TXT14_KEY));
        }
        // Hidden only after the last insert returns.
        progressBar.setVisibility(View.GONE);
    }
    @Override
    protected Void doInBackground(Void... arg0) {
    lessonRecords = new ArrayList<HashMap<String, String>>();

        DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder docBuilder = null;
        try {
            docBuilder = docFactory.newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }
        Document doc = null;
        try {
            // The XML is read from the app's bundled assets, so the source data ships inside the
            // app package.
            doc = docBuilder.parse(getAssets().open("MartialAdv.xml"));
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }


        doc.getDocumentElement().normalize();
        // Returns every record element at any depth, in document order.
        NodeList listOfRecords = doc.getElementsByTagName("record");


        for (int i = 0; i < listOfRecords.getLength(); i++) {

            HashMap<String, String> homeRecord = new HashMap<String, String>();
            Element element = (Element) listOfRecords.item(i);


            // getAttribute returns an empty string when an attribute is absent, so each of the 31
            // entries holds a non-null String.
            homeRecord.put(ID_KEY, element.getAttribute("ID"));
            homeRecord.put(CAT_KEY, element.getAttribute("Cat"));
            homeRecord.put(TOPICS_KEY, element.getAttribute("Topics"));
            homeRecord.put(IMAGE1_KEY, element.getAttribute("Image1"));
            homeRecord.put(IMAGE2_KEY, element.getAttribute("Image2"));
            homeRecord.put(IMAGE3_KEY, element.getAttribute("Image3"));
            homeRecord.put(IMAGE4_KEY, element.getAttribute("Image4"));
            homeRecord.put(IMAGE5_KEY, element.getAttribute("Image5"));
            homeRecord.put(IMAGE6_KEY, element.getAttribute("Image6"));
            homeRecord.put(IMAGE7_KEY, element.getAttribute("Image7"));
            homeRecord.put(IMAGE8_KEY, element.getAttribute("Image8"));
            homeRecord.put(IMAGE9_KEY, element.getAttribute("Image9"));
            homeRecord.put(IMAGE10_KEY, element.getAttribute("Image10"));
            homeRecord.put(IMAGE11_KEY, element.getAttribute("Image11"));
            homeRecord.put(IMAGE12_KEY, element.getAttribute("Image12"));
            homeRecord.put(IMAGE13_KEY, element.getAttribute("Image13"));
            homeRecord.put(IMAGE14_KEY, element.getAttribute("Image14"));
            homeRecord.put(TXT1_KEY, element.getAttribute("Txt1"));
            homeRecord.put(TXT2_KEY, element.getAttribute("Txt2"));
            homeRecord.put(TXT3_KEY, element.getAttribute("Txt3"));
            homeRecord.put(TXT4_KEY, element.getAttribute("Txt4"));
            homeRecord.put(TXT5_KEY, element.getAttribute("Txt5"));
            homeRecord.put(TXT6_KEY, element.getAttribute("Txt6"));
            homeRecord.put(TXT7_KEY, element.getAttribute("Txt7"));
            homeRecord.put(TXT8_KEY, element.getAttribute("Txt8"));
            homeRecord.put(TXT9_KEY, element.getAttribute("Txt9"));
            homeRecord.put(TXT10_KEY, element.getAttribute("Txt10"));
            homeRecord.put(TXT11_KEY, element.getAttribute("Txt11"));
            homeRecord.put(TXT12_KEY, element.getAttribute("Txt12"));
            homeRecord.put(TXT13_KEY, element.getAttribute("Txt13"));
            homeRecord.put(TXT14_KEY, element.getAttribute("Txt14"));

            lessonRecords.add(homeRecord);

        }
        return null;
    }
}


    /**
     * Gives each grid cell offsets so that every column loses the same total width; includeEdge
     * chooses whether the outer border of the grid also gets the spacing.
     */
    public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            // The column comes from the adapter position alone, so position 5 in two columns lands
            // in column 1; this holds only while every item spans one column.
            int column = position % spanCount; // item column

            if (includeEdge) {
                // With spanCount 2 and spacing 20, column 0 gets left 20 and right 10, and column
                // 1 gets left 10 and right 20, so the outer edges get the full 20 and the two
                // halves meet as a 20-pixel gap between the columns.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                // Integer division runs after the product; with spacing 25, column 0 gets right
                // 25/2 = 12 and column 1 gets left 25 - 12 = 13, so the inner gap is still exactly
                // 25.
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets a top offset while every row gets a bottom one, so rows
                // are one spacing apart and the grid also has a margin below its last row.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges, with spanCount 2 and spacing 20, column 0 gets left 0 and right
                // 10, and column 1 gets left 10 and right 0, leaving no outer margin and a
                // 20-pixel inner gap.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                // Here rows after the first get the top offset instead, so no space sits above the
                // first row or below the last.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }
}

/*
 * Shows one lesson page: it reads a category and a topic from the starting intent, looks up the
 * matching stored row through MartialDbHelper, and fills fourteen fixed image-and-text slots from
 * it. Slot N reads the keys imageN and txtN, shows its image only when the stored name is
 * non-empty, and turns the text markers into line breaks and indents. If the lookup returns an
 * empty map, the activity closes before touching any view. The up arrow in the action bar also
 * closes it.
 */
package com.priviro.martialarts_advancedtechniques;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import app.martial.ui.MartialDbHelper;

import java.util.HashMap;

/**
 * Each slot block in onCreate depends on the layout holding imageView1 to imageView14 and txtView1
 * to txtView14, so adding a slot means a new view pair, a new pair of keys in the lesson map and a
 * new block.
 */
public class LessonActivity extends AppCompatActivity {
        /**
         * Helper built in onCreate and used only for the single topic lookup there.
         */
        MartialDbHelper database;
        /**
         * Lesson row for the current topic, keyed by image1 to image14 and txt1 to txt14; each of
         * those keys must map to a non-null String, since every block casts the value and calls a
         * method on it.
         */
        HashMap lessons;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.activity_lesson);

                // Clearing the translucent flag and adding the draw-backgrounds flag are both
                // needed for the status and navigation bar colors set next to take effect.
                Window window = getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().setNavigationBarColor(ContextCompat.getColor(this,R.color.colorPrimary));
                getWindow().setStatusBarColor(ContextCompat.getColor(this,R.color.colorPrimary));

                // Shows the up arrow; a tap on it arrives in onOptionsItemSelected as
                // android.R.id.home.
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);

                database = new MartialDbHelper(this);
                Intent intent = getIntent();
                // Detail1 is the category and Detail2 the topic; both go into the lookup as a
                // pair, and the topic is also used as the screen title.
                String cat = intent.getStringExtra("Detail1");
                String tp = intent.getStringExtra("Detail2");

                lessons = null;
                // The emptiness test below runs before any key is read, so a topic with no row
                // never reaches the casts.
                lessons = database.getTopicDetails(cat, tp);
                // No stored row for this pair: there is nothing to show.
                if(lessons.isEmpty()){ finish(); return; }

                setTitle(tp);

                // Views are looked up once here; each image view and the text view with the same
                // number form one slot.
                SubsamplingScaleImageView image1 = (SubsamplingScaleImageView) findViewById(R.id.imageView1);
                SubsamplingScaleImageView image2 = (SubsamplingScaleImageView) findViewById(R.id.imageView2);
                SubsamplingScaleImageView image3 = (SubsamplingScaleImageView) findViewById(R.id.imageView3);
                SubsamplingScaleImageView image4 = (SubsamplingScaleImageView) findViewById(R.id.imageView4);
                SubsamplingScaleImageView image5 = (SubsamplingScaleImageView) findViewById(R.id.imageView5);
                SubsamplingScaleImageView image6 = (SubsamplingScaleImageView) findViewById(R.id.imageView6);
                SubsamplingScaleImageView image7 = (SubsamplingScaleImageView) findViewById(R.id.imageView7);
                SubsamplingScaleImageView image8 = (SubsamplingScaleImageView) findViewById(R.id.imageView8);
                SubsamplingScaleImageView image9 = (SubsamplingScaleImageView) findViewById(R.id.imageView9);
                SubsamplingScaleImageView image10 = (SubsamplingScaleImageView) findViewById(R.id.imageView10);
                SubsamplingScaleImageView image11 = (SubsamplingScaleImageView) findViewById(R.id.imageView11);
                SubsamplingScaleImageView image12 = (SubsamplingScaleImageView) findViewById(R.id.imageView12);
                SubsamplingScaleImageView image13 = (SubsamplingScaleImageView) findViewById(R.id.imageView13);
                SubsamplingScaleImageView image14 = (SubsamplingScaleImageView) findViewById(R.id.imageView14);

                TextView txt1 = (TextView) findViewById(R.id.txtView1);
                TextView txt2 = (TextView) findViewById(R.id.txtView2);
                TextView txt3 = (TextView) findViewById(R.id.txtView3);
                TextView txt4 = (TextView) findViewById(R.id.txtView4);
                TextView txt5 = (TextView) findViewById(R.id.txtView5);
                TextView txt6 = (TextView) findViewById(R.id.txtView6);
                TextView txt7 = (TextView) findViewById(R.id.txtView7);
                TextView txt8 = (TextView) findViewById(R.id.txtView8);
                TextView txt9 = (TextView) findViewById(R.id.txtView9);
                TextView txt10 = (TextView) findViewById(R.id.txtView10);
                TextView txt11 = (TextView) findViewById(R.id.txtView11);
                TextView txt12 = (TextView) findViewById(R.id.txtView12);
                TextView txt13 = (TextView) findViewById(R.id.txtView13);
                TextView txt14 = (TextView) findViewById(R.id.txtView14);

                // Resources handle reused for the fourteen drawable name lookups below.
                Resources res = getResources();

                int resID;

                // Pattern for each slot: an empty name sets GONE, so the view takes no space in
                // the layout; any other value is taken as a drawable name in this package.
                if(((String) lessons.get("image1")).equals(""))
                    image1.setVisibility(View.GONE);
                else {
                    // getIdentifier finds the resource by name at run time, so the stored value
                    // must be the bare drawable name, such as "kick" for R.drawable.kick, not a
                    // path or file extension; it returns 0 when no drawable has that name.
                    resID = res.getIdentifier((String) lessons.get("image1"), "drawable", getPackageName());
                    // Visibility is set in both branches, so whether the slot shows is decided by
                    // the stored data alone, whatever the layout declares.
                    image1.setVisibility(View.VISIBLE);
                    image1.setImage(ImageSource.resource(resID));
                }
                // "@" becomes a blank line plus two tabs and "#" a single line break plus two
                // tabs; for example "Stand@Step#Turn" becomes "Stand", an empty line, two tabs and
                // "Step", then a new line, two tabs and "Turn". Neither character is special in a
                // regular expression, so replaceAll treats both literally.
                txt1.setText(((String) lessons.get("txt1")).replaceAll("@","\n\n\t\t").replaceAll("#","\n\t\t"));

                if(((String) lessons.get("image2")).equals(""))
                    image2.setVisibility(View.GONE);
                else {
                    resID = res.getIdentifier((String) lessons.get("image2"), "drawable", getPackageName());
                    image2.setVisibility(View.VISIBLE);
                    image2.setImage(ImageSource.resource(resID));
                }
                txt2.setText(((String) lessons.get("txt2")).replaceAll("@","\n\n\t\t").replaceAll("#","\n\t\t"));

                if(((String) lessons.get("image3")).equals(""))
                    image3.setVisibility(View.GONE);
                else {
                    resID = res.getIdentifier((String) lessons.get("image3"), "drawable", getPackageName());
                    image3.setVisibility(View.VISIBLE);
                    image3.setImage(ImageSource.resource(resID));
                }
                txt3.setText(((String) lessons.get("txt3")).replaceAll("@","\n\n\t\t").replaceAll("#","\n\t\t"));

                if(((String) lessons.get("image4")).equals(""))
                    image4.setVisibility(View.GONE);
                else {
                    resID = res.getIdentifier((String) lessons.get("image4"), "drawable", getPackageName());
                    image4.setVisibility(View.VISIBLE);
                    image4.setImage(ImageSource.resource(resID));
                }
                txt4.setText(((String) lessons.get("txt4")).replaceAll("@","\n\n\t\t").replaceAll("#","\n\t\t"));

                if(((String) lessons.get("image5")).equals(""))
                    image5.setVisibility(View.GONE);
                else {
                    resID = res.getIdentifier((String) lessons.get("image5"), "drawable", getPackageName());
                    image5.setVisibility(View.VISIBLE);
                    image5.setImage(ImageSource.resource(resID));
                }
                txt5.setText(((String) lessons.get("txt5")).replaceAll("@","\n\n\t\t").replaceAll("#","\n\t\t"));

                if(((String) lessons.get("image6")).equals(""))
                    image6.setVisibility(View.GONE);
                else {
                    resID = res.getIdentifier((String) lessons.get("image6"), "drawable", getPackageName());
                    image6.setVisibility(View.VISIBLE);
                    image6.setImage(ImageSource.resource(resID));
                }
                txt6.setText(((String) lessons.get("txt6")).replaceAll("@","\n\n\t\t").replaceAll("#","\n\t\t"));

                if(((String) lessons.get("image7")).equals(""))
                    image7.setVisibility(View.GONE);
                else {
                    resID = res.getIdentifier((String) lessons.get("image7"), "drawable", getPackageName());
                    image7.setVisibility(View.VISIBLE);
                    image7.setImage(ImageSource.resource(resID));
                }
                txt7.setText(((String) lessons.get("txt7")).replaceAll("@","\n\n\t\t").replaceAll("#","\n\t\t"));

                if(((String) lessons.get("image8")).equals(""))
                    image8.setVisibility(View.GONE);
                else {
                    resID = res.getIdentifier((String) lessons.get("image8"), "drawable", getPackageName());
                    image8.setVisibility(View.VISIBLE);
                    image8.setImage(ImageSource.resource(resID));
                }
                txt8.setText(((String) lessons.get("txt8")).replaceAll("@","\n\n\t\t").replaceAll("#","\n\t\t"));

                if(((String) lessons.get("image9")).equals(""))
                    image9.setVisibility(View.GONE);
                else {
                    resID = res.getIdentifier((String) lessons.get("image9"), "drawable", getPackageName());
                    image9.setVisibility(View.VISIBLE);
                    image9.setImage(ImageSource.resource(resID));
                }
                txt9.setText(((String) lessons.get("txt9")).replaceAll("@","\n\n\t\t").replaceAll("#","\n\t\t"));

                if(((String) lessons.get("image10")).equals(""))
                    image10.setVisibility(View.GONE);
                else {
                    resID = res.getIdentifier((String) lessons.get("image10"), "drawable", getPackageName());
                    image10.setVisibility(View.VISIBLE);
                    image10.setImage(ImageSource.resource(resID));
                }
                txt10.setText(((String) lessons.get("txt10")).replaceAll("@","\n\n\t\t").replaceAll("#","\n\t\t"));

                if(((String) lessons.get("image11")).equals(""))
                    image11.setVisibility(View.GONE);
                else {
                    resID = res.getIdentifier((String) lessons.get("image11"), "drawable", getPackageName());
                    image11.setVisibility(View.VISIBLE);
                    image11.setImage(ImageSource.resource(resID));
                }
                txt11.setText(((String) lessons.get("txt11")).replaceAll("@","\n\n\t\t").replaceAll("#","\n\t\t"));

                if(((String) lessons.get("image12")).equals(""))
                    image12.setVisibility(View.GONE);
                else {
                    resID = res.getIdentifier((String) lessons.get("image12"), "drawable", getPackageName());
                    image12.setVisibility(View.VISIBLE);
                    image12.setImage(ImageSource.resource(resID));
                }
                txt12.setText(((String) lessons.get("txt12")).replaceAll("@","\n\n\t\t").replaceAll("#","\n\t\t"));

                if(((String) lessons.get("image13")).equals(""))
                    image13.setVisibility(View.GONE);
                else {
                    resID = res.getIdentifier((String) lessons.get("image13"), "drawable", getPackageName());
                    image13.setVisibility(View.VISIBLE);
                    image13.setImage(ImageSource.resource(resID));
                }
                txt13.setText(((String) lessons.get("txt13")).replaceAll("@","\n\n\t\t").replaceAll("#","\n\t\t"));

                // A topic with fewer parts can leave later slots empty: an empty image14 hides the
                // view and an empty txt14 leaves the text view blank.
                if(((String) lessons.get("image14")).equals(""))
                    image14.setVisibility(View.GONE);
                else {
                    resID = res.getIdentifier((String) lessons.get("image14"), "drawable", getPackageName());
                    image14.setVisibility(View.VISIBLE);
                    image14.setImage(ImageSource.resource(resID));
                }
                txt14.setText(((String) lessons.get("txt14")).replaceAll("@","\n\n\t\t").replaceAll("#","\n\t\t"));
        }

        /**
         * Closes the page on the up arrow, returning to the screen below it in the back stack. It
         * returns true for every item, so no item ever reaches the superclass handler.
         */
        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
                if (item.getItemId() == android.R.id.home ) {
                        finish();
                }
                return true;
        }

}

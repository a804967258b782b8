/*
 * Stores rows in one SQLite table, "martial", and reads them back as maps from column name to
 * string. Each row holds a cat and topics pair, fourteen image columns and fourteen text columns.
 * insertRecord writes one row from thirty string arguments. getTopicDetails fetches the first row
 * for a cat and topics pair, and getTopicsByCategory returns every row of a cat. The helper is
 * opened at schema version 1, and raising that number runs onUpgrade, which discards all stored
 * rows.
 */
package app.martial.ui;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class MartialDbHelper extends SQLiteOpenHelper{
    /**
     * SQLiteOpenHelper calls onCreate the first time this database file is opened, and onUpgrade
     * when the version number passed here is raised above the stored one.
     */
    public MartialDbHelper(Context context){ super(context, "MartialAdvance.db", null, 1); }

    /**
     * id is an integer primary key, so SQLite assigns it when insertRecord leaves it out. The
     * other columns are plain text with no NOT NULL or UNIQUE constraint, so duplicate cat and
     * topics pairs are accepted.
     */
    public void onCreate(SQLiteDatabase db){
        db.execSQL("create table martial (id integer primary key,cat text ,topics text ,image1 text, image2 text ,image3 text ,image4 text ,image5 text ,image6 text, image7 text, image8 text ,image9 text,image10 text,image11 text,image12 text,image13 text,image14 text ,txt1 text, txt2 text, txt3 text ,txt4 text ,txt5 text ,txt6 text ,txt7 text, txt8 text, txt9 text, txt10 text, txt11 text, txt12 text,txt13 text,txt14 text )");
    }
    /**
     * The table is dropped with all its rows before being recreated, so a version change starts
     * from an empty table instead of migrating data.
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){
        db.execSQL("DROP TABLE IF EXISTS martial");
        onCreate(db);
    }
    /**
     * Each argument goes to the column of the same name, in schema order. A null argument is
     * stored as SQL NULL.
     */
    public boolean insertRecord(String cat, String topics, String image1, String image2, String image3, String image4, String image5, String image6, String image7, String image8, String image9, String image10, String image11, String image12, String image13, String image14, String txt1, String txt2, String txt3, String txt4, String txt5, String txt6, String txt7, String txt8, String txt9, String txt10, String txt11, String txt12, String txt13, String txt14){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues entry = new ContentValues();
        entry.put("cat", cat);
        entry.put("topics", topics);
        entry.put("image1", image1);
        entry.put("image2", image2);
        entry.put("image3", image3);
        entry.put("image4", image4);
        entry.put("image5", image5);
        entry.put("image6", image6);
        entry.put("image7", image7);
        entry.put("image8", image8);
        entry.put("image9", image9);
        entry.put("image10", image10);
        entry.put("image11", image11);
        entry.put("image12", image12);
        entry.put("image13", image13);
        entry.put("image14", image14);
        entry.put("txt1", txt1);
        entry.put("txt2", txt2);
        entry.put("txt3", txt3);
        entry.put("txt4", txt4);
        entry.put("txt5", txt5);
        entry.put("txt6", txt6);
        entry.put("txt7", txt7);
        entry.put("txt8", txt8);
        entry.put("txt9", txt9);
        entry.put("txt10", txt10);
        entry.put("txt11", txt11);
        entry.put("txt12", txt12);
        entry.put("txt13", txt13);
        entry.put("txt14", txt14);
        // The row id, or the -1 that insert yields when the write fails, is discarded here, so the
        // returned true does not depend on the outcome.
        db.insert("martial", null, entry);
        return true;
    }
    /**
     * Returns only the first row matching both cat and topics, keyed by column name, or an empty
     * map when no row matches. Every value is read as a String, including id, whose integer comes
     * back as its decimal text, e.g. 7 becomes "7".
     */
    public HashMap getTopicDetails(String category, String topic){
        // The placeholders bind category and topic as parameters, so their text is matched
        // literally instead of being spliced into the SQL.
        String qry = "select * from martial where cat = ? and topics = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        // String.valueOf turns a null argument into the text "null". A null category therefore
        // matches only rows whose cat is literally that word, and never rows holding SQL NULL.
        Cursor cursor = db.rawQuery(qry, new String[]{String.valueOf(category), String.valueOf(topic)});
        // The cursor is also closed on this early return. Callers get an empty map instead of
        // null, so they should test isEmpty.
        if(!cursor.moveToFirst()){ cursor.close(); return new HashMap<String, String>(); }
        HashMap<String, String> details = new HashMap<String, String>();
        // getColumnIndex gives -1 for an unknown name, and getString(-1) then throws. Every key
        // read here must therefore match a column in onCreate exactly.
        details.put("id", cursor.getString(cursor.getColumnIndex("id")));
        details.put("cat", cursor.getString(cursor.getColumnIndex("cat")));
        details.put("topics", cursor.getString(cursor.getColumnIndex("topics")));
        details.put("image1", cursor.getString(cursor.getColumnIndex("image1")));
        details.put("image2", cursor.getString(cursor.getColumnIndex("image2")));
        details.put("image3", cursor.getString(cursor.getColumnIndex("image3")));
        details.put("image4", cursor.getString(cursor.getColumnIndex("image4")));
        details.put("image5", cursor.getString(cursor.getColumnIndex("image5")));
        details.put("image6", cursor.getString(cursor.getColumnIndex("image6")));
        details.put("image7", cursor.getString(cursor.getColumnIndex("image7")));
        details.put("image8", cursor.getString(cursor.getColumnIndex("image8")));
        details.put("image9", cursor.getString(cursor.getColumnIndex("image9")));
        details.put("image10", cursor.getString(cursor.getColumnIndex("image10")));
        details.put("image11", cursor.getString(cursor.getColumnIndex("image11")));
        details.put("image12", cursor.getString(cursor.getColumnIndex("image12")));
        details.put("image13", cursor.getString(cursor.getColumnIndex("image13")));
        details.put("image14", cursor.getString(cursor.getColumnIndex("image14")));
        details.put("txt1", cursor.getString(cursor.getColumnIndex("txt1")));
        details.put("txt2", cursor.getString(cursor.getColumnIndex("txt2")));
        details.put("txt3", cursor.getString(cursor.getColumnIndex("txt3")));
        details.put("txt4", cursor.getString(cursor.getColumnIndex("txt4")));
        details.put("txt5", cursor.getString(cursor.getColumnIndex("txt5")));
        details.put("txt6", cursor.getString(cursor.getColumnIndex("txt6")));
        details.put("txt7", cursor.getString(cursor.getColumnIndex("txt7")));
        details.put("txt8", cursor.getString(cursor.getColumnIndex("txt8")));
        details.put("txt9", cursor.getString(cursor.getColumnIndex("txt9")));
        details.put("txt10", cursor.getString(cursor.getColumnIndex("txt10")));
        details.put("txt11", cursor.getString(cursor.getColumnIndex("txt11")));
        details.put("txt12", cursor.getString(cursor.getColumnIndex("txt12")));
        details.put("txt13", cursor.getString(cursor.getColumnIndex("txt13")));
        details.put("txt14", cursor.getString(cursor.getColumnIndex("txt14")));
        // All values are already copied into the map, so the cursor can be closed before
        // returning.
        cursor.close();
        return details;
    }

    /**
     * Returns one map per row whose cat equals category, with the same keys as getTopicDetails, in
     * the order SQLite yields them, since the query has no ORDER BY. For example, three rows with
     * cat "Kicks" give a list of three maps. An unmatched category gives an empty list, and a null
     * category is bound as the text "null".
     */
    public ArrayList<HashMap<String, String>> getTopicsByCategory(String category){
        ArrayList<HashMap<String, String>> arrayList = new ArrayList<HashMap<String, String>>();
        String qry = "select * from martial where cat = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(qry, new String[]{String.valueOf(category)});
        // On an empty result, moveToFirst returns false and isAfterLast is already true, so the
        // loop below runs zero times.
        cursor.moveToFirst();
        while(!cursor.isAfterLast()){
            HashMap<String, String> details = new HashMap<String, String>();
            details.put("id", cursor.getString(cursor.getColumnIndex("id")));
            details.put("cat", cursor.getString(cursor.getColumnIndex("cat")));
            details.put("topics", cursor.getString(cursor.getColumnIndex("topics")));
            details.put("image1", cursor.getString(cursor.getColumnIndex("image1")));
            details.put("image2", cursor.getString(cursor.getColumnIndex("image2")));
            details.put("image3", cursor.getString(cursor.getColumnIndex("image3")));
            details.put("image4", cursor.getString(cursor.getColumnIndex("image4")));
            details.put("image5", cursor.getString(cursor.getColumnIndex("image5")));
            details.put("image6", cursor.getString(cursor.getColumnIndex("image6")));
            details.put("image7", cursor.getString(cursor.getColumnIndex("image7")));
            details.put("image8", cursor.getString(cursor.getColumnIndex("image8")));
            details.put("image9", cursor.getString(cursor.getColumnIndex("image9")));
            details.put("image10", cursor.getString(cursor.getColumnIndex("image10")));
            details.put("image11", cursor.getString(cursor.getColumnIndex("image11")));
            details.put("image12", cursor.getString(cursor.getColumnIndex("image12")));
            details.put("image13", cursor.getString(cursor.getColumnIndex("image13")));
            details.put("image14", cursor.getString(cursor.getColumnIndex("image14")));
            details.put("txt1", cursor.getString(cursor.getColumnIndex("txt1")));
            details.put("txt2", cursor.getString(cursor.getColumnIndex("txt2")));
            details.put("txt3", cursor.getString(cursor.getColumnIndex("txt3")));
            details.put("txt4", cursor.getString(cursor.getColumnIndex("txt4")));
            details.put("txt5", cursor.getString(cursor.getColumnIndex("txt5")));
            details.put("txt6", cursor.getString(cursor.getColumnIndex("txt6")));
            details.put("txt7", cursor.getString(cursor.getColumnIndex("txt7")));
            details.put("txt8", cursor.getString(cursor.getColumnIndex("txt8")));
            details.put("txt9", cursor.getString(cursor.getColumnIndex("txt9")));
            details.put("txt10", cursor.getString(cursor.getColumnIndex("txt10")));
            details.put("txt11", cursor.getString(cursor.getColumnIndex("txt11")));
            details.put("txt12", cursor.getString(cursor.getColumnIndex("txt12")));
            details.put("txt13", cursor.getString(cursor.getColumnIndex("txt13")));
            details.put("txt14", cursor.getString(cursor.getColumnIndex("txt14")));
            arrayList.add(details);
            // Advancing at the end of each pass is what ends the loop: after the last row,
            // isAfterLast becomes true.
            cursor.moveToNext();
        }
        cursor.close();
        return arrayList;
    } 
}

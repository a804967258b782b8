/*
 * Builds the topic list for one category. It reads the category from the launching intent, fetches
 * that category's rows from MartialDbHelper and wraps each topic name in a CategoryItem. It then
 * gives the list to an adapter whose rows start LessonActivity when tapped. The category is kept
 * in a field because the click listeners read it long after onCreate returns.
 */
package com.priviro.martialarts_advancedtechniques;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.martial.ui.CategoryAdapter;
import app.martial.ui.CategoryItem;
import app.martial.ui.MartialDbHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists the topics stored for the category that arrives as the "Master" extra. Tapping a topic
 * opens its lesson.
 */
public class TopicsActivity extends AppCompatActivity {
    MartialDbHelper database;
    String category;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topics);

        // This is null when the extra is absent. The same value becomes the window title and the
        // lesson's first extra.
        category = getIntent().getStringExtra("Master");
        setTitle(category);

        database = new MartialDbHelper(this);
        ArrayList categories = new ArrayList();
        for (HashMap<String, String> row : database.getTopicsByCategory(category)) {
            // Each row maps column names to values, and only the "topics" column is used. Items
            // are added in the order the helper returns the rows.
            categories.add(new CategoryItem(row.get("topics")));
        }

        // CategoryAdapter binds only the title, so the tap on a topic is added here. The extras
        // are the keys LessonActivity reads.
        CategoryAdapter adapter = new CategoryAdapter(this, new ArrayList()) {
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
                super.onBindViewHolder(viewHolder, i);
                // Reads the title the superclass has just bound, so the tap carries the text shown
                // in that row. This still holds after the view is recycled for another position,
                // because each bind replaces the listener.
                final String topic = ((CategoryViewHolder) viewHolder).titleView.getText().toString();
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        Intent showLesson = new Intent(view.getContext(), LessonActivity.class);
                        showLesson.putExtra("Detail1", category);
                        showLesson.putExtra("Detail2", topic);
                        view.getContext().startActivity(showLesson);
                    }
                });
            }
        };
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.topicrecycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The adapter was built with an empty list; the rows reach it only here, after it is
        // attached.
        adapter.replaceCategories(categories);
    }
}

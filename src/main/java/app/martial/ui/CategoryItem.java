/*
 * Carries one title string from a TopicsActivity database row into the adapter's list.
 */
package app.martial.ui;

/**
 * Holds one topic's title for CategoryAdapter; it is not reassigned after construction.
 */
public class CategoryItem {
	 private String title;
	 public CategoryItem(String title) {
	  this.title = title;
	 }
	 public String getTitle() {
	  return title;
	 }
	}

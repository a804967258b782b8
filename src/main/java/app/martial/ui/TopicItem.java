/*
 * Immutable pair of a display title and an image resource id, read by TopicsAdapter.
 */
package app.martial.ui;

public class TopicItem {
	 private String title;
	 private int imageId;
	 public TopicItem(String title, int imageId) {
	  this.title = title;
	  this.imageId = imageId;
	 }
	 public String getTitle() {
	  return title;
	 }
	 public int getImageId() {
	  return imageId;
	 }
	}

/*
 * Feeds a RecyclerView with category rows. Each holder inflates the category card layout once, and
 * binding shows only the title of the element at that position. The constructor keeps the list it
 * is given as is, while replaceCategories swaps in a fresh copy and redraws every row.
 */
package app.martial.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priviro.martialarts_advancedtechniques.R;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter {
	 private Context context;
	 private List categories;

	 public CategoryAdapter(Context context, List categories) {
	  this.context = context;
	  this.categories = categories;
	 }
	 @Override
	 public int getItemCount() {
	   return categories.size();
	 }

	 @Override
	 public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

	  // Elements must be CategoryItem, or this cast throws at bind time.
	  final CategoryItem item = (CategoryItem) categories.get(i);
	  final CategoryViewHolder thisViewHolder = (CategoryViewHolder) viewHolder;

	  thisViewHolder.titleView.setText(item.getTitle());
	 }

	 @Override
	 public CategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

	  View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.categorycardview, viewGroup, false);
	  return new CategoryViewHolder(itemView);
	 }

	 public class CategoryViewHolder extends RecyclerView.ViewHolder {
	  public TextView titleView;

	  public CategoryViewHolder(View itemView) {

	   super(itemView);
	   titleView = (TextView) itemView.findViewById(R.id.cardtitlenew);
	  }
	 }

	 public void replaceCategories(List categories) {
		  // Because this is a copy, later edits to the caller's list do not change what is shown
		  // until the next replace.
		  this.categories = new ArrayList();
		  this.categories.addAll(categories);
		  notifyDataSetChanged();
	 }
	}

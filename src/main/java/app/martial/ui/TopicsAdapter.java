/*
 * Shows topic cards in a RecyclerView, each with a title and a thumbnail loaded through Glide. A
 * tap on a thumbnail first checks the phone-state permission and requests it if missing, then
 * checks for an active network. Only when both checks pass does it start TopicsActivity, with a
 * "Master" extra chosen from the card's 1-based position. The context must be an Activity, because
 * the click handler casts it for the permission calls.
 */
package app.martial.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.priviro.martialarts_advancedtechniques.R;
import com.priviro.martialarts_advancedtechniques.TopicsActivity;

import java.util.List;

public class TopicsAdapter extends RecyclerView.Adapter {
	 private Context context;
	 private List items;

	 public TopicsAdapter(Context context, List items) {
	  this.context = context;
	  this.items = items;
	 }
	 @Override
	 public int getItemCount() {	  
	  return items.size();	  
	 }

	 @Override
	 public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

	  // Elements must be TopicItem, or this cast throws at bind time.
	  final TopicItem item = (TopicItem) items.get(i);
	  final TopicViewHolder thisViewHolder = (TopicViewHolder) viewHolder;

	  thisViewHolder.titleView.setText(item.getTitle());
	  // Stores the 1-based position as a tag keyed by the thumbnail's own id. The tag is rewritten
	  // on every bind, so a recycled holder reports the card it currently shows; for example, the
	  // first card carries 1.
	  thisViewHolder.thumbnailView.setTag(R.id.cardthumbnail, i+1);
	  Glide.with(context).load(item.getImageId()).into(thisViewHolder.thumbnailView);
	  thisViewHolder.thumbnailView.setOnClickListener(new View.OnClickListener()
	  {
	    public void onClick(View view)
	    {
	      // Without the permission, the tap only shows a notice and requests it with code 1234; it
	      // opens no topic, and a later tap proceeds once the permission is granted.
	      if (ContextCompat.checkSelfPermission((Activity)context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
	      {
	      Toast.makeText(context, "Allow permission for App to work properly!", Toast.LENGTH_LONG).show();
	      ActivityCompat.requestPermissions((Activity)context,
	      new String[]{Manifest.permission.READ_PHONE_STATE},
	      1234);
	      }
	      else
	      {
	        Intent showTopic = new Intent(view.getContext(), TopicsActivity.class);

	        //check for internet
	        ConnectivityManager cm = (ConnectivityManager)view.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
	        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
	        // getActiveNetworkInfo returns null when no network is active, so the null test must
	        // come before isConnected.
	        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();

	        if (isConnected) {
	          // Positions 1 to 6 map to fixed topic names; for example, the third card sends "Hand
	          // Attacks". A card beyond the sixth matches no case, so tapping it opens nothing and
	          // shows no message.
	          switch ((int)view.getTag(R.id.cardthumbnail)) {
		          case 1:
		            showTopic.putExtra("Master", "Power Training");
		            view.getContext().startActivity(showTopic);
		            break;
		          case 2:
		            showTopic.putExtra("Master", "Speed Training");
		            view.getContext().startActivity(showTopic);
		            break;
		          case 3:
		            showTopic.putExtra("Master", "Hand Attacks");
		            view.getContext().startActivity(showTopic);
		            break;
		          case 4:
		            showTopic.putExtra("Master", "Kick Attacks");
		            view.getContext().startActivity(showTopic);
		            break;
		          case 5:
		            showTopic.putExtra("Master", "Defense & Counter");
		            view.getContext().startActivity(showTopic);
		            break;
		          case 6:
		            showTopic.putExtra("Master", "Five Ways of Attack");
		            view.getContext().startActivity(showTopic);
		            break;		    		  
		        }
		      }
	          else
	          {
	          Toast netCheck = Toast.makeText(view.getContext(), "Please check your internet connection", Toast.LENGTH_SHORT);
	          netCheck.setGravity(Gravity.CENTER, 0, 0);
	          netCheck.show();
	        }
	      }
	    }
	  });
	 }

	 @Override
	 public TopicViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

	  // The view is inflated against the parent but not attached, because RecyclerView attaches it
	  // itself.
	  View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cardview, viewGroup, false);
	  return new TopicViewHolder(itemView);
	 }

	 public class TopicViewHolder extends RecyclerView.ViewHolder {
	  public TextView titleView;
	  public ImageView thumbnailView;

	  public TopicViewHolder(View itemView) {

	   super(itemView);

	   // Both ids must exist in the cardview layout; otherwise these fields are null and binding
	   // throws.
	   titleView = (TextView) itemView.findViewById(R.id.cardtitle);
	   thumbnailView = (ImageView) itemView.findViewById(R.id.cardthumbnail);
	  }
	 }
	}

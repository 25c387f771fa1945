/*
 * Shows the items of the category in MainActivity.cat as a list, taken from the list MainActivity
 * shares. The view is returned at once with a spinner. 400 ms later a background task filters
 * MainActivity.lstVideos into _lstVideos and builds a SwipeAdapter. Back on the UI thread the
 * spinner is hidden, the adapter set and the click listener attached. A tap on an embassy row
 * opens a four-action dialog, and a tap on any other row starts SubActivity with the item's data.
 */
package com.fenmemex.followme.slovenia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.fenmemex.followmeslovenia.adapter.SwipeAdapter;
import com.fenmemex.followmeslovenia.model.VideoItem;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class SwipeActivity extends Fragment implements AdapterView.OnItemClickListener {
	ListView			  listView;
	RelativeLayout 		  spinner;
	ArrayList<VideoItem>  _lstVideos;
	SwipeAdapter 		  adapter;
	View vw_layout;
	String category, name;
	String title;
	ArrayList<VideoItem> lstVideos;
	JSONObject jObject;
	JSONArray jArray;
	int lastIndex = -1;
	String distance;
	// The activity the view was made for; the delayed load uses it, as getActivity() is null once
	// this fragment is detached.
	Activity activity;
	
	public SwipeActivity() {}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no parent container nothing is inflated and no load is scheduled.
        if (container == null) {
            return null;
        }

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        vw_layout = inflater.inflate(R.layout.activity_swipe, container, false);
		
        activity = getActivity();
        category = MainActivity.cat;	
        title = getString(MainActivity.titleId);
		// An English locale keeps the upper-casing the same whatever the device language is.
		MainActivity.theTitle.setText(title.toUpperCase(Locale.ENGLISH));
		
		MainActivity.menu.setSlidingEnabled(true);
		
		listView = (ListView)vw_layout.findViewById(R.id.lst_videos);
		spinner = (RelativeLayout) vw_layout.findViewById(R.id.spinner);
		
        // The Handler posts to the thread that created it, here the main thread.
        // MainActivity.lstVideos is read when the runnable runs, not when the view is made. A
        // fresh _lstVideos stops a recreated view from adding items twice. If the shared list is
        // still null, no task runs and the spinner stays visible.
        Handler handler = new Handler(); 
        handler.postDelayed(new Runnable() { 
             public void run() { 
     			lstVideos = MainActivity.lstVideos;
     			_lstVideos = new ArrayList<VideoItem>();
     			if (lstVideos != null) {
     				new loadView().execute();
     			}            	 
             } 
        }, 400);  


		return vw_layout;		
	}
	


	
    // loads the data to list
  	private class loadView extends AsyncTask<Void, Void, String> {
  		/**
  		 * "nearby" keeps every item whose category is neither "destinations" nor "embassies". Any
  		 * other category keeps only the items whose category matches it as a whole-string pattern,
  		 * which for a plain word means equality. Example: with "nearby" and items in destinations,
  		 * museums and embassies, only the museums item is kept.
  		 */
  		protected String doInBackground(Void... params) {
  	        if (category.matches("nearby")) {
  		   		for (int i=0; i<lstVideos.size(); i++) {
  		   			if (!(lstVideos.get(i).get_cat().matches("destinations")) && !(lstVideos.get(i).get_cat().matches("embassies"))) {
  		   				_lstVideos.add(lstVideos.get(i));
  		   			}
  		   		}
  	        }
  	        else {
  		   		for (int i=0; i<lstVideos.size(); i++) {
  		   			if ((lstVideos.get(i).get_cat().matches(category))) {
  		   				_lstVideos.add(lstVideos.get(i));
  		   			} 		   			
  		   		}
  	        }

  			// The adapter is built here, off the UI thread, and is only attached to the list in
  			// onPostExecute.
  			adapter = new SwipeAdapter(activity, _lstVideos);
  	    	
  			return null;
		}

		protected void onPostExecute(String result) {
	    	
	    	// onPostExecute already runs on the UI thread, so runOnUiThread runs this at once. The
	    	// listener is attached only after the adapter, so rows cannot be tapped while loading.
	    	activity.runOnUiThread(new Runnable() {
	    	    public void run() {
	    	    	spinner.setVisibility(View.GONE); 
	    	    	listView.setAdapter(adapter);
	    	    	setItemClickListener();
	    	    }
	    	});
		}
	  		
  	}
	
    private void setItemClickListener() {
		listView.setOnItemClickListener(this);		
    }



	@Override
	public void onItemClick(AdapterView<?> adp, View listview, int position, long id) {
		// Every tap flips the item's selected flag before choosing what to open. Embassies get the
		// action dialog. Other items pass their id as a string, together with the shared JSON
		// text, distance and image name, to SubActivity.
		if (adp != null) {
			if (adp.getAdapter() instanceof SwipeAdapter) {
				SwipeAdapter swipeAdp = (SwipeAdapter) adp.getAdapter();
				final VideoItem itm = swipeAdp.getItem(position);
				itm.set_selected(!itm.get_selected());
				if (itm.get_cat().matches("embassies")) {
					onAction(MainActivity.context, itm);
				}
				else {
		    		Intent i = new Intent(getActivity().getApplicationContext(), SubActivity.class);
		    		
		    		i.putExtra("id", Integer.toString(itm.get_id()));
		    		i.putExtra("json", MainActivity.json);		    		
					i.putExtra("dist", itm.get_distance());
					i.putExtra("image", itm.get_image());
		    		startActivity(i);					
				}
			}
		}		
	}
	
	public void onAction(Context c, final VideoItem itm) {
	    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
	    builder.setTitle(R.string.embassy_action)
	           .setItems(R.array.actions, new DialogInterface.OnClickListener() {
	               @Override
	               public void onClick(DialogInterface dialog, int which) {
	                   if (which == 0) {
							Intent intent = new Intent(android.content.Intent.ACTION_VIEW,  
				    		Uri.parse("http://maps.google.com/maps?saddr="+AppStartup.locString+"&daddr="+itm.get_desc()));
				    		startActivity(intent);        		   
	                   }
	                   else if (which == 1) {
			    			Intent intent = new Intent(Intent.ACTION_DIAL);
			    			intent.setData(Uri.parse("tel:"+itm.get_phone()));
			    			startActivity(intent);	                	   
	                   }
	                   else if (which == 2) {
	                	   	Intent intent = new Intent(Intent.ACTION_SEND);
						    intent.setType("text/plain");
						    String to = itm.get_email();
						    // Put recipient to "that" array
						    intent.putExtra(Intent.EXTRA_EMAIL, new String[] { to });
						    // Set subject
						    intent.putExtra(Intent.EXTRA_SUBJECT,"");
						    // Set body
						    intent.putExtra(Intent.EXTRA_TEXT,"");

    						startActivity(Intent.createChooser(intent, "Send Email"));	                	   
	                   }
	                   else if (which == 3) {
		                	Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + itm.get_web()));

		                	startActivity(browserIntent);
	                   }
	               }
	           });
	    builder.create();
		builder.show();
	}
}

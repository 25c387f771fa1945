/*
 * Shows the detail screen for one listing, picked by id out of a JSON payload passed in the
 * launching intent and shown in the language code stored in preferences. onCreate reads the extras
 * and sizes the header and gallery images to the screen width. It copies the matching item's
 * fields into instance fields and reveals only the info rows whose values are non-empty. It then
 * builds tabs from the "zavihki" value. onClick reads those same fields later to send enquiry or
 * reservation mail on a background task, share, open maps, web and social links, mark the item
 * liked, or open SubEvents through showEvents.
 */
package com.fenmemex.followme.slovenia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmemex.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubActivity extends Activity implements View.OnClickListener{

	private TabHost mTabHost;
	/**
	 * Filled by the JSON loop in onCreate; they stay null unless an item with the requested id is
	 * found.
	 */
	String id,address,email,gallery,json,web,wifi,distance,subC,phone,fbUrl,longitude,latitude;
	String desc,cat,time,theArray,tabs,image,url,event,offer,name;
	JSONArray jArray;
	JSONObject jObject,oneObject;
	ImageButton btnBack,btnShare,btnMaps,btnWww,btnFb;
	Button btnSendpov,btnSendrez;
	/**
	 * One preferences file holds both the "language" code and a per-item liked flag keyed by the
	 * item's name.
	 */
	public static final String PREFS_NAME = "language";
	ImageButton btnLike;
    boolean forceEvent;
    /**
     * Screen width minus 50dp, applied to the header image and every gallery image.
     */
    int width;
	
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sub_blue);
			
		Bundle extras = getIntent().getExtras();
		id = extras.getString("id");
		json = extras.getString("json");
		distance = extras.getString("dist");
		image = extras.getString("image");
		// When true, onCreate ends by opening SubEvents straight away, after the whole screen is
		// set up.
		forceEvent = extras.getBoolean("event");
		
		/*like star*/  
        btnLike = (ImageButton)findViewById(R.id.btn_like);
		
		// 50dp converted for the current density; at density 2.0 that is 100 px, so a 1080 px wide
		// screen gives width 980.
		float pixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,getResources().getDisplayMetrics());

    	DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
    	width = (int) (displaymetrics.widthPixels-pixels);
		// language
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		// Defaults to "0". Only "1", "2" and "3" select a branch in the loop below, so any other
		// value leaves name, desc, time, offer and event unset.
		String lang = settings.getString("language", "0");						 
		
		// image
		ImageView img = (ImageView) findViewById(R.id.logo); 
		// Lookup order is assets, then the app files directory, then images/noimage.jpg. Each
		// check decodes the bitmap once to test for null, and the branch decodes it again.
		if(Utils.GetImageFromAssets(this, "images/"+image) != null) {
	    	Bitmap bmp = Utils.GetImageFromAssets(this, "images/"+image);
			Drawable d = new BitmapDrawable(getResources(), bmp);
			img.setBackgroundDrawable(d);
			img.getLayoutParams().width = width;
			img.requestLayout();
		}
	      
		else if(Utils.GetImageFromFiles(MainActivity.filesDir.toString()+"/"+image) != null) {
	    	Bitmap bmp = Utils.GetImageFromFiles(MainActivity.filesDir.toString()+"/"+image);
			Drawable d = new BitmapDrawable(getResources(), bmp);
			img.setBackgroundDrawable(d);				
			img.getLayoutParams().width = width;
			img.requestLayout();
		}
		else {
			Bitmap bmp = Utils.GetImageFromAssets(this, "images/noimage.jpg");
			Drawable d = new BitmapDrawable(getResources(), bmp);
			img.setBackgroundDrawable(d);
			img.getLayoutParams().width = width;
			img.requestLayout();
		}	
			
		try {
			jObject = new JSONObject(json);
			jArray = jObject.getJSONArray("items");	    		
	        // Every item is scanned with no break, so if several items share the id, the last
	        // match wins.
	        for (int i = 0; i < jArray.length(); i++) {
	        	oneObject = jArray.getJSONObject(i);
	        	// get ID number
	        	if (oneObject.getString("id").matches(id)) {      
			        //get name
	        		if (lang.matches("2")) {
		        		name = oneObject.getString("en_name");
			        	desc = oneObject.getString("en_description");
			        	time = oneObject.getString("en_opentime");
			        	offer = oneObject.getString("en_offer");
			        	event = oneObject.getString("en_event");
			        	}
	        		else if (lang.matches("3")) {
		        		name = oneObject.getString("it_name");
			        	desc = oneObject.getString("it_description");
			        	time = oneObject.getString("it_opentime");
			        	offer = oneObject.getString("it_offer");
			        	event = oneObject.getString("it_event");
			        	} 
		        	else if (lang.matches("1")) {
		        		name = oneObject.getString("name");
			        	desc = oneObject.getString("description");
			        	time = oneObject.getString("opentime");
			        	offer = oneObject.getString("offer");
			        	event = oneObject.getString("event");
		        	}        		
		          // The language-independent fields are read for any language value once the id
		          // matches.
		          cat = oneObject.getString("category");
		          latitude = oneObject.getString("latitude");
		          longitude = oneObject.getString("longitude");
				  address = oneObject.getString("address");
				  email = oneObject.getString("email");		
				  web = oneObject.getString("web");	
				  phone = oneObject.getString("phone");	
				  wifi = oneObject.getString("freewifi");
				  gallery = oneObject.getString("gallery");			
				  subC = oneObject.getString("subcategory");
				  // Selects which extra tab is built below.
				  tabs=oneObject.getString("zavihki");				
	  			  url = oneObject.getString("web");
				  fbUrl = oneObject.getString("facebook");
	        	}
			}				
			} catch (JSONException e) {
				e.printStackTrace();
			}		
		
		// get array of images	
		String[] separated = gallery.split(",");
		for(int i=0; i < separated.length; i++) { 
			if(!separated[i].equals("")) {
				String buttonID = "image" + i;
				// The view is resolved by name at run time, so the layout needs image0, image1 and
				// so on for as many entries as the gallery holds.
				int resID = getResources().getIdentifier(buttonID, "id", "com.fenmemex.followme.slovenia");
				ImageView img2 = (ImageView) findViewById(resID);						
						
				if(Utils.GetImageFromAssets(this, "images/"+separated[i]) != null) {
			    	Bitmap bmp2 = Utils.GetImageFromAssets(this, "images/"+separated[i]);
					Drawable d = new BitmapDrawable(getResources(), bmp2);			
					img2.setBackgroundDrawable(d);
					img2.setVisibility(View.VISIBLE);	
					img2.getLayoutParams().width = width;
					img2.requestLayout();
				}		   
			    else {
			    	Bitmap bmp2 = Utils.GetImageFromFiles(MainActivity.filesDir.toString()+"/"+separated[i]);
					Drawable d = new BitmapDrawable(getResources(), bmp2);					
					img2.setBackgroundDrawable(d);
					img2.setVisibility(View.VISIBLE);
					img2.getLayoutParams().width = width;
					img2.requestLayout();
				}
			}
		}   	
		/*set data*/		 
	 	TextView info = (TextView) findViewById(R.id.txt_info);
	 	info.setText(desc); // general info
	 	
	 	// matches("") is true only for an empty string, so each row stays hidden unless its value
	 	// has at least one character.
	 	if (!address.matches("")) {
	 		LinearLayout ll = (LinearLayout) findViewById(R.id.ll_place);
	 		ll.setVisibility(View.VISIBLE);
	 		TextView infoPlace = (TextView) findViewById(R.id.txt_info_place);
			infoPlace.setText(address);	// address info			
			infoPlace.setVisibility(View.VISIBLE);
	 		}
	 	
	 	if (!phone.matches("")) {
	 		LinearLayout ll = (LinearLayout) findViewById(R.id.ll_call);
	 		ll.setVisibility(View.VISIBLE);
	 		TextView infoCall = (TextView) findViewById(R.id.txt_info_call);
	 		infoCall.setText(phone); // phone info	 				
			infoCall.setVisibility(View.VISIBLE);
	 		}
	 	
	 	if (!email.matches("")) {
	 		LinearLayout ll = (LinearLayout) findViewById(R.id.ll_email);
	 		ll.setVisibility(View.VISIBLE);
	 	 	TextView infoEmail = (TextView) findViewById(R.id.txt_info_email);
	 		infoEmail.setText(email); // email info	 				
	 		infoEmail.setVisibility(View.VISIBLE);
	 		}
	 	
	 	if (!web.matches("")) {			
	 		LinearLayout ll = (LinearLayout) findViewById(R.id.ll_web);
	 		ll.setVisibility(View.VISIBLE);
	 	 	TextView infoWeb = (TextView) findViewById(R.id.txt_info_web);
			infoWeb.setText(web);	// web info
			infoWeb.setVisibility(View.VISIBLE);
	 		}
	
	 	if (!fbUrl.matches("")) {	
	 		LinearLayout ll = (LinearLayout) findViewById(R.id.ll_fb);
	 		ll.setVisibility(View.VISIBLE);
	 	 	TextView infoWeb = (TextView) findViewById(R.id.txt_info_fb);
	 		infoWeb.setText(fbUrl); // fb info	 				
	 		infoWeb.setVisibility(View.VISIBLE);
	 		}	
	 	
	 	if (!time.matches("")) {
	 		LinearLayout ll = (LinearLayout) findViewById(R.id.ll_time);
	 		ll.setVisibility(View.VISIBLE);
	 	 	TextView infoTime = (TextView) findViewById(R.id.txt_info_time);
	 		infoTime.setText(time); // time info	 				
	 		infoTime.setVisibility(View.VISIBLE);
	 		}
	 					
	 	// A substring test, so any value containing "yes" shows the wifi row.
	 	if (wifi.contains("yes")) {
	 		LinearLayout ll = (LinearLayout) findViewById(R.id.ll_wifi);
	 		ll.setVisibility(View.VISIBLE);
	 	 	TextView infoWifi = (TextView) findViewById(R.id.txt_info_wifi);
			infoWifi.setText(getResources().getString(R.string.freeWifi));  // wifi info
			infoWifi.setVisibility(View.VISIBLE);
		}
				
		TextView theTitle = (TextView) findViewById(R.id.tv_title);
		theTitle.setText(name);				
		TextView theName = (TextView) findViewById(R.id.text_name);
		theName.setText(name);					
		// The literal text "null" means there is no distance, and text_distance keeps its layout
		// text.
		if (distance.matches("null")) {
			}
		else {
			TextView theDistance = (TextView) findViewById(R.id.text_distance);
			theDistance.setText(distance);
			}
		
		// menu
		btnBack = (ImageButton) findViewById(R.id.btnImg_Back);
		btnShare = (ImageButton) findViewById(R.id.share);	
		btnMaps = (ImageButton) findViewById(R.id.btn_directions);
		btnWww = (ImageButton) findViewById(R.id.btn_www);
		btnFb = (ImageButton) findViewById(R.id.btn_fb);
		btnSendpov = (Button)findViewById(R.id.btn_send_pov);
		btnSendrez = (Button)findViewById(R.id.btn_send_rez);
		
		// For destinations this button shows events; onClick checks the same category to open
		// SubEvents instead of a link.
		if (cat.matches("destinations")) {
			btnFb.setImageResource(R.drawable.ico_events);
			}
				
		btnBack.setOnClickListener(this);
		btnShare.setOnClickListener(this);
		btnMaps.setOnClickListener(this);
		btnWww.setOnClickListener(this);
		btnFb.setOnClickListener(this);
		btnSendpov.setOnClickListener(this);
		btnSendrez.setOnClickListener(this);
		btnLike.setOnClickListener(this);
		
		// TABS
		setupTabHost();	
		final String txt=desc;
		// The checks run in order and the first match wins; "13" gives only the events tab. An
		// empty value gives a single info tab, hides tabsText and zeroes the info text margins.
		if (tabs.matches("")){
			setupTab(R.id.tab_info, "info",txt);							
			TextView tabsText = (TextView) findViewById(R.id.tabsText);			
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
				);
			 params.setMargins(0, 0, 0, 0);			 
			 tabsText.setVisibility(View.GONE);
			 info.setLayoutParams(params);	
			}
		else if (tabs.contains("1")){			
			setupTab(R.id.tab_info, "info",txt);			
			setupTab(R.id.tab_dogodki, getResources().getString(R.string.tab_dogodki),txt);				
			View tabView = findViewById(R.id.tab_dogodki);
			tabView.setVisibility(View.VISIBLE);					
		    // fill event lines
		    String[] separatedEvent = event.split(";");
			for(int i=0; i < separatedEvent.length; i++) { 				
				String textViewId = "txt_dogodki" + i;
				int resID = getResources().getIdentifier(textViewId, "id", "com.fenmemex.followme.slovenia");
				TextView txt2 = (TextView) findViewById(resID);				
				txt2.setText(separatedEvent[i]);	
				txt2.requestLayout();	
				}
		}
		else if (tabs.contains("2")){
			setupTab(R.id.tab_info, "info",txt);
			setupTab(R.id.tab_povpr, getResources().getString(R.string.tab_povpr),txt);				
			View tabView = findViewById(R.id.tab_povpr);
			tabView.setVisibility(View.VISIBLE);			
		}
		else if (tabs.contains("3") && !offer.matches("")) {			
			setupTab(R.id.tab_info, "info",txt);
			setupTab(R.id.tab_ponudba, getResources().getString(R.string.tab_ponudba),txt);				
			View tabView = findViewById(R.id.tab_ponudba);
			tabView.setVisibility(View.VISIBLE);		
			
			/*insert offer items to list*/	    		
	    	String[] separatedOffer = offer.split(";");
			for(int i=0; i < separatedOffer.length; i++) { 				
				// Offer pieces fill textView0, textView1 and so on in order, each made visible.
				String textViewId = "textView" + i;
				int resID = getResources().getIdentifier(textViewId, "id", "com.fenmemex.followme.slovenia");
				TextView txt2 = (TextView) findViewById(resID);				
				txt2.setText(separatedOffer[i]);	
				txt2.setVisibility(View.VISIBLE);	
				txt2.requestLayout();	
				}			
			}
		else if (tabs.contains("4")) {			
			setupTab(R.id.tab_info, "info",txt);
			setupTab(R.id.tab_rezervacija, getResources().getString(R.string.tab_rezerv),txt);				
			View tabView = findViewById(R.id.tab_rezervacija);
			tabView.setVisibility(View.VISIBLE);	
			}
		
		try {   
	 		// The liked flag is stored under the item's name as key, and "1" means liked; it is
	 		// read here only to show the star already set.
	 		String liked = settings.getString(name, "0");	          
	        if(liked.contains("1")) {
	        	btnLike.setImageResource(R.drawable.ico_star_liked);
	            }						 
	 			} catch (Exception e) {
	 				e.printStackTrace();
	 			}		
        
        if (forceEvent){
               showEvents(this);
        } 
	}
	   
	/**
	 * Dispatches on the clicked view's id; every branch reads fields set by onCreate.
	 */
	public void onClick(View v) {
		// Enquiry form. The mail goes to the item's email on a background thread. Once it is sent
		// the success dialog appears; a failure is logged and shows the no-connection dialog.
		if (v.getId()==R.id.btn_send_pov) {
			if (isNetworkConnected()) {
				final GMailSender sender = new GMailSender("inbox@mail.example", "PASSWORD_PLACEHOLDER");		
				EditText imeinpriimek = (EditText) findViewById(R.id.imeinpriimek);
				EditText eposta = (EditText) findViewById(R.id.eposta);
				EditText vsebina = (EditText) findViewById(R.id.vsebina);	
				// The body is built from the three form fields at click time, so the background
				// thread never touches views.
				final String body = "Ime in priimek: "+imeinpriimek.getText()+"\nE-pošta: "+eposta.getText()+"\nVsebina: "+vsebina.getText();		
				// doInBackground returns false on any exception. onPostExecute maps true to 1, the
				// success dialog, and false to 0, the no-connection dialog.
				new AsyncTask<Void, Void, Boolean>() {
					@Override
					public Boolean doInBackground(Void... arg) {
						try { 
							sender.sendMail("NOVO POVPRAŠEVANJE iz followMe Slovenia", body, "inbox@mail.example", email);	            	            
							} catch (Exception e) {                                
								Log.e("SendMail", e.getMessage(), e); 
								return false;
								}                                                        
						return true;
						}
					@Override
					protected void onPostExecute(Boolean sent) {
						// No dialog once the screen is closing, as its window may be gone.
						if (!isFinishing()) alertDialogBuilder(SubActivity.this, sent ? 1 : 0);
						}
					}.execute();	
			} else {
				// With no active network, no send is tried and the same dialog as a failed send is
				// shown.
				alertDialogBuilder(this,0);
			}
			
		} else if (v.getId()==R.id.btn_send_rez) {
			// Same flow as the enquiry, but it reads the second form's fields (imeinpriimek2,
			// eposta2, vsebina2) and uses a different subject.
			if (isNetworkConnected()) {
				final GMailSender sender = new GMailSender("inbox@mail.example", "PASSWORD_PLACEHOLDER");				
				EditText imeinpriimek = (EditText) findViewById(R.id.imeinpriimek2);
				EditText eposta = (EditText) findViewById(R.id.eposta2);
				EditText vsebina = (EditText) findViewById(R.id.vsebina2);	
				final String body = "Ime in priimek: "+imeinpriimek.getText()+"\nE-pošta: "+eposta.getText()+"\nVsebina: "+vsebina.getText();		
				new AsyncTask<Void, Void, Boolean>() {
					@Override
					public Boolean doInBackground(Void... arg) {
						try { 
							sender.sendMail("NOVA REZERVACIJA iz followMe Slovenia", body, "inbox@mail.example", email);
							} catch (Exception e) {                                
								Log.e("SendMail", e.getMessage(), e); 
								return false;
								}                            
						return true;
						}
					@Override
					protected void onPostExecute(Boolean sent) {
						// Same guard as the enquiry: no dialog once the screen is closing.
						if (!isFinishing()) alertDialogBuilder(SubActivity.this, sent ? 1 : 0);
						}
					}.execute();	
			} else {
				alertDialogBuilder(this,0);
			}
			
		} else if (v.getId()==R.id.btnImg_Back) {
			finish();
        } else if (v.getId()==R.id.share) {
        	
        	   Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        	   sharingIntent.setType("text/plain");
        	   // The share text prefers fbUrl, then url, and stays empty when both are empty.
        	   String shareBody = "";
        	   if (!fbUrl.matches("")) {
        		   shareBody = "Morda bi te zanimalo: "+fbUrl;
        	   } else if (!url.matches("")) {
        		   shareBody = "Morda bi te zanimalo: "+url;
        	   }
        	   sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Poglej si tole");
        	   sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
        	   startActivity(Intent.createChooser(sharingIntent, getString(R.string.shareon)));
        } else if (v.getId()==R.id.btn_directions) {
        	Intent intent = new Intent(android.content.Intent.ACTION_VIEW, 
        			Uri.parse("http://maps.google.com/maps?saddr="+AppStartup.locString+"&daddr="+address));
        			startActivity(intent);				
        } else if (v.getId()==R.id.btn_www) {
			Uri uri = Uri.parse("http://"+url);   
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);  
			startActivity(intent);
		} else if (v.getId()==R.id.btn_fb) {
			// The destinations category takes priority over any fbUrl, matching the icon swap in
			// onCreate.
			if (cat.matches("destinations")) {
				showEvents(this);
			} else if (!fbUrl.matches("")) {
				Uri uri = Uri.parse("https://"+fbUrl);   
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);  
				startActivity(intent);			
			} else {
				Toast.makeText(getApplicationContext(), name+" "+getResources().getString(R.string.noFbUrl), Toast.LENGTH_SHORT).show();
			}
		} else if (v.getId()==R.id.btn_like) {
			// commit() writes synchronously. The flag is only ever set to "1" here and never
			// cleared.
			getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit().putString(name, "1").commit();
			btnLike.setImageResource(R.drawable.ico_star_liked);
		}
	}
	
	//Tab
	private void setupTabHost() {
		// setup() is needed before addTab because this is a plain Activity, not a tab activity.
		mTabHost = (TabHost)findViewById(android.R.id.tabhost);
        mTabHost.setup();       
       } 
	
	/**
	 * tag doubles as the indicator label, so two tabs with the same label would share a tag.
	 */
	private void setupTab(int contentId, String tag, String txt) {
			View tabview = createTabView(mTabHost.getContext(), tag);
			TabHost.TabSpec tabSpec = mTabHost.newTabSpec(tag).setIndicator(tabview).setContent(contentId);
			mTabHost.addTab(tabSpec);       
		}	
	private static View createTabView(final Context context, final String text) {
			// Inflated with no parent, so the indicator layout's root layout params are not
			// applied.
			View view = LayoutInflater.from(context).inflate(R.layout.tabs_bg, null);
			TextView tv = (TextView) view.findViewById(R.id.tabsText);
		    tv.setText(text);
		    return view;		       
		}			
	
    /**
     * Only checks that an active network exists, not that it can reach the mail server.
     */
    private boolean isNetworkConnected() {
          ConnectivityManager cm =
              (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
          NetworkInfo ni = cm.getActiveNetworkInfo();
          if (ni == null) {
           // There are no active networks.
           return false;
          } else
            return true;
        }
    
    /**
     * i==0 builds the no-connection dialog with a settings button; any other value builds the
     * success dialog. Both dialogs are non-cancelable.
     */
    public void alertDialogBuilder(Context c, int i) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(c);		
			if (i==0) {
				alertDialogBuilder.setTitle("Brez povezave");			
				alertDialogBuilder
				.setMessage(R.string.connectinternet)
				.setCancelable(false)
				.setPositiveButton("Ne zdaj",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                    // do nothing
                    }
                  })
                  .setNeutralButton("Nastavitve",new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog,int id) {
	                    // Opens the system Wi-Fi settings screen.
	                    startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
	                    dialog.dismiss();
	                    }
	                  });
			}else {
				alertDialogBuilder.setTitle("Uspešno poslano!");	
				alertDialogBuilder.setCancelable(false).setPositiveButton("OK",new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog,int id) {
                // do nothing
                }
              }); 
			}
		AlertDialog alertDialog = alertDialogBuilder.create();
	      alertDialog.show();
	}
    
    
  //pop-up Activity
    public void showEvents(Context c) {
		// The parameter c is not used; the intent is built from this activity.
		Intent in = new Intent( this, SubEvents.class);
		 in.putExtra("events", event);
		 in.putExtra("name", name);
		startActivity(in);
	}
}

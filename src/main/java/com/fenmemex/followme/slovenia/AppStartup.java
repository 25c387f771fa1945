/*
 * Acts as a start screen: it applies the saved language, takes a location fix, gets a JSON list of
 * items, makes sure the logo and gallery images it names are on the device, and then opens
 * MainActivity. With a network it executes RetreiveFeedTask. updateAdapter handles a fresh list
 * string: it stores the string in the private file "list", collects image names into imageString,
 * drops names already in the files directory or the bundled images assets, and downloads the rest
 * before startAct. Without a network, noConnectionWork reads the stored or bundled list and either
 * continues or shows the no-connection dialog. imageString, json, loc and languageSet are shared
 * state that startAct reads at the end.
 */
package com.fenmemex.followme.slovenia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppStartup extends Activity {

	AssetManager am;
	public String internetconn;
	/**
	 * List text handed to MainActivity, set from readFile on the offline path or from
	 * updateAdapter's argument.
	 */
	public String json;
	public static JSONArray jArray;
	public static JSONObject jObject;
	public static String locString;
	Location loc;
	/**
	 * Stays false when the language chooser is launched, which makes startAct do nothing for the
	 * rest of this screen's life.
	 */
	boolean languageSet = false;
	public static final String PREFS_NAME = "language";
	/**
	 * Sent to MainActivity; it becomes false only when the user picks the not-now button in the
	 * no-connection dialog.
	 */
	boolean internet=true;
	public String CLIENTIP = null;
	/**
	 * Built with this activity as its argument and executed once, from onCreate.
	 */
	RetreiveFeedTask mGet = new RetreiveFeedTask(this);
	public String jsonFile="";
	/**
	 * Comma-terminated list of image names still to be found, e.g. "a.png,b.png,"; the last comma
	 * is trimmed only just before the dialog or the download.
	 */
	public String imageString = "";
	/**
	 * Set in onCreate with a trailing slash, so the image checks and downloads can append a name
	 * directly.
	 */
	public static String filesDir;
	public static String assetsDir;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_startup);
		
		SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
	    String lang = prefs.getString("language","0");
	   
	    Intent chooseIntent = new Intent(this, ChooseLanguage.class);
	    
	    // A stored "0", also the default when nothing is saved, means no language was chosen yet.
	    // Execution continues after finish(), so the location and network work still run, but
	    // languageSet stays false and blocks startAct.
	    if(lang.matches("0") || lang == null){
	    	
	    	startActivity(chooseIntent);
			finish();
	    	
	    
		}else if(lang.matches("2")){
			languageSet = true;

			// The value "2" selects English; updating the base context's configuration makes later
			// getString calls, such as the dialog texts, use this locale.
			Locale locale = new Locale("en"); 
			Locale.setDefault(locale);
			Configuration config = new Configuration();
			config.locale = locale;
			getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
			
		}else if(lang.matches("3")){
			languageSet = true;
			Locale locale = new Locale("it"); 
			Locale.setDefault(locale);
			Configuration config = new Configuration();
			config.locale = locale;
			getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
			
		}else{
			languageSet = true;
			
			// Any stored value other than "0", "2" or "3" falls through to Slovenian.
			Locale locale = new Locale("sl"); 
			Locale.setDefault(locale);
			Configuration config = new Configuration();
			config.locale = locale;
			getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
		}
	    
	    
	    filesDir = getFilesDir().toString() + "/";
	    AssetManager assets = getAssets();
	    assetsDir = assets.toString() + "/images/";
	    
		// get location (or last known location)
		GPSTracker gps = new GPSTracker(this);

		// check if GPS (Wifi) enabled
		if (gps.canGetLocation()) {
			
			// locString holds "lat,lng", e.g. "46.05,14.5", and loc holds the same point for
			// MainActivity.
			locString = gps.getLatitude() + "," + gps.getLongitude();
			loc = new Location("location");
			loc.setLatitude(gps.getLatitude());
			loc.setLongitude(gps.getLongitude());
			
		} else {
			// can't get location
			// GPS or Network is not enabled

			LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
		    List<String> providers = locationManager.getProviders(true);
		    Location l = null;
		    // Only enabled providers are listed; they are tried from last to first, and the first
		    // non-null last known fix wins. If none has one, loc stays null and MainActivity gets
		    // a null location extra.
		    for (int i=providers.size()-1; i>=0; i--) {
		            l = locationManager.getLastKnownLocation(providers.get(i));
		        if (l != null) break;
		    }
		    double[] gps1 = new double[2];
		    if (l != null) {
		        gps1[0] = l.getLatitude();
		        gps1[1] = l.getLongitude();
		        
		        locString = gps1[0] + "," + gps1[1];
				loc = new Location("location");
				loc.setLatitude(gps1[0]);
				loc.setLongitude(gps1[1]);	
		    }
		}
		
		
		if (isNetworkConnected()) {

			if(mGet.execute() == null){
				noConnectionWork();
			}
			
		} else {

			noConnectionWork();
					
		}
		
	}

	public void noConnectionWork(){

		// readFile yields the stored list, else the bundled one, else null; null goes straight to
		// the dialog.
		json = readFile();
		
		if(json != null){
			//assign all images not present on the device
			try {
				
				JSONObject mObject = new JSONObject(json);
				JSONArray jArray = mObject.getJSONArray("items");
				
				for (int i=0; i < jArray.length(); i++) {
					
					JSONObject oneObject = jArray.getJSONObject(i);
					// Every name is followed by a comma, so removals below match "name,". For
					// example, "a.png,b.png," with a.png on disk becomes "b.png,". Items with no
					// logo queue nothing, as in updateAdapter.
					if(!oneObject.getString("logo").equals(""))
					imageString += oneObject.getString("logo") + ",";
					
				}
			
			} catch (JSONException e) {
				e.printStackTrace();
			}
		
			
			// Names found in the files directory are removed first; if none remain, the activity
			// continues without checking the assets.
			String[] separated = imageString.split(",");

			for(int i = 0; i < separated.length; i++){
				// A name counts as present when the path filesDir plus the name exists.
				File imgFile = new  File(filesDir + separated[i]);

				if(imgFile.exists()){
					imageString = imageString.replace(separated[i] + ",","");
				}
			}
			
			if(imageString.matches("")){

				startAct();

			}else{
				
				String[] separated2 = imageString.split(",");
				
				for(int i = 0; i < separated2.length; i++){
					
					// Remaining names bundled under assets/images need no download either.
					if(checkIfInAssets(separated2[i])){
				
					imageString = imageString.replace(separated2[i] + ",","");
					
					}
				}
				
				
			}
						
			if(imageString.matches("")){

				startAct();
			
			}else{
			// Drops the trailing comma, e.g. "c.png," becomes "c.png". Missing images cannot be
			// fetched offline, so the user decides in the dialog.
			imageString = imageString.substring(0, imageString.length() - 1);
			
			alertDialogBuilder(this);
			}
		
		}else{
			alertDialogBuilder(this);
		}
					
	}
	
	/**
	 * Lines are joined without separators, which keeps JSON intact because a JSON string cannot
	 * hold a raw newline.
	 */
	public String readFile(){
		
		StringBuilder builder = new StringBuilder();
		try {
		    
			FileInputStream fin = openFileInput("list");
		    InputStreamReader inputStreamReader = new InputStreamReader(fin);
			BufferedReader buffreader = new BufferedReader(inputStreamReader);
			
			String line;
			
			while (( line = buffreader.readLine()) != null) 
			{
				builder.append(line);
			}
			buffreader.close();
		
		
		} catch (java.io.FileNotFoundException e) {
		    
		 // that's OK, we probably haven't created it yet
		    
			e.printStackTrace();
			
		}catch (IOException e) {
			
		e.printStackTrace();
		
		} 
		
		jsonFile = builder.toString();
		
		
		// When the private file "list" is missing or empty, the asset "list" is read in one read
		// sized by available(); an empty result is returned as null so callers treat it as no
		// data.
		if(jsonFile.matches("")){
	
		// fall back to the list bundled in the assets
		AssetManager assetManager = getAssets();
		byte[] buffer = null;
		
		try {
			
		InputStream is = assetManager.open("list");
		int size = is.available();
			
			buffer = new byte[size];
			is.read(buffer);
		
			is.close();
		} catch (java.io.FileNotFoundException e) {
			
			e.printStackTrace();
			
		} catch (IOException e) {
			
			e.printStackTrace();
		}
		
		jsonFile = new String(buffer);
		
		if(jsonFile.matches("")){
			
			jsonFile = null;
			
		}
		
			
		}
		
		return jsonFile;
	}

	/**
	 * A null or empty string falls back to the offline path. Otherwise the string overwrites the
	 * private file "list", so a later offline start reads it through readFile.
	 */
	public void updateAdapter(String jsonStr){
		
		json = jsonStr;
		
		Log.d("updateAdapterJsonStr",String.valueOf(jsonStr));
		
		if(jsonStr == null || jsonStr.matches("")){
	
			noConnectionWork();
		
		}else{
			//write all files to new file
		
			//read old files
			
			StringBuilder builder = new StringBuilder();
			try {
			    FileInputStream fin = openFileInput("list");
			    InputStreamReader inputStreamReader = new InputStreamReader(fin);
				BufferedReader buffreader = new BufferedReader(inputStreamReader);
				
				
				String line1;
				
				while (( line1 = buffreader.readLine()) != null) 
				{
					builder.append(line1);
				}
				buffreader.close();
				
			} catch (java.io.FileNotFoundException e) {
			    // that's OK, we probably haven't created it yet
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} 	
			
			File file =  new File(getApplicationContext().getFilesDir(), "list");
			String filename = "list";
			FileOutputStream outputStream;

		try {
		    // Creates file.
		    file.createNewFile();

		    // MODE_PRIVATE truncates the file, so the new list fully replaces the old one.
		    outputStream = openFileOutput(filename, Context.MODE_PRIVATE);
		    outputStream.write(json.getBytes());
		    outputStream.close();
		} catch (IOException e) {
		    e.printStackTrace();
		}

			try {
				
				JSONObject jObject = new JSONObject(jsonStr);
			    JSONArray jArray = jObject.getJSONArray("items");

			    for (int i=0; i < jArray.length(); i++) {
			        JSONObject oneObject = jArray.getJSONObject(i);
			        
			        if(oneObject.getString("logo").equals(""))
			        {
			        	//do nothing
			        } else {
			        
			        
			        // Both logo and gallery names are queued, but only for items that have a logo;
			        // an empty gallery leaves an empty entry, as in "a.png,,".
			        imageString += oneObject.getString("logo") + "," + oneObject.getString("gallery") + ",";
			       
			        
			        }
			        
			    }
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			String[] separated = imageString.split(",");

			for(int i = 0; i < separated.length; i++){
				File imgFile = new  File(filesDir + separated[i]);

				// The empty-name check matters because filesDir plus "" is the files directory
				// itself, which exists; without the check, replace would strip every comma and
				// merge the names.
				if(imgFile.exists() && !separated[i].matches("") ){
					imageString = imageString.replace(separated[i] + ",","");
				}
			}
			
			Log.d("updateAdaterImgString", imageString);
			
			if(imageString.matches("")){
				
				//done
				startAct();
				
			}else{
				
				String[] separated2 = imageString.split(",");
				
				for(int i = 0; i < separated2.length; i++){
					
					// Same empty-name check, so an empty entry is never looked up in assets and
					// never strips a bare comma.
					if(checkIfInAssets(separated2[i]) && !separated2[i].matches("") ){
						imageString = imageString.replace(separated2[i] + ",","");
					}
				}		
				
				
			}
			
			Log.d("updateAdaterImgString2", imageString);
			
			//we have imagestring done
			if(imageString.matches("")){
			
				//its done here				
				startAct();
			}else{
			// For example, "c.png,d.png," becomes "c.png,d.png" before DownloadFileAsync splits it
			// on commas.
			imageString = imageString.substring(0, imageString.length() - 1);
			
			//start image download
			startDownload();
			}
		}
		
	}
	/*
	 * Build the actions when there's no connection
	 */
	public void alertDialogBuilder(Context c){

		// Back presses and outside taps cannot dismiss the dialog, so the user must pick one of
		// the two buttons.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(c);

		// set title
		alertDialogBuilder.setTitle(getString(R.string.noconnection));

		// set dialog message
		alertDialogBuilder.setMessage(getString(R.string.turnonwifi))
				.setCancelable(false)
				.setPositiveButton(getString(R.string.notnow),//PositiveButton
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								
								// Continues offline; MainActivity learns of it through the
								// internet extra.
								internet=false;
								startAct();
							}
						})
				.setNeutralButton(getString(R.string.settings),//NeutralButton
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// This screen finishes after opening Wi-Fi settings, so the app
								// has to be started again to retry the download.
								startActivity(new Intent(
										Settings.ACTION_WIFI_SETTINGS));
								dialog.dismiss();
								finish();
							}
						});

		AlertDialog alertDialog = alertDialogBuilder.create();
		// show it
		alertDialog.show();

	}

	private boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		// Any active network counts as a connection, whatever its state.
		NetworkInfo ni = cm.getActiveNetworkInfo();
		
	if (ni == null) {
	return false;
	} else
		return true;
	}
	
	public void startAct(){
		
		// This guard stops callbacks from launching MainActivity after the language chooser was
		// opened, or a second time once this screen is finishing.
		if(languageSet && !isFinishing()){
		Intent intent = new Intent(AppStartup.this, MainActivity.class);
		// loc can be null when no fix was found, and json can be null when no list was found;
		// MainActivity receives both as they are.
		intent.putExtra("location", loc);
		intent.putExtra("json", json);
		intent.putExtra("subC", "");//what it displays at the start
		intent.putExtra("menu", "show");
		intent.putExtra("internet",internet);
		startActivity(intent);
		finish();
		}
		
	}


	 /**
     * Async Task to download file from URL
     * */
    public class DownloadFileAsync extends AsyncTask<String, String, String> {
      
       @Override
       protected void onPreExecute() {
            super.onPreExecute();
       }
       
       /**
        * Downloading file in background thread
       **/
       @Override
       protected String doInBackground(String... surl) {

            // Runs off the main thread; each non-empty name that is not bundled in assets is
            // fetched from the base URL passed by startDownload.
            File dir = getFilesDir();
       	    dir.mkdirs(); 
       	       
           String[] separated = imageString.split(",");
           
           for(int i = 0; i<separated.length; i++){
        	   if(!separated[i].matches("") && !checkIfInAssets(separated[i])){
        		   downloadImage(surl[0], separated[i]);
        	   }
           }

           return null;
       }
          
       /**
        * Downloads one image into the files directory
       **/
       private String downloadImage(String surl, String imageName){
           int count;
           
           Log.d("downloadImageName",":" +imageName);
          
           URL url= null;
        	   
           try {
               url = new URL(surl+imageName);
           } catch (MalformedURLException e1) {
               e1.printStackTrace();
           }
          try {
            
               // A name that resolves outside the files directory, e.g. "../x.png", is skipped,
               // because its canonical path must start with the directory's canonical path plus a
               // separator.
               File target = new File(filesDir + imageName);
               String base = new File(filesDir).getCanonicalPath() + File.separator;
               if (!target.getCanonicalPath().startsWith(base)) {
                   return null;
               }

               URLConnection conexion = url.openConnection();
               conexion.connect();
             int lenghtOfFile = conexion.getContentLength();
               // A response without a Content-Length (-1) writes nothing, and that image stays
               // absent.
               if (lenghtOfFile != -1) {
                   
                   InputStream input = new BufferedInputStream(url.openStream());
                   OutputStream output = new FileOutputStream(target);

                   // Copies the body in 1024-byte chunks until read returns -1 at the end of the
                   // stream.
                   byte data[] = new byte[1024];
                        
                   while ((count = input.read(data)) != -1) {
                       output.write(data, 0, count);
                   }
                    output.flush();
                   output.close();      
                   input.close();
                   
               }
               
               return null;
           
              
           } catch (Exception e) {}
           return null; 
       }
       
       /**
        * After completing background task
       **/
       @Override
       protected void onPostExecute(String unused) {
           // MainActivity starts after the loop even if some downloads wrote nothing.
           startAct();
          
       }
    }//end download file async 
    private void startDownload(){
   		// Image names are appended directly to this base URL, so it ends with a slash.
   		String url = "http://tourguide.example/mobile/e33/images/";
      new DownloadFileAsync().execute(url);
   }
    
    List<String> assetImages = null;
    
    public boolean checkIfInAssets(String imageName) {
    	
        // The list of asset images is read on the first call and cached for later calls.
        if(assetImages == null){
        	
            am = getAssets();
            try {
            	
                assetImages = Arrays.asList(am.list("images"));
                
            } catch (IOException e) {}
        }
        
        return assetImages.contains(imageName);
    }

}

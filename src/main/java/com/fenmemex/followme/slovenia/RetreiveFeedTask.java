/*
 * Fetches data through UserFunctions on a background thread and logs it. It then hands the result
 * to AppStartup.updateAdapter on the UI thread, passing it through the json field.
 */
package com.fenmemex.followme.slovenia;

import android.os.AsyncTask;
import android.util.Log;

import com.fenmemex.followmeslovenia.library.UserFunctions;

public class RetreiveFeedTask extends AsyncTask<Void, Void, Void>{
	private String json;
	private AppStartup appstartup;
	
    public RetreiveFeedTask(AppStartup startup) {
            appstartup = startup;
    }

    
    @Override
    public Void doInBackground(Void... records) {
    	UserFunctions userFunction = new UserFunctions();
       json = userFunction.fetchData();
       // String.valueOf logs "null" instead of throwing when nothing was fetched.
       Log.d("RetrieveFeedTaskJson", String.valueOf(json));
        return null;
    }

    @Override
    protected void onPostExecute(Void result){
    	appstartup.updateAdapter(json);
    }
}

/*
 * Saves the tapped button's tag as the language preference, then restarts AppStartup and finishes,
 * so the chooser does not stay on the back stack.
 */
package com.fenmemex.followme.slovenia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Language chooser. Each button's tag is the language code that AppStartup reads: "1"
 * Slovenian, "2" English, "3" Italian.
 */
public class ChooseLanguage extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_language);
	}

	/**
	 * Wired from the layout. The tag must be a String, or the cast throws. commit writes
	 * synchronously, so AppStartup already reads the new value when it starts.
	 */
	public void choose(View v) {
		getSharedPreferences(AppStartup.PREFS_NAME, MODE_PRIVATE).edit()
				.putString("language", (String) v.getTag()).commit();
		startActivity(new Intent(this, AppStartup.class));
		finish();
	}
}

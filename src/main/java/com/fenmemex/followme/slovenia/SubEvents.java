/*
 * Shows the events handed over by SubActivity: the title is the events label plus the item name,
 * the share button and its divider are hidden, and the first five ';'-separated entries fill
 * txt_popdogodki0 to txt_popdogodki4. The back button closes the screen.
 */
package com.fenmemex.followme.slovenia;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SubEvents extends Activity implements View.OnClickListener{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pop_dogodki);	

		Bundle extras = getIntent().getExtras();
		// Both extras are required; events is split without a null check.
		events = extras.getString("events");
		name = extras.getString("name");

		ImageButton btnBack = (ImageButton) findViewById(R.id.btnImg_Back);
		ImageButton btnShare = (ImageButton) findViewById(R.id.share);
		LinearLayout divider = (LinearLayout) findViewById(R.id.divshare);
		
		TextView theTitle = (TextView) findViewById(R.id.tv_title);
		theTitle.setText(getString(R.string.events)+" "+name);		

		divider.setVisibility(View.GONE);
		btnShare.setVisibility(View.GONE);
		// fill up to five event lines
	    String[] separatedEvent = events.split(";");
		for(int i=0; i < separatedEvent.length; i++) { 	
			// Pieces past the fifth are skipped, since the layout provides only indices 0 to 4.
			if(i<5)	{
				String textViewId = "txt_popdogodki" + i;
				int resID = getResources().getIdentifier(textViewId, "id", "com.fenmemex.followme.slovenia");
				TextView txt2 = (TextView) findViewById(resID);				
				txt2.setText(separatedEvent[i]);	
				txt2.requestLayout();	
				}
			}
		btnBack.setOnClickListener(this);		
	}

	/**
	 * Set from the intent extras in onCreate.
	 */
	String events,name;

	public void onClick(View v) {
		 // Back is the only listener registered, so finishing is the only action.
		 if (v.getId()==R.id.btnImg_Back) {
				finish();
			} 
	}
}

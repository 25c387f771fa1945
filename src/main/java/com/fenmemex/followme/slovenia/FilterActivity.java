/*
 * Lets the user pick which categories to show. It receives the list text and all category names,
 * shows one checkbox per name, and keeps the checked names in theSubs. The confirm button and the
 * back key both return to MainActivity with theSubs as the category selection and the menu hidden.
 */
package com.fenmemex.followme.slovenia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import java.util.HashSet;
import java.util.Set;

public class FilterActivity extends Activity implements CompoundButton.OnCheckedChangeListener {
	String json;
	String loc;
	String subC;
	String selected = "";
	CheckBox check1,check2,check3,check4,check5,check6,check7,check8,check9;
	Set<String> theSubs = new HashSet<String>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle extras = getIntent().getExtras();
		json = extras.getString("json");
		String allSubs = extras.getString("allSubs");
		
		String selected = extras.getString("selected");
		
		setContentView(R.layout.activity_filter);
		
		// allSubs arrives as a list's text, e.g. "[Food, Bars]"; stripping the brackets and
		// splitting on commas gives "Food" and " Bars", and entry i goes on the checkbox with id
		// "checkBox" plus i.
		allSubs = allSubs.replace("[", "");
		allSubs = allSubs.replace("]", "");
		allSubs = allSubs.trim();
		
		
		String[] separated = allSubs.split(",");
		
			for(int i = 0; i< separated.length; i++){
				
				
				if(!separated[i].matches("")){
					
				String checkID = "checkBox" + i;
				
				int resID = getResources().getIdentifier(checkID, "id", "com.fenmemex.followme.slovenia");
				
				CheckBox check = (CheckBox) findViewById(resID);
				check.setText(separated[i]);
				check.setVisibility(CheckBox.VISIBLE);
				
				// selected is matched by substring, and an empty selected means nothing was chosen
				// yet, so every box starts checked.
				if(selected.contains(separated[i])){
					check.setChecked(true);
					// These checks happen before the listeners are attached below, so theSubs is
					// filled directly rather than through onCheckedChanged.
					theSubs.add(separated[i]);
				}
				
				if(selected.matches("") || selected == null){
					check.setChecked(true);
					theSubs.add(separated[i]);
				}
				
				}
			
		}
		
				check1 = (CheckBox) findViewById(R.id.checkBox0);
				check2 = (CheckBox) findViewById(R.id.checkBox1);
				check3 = (CheckBox) findViewById(R.id.checkBox2);
				check4 = (CheckBox) findViewById(R.id.checkBox3);
				check5 = (CheckBox) findViewById(R.id.checkBox4);
				check6 = (CheckBox) findViewById(R.id.checkBox5);
				check7 = (CheckBox) findViewById(R.id.checkBox6);
				check8 = (CheckBox) findViewById(R.id.checkBox7);
				check9 = (CheckBox) findViewById(R.id.checkBox8);
				
				// All nine boxes get the listener, including ones left hidden.
				check1.setOnCheckedChangeListener(this);
				check2.setOnCheckedChangeListener(this);
				check3.setOnCheckedChangeListener(this);
				check4.setOnCheckedChangeListener(this);
				check5.setOnCheckedChangeListener(this);
				check6.setOnCheckedChangeListener(this);
				check7.setOnCheckedChangeListener(this);
				check8.setOnCheckedChangeListener(this);
				check9.setOnCheckedChangeListener(this);
				
			// actual button
			// -----------------------------------------
			Button btn = (Button) findViewById(R.id.button2);
			btn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
				startAct();
				}				
			});
	
		}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
		// A box's label is its category name, so theSubs stays in step with the ticked boxes.
		String txt = (String) buttonView.getText();
		
		if(isChecked){
			theSubs.add(txt);
		}else{
			theSubs.remove(txt);
		}
		
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.filter, menu);
		return true;
	}
	
	@Override
	public void onBackPressed() {
		
			// Back returns the current selection to MainActivity in the same way as the button.
			startAct();
	}
	
	public void startAct(){
			
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("location", loc);
		intent.putExtra("json", json);
		// subC is the set's text, e.g. "[Food, Bars]", in HashSet iteration order.
		intent.putExtra("subC", theSubs.toString());//what it displays at the start
		intent.putExtra("menu", "hide");
		startActivity(intent);
		finish();	
		
}
}

/*
 * Shows the info_text string resource in a TextView built in code, inside a ScrollView so that
 * text longer than the screen can scroll.
 */
package com.fenmemex.followme.slovenia;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * The app's info text.
 */
public class MasterDetailActivity extends Fragment {

	public MasterDetailActivity() {}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// No layout file is inflated; the ScrollView holds the single TextView child and is
		// returned as the fragment's root.
		ScrollView scroll = new ScrollView(getActivity());
		TextView text = new TextView(getActivity());
		text.setText(R.string.info_text);
		scroll.addView(text);
		return scroll;
	}
}

/*
 * Builds a list row for each VideoItem, reusing recycled views. Each row shows the item's title,
 * description and distance. One extra layer is shown depending on the category in
 * MainActivity.cat: population and altitude for destinations, or phone and email for embassies.
 * The image comes from the app's files directory if the file is there. Otherwise it comes from the
 * asset images/<name>, and if that asset is missing, from images/noimage.jpg.
 */
package com.fenmemex.followmeslovenia.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmemex.followme.slovenia.AppStartup;
import com.fenmemex.followme.slovenia.MainActivity;
import com.fenmemex.followme.slovenia.R;
import com.fenmemex.followmeslovenia.model.VideoItem;
import com.fenmemex.utils.Utils;

import java.io.File;
import java.util.List;

@SuppressLint("SdCardPath")
public class SwipeAdapter extends ArrayAdapter<VideoItem> {
	private final Activity 		_context;
	private List<VideoItem> 	_list;
	private LayoutInflater _inflater = null;

	public SwipeAdapter(Activity context, List<VideoItem> lst) {
		super(context, R.layout.row_swipe, lst);
		_context = context;
		_list = lst;
		_inflater = _context.getLayoutInflater();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (convertView == null) {
			view = _inflater.inflate(R.layout.row_swipe, null);

		}
		
		// This runs on every row request and is given the whole parent list, not just this row.
		Utils.setFontAllView(parent);

		VideoItem vidItem = _list.get(position);
		
		Integer id = vidItem.get_id();

		LinearLayout ll;
		View layer1 = view.findViewById(R.id.view_layer1);
		TextView tvTitle = (TextView) view.findViewById(R.id.text_name);
		TextView tvDesc = (TextView) view.findViewById(R.id.text_desc);
		TextView tvDist = (TextView) view.findViewById(R.id.text_distance);
		TextView tvPop = (TextView) view.findViewById(R.id.text_pop);
		TextView tvAlt = (TextView) view.findViewById(R.id.text_alt);
		TextView tvOther1 = (TextView) view.findViewById(R.id.text_other);
		TextView tvOther2 = (TextView) view.findViewById(R.id.text_other2);
		
		ImageView iv = (ImageView) view.findViewById(R.id.image);

		// Each row's view id becomes its item's id.
		view.setId(id);

		tvTitle.setText(vidItem.get_title());
		tvDesc.setText(vidItem.get_desc());
		
		// The text "null" stands for no distance; the field is then emptied, as a recycled row may
		// hold another item's distance.
		if (!vidItem.get_distance().matches("null")) {
			tvDist.setText(vidItem.get_distance());
		}
		else {
			tvDist.setText("");
		}
		
		// The category comes from MainActivity.cat, not from the item, so all rows of one list
		// show the same layer. Layers are only made visible here.
		if (MainActivity.cat.matches("destinations") ) {
			ll = (LinearLayout) view.findViewById(R.id.view_layer3);
			ll.setVisibility(View.VISIBLE);
			tvPop.setText(vidItem.get_pop());
			// The altitude is an int shown in metres, for example 295 becomes "295 m".
			tvAlt.setText(Integer.toString(vidItem.get_alt()) + " m");
		}
		else if (MainActivity.cat.matches("embassies") ) {
			ll = (LinearLayout) view.findViewById(R.id.view_layer4);
			ll.setVisibility(View.VISIBLE);
			tvOther1.setText("T: " + vidItem.get_phone());
			tvOther2.setText("E: " + vidItem.get_email());
		}
		
		// The file path joins filesDir and the image name with no separator added.
		File imageFile = new File(AppStartup.filesDir+vidItem.get_image());
		if(imageFile.exists()) {
			Bitmap myBitmap = BitmapFactory.decodeFile(AppStartup.filesDir+vidItem.get_image());
			iv.setImageBitmap(myBitmap);
		}
		else if (Utils.GetImageFromAssets(_context, "images/"+vidItem.get_image()) == null) {
			Bitmap bmp = Utils.GetImageFromAssets(_context, "images/noimage.jpg");
			iv.setImageBitmap(bmp);			
		}
		else {
			Bitmap bmp = Utils.GetImageFromAssets(_context, "images/"+vidItem.get_image());
			iv.setImageBitmap(bmp);			
		}
		layer1.setVisibility(View.VISIBLE);

		return view;
	}

}

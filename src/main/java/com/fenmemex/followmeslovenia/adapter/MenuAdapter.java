/*
 * Builds the rows of the menu list from MenuItem entries, showing each entry's title and image
 * from their resource ids. The row layout depends on the item's id. getId returns that id as text
 * for the item at a position.
 */
package com.fenmemex.followmeslovenia.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmemex.followme.slovenia.R;
import com.fenmemex.followmeslovenia.model.MenuItem;

import java.util.List;

public class MenuAdapter extends ArrayAdapter<MenuItem> {
	private final Activity 		_context;
	private List<MenuItem> 		_list;
	private LayoutInflater _inflater = null;

	public MenuAdapter(Activity context, List<MenuItem> lst) {
		super(context, R.layout.row_menu, lst);
		_context = context;
		_list = lst;
		_inflater = _context.getLayoutInflater();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// The id is stored on the view and then read back to choose the layout. Every branch
		// inflates a new view, so the recycled view only carries the id. Examples: id 102 gives
		// row_menu_dest, id 150 gives row_menu_blue and id 5 gives row_menu.
		if (convertView == null) {
			view = _inflater.inflate(R.layout.row_menu, null);
		}

		MenuItem mnuItem = _list.get(position);

		Integer id = mnuItem.get_id();

		view.setId(id);

		if (view.getId()==101 || view.getId()==102) {
			view = _inflater.inflate(R.layout.row_menu_dest, null);
		}
		else if (view.getId()>=103) {
			view = _inflater.inflate(R.layout.row_menu_blue, null);
		}
		else {
			view = _inflater.inflate(R.layout.row_menu, null);
		}


		TextView tvTitle = (TextView) view.findViewById(R.id.text_name);
		ImageView im = (ImageView) view.findViewById(R.id.image);


		tvTitle.setText(mnuItem.get_titleRes());
		im.setImageResource(mnuItem.get_imageRes());

		return view;
	}
	
	public String getId(int position) {
	    MenuItem mnuItem = _list.get(position);

	    return String.valueOf(mnuItem.get_id());
	}
}

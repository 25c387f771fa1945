/*
 * One list entry's data, fixed at construction except for _selected, which is the only field with
 * a setter.
 */
package com.fenmemex.followmeslovenia.model;

/**
 * One listed place, as a row of the category lists shows it.
 */
public class VideoItem {
	private int _id;
	/**
	 * _desc holds whatever the caller passes as desc; MainActivity passes the item's address.
	 * _distance and _pop stay strings as they were read.
	 */
	private String _cat, _distance, _phone, _email, _web, _pop, _title, _image, _desc;
	/**
	 * 0 when MainActivity's feed has no usable altitude.
	 */
	private int _alt;
	private boolean _selected;

	/**
	 * alt comes between web and pop, unlike in the field declarations, so positional arguments
	 * must follow this order.
	 */
	public VideoItem(int id, String cat, String distance, String phone, String email, String web,
			int alt, String pop, String title, String image, String desc, boolean selected) {
		_id = id;
		_cat = cat;
		_distance = distance;
		_phone = phone;
		_email = email;
		_web = web;
		_alt = alt;
		_pop = pop;
		_title = title;
		_image = image;
		_desc = desc;
		_selected = selected;
	}

	public int get_id() { return _id; }
	public String get_cat() { return _cat; }
	public String get_distance() { return _distance; }
	public String get_phone() { return _phone; }
	public String get_email() { return _email; }
	public String get_web() { return _web; }
	public int get_alt() { return _alt; }
	public String get_pop() { return _pop; }
	public String get_title() { return _title; }
	public String get_image() { return _image; }
	public String get_desc() { return _desc; }
	public boolean get_selected() { return _selected; }
	public void set_selected(boolean selected) { _selected = selected; }
}

/*
 * Holds one side menu entry's fixed data, given at construction. The fragment slot starts null,
 * and only set_fragment fills it.
 */
package com.fenmemex.followmeslovenia.model;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * One side menu entry: its category, label, icon and the fragment class it opens.
 */
public class MenuItem {
	private int _id;
	private String _cat;
	private int _titleRes;
	private int _imageRes;
	/**
	 * A raw Class; nothing here checks that it is a Fragment subclass.
	 */
	private Class _class;
	private Bundle _args;
	private Fragment _fragment;

	public MenuItem(int id, String cat, int titleRes, int imageRes, Class cl, Bundle args) {
		_id = id;
		_cat = cat;
		_titleRes = titleRes;
		_imageRes = imageRes;
		_class = cl;
		_args = args;
	}

	public int get_id() { return _id; }
	public String get_cat() { return _cat; }
	public int get_titleRes() { return _titleRes; }
	public int get_imageRes() { return _imageRes; }
	public Class get_class() { return _class; }
	public Bundle get_args() { return _args; }
	public Fragment get_fragment() { return _fragment; }
	public void set_fragment(Fragment fragment) { _fragment = fragment; }
}

/*
 * Base list adapter whose rows come from an insertion-ordered map: row i shows the value of the
 * i-th inserted key. Subclasses draw each row in convertToView. Every mutator except
 * addDataNotUpdate refreshes the attached view.
 */
package com.cytalin.instantmessage.base.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public abstract class MapBaseAdapter extends BaseAdapter {
	protected Context mContext;
	protected LayoutInflater mInflater;
	protected Map map;

	public Map getList() {
		return map;
	}

	public MapBaseAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		mContext = context;
		if (map == null) {
			// LinkedMap keeps keys in insertion order, which getKey relies on for stable
			// positions.
			map=new LinkedMap();
		}
	}

	public void addData(String key,Object data) {
		map.put(key,data);
		notifyDataSetChanged();
	}

	/**
	 * Does not notify; the caller must call notifyDataSetChanged after such a batch.
	 */
	public void addDataNotUpdate(String key,Object data) {
		map.put(key,data);
	}

	public void addData(Map list) {
		if (list!=null) {
			map.putAll(list);
		}
		notifyDataSetChanged();
	}




	public void delete(String key) {
		map.remove(key);
		notifyDataSetChanged();
	}

	public void deleteObj(String key,Object obj) {
		// Removes the entry only if the key maps to an equal value; the view is refreshed either
		// way.
		map.remove(key,obj);
		notifyDataSetChanged();
	}

	public int getCount() {
		if (map != null) {
			return map.size();
		}
		return 0;
	}

	public Object getMapItem(String key) {
		return map.get(key);
	}
	public String getKey(int i){
		// Copies every key on each call, so the cost grows with map size; keys a, b, c give
		// getKey(1) = "b".
		Object[] obj=map.keySet().toArray();
		return (String)obj[i];
	}

	public Object getItem(int i) {
		return map.get(getKey(i));
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		return convertToView(i, view, viewgroup);
	}

	public abstract View convertToView(int pos, View view, ViewGroup viewgroup);

	public void clear() {
		if (map != null)
			map.clear();
		notifyDataSetChanged();
	}
}

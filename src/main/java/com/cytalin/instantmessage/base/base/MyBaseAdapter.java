/*
 * Generic base list adapter backed by an ArrayList; subclasses render rows in convertToView. Most
 * mutators refresh the view at once. addDataNotUpdate and setData do not, and updateSingleRow
 * redraws one visible row without a full refresh.
 */
package com.cytalin.instantmessage.base.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class MyBaseAdapter<T> extends BaseAdapter {
	protected Context mContext;
	protected LayoutInflater mInflater;
	protected List<T> list;

	public List<T> getList() {
		return list;
	}

	public MyBaseAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		mContext = context;
		if (list == null) {
			list = new ArrayList<>();
		}
	}

	public void addData(int index, T data) {
		list.add(index, data);
		notifyDataSetChanged();
	}

	public void addDataNotUpdate(int index, T data) {
		list.add(index, data);
	}

	public void addData(Collection<? extends T> data) {
		if (data != null) {
			list.addAll(data);
		}
		notifyDataSetChanged();
	}

	public void addData(int i, Collection<? extends T> p) {
		if (p != null) {
			list.addAll(i, p);
		}
		notifyDataSetChanged();
	}

	public void addData(T data) {
		list.add(data);
		notifyDataSetChanged();
	}

	public void setData(int pos, T data) {
		// No notification here; follow with updateSingleRow or notifyDataSetChanged.
		list.set(pos, data);
	}

	public void delete(int i) {
		list.remove(i);
		notifyDataSetChanged();
	}

	public void deleteObj(T t) {
		list.remove(t);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (list != null) {
			return list.size();
		}
		return 0;
	}

	@Override
	public T getItem(int i) {
		// An empty list or a negative index gives null; an index at or past size still throws from
		// List.get.
		if (list.size() > 0 && i >= 0) {
			return list.get(i);
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	public int getPosition(T t) {
		return list.indexOf(t);
	}

	/**
	 * 根据属性获取对象在列表中的位置
	 */
	public int getPosition(String key,String value) {
		for (int i = 0; i < list.size(); i++) {
			T t=list.get(i);
			try {
				// getDeclaredField looks only at the element's own runtime class, not its
				// superclasses, and the field value is then cast to String.
				Field field = t.getClass().getDeclaredField(key);
				field.setAccessible(true);// 需要实例化也可以访问私有变量
				String saveValue = (String) field.get(t);
				// A null field value never matches, because equals is called on value.
				if (value.equals(saveValue)) {
					return i;
				}
			} catch (NoSuchFieldException e) {
				// Any element that lacks the field ends the whole search with -1, even if a later
				// element would match.
				return -1;
			} catch (IllegalAccessException e) {
				return -1;
			} catch (IllegalArgumentException e) {
				return -1;
			}
		}
		return -1;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		return convertToView(i, view, viewgroup);
	}

	public abstract View convertToView(int pos, View view, ViewGroup viewgroup);

	public void clear() {
		if (list != null) {
			list.clear();
		}
		notifyDataSetChanged();
	}

	/**
	 * listview更新单行
	 */
	public void updateSingleRow(AbsListView listView, int pos) {

		if (listView != null) {

			//第一个可见的位置
			int firstVisiblePosition = listView.getFirstVisiblePosition();
			//最后一个可见的位置
			int lastVisiblePosition = listView.getLastVisiblePosition();
			for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
				if (pos == i) {
					//得到要更新的item的view
					int index = i - firstVisiblePosition;// 得到要更新的item的view的位置，充当索引
					View view = listView.getChildAt(index);// 从当前可见项中加载需要更新的项
					// The returned view is discarded, so convertToView must update the passed view
					// in place; positions that are off screen are skipped.
					getView(i, view, listView);// 更新该项

				}
			}

		}
	}
}

/*
 * Generic RecyclerView adapter backed by a list that it creates itself. Most changes to the list
 * call notifyDataSetChanged; addDataNotUpdate and setData leave the refresh to the caller.
 * Subclasses create and bind the view holders, and they can use the stored item-click listener.
 */
package com.cytalin.instantmessage.base.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView基础适配器
 *
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected List<T> list;

    public List<T> getList() {
        return list;
    }

    protected Context mContext;
    protected LayoutInflater mInflater;

    public BaseRecyclerViewAdapter(Context mContext) {
        mInflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        // The field has no initializer, so it is always null here and a new empty list is always
        // created.
        if (list == null) {
            list = new ArrayList<T>();
        }
    }

    public T getItem(int position) {
        // A negative position returns null; a position at or beyond the size throws from List.get.
        if (position >= 0) {
            return list.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    public void addData(int position, T obj) {
        list.add(position, obj);
        notifyDataSetChanged();
    }

    public void addDataNotUpdate(int position, T obj) {
        list.add(position, obj);
    }

    /**
     * A null collection adds nothing, but the list is still refreshed.
     */
    public void addData(Collection<? extends T> data) {
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void addData(T d) {
        list.add(d);
        notifyDataSetChanged();
    }

    public void setData(int position, T t) {
        // Replaces the item without notifying, so the caller must refresh the view.
        list.set(position, t);
    }

    public void delete(int position) {
        list.remove(position);
        notifyDataSetChanged();
    }

    public void deleteObj(T obj) {
        // Removes the first element that equals obj, or nothing if none matches.
        list.remove(obj);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    public int getPosition(T obj) {
        // Returns -1 when obj is not in the list.
        return list.indexOf(obj);
    }

    public void clear() {
        if (list != null) {
            list.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * The adapter only stores this listener; subclasses must call it from their view holders.
     */
    protected OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }


}

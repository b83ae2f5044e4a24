/*
 * A ListView adapter that shows a tree of nodes, keeping every node in depth-first order in
 * mAllNodes and only the currently visible ones in mNodes. setData builds both lists through
 * TreeHelper; a row click toggles the clicked node's expand state, rebuilds mNodes from mAllNodes
 * and then passes the clicked entry to an optional listener. Subclasses supply each row's view
 * through getConvertView, and getView adds indentation by node level.
 */
package com.cytalin.unificationmanagement.library.customview.treeview.viewadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.cytalin.unificationmanagement.library.customview.treeview.entity.Node;
import com.cytalin.unificationmanagement.library.customview.treeview.utils.TreeHelper;

import java.util.List;

public abstract class TreeListViewAdapter extends BaseAdapter {

	/**
	 * 上下文
	 */
	protected Context mContext;

	/**
	 * 显示的内容
	 */
	protected List<? extends Node> mNodes;

	protected LayoutInflater mInflater;

	/**
	 * 用户传来的数据
	 */
	protected List<? extends Node> mAllNodes;

	/**
	 * 点击事件
	 */
	private OnTreeNodeClickListener onTreeNodeClickListener;

	public void setOnTreeNodeClickListener(OnTreeNodeClickListener treeNodeClickListener) {
		onTreeNodeClickListener = treeNodeClickListener;
	}

	/**
	 * Registers itself as the ListView's item click handler, replacing any handler set before.
	 */
	public TreeListViewAdapter(ListView mTree, Context context) {

		mContext = context;

		mInflater = LayoutInflater.from(context);

		// 设置监听
		mTree.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 可以展开或收缩
				expandOrCollapse(position);

				// 执行外部设置的点击事件
				if (onTreeNodeClickListener != null) {
					// Reads mNodes after expandOrCollapse has rebuilt it, so the listener gets
					// whatever node now sits at that position.
					onTreeNodeClickListener.onClick(mNodes.get(position), position);
				}
			}
		});

	}

	/**
	 * 设置数据
	 * 
	 * @param nodes
	 */
	public void setData(List<? extends Node> nodes, int defaultExpandLv) throws IllegalAccessException {

		// Empties the previous sorted list, so any list earlier returned by getmAllNodes becomes
		// empty.
		if (this.mAllNodes != null) {
			this.mAllNodes.clear();
		}

		// Both lists are rebuilt from scratch and then the view is refreshed; expand state comes
		// from the nodes themselves.
		this.mAllNodes = TreeHelper.getSortedNodes(nodes, defaultExpandLv);
		this.mNodes = TreeHelper.filterVisibleNode(mAllNodes);

		this.notifyDataSetChanged();
	}

	// ///////////////////////////////////
	// 操作节点的方法

	public List<? extends Node> getmAllNodes() {
		return mAllNodes;
	}

	/**
	 * 展开/收缩 具有子结点的节点
	 * 
	 * @param position
	 */
	public void expandOrCollapse(int position) {

		// Before setData nothing happens; an out-of-range position still throws from get.
		if (mNodes != null) {

			Node n = mNodes.get(position);

			if (n != null) {// 排除传入参数错误异常
				// For a node with children the visible list is rebuilt because its descendants
				// appear or disappear; a leaf only toggles its flag and refreshes.
				if (!n.isLeaf()) {
					n.setExpand(!n.isExpand());
					mNodes = TreeHelper.filterVisibleNode(mAllNodes);
					notifyDataSetChanged();// 刷新视图
				} else {
					n.setExpand(!n.isExpand());
					notifyDataSetChanged();// 刷新视图
				}
			}
		}
	}

	@Override
	public int getCount() {
		// Zero before setData, so getView is never asked for rows while mNodes is null.
		return mNodes == null ? 0 : mNodes.size();
	}

	@Override
	public Object getItem(int position) {
		return mNodes == null ? null : mNodes.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the row position, so ids shift when nodes expand or collapse.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Node node = mNodes.get(position);

		convertView = getConvertView(node, position, convertView, parent);
		// Indents 20 pixels per level, e.g. level 2 gets left padding 40; this overrides any left
		// padding set in getConvertView.
		convertView.setPadding(node.getLevel() * 20, 3, 3, 3);
		return convertView;
	}

	/**
	 * 得到具体的View
	 * 
	 * @param node
	 * @param position
	 * @param convertView
	 * @param parent
	 * @return
	 */
	public abstract View getConvertView(Node node, int position, View convertView, ViewGroup parent);

	public interface OnTreeNodeClickListener {
		void onClick(Node node, int position);
	}

}

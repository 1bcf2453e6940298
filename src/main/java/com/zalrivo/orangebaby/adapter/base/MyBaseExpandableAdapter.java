/*
 * Generic two-level list adapter that pairs a list of parents with a parallel list of child lists,
 * where the child list at index g belongs to parent g. Group and child views come from
 * ViewHolder.getInstance with the parent or child layout and are filled by the subclass's
 * convertParent and convertChild. The count and lookup methods treat a null list, a missing child
 * list or a short outer child list as empty, while the view methods index the lists directly.
 * Child rows forward clicks, with their group and child index, to an optional listener.
 */
package com.zalrivo.orangebaby.adapter.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.zalrivo.orangebaby.ui.base.ViewHolder;

import java.util.List;

/**
 * 通用ExpandableListAdapter
 */
public abstract class MyBaseExpandableAdapter<P, C> extends BaseExpandableListAdapter {
	protected Context mContext;
	protected int mParentLayout;
	protected int mChildLayout;
	protected List<P> mParentList;
	protected List<List<C>> mChildList;
	protected OnChildOnClickListener onChildOnClickListener;

	public MyBaseExpandableAdapter(Context ctx, List<P> pDatas,
			List<List<C>> cDatas, int parentLayout, int childLayout) {
		mContext = ctx;
		mParentList = pDatas;
		mChildList = cDatas;
		mParentLayout = parentLayout;
		mChildLayout = childLayout;
	}

	@Override
	public int getGroupCount() {
		return null == mParentList ? 0 : mParentList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// For example, with three parents but only two child lists, group 2 reports 0 children
		// instead of failing.
		return null == mChildList || mChildList.size() <= groupPosition
				|| null == mChildList.get(groupPosition) ? 0 : mChildList.get(
				groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return null == mParentList ? null : mParentList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mChildList == null || mChildList.size() <= groupPosition
				|| null == mChildList.get(groupPosition) ? null : mChildList
				.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions and hasStableIds is false, so child ids repeat across groups;
		// the first child of every group has id 0.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ViewHolder holder = ViewHolder.getInstance(mContext, convertView,
				mParentLayout);
		convertParent(holder, mParentList.get(groupPosition), groupPosition,
				isExpanded);
		return holder.getConvertView();
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolder holder = ViewHolder.getInstance(mContext, convertView,
				mChildLayout);
		convertChild(holder, mChildList.get(groupPosition).get(childPosition),
				groupPosition, childPosition, isLastChild);
		convertView = holder.getConvertView();
		// The listener is checked when the row is clicked, so a listener set after the views were
		// built still receives clicks.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onChildOnClickListener != null) {
					onChildOnClickListener.onClick(groupPosition, childPosition);
				}
			}
		});
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * 适配父容器
	 */
	public abstract void convertParent(ViewHolder holder, P parent,
			int groupPosition, boolean isExpanded);

	/**
	 * 适配子容器
	 */
	public abstract void convertChild(ViewHolder holder, C child,
			int groupPosition, int childPosition, boolean isLastChild);

	public void setOnChildOnClickListener(OnChildOnClickListener onChildOnClickListener) {
		this.onChildOnClickListener = onChildOnClickListener;
	}

	public interface OnChildOnClickListener {

		void onClick(int groupIndex, int childIndex);
	}

}

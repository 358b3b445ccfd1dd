/*
 * Shows a tree as a flat list. The rows are the nodes returned by the root's getVisibleDescendant,
 * and each row is indented by the node's level and marked with an arrow for its expanded state.
 * The node list is taken in the constructor and read again in notifyDataSetChanged, so calling
 * that after expanding or collapsing a node is what makes the list show the change.
 */
package com.sylarix.mobile.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarix.mobile.bean.TreeElement;
import com.sylarix.mobilebiz.eldevan.R;

import java.util.List;

public class TreeViewAdapter extends ArrayAdapter<Object> {
	private LayoutInflater mInflater;
	private Bitmap iconCollapse;
	private Bitmap iconExpand;
	private TreeElement treeRoot;
	private List<TreeElement> treeNodes;

	public TreeViewAdapter(Context context, int textViewResourceId, TreeElement root) {
		// The base ArrayAdapter is given no items; the count, items and views all come from
		// treeNodes.
		super(context, textViewResourceId);
		this.mInflater = LayoutInflater.from(context);
		this.treeRoot = root;
		treeNodes = treeRoot.getVisibleDescendant();
		// Both arrows are decoded once here and shared by every row.
		iconCollapse = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_arrow);
		iconExpand = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_down);
	}

	@Override
	public int getCount() {
		return treeNodes.size();
	}

	@Override
	public Object getItem(int position) {
		return treeNodes.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are positions, so they shift when nodes above are expanded or collapsed.
		return position;
	}
	
	@Override
	public void notifyDataSetChanged() {
		// Re-read before the base call, so that the redraw it triggers sees the new count and
		// nodes.
		treeNodes = treeRoot.getVisibleDescendant();
		super.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_tree_item, null);
			holder = new ViewHolder();
			holder.text = (TextView) convertView.findViewById(R.id.list_common_text);
			holder.icon = (ImageView) convertView.findViewById(R.id.list_common_image1);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TreeElement node = treeNodes.get(position);
		// The indent is 15 pixels per level past the first: level 1 gets 0 and level 3 gets 30.
		// Top and bottom padding are kept.
		holder.icon.setPadding(((node.getLevel() - 1) * 15), holder.icon.getPaddingTop(), 0, holder.icon.getPaddingBottom());
		holder.text.setText(node.getTitle());
		if (node.hasChild()) {
			if (!node.isExpanded()) {
				holder.icon.setImageBitmap(iconCollapse);
			} else {
				holder.icon.setImageBitmap(iconExpand);
			}
			holder.icon.setVisibility(View.VISIBLE);
		} else {
			// Leaves keep an invisible icon so that their text lines up with nodes of the same
			// level that have children.
			holder.icon.setImageBitmap(iconCollapse);
			holder.icon.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	class ViewHolder {
		TextView text;
		ImageView icon;
	}
}

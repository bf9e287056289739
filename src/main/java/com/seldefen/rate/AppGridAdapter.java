/*
 * Backs a grid with the caller's list itself, not a copy, so the count and the cells follow that
 * list as it stands. getView inflates rate_dialog_item only when no recycled cell is passed in,
 * then casts the item to AppItem and refills the icon and title views.
 */
package com.seldefen.rate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldefen.resources.LayoutIds;
import com.seldefen.resources.ViewIds;

import java.util.List;

/**
 * Shows the AppItems in their order, each cell with its icon and title.
 */
public class AppGridAdapter extends BaseAdapter {
	private final Context context;
	private final List apps;

	public AppGridAdapter(Context context, List apps) {
		this.context = context;
		this.apps = apps;
	}

	@Override
	public int getCount() {
		return apps.size();
	}

	@Override
	public Object getItem(int position) {
		return apps.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it names an item only while the list keeps its order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(LayoutIds.rate_dialog_item, parent,
					false);
		AppItem item = (AppItem) apps.get(position);
		((ImageView) convertView.findViewById(ViewIds.img_icon)).setImageResource(item.iconId);
		((TextView) convertView.findViewById(ViewIds.text)).setText(item.title);
		return convertView;
	}
}

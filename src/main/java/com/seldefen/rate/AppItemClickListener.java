/*
 * Indexes dialog.apps by the tapped position, so the grid must show that same list in order, and
 * hands the package name to openPlayStore.
 */
package com.seldefen.rate;

import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the store page of the tapped app.
 */
public class AppItemClickListener implements AdapterView.OnItemClickListener {
	private final RateDialog dialog;

	public AppItemClickListener(RateDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		dialog.openPlayStore(((AppItem) dialog.apps.get(position)).packageName);
	}
}

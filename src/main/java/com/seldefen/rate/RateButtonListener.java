/*
 * Uses the package name of the dialog's own context, so the page opened is the running app's.
 */
package com.seldefen.rate;

import android.view.View;

/**
 * Opens the store page of this app.
 */
public class RateButtonListener implements View.OnClickListener {
	private final RateDialog dialog;

	public RateButtonListener(RateDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.openPlayStore(dialog.context.getPackageName());
	}
}

/*
 * The optional listener runs while the dialog still shows; then the dialog is dismissed and its
 * context is finished, which must be an Activity or the cast throws.
 */
package com.seldefen.rate;

import android.app.Activity;
import android.view.View;

/**
 * Tells the dialog's listener, closes the dialog and finishes the activity that opened it.
 */
public class ExitButtonListener implements View.OnClickListener {
	private final RateDialog dialog;

	public ExitButtonListener(RateDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		if (dialog.listener != null)
			dialog.listener.onExit();
		dialog.dismiss();
		((Activity) dialog.context).finish();
	}
}

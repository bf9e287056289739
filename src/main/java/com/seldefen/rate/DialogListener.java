/*
 * Single callback; ExitButtonListener skips it when the dialog has none.
 */
package com.seldefen.rate;

/**
 * Told by RateDialog's Exit button before the dialog closes and its activity finishes.
 */
public interface DialogListener {
	void onExit();
}

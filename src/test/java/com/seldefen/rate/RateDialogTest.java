/*
 * Robolectric tests of the rate dialog that back opens on ScaryCamera. Setup launches the
 * activity, presses back and takes the newest dialog and its grid. The tests compare each grid
 * cell with dialog.apps and check the two button labels. They also check that a tapped app or Rate
 * starts a store view intent, and that Exit closes the dialog and finishes the activity.
 */
package com.seldefen.rate;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldefen.resources.ViewIds;
import com.seldefen.scarycamera.activity.ScaryCamera;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {
	private ScaryCamera activity;
	private RateDialog dialog;
	private GridView grid;

	@Before
	public void backOnCameraScreen() {
		activity = Robolectric.setupActivity(ScaryCamera.class);
		activity.onBackPressed();
		dialog = (RateDialog) ShadowDialog.getLatestDialog();
		grid = (GridView) dialog.findViewById(ViewIds.rateGridView);
	}

	private String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private void assertOpened(String pkg) {
		// Each call removes one started intent from the queue, so consecutive calls check
		// consecutive launches in order.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=" + pkg, intent.getDataString());
	}

	@Test
	public void backShowsAllAppsAndButtons() {
		assertTrue(dialog.isShowing());
		assertEquals(11, grid.getAdapter().getCount());
		for (int i = 0; i < 11; i++) {
			AppItem item = (AppItem) dialog.apps.get(i);
			// A null convertView makes the adapter inflate a fresh cell for each position.
			View cell = grid.getAdapter().getView(i, null, grid);
			assertEquals(item.title, text(cell, ViewIds.text));
			ImageView icon = (ImageView) cell.findViewById(ViewIds.img_icon);
			assertEquals(item.iconId, shadowOf(icon.getDrawable()).getCreatedFromResId());
		}
		assertEquals("Rate", text(dialog.getWindow().getDecorView(), ViewIds.rate_btn));
		assertEquals("Exit", text(dialog.getWindow().getDecorView(), ViewIds.exit_btn));
	}

	@Test
	public void tappingAnAppOpensItsStorePage() {
		// performItemClick accepts a null view and hands the position to the listener; the fixed
		// package names for positions 0 and 3 tie the test to the order of dialog.apps.
		grid.performItemClick(null, 0, 0);
		assertOpened("com.seldefen.wifihacker");
		grid.performItemClick(null, 3, 3);
		assertOpened("com.lingdong.brokenscreen");
	}

	@Test
	public void rateOpensThisAppsStorePage() {
		dialog.findViewById(ViewIds.rate_btn).performClick();
		assertOpened("com.seldefen.scarycamera");
	}

	@Test
	public void exitClosesDialogAndFinishes() {
		dialog.findViewById(ViewIds.exit_btn).performClick();
		assertFalse(dialog.isShowing());
		assertTrue(activity.isFinishing());
	}
}

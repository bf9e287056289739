package com.seldefen.rate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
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
	private static final String STORE = "https://play.google.com/store/apps/details?id=";
	private ScaryCamera activity;
	private RateDialog dialog;

	@Before
	public void backOnCameraScreen() {
		activity = Robolectric.setupActivity(ScaryCamera.class);
		activity.onBackPressed();
		dialog = (RateDialog) ShadowDialog.getLatestDialog();
	}

	private void assertOpened(String pkg) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(STORE + pkg, intent.getDataString());
	}

	@Test
	public void backShowsAllAppsAndButtons() {
		assertTrue(dialog.isShowing());
		GridView grid = (GridView) dialog.findViewById(ViewIds.rateGridView);
		ListAdapter adapter = grid.getAdapter();
		assertEquals(11, adapter.getCount());
		for (int i = 0; i < 11; i++) {
			AppItem item = (AppItem) dialog.apps.get(i);
			View cell = adapter.getView(i, null, grid);
			assertEquals(item.title, ((TextView) cell.findViewById(ViewIds.text)).getText());
			ImageView icon = (ImageView) cell.findViewById(ViewIds.img_icon);
			assertEquals(item.iconId, shadowOf(icon.getDrawable()).getCreatedFromResId());
		}
		View first = adapter.getView(0, null, grid);
		assertEquals("Wifi Hacker Prank", ((TextView) first.findViewById(ViewIds.text)).getText());
		assertEquals("Rate", ((Button) dialog.findViewById(ViewIds.rate_btn)).getText());
		assertEquals("Exit", ((Button) dialog.findViewById(ViewIds.exit_btn)).getText());
	}

	@Test
	public void tappingAnAppOpensItsStorePage() {
		GridView grid = (GridView) dialog.findViewById(ViewIds.rateGridView);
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

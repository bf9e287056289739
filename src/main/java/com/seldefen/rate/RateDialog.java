/*
 * Builds a dialog showing a fixed grid of eleven apps, each an AppItem with a display name, a
 * package name and an icon, plus rate and exit buttons. The constructor fills the app list before
 * the dialog is shown. onCreate then sets the rate_dialog layout and runs initViews. initViews
 * must come after setContentView, because findViewById searches the content view and would return
 * null before it. Each click listener is given this dialog, which gives them the shared context,
 * the app list and listener. openPlayStore opens a store page from a package name.
 */
package com.seldefen.rate;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.GridView;

import com.seldefen.resources.DrawableIds;
import com.seldefen.resources.LayoutIds;
import com.seldefen.resources.StyleIds;
import com.seldefen.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class RateDialog extends Dialog {
	/**
	 * Kept for openPlayStore and the grid adapter; it is the Context passed to the constructor.
	 */
	Context context;
	private Button rateButton;
	private Button exitButton;
	private GridView gridView;
	/**
	 * Raw list of AppItem entries in display order; the adapter gets this same list.
	 */
	List apps;
	AppGridAdapter adapter;
	/**
	 * Null until setListener is called, which may happen after show.
	 */
	DialogListener listener;

	public RateDialog(Context context) {
		super(context, StyleIds.MyDialog);
		this.context = context;
		initApps();
	}

	/**
	 * Entries are added in the order the grid shows them; changing the order changes grid
	 * positions, not package names.
	 */
	private void initApps() {
		apps = new ArrayList();
		apps.add(new AppItem("Wifi Hacker Prank", "com.seldefen.wifihacker",
				DrawableIds.icon_wifihacker));
		apps.add(new AppItem("Animal Translate", "com.seldefen.animaltranslateprank",
				DrawableIds.icon_animaltranslate));
		apps.add(new AppItem("Phone Screen Test",
				"com.seldefen.phonescreenbrokentest",
				DrawableIds.icon_phonescreentest));
		apps.add(new AppItem("Broken Screen", "com.lingdong.brokenscreen",
				DrawableIds.ic_brokenscreen));
		apps.add(new AppItem("Colorful LED", "com.seldefen.colorfulled",
				DrawableIds.icon_colorfulled));
		apps.add(new AppItem("Scary Ringtones", "com.seldefen.scaryringtones",
				DrawableIds.icon_scaryringtones));
		apps.add(new AppItem("Touch Assistant", "com.lingdong.assistant",
				DrawableIds.ic_touchassistant));
		apps.add(new AppItem("Funny Ringtons", "com.seldefen.funnyringtongs",
				DrawableIds.icon_funnyring));
		apps.add(new AppItem("Animal Ringtons", "com.seldefen.animalringtongs",
				DrawableIds.icon_animalring));
		apps.add(new AppItem("Funny Prank", "com.seldefen.funnyprank",
				DrawableIds.icon_funnyprank));
		apps.add(new AppItem("Scary Prank", "com.seldefen.scaryprank",
				DrawableIds.icon_scaryprank));
	}

	void openPlayStore(String pkg) {
		Intent intent = new Intent();
		intent.setData(Uri
				.parse("https://play.google.com/store/apps/details?id=" + pkg));
		intent.setAction("android.intent.action.VIEW");
		context.startActivity(intent);
	}

	private void initViews() {
		rateButton = findViewById(ViewIds.rate_btn);
		rateButton.setOnClickListener(new RateButtonListener(this));
		exitButton = findViewById(ViewIds.exit_btn);
		exitButton.setOnClickListener(new ExitButtonListener(this));
		gridView = findViewById(ViewIds.rateGridView);
		// The adapter gets the apps list filled in the constructor, so it is already complete when
		// the dialog is created.
		adapter = new AppGridAdapter(context, apps);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AppItemClickListener(this));
	}

	/**
	 * Only stores the reference, so it can be set before or after show.
	 */
	public void setListener(DialogListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.rate_dialog);
		initViews();
	}

}

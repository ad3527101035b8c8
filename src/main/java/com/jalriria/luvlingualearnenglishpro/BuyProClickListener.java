/*
 * Tries the store app's market: link for the app id in app_url, falls back to the web page, then
 * dismisses the dialog it was given.
 */
package com.jalriria.luvlingualearnenglishpro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * The buy button of the premium dialog: opens the app's store page and closes the dialog.
 */
public class BuyProClickListener implements View.OnClickListener {

	private Activity activity;
	private AlertDialog dialog;

	public BuyProClickListener(Activity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// app_url holds the package id appended to both links.
		String appUrl = activity.getString(R.string.app_url);
		// The market: scheme needs a store app; without one the web page opens instead.
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appUrl)));
		} catch (ActivityNotFoundException anfe) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appUrl)));
		}
		// Runs after either link; if the web intent also finds no activity, the exception leaves
		// the dialog open.
		dialog.dismiss();
	}
}

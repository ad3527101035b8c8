package app.core.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jalriria.luvlingualearnenglishpro.R;
import com.jalriria.luvlingualearnenglishpro.XMenuAlphabet;

/** Opens the app's store page, in the store app when there is one, and closes the buy dialog. */
public class BuyProClickListener implements View.OnClickListener {
    private final XMenuAlphabet activity;

    public BuyProClickListener(XMenuAlphabet activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String appUrl = activity.getString(R.string.app_url);
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appUrl)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appUrl)));
        }
        activity.buyProDialog.dismiss();
    }
}

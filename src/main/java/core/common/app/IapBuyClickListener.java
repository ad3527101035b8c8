package core.common.app;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jalriria.luvlingualearnenglishpro.QuizGridMenu;
import com.jalriria.luvlingualearnenglishpro.R;

/** The buy button of the menu's purchase popup: opens the app's store page and closes the popup. */
public class IapBuyClickListener implements View.OnClickListener {
    private final QuizGridMenu activity;

    public IapBuyClickListener(QuizGridMenu activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String appUrl = activity.getString(R.string.app_url);
        // The market: scheme needs a store app; without one the web page opens instead.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appUrl)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appUrl)));
        }
        activity.dialog.dismiss();
    }
}

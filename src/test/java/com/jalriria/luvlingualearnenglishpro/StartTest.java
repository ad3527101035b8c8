/*
 * Drives the real launch path on a 360x640dp xxhdpi screen with native graphics and no seeded
 * preferences, so it sees a fresh install. It resolves the launcher activity from the manifest,
 * lets that activity send the user to the QuizLoad splash, idles the looper until the splash
 * finishes, then returns to the menu. It reads the header, cell titles and welcome dialog, prints
 * them and writes a PNG before asserting, so the output exists even when an assert fails. It then
 * closes the dialog and checks that a second launch goes straight to the menu without a new
 * dialog.
 */
package com.jalriria.luvlingualearnenglishpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The start command: launcher activity, splash, main menu; prints its texts, writes target/start.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartTest {
    /**
     * The qualifier's 360x640dp at xxhdpi density (3x) gives 1080x1920 pixels, so the bitmap
     * covers the whole screen.
     */
    private static final int WIDTH = 1080, HEIGHT = 1920;

    @Test
    public void startPassesSplashAndShowsMenuWithWelcomeOnce() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(ctx.getPackageName());
        // Gives null when the manifest declares no launcher activity, so the next line would
        // throw.
        ResolveInfo launcher = ctx.getPackageManager().resolveActivity(launch, 0);
        launch.setClassName(ctx.getPackageName(), launcher.activityInfo.name);
        // asSubclass throws ClassCastException if the launcher class is not an Activity.
        Class<? extends Activity> launcherClass = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);

        // fresh install: the launcher activity sends the user to the splash
        ActivityController<? extends Activity> main = Robolectric.buildActivity(launcherClass, launch).setup();
        Intent splash = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(QuizLoad.class.getName(), splash.getComponent().getClassName());
        // Pauses and stops the menu as the splash covering it would, so restart() later can follow
        // the return path.
        main.pause().stop();
        ActivityController<QuizLoad> load = Robolectric.buildActivity(QuizLoad.class, splash).setup();
        // Two seconds of looper time lets the splash's delayed steps run until it finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue("splash returns", load.get().isFinishing());
        main.restart().resume();
        // Runs the work that resume posted to the main looper before the views are read.
        shadowOf(Looper.getMainLooper()).idle();

        Activity menu = main.get();
        String header = ((TextView) menu.findViewById(R.id.mText)).getText().toString();
        GridView grid = (GridView) menu.findViewById(R.id.gridView);
        ListAdapter cells = grid.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < cells.getCount(); i++) {
            // getView with a null convert view inflates a fresh cell for each position, so the
            // titles can be read without the grid having laid out its children.
            titles.add(((TextView) cells.getView(i, null, grid).findViewById(R.id.tTitle)).getText().toString());
        }
        Dialog welcome = ShadowDialog.getLatestDialog();
        // The null check keeps a missing dialog as an assertion failure instead of a
        // NullPointerException.
        assertTrue("welcome dialog shown", welcome != null && welcome.isShowing());
        TextView welcomeText = (TextView) welcome.findViewById(R.id.tdialog);

        System.out.println("Screen: " + menu.getClass().getSimpleName() + " (" + menu.getActionBar().getTitle() + ")");
        System.out.println("Header: " + header);
        System.out.println("Grid: " + String.join(" | ", titles).replace("\n", " "));
        System.out.println("Dialog: " + welcomeText.getText());
        screenshot(menu, welcome, new File("target/start.png"));

        // With nothing stored, the menu is expected in English.
        assertEquals("English Course", header);
        assertEquals(Arrays.asList("Lessons", "Games", "Alphabet", "Flash\nCards", "Grammar", "Search",
                "Favorites", "Settings", "Game\nStats"), titles);
        assertEquals(ctx.getString(R.string.welcome_en), welcomeText.getText().toString());

        // closing the dialog records the first open
        welcome.findViewById(R.id.bdialog).performClick();
        // The dialog's button must dismiss it.
        assertFalse(welcome.isShowing());
        SharedPreferences prefs = ctx.getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
        // The flag is read only after the click, so the record happens when the dialog closes.
        assertTrue(prefs.getBoolean(ctx.getString(R.string.key_first_open), false));

        // the next start goes straight to the menu and shows no dialog
        ActivityController<? extends Activity> again = Robolectric.buildActivity(launcherClass, launch).setup();
        // No started intent means the second launch did not redirect to the splash.
        assertNull(shadowOf(again.get()).getNextStartedActivity());
        // The latest dialog is still the first one, so the second launch created no dialog.
        assertSame(welcome, ShadowDialog.getLatestDialog());
    }

    /**
     * Draws the activity's window at exactly 1080x1920, dims it with 0x66000000 (black at alpha
     * 0x66, about 40 percent), then draws the dialog centered at 90 percent of the width: 1080 * 9
     * / 10 = 972 px, offset (1080 - 972) / 2 = 54 px from the left.
     */
    private static void screenshot(Activity activity, Dialog dialog, File out) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, WIDTH, HEIGHT);
        decor.draw(canvas);
        canvas.drawColor(0x66000000);
        View dialogView = dialog.getWindow().getDecorView();
        int dialogWidth = WIDTH * 9 / 10;
        dialogView.measure(View.MeasureSpec.makeMeasureSpec(dialogWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.AT_MOST));
        dialogView.layout(0, 0, dialogWidth, dialogView.getMeasuredHeight());
        // save and restore keep the translation from leaking past the dialog's drawing.
        canvas.save();
        canvas.translate((WIDTH - dialogWidth) / 2f, (HEIGHT - dialogView.getMeasuredHeight()) / 2f);
        dialogView.draw(canvas);
        canvas.restore();
        // Creates the parent directory, target, if it does not exist yet.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + out);
    }
}

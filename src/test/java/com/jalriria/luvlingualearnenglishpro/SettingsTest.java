/*
 * Robolectric tests of the Settings screen. Highlights and switch states are compared as the
 * drawable resource ids that Robolectric's shadows record for a background or image, and localized
 * labels are compared to the string resource named by a prefix plus the language code. setUp
 * stores a custom settings title so the action bar title can be told apart from a default. Each
 * test seeds preferences first, then builds a fresh Settings, because the screen reads its state
 * when it is created.
 */
package com.jalriria.luvlingualearnenglishpro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private Context ctx;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        prefs = ctx.getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
        prefs.edit().putString(ctx.getString(R.string.i_title_settings), "Settings!").commit();
    }

    private Settings start() {
        return Robolectric.buildActivity(Settings.class).setup().get();
    }

    /**
     * getCreatedFromResId names the resource the drawable was inflated from, so backgrounds
     * compare as ids like R.drawable.xbox_p5.
     */
    private int bg(View v) { return shadowOf(v.getBackground()).getCreatedFromResId(); }

    private int image(Settings a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private String text(Settings a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    /**
     * Builds names such as "game_reset_" + "de"; getIdentifier gives 0 for an unknown name, and
     * getString(0) then throws, so a missing translation fails the test.
     */
    private String local(String name, String code) {
        return ctx.getString(ctx.getResources().getIdentifier(name + code, "string", ctx.getPackageName()));
    }

    @Test
    public void languageButtonsStoreTheCodeMoveTheHighlightAndRelabel() {
        Settings a = start();
        assertEquals("Settings!", a.getActionBar().getTitle());
        assertEquals("English", text(a, R.id.b1));
        // Button b1 matches languageCodes[0], b28 matches languageCodes[27].
        int[] ids = {R.id.b1, R.id.b2, R.id.b3, R.id.b4, R.id.b5, R.id.b6, R.id.b7, R.id.b8, R.id.b9, R.id.b10,
                R.id.b11, R.id.b12, R.id.b13, R.id.b14, R.id.b15, R.id.b16, R.id.b17, R.id.b18, R.id.b19, R.id.b20,
                R.id.b21, R.id.b22, R.id.b23, R.id.b24, R.id.b25, R.id.b26, R.id.b27, R.id.b28};
        // Runs backwards so button i+1 is always the one clicked just before; on the first pass, i
        // = 27, (27 + 1) % 28 = 0 checks that b1, highlighted for English at start, lost its
        // highlight.
        for (int i = ids.length - 1; i >= 0; i--) {
            a.findViewById(ids[i]).performClick();
            String code = Settings.languageCodes[i];
            assertEquals(code, prefs.getString(ctx.getString(R.string.sp_keylang), null));
            assertEquals(R.drawable.xbox_p5, bg(a.findViewById(ids[i])));
            // xbox_o5 is the unselected background that the previously chosen button must get
            // back.
            assertEquals(R.drawable.xbox_o5, bg(a.findViewById(ids[(i + 1) % ids.length])));
            assertEquals(local("game_reset_", code), text(a, R.id.bReset));
            assertEquals(local("dailyword_", code), text(a, R.id.tDWN));
            // All three labels are expected to change language at once, without rebuilding the
            // screen.
            assertEquals(local("show_answers_", code), text(a, R.id.tAP));
        }
        a.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(a.isFinishing());
    }

    @Test
    public void storedLanguageIsHighlightedAndZeroMeansEnglish() {
        prefs.edit().putString(ctx.getString(R.string.sp_keylang), "ja").commit();
        // b16 is languageCodes[15], so "ja" must be that entry for this assert to hold.
        assertEquals(R.drawable.xbox_p5, bg(start().findViewById(R.id.b16)));
        // A stored "0" must be treated as English, highlighting b1 and using the English reset
        // label.
        prefs.edit().putString(ctx.getString(R.string.sp_keylang), "0").commit();
        Settings a = start();
        assertEquals(R.drawable.xbox_p5, bg(a.findViewById(R.id.b1)));
        assertEquals(local("game_reset_", "en"), text(a, R.id.bReset));
    }

    @Test
    public void switchesToggleTheirFlagsAndImages() {
        Settings a = start();
        // NOTIFICATIONS_ON is unset here, so the switch starts off.
        assertEquals(R.drawable.switchoff, image(a, R.id.iDWN));
        a.findViewById(R.id.iDWN).performClick();
        assertTrue(prefs.getBoolean("NOTIFICATIONS_ON", false));
        assertEquals(R.drawable.switchon, image(a, R.id.iDWN));
        a.findViewById(R.id.iDWN).performClick();
        // The default true in this read makes sure the click wrote false and did not just remove
        // the key.
        assertFalse(prefs.getBoolean("NOTIFICATIONS_ON", true));
        assertEquals(R.drawable.switchoff, image(a, R.id.iDWN));
        // show answers: the image is the reverse of the flag
        String key = ctx.getString(R.string.sp_keypo);
        // The flag is unset, which reads as false, yet the image shows on.
        assertEquals(R.drawable.switchon, image(a, R.id.iAP));
        a.findViewById(R.id.iAP).performClick();
        assertTrue(prefs.getBoolean(key, false));
        assertEquals(R.drawable.switchoff, image(a, R.id.iAP));
        a.findViewById(R.id.iAP).performClick();
        assertFalse(prefs.getBoolean(key, true));
        assertEquals(R.drawable.switchon, image(a, R.id.iAP));
        // uses_phonetics is "no": no romanisation row, no second reset
        assertEquals(View.GONE, a.findViewById(R.id.iRom).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.tRom).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.bReset2).getVisibility());
    }

    @Test
    public void notificationsOnAtStartShowsTheOnImage() {
        prefs.edit().putBoolean("NOTIFICATIONS_ON", true).commit();
        assertEquals(R.drawable.switchon, image(start(), R.id.iDWN));
    }

    @Test
    public void resetStoresTheFirstPageAndDisablesItself() {
        // Seeds pages 7, 3 and 9 so a reset is visible in all three keys.
        prefs.edit().putInt(ctx.getString(R.string.sp_keypg), 7).putInt(ctx.getString(R.string.sp_keypgw), 3)
                .putInt(ctx.getString(R.string.sp_keypgh), 9).commit();
        Settings a = start();
        Button reset = (Button) a.findViewById(R.id.bReset);
        reset.performClick();
        // Defaults of -1 make a key that was removed fail instead of passing as 0.
        assertEquals(0, prefs.getInt(ctx.getString(R.string.sp_keypg), -1));
        assertEquals(0, prefs.getInt(ctx.getString(R.string.sp_keypgw), -1));
        // sp_keypgh resets to 4, not 0.
        assertEquals(4, prefs.getInt(ctx.getString(R.string.sp_keypgh), -1));
        assertFalse(reset.isEnabled());
        assertEquals(R.drawable.xbox_g5, bg(reset));
        // A freshly built Settings shows the button enabled again, so the disabled state lives
        // only in the view.
        assertTrue(((Button) start().findViewById(R.id.bReset)).isEnabled());
    }

    @Test
    public void volumeBarShowsAndSetsTheMusicVolume() {
        AudioManager audio = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        SeekBar bar = (SeekBar) start().findViewById(R.id.seekBar);
        // The bar's range must match the music stream's maximum, so each step is one volume step.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), bar.getMax());
        assertEquals(3, bar.getProgress());
        // setProgress calls the change listener with fromUser false, so the next assert holds only
        // if the listener applies the volume in that case too.
        bar.setProgress(5);
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}

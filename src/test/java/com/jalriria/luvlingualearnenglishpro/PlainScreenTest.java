/*
 * Robolectric tests that follow a path from the games menu into a game screen and check what the
 * game shows from the intent and preferences it is handed. gamesMenu() registers the Play Store
 * installer and stores English and the title "Games!" before building GamesMenu, so each test
 * starts from the same menu.
 */
package com.jalriria.luvlingualearnenglishpro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class PlainScreenTest {
    private GamesMenu gamesMenu(Context ctx) {
        ctx.getPackageManager().setInstallerPackageName(ctx.getPackageName(), "com.android.vending");
        ctx.getSharedPreferences("prefs_string", Context.MODE_PRIVATE).edit()
                .putString(ctx.getString(R.string.sp_keylang), "en")
                .putString(ctx.getString(R.string.i_title), "Games!").commit();
        return Robolectric.buildActivity(GamesMenu.class).setup().get();
    }

    @Test
    public void wordGuessOpensFromTheGamesMenuWithTheStoredTitleAndLevelAndGoesBack() {
        Context ctx = RuntimeEnvironment.getApplication();
        GamesMenu menu = gamesMenu(ctx);
        ((GridView) menu.findViewById(R.id.gridView)).performItemClick(null, 1, 1);
        // Cell 1 of the games grid is expected to start WordGuess.
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(WordGuess.class.getName(), next.getComponent().getClassName());
        WordGuess screen = Robolectric.buildActivity(WordGuess.class, next).setup().get();
        // The action bar title is the i_title string stored by gamesMenu, not a resource text.
        assertEquals("Games!", screen.getActionBar().getTitle());
        // With no level passed or stored, the screen shows level 1.
        assertEquals("1", ((TextView) screen.findViewById(R.id.tSet)).getText().toString());
        // The home item is the action bar's up button, which is expected to finish the screen.
        screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aGameSetOpensItsQuizShowingTheSetNumberNotTheScoreKey() {
        Context ctx = RuntimeEnvironment.getApplication();
        GamesMenu menu = gamesMenu(ctx);
        ((GridView) menu.findViewById(R.id.gridView)).performItemClick(null, 9, 9);
        // Cell 9 opens a MultiMenu list of sets, built here from the intent the menu recorded.
        MultiMenu sets = Robolectric.buildActivity(MultiMenu.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        ((ListView) sets.findViewById(R.id.listView1)).performItemClick(null, 2, 2);
        MultiQuiz quiz = Robolectric.buildActivity(MultiQuiz.class, shadowOf(sets).getNextStartedActivity()).setup().get();
        // List position 2 is counted from 0, so the quiz shows set "3".
        assertEquals("3", ((TextView) quiz.findViewById(R.id.tSet)).getText().toString());
    }
}

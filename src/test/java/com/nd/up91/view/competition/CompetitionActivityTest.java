/*
 * Walks a new user through the competition screen's three tabs, with RaceSteps providing the user
 * and the seeded races. The today tab is checked on entry and lists RACE_7 with its start time.
 * The recent tab moves the pager to page 1, and tapping the day three days back opens
 * SecondaryRecentCompetitionActivity with RACE_8. After Back, the my tab is checked and shows its
 * prompt text.
 */
package com.nd.up91.view.competition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.nd.up91.host.AppHost;
import com.nd.up91.p11.R;
import com.nd.up91.view.AccountSteps;
import com.up91.android.domain.CompetitionInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class CompetitionActivityTest {

    /** J34: today's race, the past week's race days (a day opens its races), and my own races. */
    @Test
    public void aUserBrowsesTodaysRecentAndOwnCompetitions() {
        AppHost host = RaceSteps.competitions(RaceSteps.newUser("j34"));
        CheckedTextView today = host.find(R.id.today_competition);
        CheckedTextView recent = host.find(R.id.recent_competition);
        CheckedTextView mine = host.find(R.id.my_competition);
        assertTrue(today.isChecked());
        CompetitionInfo race = (CompetitionInfo) ((ListView) host.find(R.id.competition_today_list)).getItemAtPosition(0);
        assertEquals(RaceSteps.RACE_7, race.getTitle());
        // A today row reads as the start time in HH:mm, two spaces, then the title.
        assertNotNull(host.findText(new SimpleDateFormat("HH:mm").format(race.getBeginTime()) + "  " + RaceSteps.RACE_7));

        host.click(R.id.recent_competition);
        assertEquals(1, ((ViewPager) host.find(R.id.pager)).getCurrentItem());
        assertTrue(recent.isChecked());
        assertFalse(today.isChecked());
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, -3);
        // Recent days are labelled with the device's long date format, two spaces and the race
        // count, so the label is built from today minus three days.
        String date = DateFormat.getDateInstance(DateFormat.LONG).format(day.getTime());
        host.clickText(date + "  1场");
        host.current(SecondaryRecentCompetitionActivity.class);
        assertTrue(host.texts().contains(date));
        CompetitionInfo ended = (CompetitionInfo) ((ListView) host.find(R.id.competition_today_list)).getItemAtPosition(0);
        assertEquals(RaceSteps.RACE_8, ended.getTitle());

        // Back returns from the day's list to the tabs before the my tab is chosen.
        host.back().click(R.id.my_competition);
        assertTrue(mine.isChecked());
        assertNotNull(host.findText(AccountSteps.app().getString(R.string.competition_my_prompt)));
    }
}

package com.nd.up91.view.competition;

import android.widget.ListView;
import android.widget.TextView;

import com.nd.up91.host.AppHost;
import com.nd.up91.p11.R;
import com.nd.up91.view.AccountSteps;
import com.nd.up91.view.quiz.QuizRaceActivity;

import java.time.Duration;

/**
 * The steps the race tests share, taken as a user takes them. Each test signs up its own account,
 * so the sittings the server keeps from other tests don't touch it. stubs/server's race 7 runs now,
 * race 8 ended three days before the server started.
 */
final class RaceSteps {

    static final String RACE_7 = "会计基础每日竞赛";
    static final String RACE_8 = "会计基础周末竞赛";

    private RaceSteps() {
    }

    /** Starts the app as a guest and signs up from the race tile's login prompt; ends on Home. */
    static AppHost newUser(String name) {
        AppHost host = AccountSteps.start();
        host.click(R.id.tv_dashboard_competition).click(R.id.btn_dlg_login);
        return AccountSteps.register(host, name);
    }

    /** From Home: the race tile opens the competitions, today's page first. */
    static AppHost competitions(AppHost host) {
        host.click(R.id.tv_dashboard_competition).advance(Duration.ofSeconds(1));
        host.current(CompetitionActivity.class);
        return host;
    }

    /** Taps the row of the list with this id whose title holds the race's title. */
    static AppHost tapRace(AppHost host, int listId, String title) {
        ListView list = host.find(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = (TextView) list.getChildAt(i).findViewById(R.id.title);
            if (tv != null && tv.getText().toString().contains(title)) {
                return host.clickText(tv.getText().toString()).advance(Duration.ofSeconds(1));
            }
        }
        throw new AssertionError("no race " + title + " on " + host.texts());
    }

    /** From Home as a new user: into race 7, on its first question. */
    static AppHost enterRace7(AppHost host) {
        tapRace(competitions(host), R.id.competition_today_list, RACE_7);
        host.current(RacePrepareActivity.class);
        host.click(R.id.btn_prepare_enter).advance(Duration.ofSeconds(2));
        host.current(QuizRaceActivity.class);
        return host;
    }

    /** Hands in through the header's button and its dialog. */
    static AppHost handIn(AppHost host) {
        host.click(R.id.tv_header_right).click(R.id.btn_quiz_commit).advance(Duration.ofSeconds(2));
        return host;
    }
}

package com.nd.up91.host;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: launches the app from the launcher activity the manifest names, under Robolectric as
 * its host, and prints every screen it reaches. Not named *Test, so the suite leaves it out; README
 * names the command that runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        // The splash waits before it goes on, and the home screen slides its course panel open.
        AppHost.launch().advance(Duration.ofSeconds(3));
    }
}

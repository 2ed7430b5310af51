package com.nd.up91.view.courseinfo;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.nd.up91.host.AppHost;
import com.nd.up91.p11.R;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class Scratch {
    @Test
    public void run() {
        AppHost h = AppHost.launch().advance(Duration.ofSeconds(3));
        h.click(R.id.home_header_rightinfo);
        h.advance(Duration.ofSeconds(1));
        h.click(R.id.tv_click_morecomments);
        h.click(R.id.btn_commentgo);
    }
}

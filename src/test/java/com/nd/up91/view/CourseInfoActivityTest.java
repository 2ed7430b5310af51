/*
 * Drives the course details screen opened from the home header. One test reads the course fields,
 * pages through the comments and expands the summary. The other signs a guest in through the
 * comment button and checks the review form's refusals. It then sees the review listed and the
 * button disabled, also after reopening. Both start through home, which declines the update offer.
 */
package com.nd.up91.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;

import com.nd.up91.host.AppHost;
import com.nd.up91.p11.R;
import com.nd.up91.view.courseinfo.CourseAddUserCommentActivity;
import com.nd.up91.view.courseinfo.domain.CommentCourseItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * A course's details from the home header, over stubs/server's seed: course 12 "会计基础" with
 * eleven reviews, course 13 "财经法规" with none. The tall screen lays the whole list out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CourseInfoActivityTest {

    /** Launches as a guest and closes the update offer. */
    private static AppHost home() {
        // Unlike AccountSteps.start, this clicks the decline button without checking that the
        // offer is there, and leaves the course panel as it is.
        AppHost host = AppHost.launch().advance(Duration.ofSeconds(3));
        host.clickText(RuntimeEnvironment.getApplication().getString(R.string.update_app_dlg_btn_n));
        return host;
    }

    private static CommentCourseItem comment(AppHost host, int row) {
        // The list has one header ahead of the comments, so comment row n is adapter item n + 1.
        // The counts in the first test bear this out.
        return (CommentCourseItem) ((ListView) host.find(R.id.list_coursecomment)).getAdapter().getItem(row + 1);
    }

    /** J14: the course, its logo, rating and summary, and its comments ten at a time. */
    @Test
    public void detailsShowTheCourseAndPageItsComments() {
        // The header's right info opens the selected course, 会计基础 until another is chosen.
        AppHost host = home().click(R.id.home_header_rightinfo);

        host.current(CourseInfoActivity.class);
        assertEquals("会计基础", host.text(R.id.tv_coursetitle));
        assertEquals("免费", host.text(R.id.tv_courseprice));
        assertEquals("示例培训机构", host.text(R.id.tv_courseorganName));
        assertEquals("11人评价", host.text(R.id.tv_count_course_comment));
        assertEquals(4f, ((RatingBar) host.find(R.id.rb_coursescore)).getRating(), 0.01f);
        assertNotNull(((ImageView) host.find(R.id.iv_courseimg)).getDrawable());
        ListView list = host.find(R.id.list_coursecomment);
        // Besides the first ten of the eleven comments, the adapter counts the header and a
        // load-more footer, hence minus 2.
        assertEquals(10, list.getAdapter().getCount() - 2);
        assertEquals("学员11", comment(host, 0).getNickName());

        host.click(R.id.tv_click_morecomments);
        // Loading more brings the eleventh comment and removes the footer, so only the header is
        // subtracted: 12 items - 1 = 11.
        assertEquals(11, list.getAdapter().getCount() - 1);
        assertEquals("讲解清楚，适合入门。", comment(host, 10).getContent());
        assertEquals(0, list.getFooterViewsCount());

        // The summary starts cut short with a trailing ellipsis, and the button shows it in full.
        assertTrue(host.text(R.id.tv_coursecontent).endsWith(". . ."));
        host.click(R.id.btn_show_more_coursecontent);
        assertTrue(host.text(R.id.tv_coursecontent).endsWith("竞赛与同学同场排名。"));
    }

    /** J15: a guest logs in first; an empty text and no stars are refused; the review then shows. */
    @Test
    public void aLoggedInUserReviewsTheCourseOnce() {
        AppHost host = home();
        // After switching to 财经法规, which has no comments, opening its details reports that by a
        // toast.
        host.clickText("财经法规").advance(Duration.ofSeconds(1));
        host.click(R.id.home_header_rightinfo);
        assertEquals("暂时没有评论", host.lastToast());

        // A guest's comment button leads to Login. After signing in, the app goes back to
        // CourseInfoActivity and not to Home.
        host.click(R.id.btn_commentgo);
        host.current(LoginActivity.class);
        host.type(R.id.login_input_username, "demo@exam.test").type(R.id.login_input_password, "demo12345");
        host.click(R.id.login_btn_login).advance(Duration.ofSeconds(1));
        host.current(CourseInfoActivity.class);

        host.click(R.id.btn_commentgo);
        host.current(CourseAddUserCommentActivity.class);
        host.click(R.id.btn_addcommentinfo);
        assertEquals("评价内容不能为空", host.lastToast());
        host.type(R.id.et_commentinfo, "法规条文讲得很细");
        // The counter shows the typed length against a limit of 200. The eight Chinese characters
        // give 8/200.
        assertEquals("8/200", host.text(R.id.tv_showinfosum));
        host.click(R.id.btn_addcommentinfo);
        // Text without a star rating is still refused.
        assertEquals("评分要为1-5之间", host.lastToast());
        ((RatingBar) host.find(R.id.rb_givecoursescore)).setRating(4);
        host.click(R.id.btn_addcommentinfo);
        assertEquals("评价成功", host.lastToast());

        // A successful review returns to the details, which now list it with its 4 stars as the
        // only comment.
        host.current(CourseInfoActivity.class);
        assertEquals("1人评价", host.text(R.id.tv_count_course_comment));
        assertEquals("法规条文讲得很细", comment(host, 0).getContent());
        assertEquals(4, comment(host, 0).getScore());
        Button go = host.find(R.id.btn_commentgo);
        assertEquals("已评价", go.getText().toString());
        assertFalse(go.isEnabled());

        // Opened again, the page tells at once that the course is rated.
        host.back().click(R.id.home_header_rightinfo);
        // After leaving and reopening, the button is disabled again, so this state does not depend
        // on the review having just been made on this screen.
        go = host.find(R.id.btn_commentgo);
        assertEquals("已评价", go.getText().toString());
        assertFalse(go.isEnabled());
    }
}

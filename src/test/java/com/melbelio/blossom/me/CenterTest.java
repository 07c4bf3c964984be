/*
 * These Robolectric tests drive the main screen's Me tab and the feedback and web pages it opens,
 * against the server that TestSupport holds. Every test starts from TestSupport.reset() and ends
 * with cancelAll(). A test that needs an account calls TestSupport.login before Me.tab() builds
 * the main screen. Answers that arrive later are awaited with waitFor rather than asserted at
 * once. Every test also calls settle before it returns.
 */
package com.melbelio.blossom.me;

import static com.melbelio.blossom.TestSupport.click;
import static com.melbelio.blossom.TestSupport.open;
import static com.melbelio.blossom.TestSupport.started;
import static com.melbelio.blossom.TestSupport.text;
import static com.melbelio.blossom.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.melbelio.blossom.R;
import com.melbelio.blossom.TestSupport;
import com.melbelio.blossom.activity.center.AboutUsActivity;
import com.melbelio.blossom.activity.center.AgreementActivity;
import com.melbelio.blossom.activity.center.FeedbackActivity;
import com.melbelio.blossom.activity.center.MyMessageActivity;
import com.melbelio.blossom.activity.center.PrivacyActivity;
import com.melbelio.blossom.activity.login.LoginActivity;
import com.melbelio.blossom.activity.main.MainActivity;
import com.melbelio.blossom.config.MySharedPreferences;
import com.melbelio.blossom.config.UrlUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The Me tab: header, badge, menu and its login gate; feedback; the about, agreement and privacy pages. */
@RunWith(RobolectricTestRunner.class)
public class CenterTest {

    @Before
    public void setUp() {
        // Runs before every test, so no test depends on what an earlier one left in preferences or
        // on the server.
        TestSupport.reset();
    }

    @After
    public void tearDown() {
        TestSupport.cancelAll();
    }

    @Test
    public void headerAndBadgeLoggedInThenOut() {
        // The login has to come before the tab is built, because the header asserts below expect
        // this account's data from the first draw.
        TestSupport.login("13800000001", "123456");
        MainActivity main = Me.tab().get();
        View badge = main.findViewById(R.id.sys_num);
        // The badge becomes visible only after the server answers, so a direct assert right after
        // building the tab could see it still hidden.
        TestSupport.waitFor("badge for new comments and likes", () -> badge.getVisibility() == View.VISIBLE);
        assertEquals("小花", text(main, R.id.center_user_nickname));
        assertEquals("爱看纪录片", text(main, R.id.center_user_profile));
        TestSupport.settle();

        // logged out as DataActivity leaves it, then back on the tab: no trace of the old user
        for (String key : new String[]{"islogin", "uid", "nickname", "HEAD_IMG", "SIGNATURE"}) {
            // Clears the five preference keys one at a time, leaving no login flag, uid, nickname,
            // head image or signature behind.
            MySharedPreferences.remove(RuntimeEnvironment.getApplication(), key);
        }
        // The round trip to another tab and back is what makes the Me tab show the cleared state:
        // a placeholder nickname, an empty profile line and a hidden badge.
        click(main, R.id.main_tab_video);
        click(main, R.id.main_tab_center);
        assertEquals("点击登录", text(main, R.id.center_user_nickname));
        assertEquals("", text(main, R.id.center_user_profile));
        assertEquals(View.GONE, badge.getVisibility());
        TestSupport.settle();
    }

    @Test
    public void anAnswerAfterTheAppClosesReachesNoView() {
        TestSupport.login("13800000001", "123456");
        ActivityController<MainActivity> main = Me.tab();
        TestSupport.settle();
        // Pausing and stopping first makes the start inside the lock a return to the app rather
        // than a first launch.
        main.pause().stop();
        synchronized (TestSupport.server()) { // the server answers nothing while this holds it
            main.start(); // back to the app, which asks for the user info again
            main.stop().destroy(); // and closed before the answer comes
        }
        // Once the lock is released, the delayed answer arrives for an activity that is already
        // destroyed. The test passes as long as handling that answer throws nothing.
        TestSupport.settle();
    }

    @Test
    public void loggedOutTheGatedEntriesOpenTheLoginScreen() {
        MainActivity main = Me.tab().get();
        // Run while logged out: each of these four entries must start LoginActivity instead of its
        // own screen.
        for (int id : new int[]{R.id.center_top_view, R.id.center_collection, R.id.center_data, R.id.center_feedback}) {
            click(main, id);
            started(main, LoginActivity.class);
        }
        // Only the latest toast is checked, and it comes from the feedback entry, the last of the
        // four in the loop.
        assertEquals("请您先登录后在发表反馈意见", ShadowToast.getTextOfLatestToast());
        // The about and message entries are not gated: even logged out they start their own
        // screens.
        click(main, R.id.center_aboutus);
        started(main, AboutUsActivity.class);
        click(main, R.id.center_msg);
        started(main, MyMessageActivity.class);
        TestSupport.settle();
    }

    @Test
    public void feedbackIsSentFromTheMeTab() {
        TestSupport.login("13800000001", "123456");
        MainActivity main = Me.tab().get();
        // open clicks the feedback entry and yields the FeedbackActivity that the click started.
        FeedbackActivity feedback = open(main, R.id.center_feedback, FeedbackActivity.class);
        type(feedback, R.id.feedback_content, "播放时偶尔卡顿");
        type(feedback, R.id.feedback_number, "13800000001");
        click(feedback, R.id.feedback_btn);
        // The screen finishes only after the server accepts the feedback, so finishing is awaited,
        // and only then is the success toast read.
        TestSupport.waitFor("feedback sent", feedback::isFinishing);
        assertEquals("反馈成功,感谢您的支持", ShadowToast.getTextOfLatestToast());
        TestSupport.settle();
    }

    @Test
    public void feedbackWithABlankFieldIsRefused() {
        TestSupport.login("13800000001", "123456");
        // Built directly rather than through the tab, since only the check of the fields is under
        // test.
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        type(feedback, R.id.feedback_content, "播放时偶尔卡顿");
        // A contact made only of spaces counts as blank, so sending is refused with a toast.
        type(feedback, R.id.feedback_number, "   ");
        click(feedback, R.id.feedback_btn);
        assertEquals("请输入您的反馈内容以及联系方式", ShadowToast.getTextOfLatestToast());
        TestSupport.settle();
        // Checked after settle, so that a late finish, such as one triggered by an answer from the
        // server, would also fail the test.
        assertFalse(feedback.isFinishing());
    }

    @Test
    public void eachPageLoadsItsAddress() {
        MainActivity main = Me.tab().get();
        click(main, R.id.center_aboutus);
        Intent about = started(main, AboutUsActivity.class);
        // The about page is started with no extras at all, so its address cannot come from the
        // intent.
        assertNull(about.getExtras());
        // The intent that the tab really started is reused to build the page, so the check covers
        // the launch path too.
        shows(Robolectric.buildActivity(AboutUsActivity.class, about).setup().get(), UrlUtils.getAboutUsUrl(), "关于我们");
        shows(Robolectric.buildActivity(AgreementActivity.class).setup().get(), UrlUtils.getAgreementUsUrl(), "用户协议");
        shows(Robolectric.buildActivity(PrivacyActivity.class).setup().get(), UrlUtils.getPrivacyUrl(), "隐私政策");
        TestSupport.settle();
    }

    private static void shows(Activity page, String url, String title) {
        // Each address must point at the loopback server, and it is passed as the assert message
        // so that a failure shows it.
        assertTrue(url, url.startsWith("http://127.0.0.1:"));
        // Robolectric's WebView records the last URL it was asked to load, and that must equal the
        // address UrlUtils returns.
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.function_web_view)).getLastLoadedUrl());
        assertEquals(title, text(page, R.id.web_title));
    }
}

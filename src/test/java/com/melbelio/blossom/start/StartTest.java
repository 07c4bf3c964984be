/*
 * Checks where launch takes the user and how the main screen switches tabs. Splash sends a first
 * launch to GuideActivity and later launches to WelcomeActivity, which opens MainActivity after a
 * wait. The tests advance the main looper's clock by hand, both to step through that wait and to
 * show that a welcome screen that has already gone starts nothing later. findByClass looks up each
 * tab's fragment, so the tab test can check that only the selected one is visible.
 */
package com.melbelio.blossom.start;

import static com.melbelio.blossom.TestSupport.click;
import static com.melbelio.blossom.TestSupport.next;
import static com.melbelio.blossom.TestSupport.open;
import static com.melbelio.blossom.TestSupport.started;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;

import com.melbelio.blossom.R;
import com.melbelio.blossom.TestSupport;
import com.melbelio.blossom.activity.login.GuideActivity;
import com.melbelio.blossom.activity.login.SplashActivity;
import com.melbelio.blossom.activity.login.WelcomeActivity;
import com.melbelio.blossom.activity.main.CenterFragment;
import com.melbelio.blossom.activity.main.CommunityFragment;
import com.melbelio.blossom.activity.main.MainActivity;
import com.melbelio.blossom.activity.main.VideoFragment;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Launch routing and the main screen's tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @After
    public void tearDown() {
        TestSupport.cancelAll();
    }

    @Test
    public void firstLaunchGoesThroughTheGuideAndLaterLaunchesDoNot() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // On a first launch Splash hands over to the guide and finishes itself.
        GuideActivity guide = next(splash, GuideActivity.class);
        assertTrue(splash.isFinishing());

        WelcomeActivity welcome = open(guide, R.id.guide_start, WelcomeActivity.class);
        // Idling 2 s, which is under the 3 s wait, must start nothing. The next 2 s bring the
        // clock to 4 s, past the wait, and MainActivity must then start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull("Welcome waits 3 s", shadowOf(welcome).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        started(welcome, MainActivity.class);
        assertTrue(welcome.isFinishing());

        // A launch after the guide has been passed goes straight to WelcomeActivity.
        started(Robolectric.buildActivity(SplashActivity.class).setup().get(), WelcomeActivity.class);
    }

    @Test
    public void leavingTheWelcomeScreenEarlyOpensNothingLater() {
        // setup() runs create, start and resume, so the welcome timer is already running when the
        // screen is finished and destroyed.
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        controller.get().finish();
        controller.pause().stop().destroy();
        // Four seconds is past the 3 s wait, so any start here would come from a timer that
        // outlived the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());

        TestSupport.login("13800000001", "123456");  // saved: the screen goes while its auto-login is under way
        synchronized (TestSupport.server()) {  // the server answers once the screen is gone
            controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
            controller.get().finish();
            controller.pause().stop().destroy();
        }
        // The server can answer only after the synchronized block is left; the destroyed screen
        // must not act on that answer.
        TestSupport.settle();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void aLiveWelcomeScreenIsNotStartedTwice() {
        // Using up the first launch here means the next Splash would route to WelcomeActivity.
        started(Robolectric.buildActivity(SplashActivity.class).setup().get(), GuideActivity.class);
        // A welcome screen that is created, started, resumed and never finished stands in for one
        // already on screen.
        Robolectric.buildActivity(WelcomeActivity.class).create().start().resume();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The new Splash must start no second WelcomeActivity; the next assert shows it still
        // finishes.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void eachTabShowsItsFragmentAndHidesTheOthers() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // tabs and kinds are parallel arrays: tab t must show kinds[t].
        int[] tabs = {R.id.main_tab_video, R.id.main_tab_community, R.id.main_tab_center};
        Class<?>[] kinds = {VideoFragment.class, CommunityFragment.class, CenterFragment.class};
        for (int t = 0; t < tabs.length; t++) {
            click(main, tabs[t]);
            for (int f = 0; f < kinds.length; f++) {
                Fragment fragment = findByClass(main, kinds[f]);
                // Only the selected tab's fragment must exist. Another fragment may be missing
                // from the manager, so it is checked for being hidden only when it is found.
                if (f == t) {
                    assertTrue(kinds[f].getSimpleName() + " shown", fragment != null && fragment.isVisible());
                } else if (fragment != null) {
                    assertFalse(kinds[f].getSimpleName() + " hidden", fragment.isVisible());
                }
            }
            // The tab view's selected state must follow the click as well.
            assertTrue(main.findViewById(tabs[t]).isSelected());
        }
        TestSupport.settle();
    }

    /**
     * Returns the first fragment in the support manager that is an instance of kind, or null if
     * there is none. isInstance also matches subclasses.
     */
    private static Fragment findByClass(MainActivity main, Class<?> kind) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(fragment)) {
                return fragment;
            }
        }
        return null;
    }
}

package com.melbelio.blossom.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J1 launch routing and J3 the main screen's tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void firstLaunchGoesThroughTheGuideAndLaterLaunchesDoNot() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent guideIntent = next(splash);
        assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
        guide.findViewById(R.id.guide_start).performClick();
        Intent welcomeIntent = next(guide);
        assertEquals(WelcomeActivity.class.getName(), welcomeIntent.getComponent().getClassName());

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, welcomeIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull("Welcome waits 3 s", next(welcome));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivity.class.getName(), next(welcome).getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(WelcomeActivity.class.getName(), next(again).getComponent().getClassName());
    }

    @Test
    public void aLiveWelcomeScreenIsNotStartedTwice() {
        assertEquals(GuideActivity.class.getName(), next(Robolectric.buildActivity(SplashActivity.class).setup().get()).getComponent().getClassName());
        Robolectric.buildActivity(WelcomeActivity.class).create().start().resume();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(next(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void eachTabShowsItsFragmentAndHidesTheOthers() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] tabs = {R.id.main_tab_video, R.id.main_tab_community, R.id.main_tab_center};
        Class<?>[] kinds = {VideoFragment.class, CommunityFragment.class, CenterFragment.class};
        for (int t = 0; t < tabs.length; t++) {
            main.findViewById(tabs[t]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            for (int f = 0; f < kinds.length; f++) {
                Fragment fragment = findByClass(main, kinds[f]);
                if (f == t) {
                    assertTrue(kinds[f].getSimpleName() + " shown", fragment != null && fragment.isVisible());
                } else if (fragment != null) {
                    assertFalse(kinds[f].getSimpleName() + " hidden", fragment.isVisible());
                }
            }
            assertTrue(main.findViewById(tabs[t]).isSelected());
        }
        TestSupport.settle();
    }

    private static Fragment findByClass(MainActivity main, Class<?> kind) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(fragment)) {
                return fragment;
            }
        }
        return null;
    }
}

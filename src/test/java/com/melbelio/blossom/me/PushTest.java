/*
 * These tests call MyReceiver.onReceive directly with intents shaped like the push library's
 * broadcasts, whose actions start with "cn.jpush.android.intent.". For an opened notification, the
 * receiver must start the screen its alert text selects, with FLAG_ACTIVITY_NEW_TASK, and start
 * nothing for an alert that matches no screen. For a custom message, the receiver must relay the
 * text and extras by local broadcast under WelcomeActivity.MESSAGE_RECEIVED_ACTION, but only while
 * the welcome screen is in front.
 */
package com.melbelio.blossom.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.melbelio.blossom.TestSupport;
import com.melbelio.blossom.activity.center.FabulousActivity;
import com.melbelio.blossom.activity.center.MessageCommentActivity;
import com.melbelio.blossom.activity.center.SystemActivity;
import com.melbelio.blossom.activity.community.MyFansJushActivity;
import com.melbelio.blossom.activity.login.WelcomeActivity;
import com.melbelio.blossom.config.MyReceiver;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Push: a tapped notification opens the screen its alert names; a custom message reaches the welcome screen. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * The application context is used both to call the receiver and to read the shadow's queue of
     * started activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @After
    public void tearDown() {
        TestSupport.cancelAll();
    }

    private static Intent push(String action, String key, String value) {
        // The action suffix picks the kind of push, and the single extra carries the alert or
        // message text.
        return new Intent("cn.jpush.android.intent." + action).putExtra(key, value);
    }

    @Test
    public void eachAlertOpensItsScreen() {
        // The two arrays are paired by index: alert i must start screens[i]. Each alert differs in
        // its leading text, which is what the receiver tells apart.
        String[] alerts = {"@阿明评论了你的动态", "*阿明赞了你的动态", "#老周关注了你", "系统通知：隐私政策更新"};
        Class<?>[] screens = {FabulousActivity.class, MessageCommentActivity.class, MyFansJushActivity.class, SystemActivity.class};
        for (int i = 0; i < alerts.length; i++) {
            Intent opened = push("NOTIFICATION_OPENED", "cn.jpush.android.ALERT", alerts[i]);
            // Checking that the manifest registers a receiver for the intent ties the direct
            // onReceive call to real delivery.
            assertTrue("the manifest registers MyReceiver", shadowOf(app).hasReceiverForIntent(opened));
            new MyReceiver().onReceive(app, opened);
            // getNextStartedActivity removes the start it returns, so each pass sees only the
            // start its own alert caused.
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(alerts[i], screens[i].getName(), started.getComponent().getClassName());
            // NEW_TASK is required because the receiver starts activities from the application
            // context rather than from an activity.
            assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
            // Building each target screen from the started intent checks that the screen can
            // actually launch with it.
            Robolectric.buildActivity(screens[i].asSubclass(Activity.class), started).setup();
        }
        // Because the loop consumed every earlier start, the null below proves that this alert
        // started nothing.
        new MyReceiver().onReceive(app, push("NOTIFICATION_OPENED", "cn.jpush.android.ALERT", "你好"));
        assertNull(shadowOf(app).getNextStartedActivity());
        TestSupport.settle();
    }

    @Test
    public void aCustomMessageReachesTheWelcomeScreenWhileItIsInFront() {
        // setup() leaves the welcome screen resumed, so it counts as being in front.
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        LocalBroadcastManager local = LocalBroadcastManager.getInstance(app);
        List<Intent> got = new ArrayList<>();
        BroadcastReceiver probe = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent);
            }
        };
        // The probe listens on the same local action as the welcome screen and records each
        // relayed intent.
        local.registerReceiver(probe, new IntentFilter(WelcomeActivity.MESSAGE_RECEIVED_ACTION));
        Intent message = push("MESSAGE_RECEIVED", "cn.jpush.android.MESSAGE", "新片上线")
                .putExtra("cn.jpush.android.EXTRA", "{\"id\":\"v1\"}");
        new MyReceiver().onReceive(app, message);
        // LocalBroadcastManager delivers sendBroadcast through the main looper, so the looper is
        // idled before counting.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, got.size());
        // The push's message and extra are relayed under the keys "message" and "extras".
        assertEquals("新片上线", got.get(0).getStringExtra("message"));
        assertEquals("{\"id\":\"v1\"}", got.get(0).getStringExtra("extras"));
        local.unregisterReceiver(probe);
        // sendBroadcast returns true only if some receiver matches, and the probe is gone, so the
        // welcome screen must still be registered for the action.
        assertTrue("the welcome screen listens there", local.sendBroadcast(new Intent(WelcomeActivity.MESSAGE_RECEIVED_ACTION)));

        // After pause the screen is no longer in front; the probe is registered again so that any
        // relayed message would show up.
        welcome.pause();
        local.registerReceiver(probe, new IntentFilter(WelcomeActivity.MESSAGE_RECEIVED_ACTION));
        new MyReceiver().onReceive(app, message);
        shadowOf(Looper.getMainLooper()).idle();
        // The count stays at the one message received earlier.
        assertEquals("not in front: not forwarded", 1, got.size());
        welcome.stop().destroy();
    }
}

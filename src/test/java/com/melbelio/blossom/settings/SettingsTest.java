/*
 * Exercises SettingActivity under Robolectric: the stored autoplay flag, the agreement and privacy
 * links, the cache size label and the clear action, and the update check with its dialog and
 * download. Each test resets TestSupport and then opens the screen from the Me tab through open().
 * The two update tests set the version the test server advertises to choose which branch the
 * screen takes: a download that is rejected, an up-to-date toast, or no offer at all.
 */
package com.melbelio.blossom.settings;

import static com.melbelio.blossom.TestSupport.click;
import static com.melbelio.blossom.TestSupport.popup;
import static com.melbelio.blossom.TestSupport.pref;
import static com.melbelio.blossom.TestSupport.started;
import static com.melbelio.blossom.TestSupport.text;
import static com.melbelio.blossom.TestSupport.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.melbelio.blossom.R;
import com.melbelio.blossom.TestSupport;
import com.melbelio.blossom.activity.center.AgreementActivity;
import com.melbelio.blossom.activity.center.PrivacyActivity;
import com.melbelio.blossom.activity.center.SettingActivity;
import com.melbelio.blossom.config.MySharedPreferences;
import com.melbelio.blossom.config.UrlUtils;
import com.melbelio.blossom.me.Me;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Settings: autoplay switch, links, cache, update check and download. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The Robolectric application, used to reach the preferences and the cache directory that the
     * screen measures.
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

    private static SettingActivity open() {
        // Opens the screen the way a user would, through the setting row of the Me tab.
        return TestSupport.open(Me.tab().get(), R.id.center_setting, SettingActivity.class);
    }

    @Test
    public void autoplaySwitchIsStoredAndTheLinksOpenTheirPages() {
        // Starting from "0" makes the two taps a full round trip: 0 to 1, then back to 0.
        MySharedPreferences.save(app, "playChecked", "0");
        SettingActivity screen = open();
        View play = screen.findViewById(R.id.setting_play);
        click(play);
        assertEquals("1", pref("playChecked"));
        click(play);
        assertEquals("0", pref("playChecked"));

        // Each link is checked through the Intent it starts, not by rendering the page.
        click(screen, R.id.setting_agreement);
        started(screen, AgreementActivity.class);
        click(screen, R.id.setting_privacy);
        started(screen, PrivacyActivity.class);
    }

    @Test
    public void clearingTheCacheDeletesItsFilesAndRecounts() throws Exception {
        // The file sits in a subfolder of the cache directory, so both the size count and the
        // clear must walk nested folders to pass.
        File cached = new File(app.getCacheDir(), "img/cached.bin");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        SettingActivity screen = open();
        TestSupport.settle();
        TextView size = screen.findViewById(R.id.setting_cache);
        // The test only checks that the label is not 0K, so the exact way 4096 bytes are formatted
        // is left open.
        assertNotEquals("0K", size.getText().toString());

        click(screen.findViewById(R.id.setting_clear));
        waitToast("清理缓存成功");
        assertFalse(cached.exists());
        // After clearing, the label must be recomputed rather than left showing the old size.
        assertEquals("0K", size.getText().toString());
    }

    @Test
    public void aNewerVersionIsDownloadedAndAForeignPackageIsRejected() {
        SettingActivity screen = open();
        View update = screen.findViewById(R.id.setting_update);
        click(update);
        // The row is disabled while a check is in progress, so a second tap cannot open a second
        // dialog. The last assert shows it is enabled again after the download fails.
        assertFalse(update.isClickable());
        TestSupport.waitFor("update dialog", () -> popup() != null && popup().isShowing());
        View dialog = popup().getContentView();

        // Confirming switches the dialog to its downloading title and makes the progress bar
        // visible.
        click(dialog.findViewById(R.id.updater_confirm));
        assertEquals("正在下载...", text(dialog, R.id.updater_title));
        View bar = dialog.findViewById(R.id.updater_progress);
        assertEquals(View.VISIBLE, bar.getVisibility());

        // the stand-in APK is not signed like this app: deleted, not installed
        waitToast("文件下载失败，请重新尝试");
        // The bar reached 100 before the package was checked. The value is read from ProgressBar's
        // private field because the test holds the bar only as a View.
        assertEquals(100, (int) ReflectionHelpers.getField(bar, "mProgress"));
        assertFalse(popup().isShowing());
        // The rejected package must be deleted, and no install Intent may start.
        assertFalse(new File(UrlUtils.getFilePath(), "Xyhk2.apk").exists());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(update.isClickable());
    }

    @Test
    public void anOlderOrUnusableVersionOffersNothing() {
        SettingActivity screen = open();
        View update = screen.findViewById(R.id.setting_update);
        // An advertised version of 1 is not newer than the app, so the screen shows the up-to-date
        // toast and opens no dialog.
        TestSupport.server().setUpdateVersion(1);
        click(update);
        waitToast("当前已是最新版本");
        assertTrue(update.isClickable());
        assertNull(popup());

        // With version 0 no toast is asserted. The test only requires that the row becomes
        // clickable again and that no dialog appears.
        TestSupport.server().setUpdateVersion(0);
        click(update);
        TestSupport.settle();
        assertTrue("the row works again", update.isClickable());
        assertNull(popup());
    }
}

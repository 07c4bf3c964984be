/*
 * Tests the profile screen, DataActivity, for a logged-in user: showing the profile, editing sex,
 * birthday, nickname and signature, changing the avatar, and logging out. setUp logs in user
 * 13800000001, builds the screen through a kept controller and waits until the nickname shows.
 * Edits go through a popup, a DatePickerDialog and two child screens, and the tests pause and
 * resume the controller to make the screen re-read. Results are checked on the screen, in the
 * preferences and on the server.
 */
package com.melbelio.blossom.account;

import static com.melbelio.blossom.TestSupport.base;
import static com.melbelio.blossom.TestSupport.call;
import static com.melbelio.blossom.TestSupport.click;
import static com.melbelio.blossom.TestSupport.get;
import static com.melbelio.blossom.TestSupport.open;
import static com.melbelio.blossom.TestSupport.popup;
import static com.melbelio.blossom.TestSupport.pref;
import static com.melbelio.blossom.TestSupport.started;
import static com.melbelio.blossom.TestSupport.type;
import static com.melbelio.blossom.TestSupport.waitToast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.PopupWindow;

import com.melbelio.blossom.R;
import com.melbelio.blossom.TestSupport;
import com.melbelio.blossom.activity.center.ChangeNameActivity;
import com.melbelio.blossom.activity.center.ChangeProfileActivity;
import com.melbelio.blossom.activity.center.DataActivity;
import com.melbelio.blossom.activity.login.LoginActivity;
import com.melbelio.blossom.activity.main.MainActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Show the profile, edit it, change the avatar, log out. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Kept so tests can pause and resume the same DataActivity, which makes it show values changed
     * on other screens.
     */
    private ActivityController<DataActivity> controller;
    private DataActivity data;

    @Before
    public void setUp() {
        TestSupport.reset();
        TestSupport.login("13800000001", "123456");
        controller = Robolectric.buildActivity(DataActivity.class).setup();
        data = controller.get();
        // Waiting for the nickname ensures the profile request has answered before any test reads
        // or edits a field.
        TestSupport.waitFor("profile shown", () -> "小花".equals(text(R.id.data_nickname)));
    }

    @After
    public void tearDown() {
        TestSupport.cancelAll();
    }

    private String text(int id) {
        return TestSupport.text(data, id);
    }

    /**
     * Uses the given session id instead of the stored one, because after logout the stored sid is
     * removed and call would send none.
     */
    private static String loginInfo(String sid) throws Exception {
        return new String(get(base() + "user/getLoginInfo?session_id=" + sid), "UTF-8");
    }

    @Test
    public void showAndEditTheProfile() {
        assertEquals("女", text(R.id.data_se));
        assertEquals("1995-03-08", text(R.id.data_bir));
        assertEquals("爱看纪录片", text(R.id.data_profile));

        click(data, R.id.data_sex);
        PopupWindow popup = popup();
        popup.getContentView().findViewById(R.id.select_boy).performClick();
        // The sex change is sent to the server; the label only changes once the success toast has
        // shown.
        waitToast("修改成功");
        assertEquals("男", text(R.id.data_se));

        click(data, R.id.data_birthday);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 4 with day 15 is shown as 2000-05-15.
        picker.updateDate(2000, 4, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor("birthday saved", () -> "2000-05-15".equals(text(R.id.data_bir)));

        ChangeNameActivity name = open(data, R.id.data_name, ChangeNameActivity.class);
        type(name, R.id.change_name_edit, "花花");
        click(name, R.id.change_name_save);
        TestSupport.waitFor("nickname saved", name::isFinishing);
        assertEquals("花花", pref("nickname"));
        // The new nickname reaches this screen only through the pause and resume, not from
        // ChangeNameActivity directly.
        controller.pause().resume();
        TestSupport.waitFor("nickname re-read", () -> "花花".equals(text(R.id.data_nickname)));

        ChangeProfileActivity profile = open(data, R.id.data_autograph, ChangeProfileActivity.class);
        type(profile, R.id.change_name_edit, "周末看电影");
        click(profile, R.id.change_name_save);
        TestSupport.waitFor("signature saved", profile::isFinishing);
        assertEquals("周末看电影", pref("SIGNATURE"));

        // back on the profile, every change is there: none overwrote another
        controller.pause().resume();
        TestSupport.waitFor("signature re-read", () -> "周末看电影".equals(text(R.id.data_profile)));
        assertEquals("花花", text(R.id.data_nickname));
        assertEquals("男", text(R.id.data_se));
        assertEquals("2000-05-15", text(R.id.data_bir));
    }

    @Test
    public void changeTheAvatar() throws Exception {
        click(data, R.id.data_img);
        // The avatar tap asks for a picker with startActivityForResult; its Intent is fed back
        // with receiveResult as if a photo had been chosen.
        Intent pick = shadowOf(data).getNextStartedActivityForResult().intent;
        File image = new File(data.getCacheDir(), "face.png");
        // Begins like a PNG but is not a valid image; only the bytes are compared after the
        // upload.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Files.write(image.toPath(), bytes);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(image.getAbsolutePath());
        // The chosen paths go in the string-list extra under the key the screen reads them from.
        shadowOf(data).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("keyOfEasyPhotosResultPaths", paths));
        waitToast("头像上传成功");

        String head = call("user/getLoginInfo").getAsJsonObject("result")
                .getAsJsonObject("attribute").get("head_img").getAsString();
        // The server files the upload under the phone number, then USER_HEAD, then the original
        // file name.
        assertTrue(head, head.endsWith("/13800000001/USER_HEAD/face.png"));
        assertArrayEquals(bytes, get(head));
        // The app keeps the local file path as HEAD_IMG, not the server's URL.
        assertEquals(image.getAbsolutePath(), pref("HEAD_IMG"));
    }

    @Test
    public void logOut() throws Exception {
        // Read before logout, which removes sid from the preferences.
        String sid = pref("sid");
        click(data, R.id.loginout_btn);
        waitToast("账号退出成功");
        started(data, MainActivity.class);
        for (String key : new String[]{"islogin", "uid", "sid", "nickname", "password", "name", "HEAD_IMG", "SIGNATURE", "pyqcurid"}) {
            assertNull(key, pref(key));
        }
        // Status -1 for the old session id shows the server ended that session too, not only the
        // app.
        assertTrue(loginInfo(sid).contains("\"status\":-1"));

        Robolectric.buildActivity(LoginActivity.class).setup();
        assertNotNull("the login screen makes a new session id", pref("sid"));
    }
}

/*
 * Tests the account screens against the local server: login, registration, password reset and the
 * automatic login WelcomeActivity performs. Each test types into fields and taps buttons, then
 * waits for a toast or for the screen to finish. It then checks what the app stored in its
 * preferences and what the server's access log recorded. captcha reads the SMS code from the
 * server, so the flows that need one run end to end. notInTheLog asserts that passwords and codes
 * never travel as plain query values.
 */
package com.melbelio.blossom.account;

import static com.melbelio.blossom.TestSupport.click;
import static com.melbelio.blossom.TestSupport.open;
import static com.melbelio.blossom.TestSupport.pref;
import static com.melbelio.blossom.TestSupport.started;
import static com.melbelio.blossom.TestSupport.type;
import static com.melbelio.blossom.TestSupport.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.melbelio.blossom.R;
import com.melbelio.blossom.TestSupport;
import com.melbelio.blossom.activity.center.ChangePsdActivity;
import com.melbelio.blossom.activity.login.LoginActivity;
import com.melbelio.blossom.activity.login.RegisterActivity;
import com.melbelio.blossom.activity.login.WelcomeActivity;
import com.melbelio.blossom.activity.main.MainActivity;
import com.melbelio.blossom.config.MySharedPreferences;

import java.time.Duration;
import java.util.List;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Log in, register, reset the password, auto-login on start. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() {
        // Each test starts from the server's initial store with the network up and no cached
        // preferences; otherwise a password changed by one test would break the logins of the
        // next.
        TestSupport.reset();
    }

    @After
    public void tearDown() {
        // Cancels OkHttp calls still pending, so a late answer cannot run this test's callbacks
        // inside the next one.
        TestSupport.cancelAll();
    }

    /** Asks for the SMS code on the screen and answers with the one the server logged. */
    private static void captcha(Activity activity, int link, int phoneId, int codeId, String phone) {
        // The phone must be typed before the tap, since the send request is made with it.
        type(activity, phoneId, phone);
        click(activity, link);
        waitToast("验证码已发送");
        // The link stops being clickable once the code is sent, while its countdown runs.
        assertFalse(activity.findViewById(link).isClickable());
        // codeFor only has a code after the send request reached the server, so this must follow
        // the toast.
        type(activity, codeId, TestSupport.server().codeFor(phone));
    }

    /** The server's access log shows a request to path, and no request line in it carries any of the secrets as a value. */
    private static void notInTheLog(String path, String... secrets) {
        List<String> log = TestSupport.server().accessLog();
        // Requiring the path first keeps the check from passing when the request never reached the
        // server.
        assertTrue(path + " in " + log, log.stream().anyMatch(line -> line.contains(path)));
        for (String line : log) {
            for (String secret : secrets) {
                // The regex matches only when a secret is a whole parameter value, after an equals
                // sign and followed by an ampersand or nothing. Example: for 123456,
                // ...&password=123456 fails the test, while password=a123456 or password=123456x
                // does not. Pattern.quote keeps characters in a secret from acting as regex
                // syntax.
                assertFalse(line, line.matches(".*=" + Pattern.quote(secret) + "(&.*)?"));
            }
        }
    }

    @Test
    public void logInWithAWrongThenTheRightPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Building LoginActivity is what creates the session id here, since reset left no cached
        // preferences.
        assertNotNull("a session id is made when none is stored", pref("sid"));
        type(login, R.id.login_phone, "13800000001");
        type(login, R.id.login_pwd, "000000");
        click(login, R.id.login_btn);
        waitToast("密码错误");
        // A refused password stores no login flag and leaves the screen open for another try.
        assertNull(pref("islogin"));
        assertFalse(login.isFinishing());

        type(login, R.id.login_pwd, "123456");
        click(login, R.id.login_btn);
        TestSupport.waitFor("login finishes", login::isFinishing);
        assertEquals("islogin", pref("islogin"));
        // These values come from the server's record for user 13800000001, copied into preferences
        // by the app on a successful login.
        assertEquals("10001", pref("uid"));
        assertEquals("cat10001", pref("pyqcurid"));
        assertEquals("小花", pref("nickname"));
        assertEquals("爱看纪录片", pref("SIGNATURE"));
        assertTrue(pref("HEAD_IMG").endsWith("img/head/10001.png"));
        assertEquals("13800000001", pref("name"));
        assertEquals("123456", pref("password"));
        notInTheLog("/user/login", "000000", "123456");
    }

    @Test
    public void registerFromTheLoginScreenWithTheSmsCode() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        RegisterActivity register = open(login, R.id.login_register, RegisterActivity.class);
        captcha(register, R.id.get_captcha, R.id.register_phone, R.id.register_captcha, "13900000009");
        TextView link = register.findViewById(R.id.get_captcha);
        // The link's text becomes a countdown such as (59)秒后重发 right after the code is sent.
        assertTrue(link.getText().toString().matches("\\(\\d+\\)秒后重发"));
        type(register, R.id.register_pwd, "abcdef");
        click(register, R.id.register_btn);
        // Read without waiting: refusing an unticked agreement is decided on the spot, before any
        // request.
        assertEquals("请勾选用户协议", ShadowToast.getTextOfLatestToast());
        click(register, R.id.register_remember_icon);
        click(register, R.id.register_btn);
        TestSupport.waitFor("register finishes", register::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        notInTheLog("/user/register", "abcdef", TestSupport.server().codeFor("13900000009"));
        // A login with the new phone and password proves the server stored the account;
        // TestSupport.login throws unless it answers status 200.
        TestSupport.login("13900000009", "abcdef");

        // Sixty seconds of looper time run out the resend countdown, after which the link is
        // clickable again with its original label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(link.isClickable());
        assertEquals(register.getString(R.string.get_captcha), link.getText().toString());
    }

    @Test
    public void registerRefusesAnEmptyField() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.register_phone, "13900000009");
        type(register, R.id.register_pwd, "abcdef");
        click(register, R.id.register_remember_icon);
        click(register, R.id.register_btn);
        // The SMS code field is left empty here, and the button stays clickable after the refusal.
        assertEquals("请填写必填项信息", ShadowToast.getTextOfLatestToast());
        assertTrue(register.findViewById(R.id.register_btn).isClickable());
    }

    @Test
    public void resetThePasswordFromTheLoginScreen() {
        // Logging in first stores a password, so the test can see the reset replace it with the
        // new one.
        TestSupport.login("13800000001", "123456");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ChangePsdActivity reset = open(login, R.id.login_forget, ChangePsdActivity.class);
        captcha(reset, R.id.change_get_captcha, R.id.change_phone, R.id.change_captcha, "13800000001");
        type(reset, R.id.change_pwd, "654321");
        click(reset, R.id.change_psd_btn);
        TestSupport.waitFor("reset finishes", reset::isFinishing);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        assertEquals("654321", pref("password"));
        notInTheLog("/user/modifyPwd", "654321", TestSupport.server().codeFor("13800000001"));
        // Logging in with the new password confirms the server changed it, not just the app's
        // preferences.
        TestSupport.login("13800000001", "654321");
    }

    private WelcomeActivity startWith(String name, String password) {
        MySharedPreferences.save(RuntimeEnvironment.getApplication(), "name", name);
        MySharedPreferences.save(RuntimeEnvironment.getApplication(), "password", password);
        // WelcomeActivity logs in with the stored name and password by itself, then finishes;
        // started asserts that it opened MainActivity.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        TestSupport.waitFor("welcome moves on", welcome::isFinishing);
        started(welcome, MainActivity.class);
        return welcome;
    }

    @Test
    public void autoLoginOnStart() {
        startWith("13800000002", "123456");
        assertEquals("islogin", pref("islogin"));
        assertEquals("10002", pref("uid"));
        assertEquals("阿明", pref("nickname"));

        // This second start runs on the preferences the first one left, so it checks that a
        // refused auto-login removes the islogin flag set earlier, while the app still moves on to
        // MainActivity.
        startWith("13800000002", "000000");
        assertNull("-4 leaves it logged out", pref("islogin"));
        notInTheLog("/user/login", "123456", "000000");
    }
}

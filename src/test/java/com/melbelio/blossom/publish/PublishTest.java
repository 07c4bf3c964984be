/*
 * These tests follow publishing from the Community tab. A long press opens the composer
 * (CommunityPostActivity), and a tap opens the recorder (RecordVideoActivity), which hands a kept
 * clip or picked photos to the composer. setUp logs in and grants storage, camera, audio and
 * overlay permissions, so the recorder starts without asking, except where a test denies one. Each
 * publish is checked through the server: newest() reads the hot feed, and uploaded photos are
 * fetched back from their stored URLs. Touch input and recording time are driven by posting motion
 * events and advancing the main looper's clock.
 */
package com.melbelio.blossom.publish;

import static com.melbelio.blossom.TestSupport.base;
import static com.melbelio.blossom.TestSupport.click;
import static com.melbelio.blossom.TestSupport.count;
import static com.melbelio.blossom.TestSupport.next;
import static com.melbelio.blossom.TestSupport.row;
import static com.melbelio.blossom.TestSupport.started;
import static com.melbelio.blossom.TestSupport.text;
import static com.melbelio.blossom.TestSupport.type;
import static com.melbelio.blossom.TestSupport.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hjq.permissions.PermissionActivity;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;
import com.melbelio.blossom.R;
import com.melbelio.blossom.TestSupport;
import com.melbelio.blossom.activity.community.CommunityPostActivity;
import com.melbelio.blossom.activity.community.RecordVideoActivity;
import com.melbelio.blossom.activity.main.MainActivity;
import com.melbelio.blossom.adapter.PostContentAdapter;
import com.melbelio.blossom.bean.PostContentBean;
import com.melbelio.blossom.views.SendView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

/** Record a clip or pick photos, publish text, images or a video. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The login must run before any screen is built, so that posts carry the account's user
        // id.
        TestSupport.reset();
        TestSupport.login("13800000001", "123456");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Overlay permission is granted alongside the runtime permissions, so the recorder does
        // not stop to ask for it.
        ShadowSettings.setCanDrawOverlays(true);
    }

    @After
    public void tearDown() {
        TestSupport.cancelAll();
    }

    /** The Community tab of the app's main screen; a tap on publish (or a long press) opens the next screen. */
    private static <T extends Activity> T publish(boolean longPress, Class<T> kind) {
        // Builds a fresh main screen each time. The tests pass true to reach CommunityPostActivity
        // and false to reach RecordVideoActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.main_tab_community);
        View button = main.findViewById(R.id.fragment_community_publish);
        if (longPress) {
            button.performLongClick();
        } else {
            button.performClick();
        }
        // next returns the activity of the given class that this screen started.
        return next(main, kind);
    }

    /** Holds the record button for ms, sliding up 50 px first when slideUp, then lets go. */
    private static void hold(RecordVideoActivity record, long ms, boolean slideUp) {
        // All three events target the point (10, 10) inside the button, except the slide, which
        // moves to y = -50 above it.
        View button = record.findViewById(R.id.main_press_control);
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Advancing the main looper by ms is what the recorder sees as the hold time: 500 ms ends
        // as too short, and 1500 ms keeps the clip.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        if (slideUp) {
            button.dispatchTouchEvent(MotionEvent.obtain(t, t + ms, MotionEvent.ACTION_MOVE, 10, -50, 0));
            assertEquals("松手取消", text(record, R.id.tv_info));
        }
        // The release is stamped ms after the press, and it lands where the finger ended up, so a
        // slid release counts as a cancel.
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + ms, MotionEvent.ACTION_UP, 10, slideUp ? -50 : 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The clips in the recorder's folder. */
    private static int clips() {
        String[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).list();
        // list() returns null when the Movies folder does not exist yet, and that case counts as
        // zero clips.
        return files == null ? 0 : files.length;
    }

    private static boolean previewing(RecordVideoActivity record) {
        // Preview means the video view is visible and the recording controls are gone.
        return record.findViewById(R.id.video_view).getVisibility() == View.VISIBLE
                && record.findViewById(R.id.record_layout).getVisibility() == View.GONE;
    }

    /** Publishes what the composer holds and waits until it closes. */
    private static void send(CommunityPostActivity post) {
        click(post, R.id.community_post_community);
        // The composer finishes only after the upload and publish succeed, so finishing is
        // awaited, then the success toast is read.
        TestSupport.waitFor("published", post::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
    }

    /** n photo files named prefix0.jpg, prefix1.jpg, ... */
    private ArrayList<String> photos(String prefix, int n) throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            File photo = new File(app.getCacheDir(), prefix + i + ".jpg");
            // Each file holds "picture i", so its stored copy can later be matched by content.
            Files.write(photo.toPath(), ("picture " + i).getBytes(StandardCharsets.UTF_8));
            paths.add(photo.getPath());
        }
        return paths;
    }

    /** The composer opened with these photos, as the recorder's album opens it. */
    private CommunityPostActivity compose(ArrayList<String> paths) {
        // Opens the composer the way the recorder's album does, with type "image" and the list of
        // paths.
        Intent intent = new Intent(app, CommunityPostActivity.class).putExtra("type", "image").putStringArrayListExtra("images", paths);
        return Robolectric.buildActivity(CommunityPostActivity.class, intent).setup().get();
    }

    private static String get(String url) {
        return new String(TestSupport.get(url), StandardCharsets.UTF_8);
    }

    /** The newest post of the server's hot feed. */
    private JsonObject newest() {
        // Asks for the first 20 posts with an empty key, starting at zero.
        JsonObject answer = TestSupport.call("hotdynamic/getHotdynamic", "pageSize", "20", "key", "", "skipNum", "0");
        JsonArray feed = answer.getAsJsonArray("result");
        // The seed holds six posts and each test publishes one, so a size of 7 also proves that
        // nothing else was posted. Index 0 is the newest.
        assertEquals("the seed's 6 posts and the new one", 7, feed.size());
        return feed.get(0).getAsJsonObject();
    }

    @Test
    public void textPostAndTheEmptyRefusal() throws Exception {
        CommunityPostActivity post = publish(true, CommunityPostActivity.class);
        // A text-only post shows no media grid.
        assertEquals(View.GONE, post.findViewById(R.id.community_recycler_view).getVisibility());
        // An empty composer refuses to publish and stays open.
        click(post, R.id.community_post_community);
        assertEquals("没有可发布的内容哦", ShadowToast.getTextOfLatestToast());
        assertFalse(post.isFinishing());

        type(post, R.id.community_post_content, "今天天气很好");
        send(post);
        JsonObject p = newest();
        assertEquals("今天天气很好", p.get("content").getAsString());
        // A text post is stored with ltrendsType "1" and classes "1", under the logged-in user's
        // id.
        assertEquals("1", p.get("ltrendsType").getAsString());
        assertEquals("not original", "1", p.get("classes").getAsString());
        assertEquals("10001", p.get("userid").getAsString());
    }

    @Test
    public void pickedPhotosArePostedAsOriginalWithoutTheRemovedOne() throws Exception {
        RecordVideoActivity record = publish(false, RecordVideoActivity.class);
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            File photo = new File(app.getCacheDir(), "photo" + i + ".jpg");
            Files.write(photo.toPath(), ("picture " + i).getBytes(StandardCharsets.UTF_8));
            paths.add(photo.getPath());
        }
        // The album entry starts the photo picker for a result, allowing up to 9 picks.
        click(record, R.id.video_album);
        Intent album = shadowOf(record).getNextStartedActivityForResult().intent;
        assertEquals(EasyPhotosActivity.class.getName(), album.getComponent().getClassName());
        assertEquals(9, album.getIntExtra(EasyPhotosActivity.EXTRA_COUNT, 0));
        // The picker's paths come back under "keyOfEasyPhotosResultPaths". The recorder then
        // finishes and starts the composer with the same list.
        shadowOf(record).receiveResult(album, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("keyOfEasyPhotosResultPaths", paths));
        assertTrue(record.isFinishing());
        CommunityPostActivity post = next(record, CommunityPostActivity.class);
        assertEquals("image", post.getIntent().getStringExtra("type"));
        assertEquals(paths, post.getIntent().getStringArrayListExtra("images"));

        RecyclerView grid = post.findViewById(R.id.community_recycler_view);
        // The grid holds one tile per photo plus the add tile: 3 + 1 = 4.
        assertEquals("three photos and the add tile", 4, count(grid));
        // Removes photo1, leaving photo0 and photo2.
        click(row(grid, 1), R.id.post_content_delete);
        assertEquals(3, count(grid));
        // Toggling original makes classes "0" instead of "1".
        click(post, R.id.community_post_original);
        send(post);

        JsonObject p = newest();
        // A photo post is stored with ltrendsType "2".
        assertEquals("2", p.get("ltrendsType").getAsString());
        assertEquals("original", "0", p.get("classes").getAsString());
        JsonArray url = p.getAsJsonArray("url");
        assertEquals("the removed photo is not uploaded", 2, url.size());
        for (int i = 0; i < 2; i++) {
            // i * 2 maps the two stored URLs to paths 0 and 2, which skips the removed photo1. So
            // the contents expected are "picture 0" and "picture 2".
            String name = new File(paths.get(i * 2)).getName();
            // Each URL is base() followed by xyhk/, the account, /PYQ/ and the file name.
            assertEquals(base() + "xyhk/13800000001/PYQ/" + name, url.get(i).getAsString());
            assertEquals("the object storage holds it", "picture " + i * 2, get(url.get(i).getAsString()));
        }
    }

    @Test
    public void keptClipIsPostedAsAVideo() throws Exception {
        RecordVideoActivity record = publish(false, RecordVideoActivity.class);
        hold(record, 1500, false);
        assertTrue("the kept clip plays", previewing(record));
        // The send side of SendView keeps the clip, finishes the recorder and starts the composer
        // with type "video" and the clip's path.
        click(((SendView) record.findViewById(R.id.view_send)).selectLayout);
        assertTrue(record.isFinishing());
        Intent sent = started(record, CommunityPostActivity.class);
        assertEquals("video", sent.getStringExtra("type"));
        File clip = new File(sent.getStringExtra("videoPath"));
        assertTrue("the recorder wrote the clip's file", clip.isFile());
        byte[] bytes = "a recorded clip".getBytes(StandardCharsets.UTF_8);
        // The clip is overwritten with known bytes so that the expected id can be computed from
        // them.
        Files.write(clip.toPath(), bytes);

        CommunityPostActivity post = Robolectric.buildActivity(CommunityPostActivity.class, sent).setup().get();
        type(post, R.id.community_post_content, "我的第一段视频");
        send(post);
        JsonObject p = newest();
        StringBuilder vid = new StringBuilder();
        // Each of the 16 MD5 bytes becomes two lowercase hex digits, giving 32 characters.
        for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
            vid.append(String.format("%02x", b));
        }
        assertEquals("3", p.get("ltrendsType").getAsString());
        // The stored vid is that hex digest followed by "_0".
        assertEquals("the uploader's id", vid + "_0", p.get("vid").getAsString());
        assertEquals("我的第一段视频", p.get("content").getAsString());
        assertEquals("not original", "1", p.get("classes").getAsString());
    }

    @Test
    public void shortAndCancelledClipsAreDropped() {
        RecordVideoActivity record = publish(false, RecordVideoActivity.class);
        // A 500 ms hold is refused as too short, with no preview and no file left behind.
        hold(record, 500, false);
        assertEquals("录制时间太短", ShadowToast.getTextOfLatestToast());
        assertFalse(previewing(record));
        assertEquals(0, clips());

        // Sliding up before release cancels the take, so there is no preview and again no file.
        hold(record, 1500, true);
        assertEquals("取消录制视频", ShadowToast.getTextOfLatestToast());
        assertFalse(previewing(record));
        assertEquals(0, clips());

        // the next press that does not slide up is a normal take again
        hold(record, 1500, false);
        assertTrue(previewing(record));
        assertEquals(1, clips());
        // The back side of SendView deletes the kept clip and shows the recording controls again.
        click(((SendView) record.findViewById(R.id.view_send)).backLayout);
        assertEquals("recording again discards the clip", 0, clips());
        assertEquals(View.VISIBLE, record.findViewById(R.id.record_layout).getVisibility());
    }

    @Test
    public void recorderAsksForItsPermissions() {
        // With CAMERA denied, the recorder starts PermissionActivity, and CAMERA must be among the
        // permissions it asks for.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        RecordVideoActivity record = publish(false, RecordVideoActivity.class);
        Intent ask = started(record, PermissionActivity.class);
        assertTrue(java.util.Arrays.asList(ask.getStringArrayExtra("permissions")).contains(Manifest.permission.CAMERA));
    }

    @Test
    public void aMissingClipFailsTheVideoUpload() {
        // The path names a file that was never written.
        Intent intent = new Intent(app, CommunityPostActivity.class).putExtra("type", "video")
                .putExtra("videoPath", new File(app.getCacheDir(), "gone.mp4").getPath());
        CommunityPostActivity post = Robolectric.buildActivity(CommunityPostActivity.class, intent).setup().get();
        click(post, R.id.community_post_community);
        // waitToast waits for the failure toast, since the upload fails only after the server
        // call. The composer stays open.
        waitToast("网络异常，视频上传失败");
        assertFalse(post.isFinishing());
    }

    @Test
    public void theAddTileOutlivesACancelledPickAndTheNinthPhotoIsNoTile() throws Exception {
        // With nine photos the grid has no add tile, so row 8 is the ninth photo, and tapping it
        // starts nothing.
        CommunityPostActivity post = compose(photos("photo", 9));
        RecyclerView grid = post.findViewById(R.id.community_recycler_view);
        assertEquals("nine photos, no add tile", 9, count(grid));
        row(grid, 8).performClick();
        assertNull("the ninth photo opens no album", shadowOf(post).getNextStartedActivity());
        assertEquals(9, count(grid));

        // Removing row 0 leaves 8 photos, so the add tile returns as row 8 and the count stays at
        // 9.
        click(row(grid, 0), R.id.post_content_delete);
        assertEquals("eight photos and the add tile", 9, count(grid));
        row(grid, 8).performClick();
        Intent album = shadowOf(post).getNextStartedActivityForResult().intent;
        // The picker is asked for 1 photo, the room left: 9 − 8.
        assertEquals(1, album.getIntExtra(EasyPhotosActivity.EXTRA_COUNT, 0));
        // A cancelled pick returns a null intent, and the add tile must survive it.
        shadowOf(post).receiveResult(album, Activity.RESULT_CANCELED, null);
        assertEquals("the tile stays after a cancelled pick", 9, count(grid));
        row(grid, 8).performClick();
        album = shadowOf(post).getNextStartedActivityForResult().intent;
        assertEquals(1, album.getIntExtra(EasyPhotosActivity.EXTRA_COUNT, 0));
        shadowOf(post).receiveResult(album, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("keyOfEasyPhotosResultPaths", photos("more", 1)));
        assertEquals("nine photos again, no tile", 9, count(grid));
    }

    @Test
    public void aFailedPhotoUploadPublishesNothing() throws Exception {
        ArrayList<String> paths = photos("photo", 2);
        // The deleted file makes that photo's upload fail while the other one uploads.
        assertTrue("the first photo is gone before publishing", new File(paths.get(0)).delete());
        CommunityPostActivity post = compose(paths);
        // the server answers under its lock: the stored photo's upload ends only after the missing
        // one has failed (the storage client tries it three times in about 0.6 s)
        synchronized (TestSupport.server()) {
            click(post, R.id.community_post_community);
            Thread.sleep(2000);
        }
        // A failed photo makes the whole publish fail: a toast, the composer stays open, and
        // nothing new appears in the feed.
        waitToast("网络异常，图片上传失败");
        assertFalse(post.isFinishing());

        // Row 0 is the missing photo. Without it the publish succeeds, with exactly one URL
        // stored.
        click(row(post.findViewById(R.id.community_recycler_view), 0), R.id.post_content_delete);
        send(post);
        assertEquals("only the new post, with the photo left", 1, newest().getAsJsonArray("url").size());
    }

    @Test
    public void aVideoCanBeDeletedAndTheTextIsPostedAlone() throws Exception {
        File clip = new File(app.getCacheDir(), "clip.mp4");
        Files.write(clip.toPath(), "a clip".getBytes(StandardCharsets.UTF_8));
        // a holder that last showed the add tile, bound again to a video
        List<PostContentBean> items = new ArrayList<>();
        // The holder is first bound to the add-tile item, then bound again to a video item, the
        // case where a recycled view is reused.
        items.add(new PostContentBean(false, null, null));
        PostContentAdapter adapter = new PostContentAdapter(app, items);
        BaseViewHolder holder = adapter.createViewHolder(new FrameLayout(app), 0);
        adapter.bindViewHolder(holder, 0);
        items.set(0, new PostContentBean(true, null, clip));
        adapter.bindViewHolder(holder, 0);
        // After the second bind, the delete button must be visible for the video.
        assertEquals(View.VISIBLE, holder.getView(R.id.post_content_delete).getVisibility());

        Intent intent = new Intent(app, CommunityPostActivity.class).putExtra("type", "video").putExtra("videoPath", clip.getPath());
        CommunityPostActivity post = Robolectric.buildActivity(CommunityPostActivity.class, intent).setup().get();
        // Deleting the video row leaves only text, so the post is stored as a text post with
        // ltrendsType "1".
        click(row(post.findViewById(R.id.community_recycler_view), 0), R.id.post_content_delete);
        type(post, R.id.community_post_content, "只有文字");
        send(post);
        JsonObject p = newest();
        assertEquals("1", p.get("ltrendsType").getAsString());
        assertEquals("只有文字", p.get("content").getAsString());
    }
}

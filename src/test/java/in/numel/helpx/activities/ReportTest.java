/*
 * Tests the report flow from the home menu. Submitting with no media is refused. A picture and a
 * video are then captured through faked camera results, and both are previewed. On submit they are
 * uploaded under report/U77 in Firebase Storage. The files are then checked in the local
 * firebase-storage folder of the app's files directory, and each is downloaded again to compare
 * its content. started is shared with other tests, such as MapsTest.
 */
package in.numel.helpx.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.storage.FirebaseStorage;

import in.numel.helpx.R;
import in.numel.helpx.TestSupport;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    /**
     * Drains the activity's queue of started intents until one targets the given class, throwing
     * AssertionError if none does. Earlier intents are discarded on the way, so a second call
     * cannot find them again.
     */
    public static Intent started(Activity from, Class<?> target) {
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(target.getName())) return i;
        }
        throw new AssertionError("not started: " + target.getSimpleName());
    }

    /**
     * Clicks the capture button and checks that the started-for-result intent has the expected
     * camera action. It then returns RESULT_OK with the given result to the activity, as a camera
     * would.
     */
    private static void capture(ReportActivity report, int button, String action, Intent result) {
        report.findViewById(button).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(report).getNextStartedActivityForResult();
        assertEquals(action, camera.intent.getAction());
        shadowOf(report).receiveResult(camera.intent, Activity.RESULT_OK, result);
    }

    @Test
    public void picturesAndVideoArePreviewedAndUploaded() throws Exception {
        TestSupport.host();
        TestSupport.prefs().saveString("user_id", "U77");
        TestSupport.prefs().saveString("refereal_id", "HLP0001");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.report_layout).performClick();
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, started(home, ReportActivity.class)).setup().get();

        // Submitting before any capture must be refused with a toast.
        report.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please take a picture or record a video first", ShadowToast.getTextOfLatestToast());

        // An 8×8 bitmap stands in the "data" extra, the thumbnail an image-capture result carries.
        Bitmap thumb = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        capture(report, R.id.takePicture, MediaStore.ACTION_IMAGE_CAPTURE, new Intent().putExtra("data", thumb));
        File video = new File(report.getCacheDir(), "clip.mp4");
        byte[] clip = {0, 0, 0, 24, 'f', 't', 'y', 'p'};
        // The video is a small file in the cache dir whose exact bytes are compared after
        // download.
        Files.write(video.toPath(), clip);
        capture(report, R.id.recordVideo, MediaStore.ACTION_VIDEO_CAPTURE, new Intent().setData(Uri.fromFile(video)));
        ViewGroup previews = report.findViewById(R.id.pics_preview);
        assertEquals(2, previews.getChildCount());
        // Previews are added in capture order, so child 1 is the video, and only video previews
        // show a play button.
        assertEquals(View.VISIBLE, previews.getChildAt(1).findViewById(R.id.VideoPreviewPlayButton).getVisibility());

        report.findViewById(R.id.btn_submit).performClick();
        // The result of until is not asserted here; the assertions after it do the checking.
        TestSupport.until(() -> report.findViewById(R.id.report_success_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, report.findViewById(R.id.report_success_layout).getVisibility());
        assertEquals(View.GONE, report.findViewById(R.id.submit_layout).getVisibility());

        String[] names = new File(report.getFilesDir(), "firebase-storage/report/U77").list();
        // Sorting puts "clip.mp4" before "picture_…" because 'c' comes before 'p', so names[0] is
        // the video and names[1] the picture.
        Arrays.sort(names);
        assertEquals("clip.mp4", names[0]);
        assertTrue(names[1].startsWith("picture_"));
        File back = new File(report.getCacheDir(), "back");
        for (String name : names) {
            // Each download task is expected to have succeeded at once, with no wait. The file
            // back is reused and overwritten on each pass.
            assertTrue(FirebaseStorage.getInstance().getReference().child("report/U77/" + name).getFile(back).isSuccessful());
            // The video must come back byte for byte; the picture is only required to be
            // non-empty, since it is re-encoded from the bitmap.
            if (name.equals("clip.mp4")) assertArrayEquals(clip, Files.readAllBytes(back.toPath()));
            else assertTrue(back.length() > 0);
        }
    }
}

/*
 * Collects camera pictures and videos as URIs in reportFiles and uploads them all to Firebase
 * Storage in one pass. Each capture result inflates a preview item into pics_preview. Pictures are
 * first written as JPEG files in the cache directory, while videos keep the URI the camera
 * returned. submitReport starts one upload per file at the same time and counts the successes in
 * uploadedCount, and the success view appears only when that count reaches the list size.
 */
package in.numel.helpx.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.storage.FirebaseStorage;

import in.numel.helpx.databinding.ActivityReportBinding;
import in.numel.helpx.databinding.ImageViewLayoutBinding;
import in.numel.helpx.utils.PreferenceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Report. Pictures and videos come from the camera apps, are previewed in pics_preview and on
 * submit are uploaded to Firebase Storage under report/<user_id>/.
 */
public class ReportActivity extends AppCompatActivity {
    private static final int REQUEST_PICTURE = 1;
    private static final int REQUEST_VIDEO = 2;
    ActivityReportBinding binding;
    /**
     * onActivityResult appends to this list and submitReport uploads from it; it is not emptied
     * after an upload.
     */
    ArrayList<Uri> reportFiles = new ArrayList<>();
    /**
     * Only incremented in success callbacks, which Firebase runs on the main thread, so the
     * increments do not race.
     */
    int uploadedCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityReportBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.backImageView.setOnClickListener(view -> onBackPressed());
        binding.takePicture.setOnClickListener(view ->
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_PICTURE));
        binding.recordVideo.setOnClickListener(view ->
                startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), REQUEST_VIDEO));
        binding.btnSubmit.setOnClickListener(view -> submitReport());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture or an empty result adds neither a preview nor a file.
        if (resultCode != RESULT_OK || data == null) return;
        // With attachToParent set to true, the item is added to pics_preview straight away.
        ImageViewLayoutBinding item = ImageViewLayoutBinding.inflate(getLayoutInflater(), binding.picsPreview, true);
        if (requestCode == REQUEST_PICTURE) {
            // The camera app returns only a thumbnail, so that is what is previewed and uploaded.
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            item.pic1.setImageBitmap(bitmap);
            // The millisecond timestamp keeps successive pictures from overwriting each other, and
            // the same name is later used for the upload.
            File file = new File(getCacheDir(), "picture_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (Exception e) {
                Toast.makeText(this, "Could not save the picture", Toast.LENGTH_SHORT).show();
                // If the save fails, the preview stays on screen but nothing is queued for upload.
                return;
            }
            reportFiles.add(Uri.fromFile(file));
        } else if (requestCode == REQUEST_VIDEO) {
            item.VideoPreviewPlayButton.setVisibility(View.VISIBLE);
            // For a video, the URI from the camera app is uploaded as it is.
            reportFiles.add(data.getData());
        }
    }

    private void submitReport() {
        if (reportFiles.isEmpty()) {
            Toast.makeText(this, "Please take a picture or record a video first", Toast.LENGTH_SHORT).show();
            return;
        }
        // Disabled so a second press cannot start a duplicate set of uploads while these run.
        binding.btnSubmit.setEnabled(false);
        String userId = new PreferenceUtils(this).getStringFromPreference("user_id", "");
        // Reset on each submission so that a retry counts from zero.
        uploadedCount = 0;
        for (int i = 0; i < reportFiles.size(); i++) {
            Uri uri = reportFiles.get(i);
            // Cached pictures are file URIs and keep their picture_<time>.jpg name. Any other URI,
            // such as a video content URI, gets a name like video_<time>_<i>.mp4, and the index
            // keeps two names apart when they are made in the same millisecond.
            String name = "file".equals(uri.getScheme()) ? uri.getLastPathSegment()
                    : "video_" + System.currentTimeMillis() + "_" + i + ".mp4";
            FirebaseStorage.getInstance().getReference().child("report/" + userId + "/" + name).putFile(uri)
                    .addOnSuccessListener(taskSnapshot -> {
                        // With three files, the third success brings the count to 3 and shows the
                        // success layout; a failure leaves the count short, so the layout does not
                        // appear for that attempt.
                        if (++uploadedCount == reportFiles.size()) {
                            binding.scrollViewLayout.setVisibility(View.GONE);
                            binding.submitLayout.setVisibility(View.GONE);
                            binding.reportSuccessLayout.setVisibility(View.VISIBLE);
                            binding.reportSuccessLottie.playAnimation();
                        }
                    })
                    .addOnFailureListener(e -> {
                        // Re-enables submit so the user can try again.
                        binding.btnSubmit.setEnabled(true);
                        Toast.makeText(this, "Failed " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    });
        }
    }
}

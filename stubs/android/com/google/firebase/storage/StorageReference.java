// Stand-in for Firebase Storage's StorageReference: a path under the storage folder; uploads and downloads copy files.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.firebase.FirebaseApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class StorageReference {
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String pathString) {
        return new StorageReference(path.isEmpty() ? pathString : path + "/" + pathString);
    }

    public FileDownloadTask getFile(File destinationFile) {
        try (InputStream in = new FileInputStream(new File(FirebaseStorage.root(), path))) {
            long n = Files.copy(in, destinationFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return new FileDownloadTask(new FileDownloadTask.TaskSnapshot(n), null);
        } catch (Exception e) {
            return new FileDownloadTask(null, e);
        }
    }

    public UploadTask putFile(Uri uri) {
        File file = new File(FirebaseStorage.root(), path);
        file.getParentFile().mkdirs();
        try (InputStream in = FirebaseApp.getInstance().getApplicationContext().getContentResolver().openInputStream(uri)) {
            long n = Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return new UploadTask(new UploadTask.TaskSnapshot(n), null);
        } catch (Exception e) {
            return new UploadTask(null, e);
        }
    }
}

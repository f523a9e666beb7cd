// Stand-in for Firebase Storage's UploadTask: the copy of a content Uri into the storage folder.
package com.google.firebase.storage;

public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {
    UploadTask(TaskSnapshot snapshot, Exception e) {
        super(snapshot, e);
    }

    public static class TaskSnapshot extends StorageTask.SnapshotBase {
        TaskSnapshot(long bytes) {
            super(bytes);
        }
    }
}

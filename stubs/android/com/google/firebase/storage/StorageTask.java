// Stand-in for Firebase Storage's StorageTask: a finished Task (listeners run on the main thread) with progress listeners.
package com.google.firebase.storage;

import android.app.Activity;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Executor;

public abstract class StorageTask<R extends StorageTask.SnapshotBase> extends Task<R> {
    private final Task<R> task;

    StorageTask(R snapshot, Exception e) {
        task = e == null ? Tasks.forResult(snapshot) : Tasks.forException(e);
    }

    /** The copy runs at once, so its one progress report is the finished snapshot. */
    public StorageTask<R> addOnProgressListener(OnProgressListener<? super R> listener) {
        task.addOnSuccessListener(listener::onProgress);
        return this;
    }

    @Override public StorageTask<R> addOnSuccessListener(OnSuccessListener<? super R> l) { task.addOnSuccessListener(l); return this; }
    @Override public StorageTask<R> addOnSuccessListener(Activity a, OnSuccessListener<? super R> l) { task.addOnSuccessListener(a, l); return this; }
    @Override public StorageTask<R> addOnSuccessListener(Executor x, OnSuccessListener<? super R> l) { task.addOnSuccessListener(x, l); return this; }
    @Override public StorageTask<R> addOnFailureListener(OnFailureListener l) { task.addOnFailureListener(l); return this; }
    @Override public StorageTask<R> addOnFailureListener(Activity a, OnFailureListener l) { task.addOnFailureListener(a, l); return this; }
    @Override public StorageTask<R> addOnFailureListener(Executor x, OnFailureListener l) { task.addOnFailureListener(x, l); return this; }
    @Override public Exception getException() { return task.getException(); }
    @Override public R getResult() { return task.getResult(); }
    @Override public <X extends Throwable> R getResult(Class<X> c) throws X { return task.getResult(c); }
    @Override public boolean isCanceled() { return task.isCanceled(); }
    @Override public boolean isComplete() { return task.isComplete(); }
    @Override public boolean isSuccessful() { return task.isSuccessful(); }

    public static class SnapshotBase {
        private final long bytes;

        SnapshotBase(long bytes) {
            this.bytes = bytes;
        }

        public long getBytesTransferred() { return bytes; }
        public long getTotalByteCount() { return bytes; }
    }
}

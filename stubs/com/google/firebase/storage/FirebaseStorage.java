package com.google.firebase.storage;

import android.app.ActivityThread;

import java.io.File;

/**
 * Stand-in for Firebase Storage (not served by Maven Central; the cloud bucket is Google's): the
 * bucket is the folder firebase-storage under the app's own files dir, so what is uploaded can
 * really be downloaded again. Its tasks are real Play services Tasks.
 */
public class FirebaseStorage {
    private final File root;

    private FirebaseStorage(File root) {
        this.root = root;
    }

    public static FirebaseStorage getInstance() {
        // Firebase finds the application itself; the stand-in asks the process for it.
        return new FirebaseStorage(new File(ActivityThread.currentApplication().getFilesDir(), "firebase-storage"));
    }

    public StorageReference getReference() {
        return new StorageReference(root, "");
    }
}

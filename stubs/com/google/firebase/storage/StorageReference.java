/*
 * Stand-in for Firebase Storage's StorageReference: the member the app calls. putBytes writes the
 * bytes to the local file for this path and completes its task when the file is written.
 */
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public final class StorageReference {

    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public Task<Void> putBytes(byte[] bytes) {
        File file = new File(FirebaseStorage.root(), path);
        try {
            Files.createDirectories(file.getParentFile().toPath());
            Files.write(file.toPath(), bytes);
            return Tasks.forResult(null);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }
}

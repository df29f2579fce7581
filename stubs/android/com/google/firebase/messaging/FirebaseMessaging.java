// Stand-in for Firebase Cloud Messaging (not served on Maven Central at a version that links here):
// no push service is reachable, so the token task fails as it does on a device without Google Play
// services, and the app's own failure path runs.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.io.IOException;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        // Always fails, unlike Firebase, which resolves with a registration token.
        return Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
    }
}

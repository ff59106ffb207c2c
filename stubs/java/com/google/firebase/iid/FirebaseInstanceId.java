package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Firebase's instance id (the real one needs the maker's project keys). It makes no
 * token by itself: a run or test hands one in with setToken, the way the push service would give
 * one, and every getInstanceId task completes with it; until then the tasks stay pending.
 * deleteInstanceId drops the token, so the next one has to be handed in again.
 */
public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private String token;
    private final List<TaskCompletionSource<InstanceIdResult>> pending = new ArrayList<>();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** Hands in the token the push service would give; pending getInstanceId tasks complete with it. */
    public static void setToken(String token) {
        List<TaskCompletionSource<InstanceIdResult>> waiting;
        synchronized (INSTANCE) {
            INSTANCE.token = token;
            waiting = new ArrayList<>(INSTANCE.pending);
            INSTANCE.pending.clear();
        }
        for (TaskCompletionSource<InstanceIdResult> source : waiting) {
            source.trySetResult(result(token));
        }
    }

    public synchronized Task<InstanceIdResult> getInstanceId() {
        TaskCompletionSource<InstanceIdResult> source = new TaskCompletionSource<>();
        if (token != null) {
            source.setResult(result(token));
        } else {
            pending.add(source);
        }
        return source.getTask();
    }

    /** Blocking in the real service, so callers run it off the main thread. */
    public synchronized void deleteInstanceId() throws java.io.IOException {
        // Never blocks or throws here; the real call does network work and may throw IOException.
        token = null;
    }

    private static InstanceIdResult result(final String token) {
        return new InstanceIdResult() {
            @Override
            public String getToken() {
                return token;
            }
        };
    }
}

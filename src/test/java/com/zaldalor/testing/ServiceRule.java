package com.zaldalor.testing;

import android.os.Looper;

import com.zaldalor.custom.GlobalState;

import com.squareup.picasso.PicassoProvider;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the web service for a test (and sets up Picasso's provider, as the device would): a MockWebServer that answers each path with the stand-in
 * server's data file of that name (stubs/server/data), unless the test queues its own replies, and
 * that the app is pointed at through the service.url setting.
 */
public class ServiceRule extends ExternalResource {

    private final MockWebServer server = new MockWebServer();
    private final Map<String, Deque<String>> replies = new ConcurrentHashMap<>();
    private final List<String[]> requests = new CopyOnWriteArrayList<>();
    /** How long the replies of a path named in slow() are held back. */
    private static final Duration SLOW = Duration.ofSeconds(1);
    private final Set<String> slow = ConcurrentHashMap.newKeySet();
    /** When the last reply was sent (System.nanoTime); it may still be on its way. */
    private static volatile long lastRequest;

    @Override
    protected void before() throws IOException {
        // The device creates the providers the manifest declares before the app runs; Robolectric does not.
        Robolectric.setupContentProvider(PicassoProvider.class);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath().replaceAll("\\?.*", "");
                String name = path.substring(path.lastIndexOf('/') + 1);
                requests.add(new String[]{name, request.getBody().readUtf8()});
                lastRequest = System.nanoTime() + (slow.contains(name) ? SLOW.toNanos() : 0);
                String reply = next(name);
                if (reply == null) {
                    return new MockResponse().setResponseCode(404);
                }
                MockResponse response = new MockResponse().setBody(reply);
                return slow.contains(name) ? response.setBodyDelay(SLOW.toMillis(), TimeUnit.MILLISECONDS) : response;
            }
        });
        server.start();
        System.setProperty("service.url", server.url("/Services/1.0.0.3/service.svc/json/").toString());
    }

    @Override
    protected void after() {
        System.clearProperty("service.url");
        try {
            server.shutdown();
        } catch (IOException ignored) {
        }
    }

    private String next(String name) {
        Deque<String> queued = replies.get(name);
        if (queued != null) {
            synchronized (queued) {
                return queued.size() > 1 ? queued.poll() : queued.peek();
            }
        }
        Path file = Paths.get("stubs/server/data", name + ".json");
        try {
            return Files.isRegularFile(file) ? new String(Files.readAllBytes(file), StandardCharsets.UTF_8) : null;
        } catch (IOException e) {
            return null;
        }
    }

    /** Answers the path's next requests with these replies in turn; the last one stays. */
    public void reply(String name, String... json) {
        Deque<String> queued = new ArrayDeque<>();
        for (String reply : json) {
            queued.add(reply);
        }
        replies.put(name, queued);
    }

    /** Holds the path's replies back (SLOW), so that a test can act while a request is out. */
    public void slow(String name) {
        slow.add(name);
    }

    /** The body of the last request sent to that path, or null if none was. */
    public String body(String name) {
        String body = null;
        for (String[] request : requests) {
            if (request[0].equals(name)) {
                body = request[1];
            }
        }
        return body;
    }

    /** How many requests were sent to that path. */
    public int count(String name) {
        int count = 0;
        for (String[] request : requests) {
            count += request[0].equals(name) ? 1 : 0;
        }
        return count;
    }

    /** Runs the main looper until the replies (on OkHttp's threads) have arrived and been handled, for 30 s at most. */
    public static void settle() {
        long end = System.nanoTime() + 30_000_000_000L;
        for (int quiet = 0; quiet < 5 && System.nanoTime() < end; quiet++) {
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle() || System.nanoTime() - lastRequest < 300_000_000L;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            if (busy) {
                quiet = 0;
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Stores the signed-in user of stubs/start/user.json, as sign-in does. */
    public static void signIn() throws IOException {
        GlobalState.G.setValidUserInfo(new String(Files.readAllBytes(Paths.get("stubs/start/user.json")), StandardCharsets.UTF_8), 1);
    }
}

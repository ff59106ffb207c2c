/*
 * Host of the README's start command (mvn -Pstart test): it stands in for the device. It starts the
 * stand-in web service (stubs/server), points the app at it through the service.url setting, and
 * runs the app under Robolectric from the launcher activity that the manifest declares
 * (Robolectric creates GlobalState). It follows each activity the app starts, prints its name and
 * saves a PNG of each screen under target/screens/.
 *
 * What a user would do is handed in as -Dstart.steps="STEP;STEP;...", each step one of
 *   tap:ID          click the view with that id name (in the screen or the dialog on top)
 *   touch:ID        touch that view at its centre (down, then up), as a finger does
 *   swipe:ID        swipe that ViewPager on to its next page, or that DrawerLayout open from its
 *                   left edge
 *   type:ID=TEXT    put TEXT into that view
 *   item:ID=N       click row N of that list (AdapterView, RecyclerView or a text field's suggestions)
 *   menu:ID         choose that action-bar item (home: the bar's drawer or up button)
 *   back            press back (it closes the dialog on top if one shows)
 *   dialog:N        click dialog button N (-1 positive, -2 negative, -3 neutral)
 *   tab:ID=N        select tab N of that TabLayout
 *   scan:TEXT       the camera of the barcode scanner reads TEXT
 *   push:K=V,K=V    the push service delivers a message with those data keys (body: its text)
 *   notification    tap the last notification the app posted
 *   picture:FILE    the camera app, which the app started, answers with the picture in FILE
 * -Dstart.user=FILE stores a signed-in user (the user JSON that sign-in stores, such as
 * stubs/start/user.json) before the start; -Dstart.token=TEXT is the push token that Firebase
 * gives (stand-in-token unless named); -Dstart.place=LAT,LNG is where the device is: its location,
 * and where its geocoder places every name (Springfield, IL unless named). The user has allowed
 * the permissions the manifest asks for. -Dstart.data names another data folder for the server; -Dstart.facebook=FILE is the
 * account (its public profile JSON) with which the Facebook app answers a Facebook login request.
 * -Dstart.link=URL opens the app from that link, as the system does (action VIEW, the URL as its
 * data); -Dstart.pushed=K=V,K=V opens it from a push message that the push service showed in the
 * tray while the app was not running (the launcher, with the message's data keys as extras).
 * A step fails on a view, action-bar item or dialog button that is not shown. After each step it
 * prints what the screens can't show: a toast, a dialog's message, the URL a web view loads, and the extras of an
 * intent sent outside the app.
 */

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.facebook.login.LoginManager;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.zaldalor.custom.GlobalState;

import me.dm7.barcodescanner.zbar.ZBarScannerView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {StartApp.DeviceLocation.class, StartApp.DeviceGeocoder.class},
        instrumentedPackages = "com.google.android.gms.location")
public class StartApp {

    private static Location place() {
        String[] latLng = System.getProperty("start.place", "39.7817,-89.6501").split(",");
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(Double.parseDouble(latLng[0]));
        location.setLongitude(Double.parseDouble(latLng[1]));
        return location;
    }

    /** The device's fused location service: it reports where the device is. */
    @Implements(FusedLocationProviderClient.class)
    public static class DeviceLocation {
        @Implementation
        protected Task<Void> requestLocationUpdates(LocationRequest request, final LocationCallback callback, Looper looper) {
            // Posts one fix at place() on the given looper and never again, whatever interval the
            // request asks for. The real client keeps sending fixes until removeLocationUpdates is
            // called.
            new Handler(looper).post(() -> callback.onLocationResult(LocationResult.create(Collections.singletonList(place()))));
            return Tasks.forResult(null);
        }

        @Implementation
        protected Task<Void> removeLocationUpdates(LocationCallback callback) {
            // Removes nothing, so the one fix that requestLocationUpdates posted still reaches the
            // callback even when removal comes first.
            return Tasks.forResult(null);
        }
    }

    /** The device's geocoder: it places every name where the device is. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        @Implementation
        protected List<Address> getFromLocationName(String name, int max) {
            // The name and max are ignored, so every query, even one that names no place, gives
            // one address with only latitude and longitude set. The platform geocoder can return
            // an empty list or several matches, or throw IOException when no service answers.
            Address address = new Address(Locale.US);
            address.setLatitude(place().getLatitude());
            address.setLongitude(place().getLongitude());
            return Collections.singletonList(address);
        }
    }

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** For each screen on the stack, the intent that started it for a result, else null. */
    private final List<Intent> forResult = new ArrayList<>();
    private int screens;
    /** The last intent the app sent outside itself (to the camera, the dialer, ...). */
    private Intent outside;
    /** The notification the last push: step posted. */
    private Notification posted;
    /** What report() printed last: the toasts counted, the dialog, the URL each web view loaded. */
    private int toasts;
    private Dialog reported;
    private final Map<View, String> loaded = new HashMap<>();

    @Test
    public void start() throws Exception {
        StandInServer server = new StandInServer(0, Paths.get(System.getProperty("start.data", "stubs/server/data")));
        int port = server.start();
        System.setProperty("service.url", "http://127.0.0.1:" + port + "/Services/1.0.0.3/service.svc/json/");
        FirebaseInstanceId.setToken(System.getProperty("start.token", "stand-in-token"));
        try {
            Application app = RuntimeEnvironment.getApplication();
            // The device has a camera app, which answers with the picture a picture: step hands in.
            ResolveInfo camera = new ResolveInfo();
            camera.activityInfo = new ActivityInfo();
            camera.activityInfo.packageName = "com.android.camera";
            camera.activityInfo.name = "com.android.camera.Camera";
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
            shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
            // The device creates the providers the manifest declares before the app runs; Robolectric does not.
            Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
            if (System.getProperty("start.user") != null) {
                GlobalState.G.setValidUserInfo(new String(Files.readAllBytes(Paths.get(System.getProperty("start.user"))), StandardCharsets.UTF_8), 1);
            }
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            if (System.getProperty("start.link") != null) {
                // The system opens a link with the activity whose VIEW filter takes it.
                launch = new Intent(Intent.ACTION_VIEW, Uri.parse(System.getProperty("start.link"))).addCategory(Intent.CATEGORY_BROWSABLE).setPackage(app.getPackageName());
                ResolveInfo opener = app.getPackageManager().resolveActivity(launch, 0);
                if (opener == null) {
                    throw new IllegalStateException("no activity of the app opens " + launch.getData());
                }
                launch.setClassName(app.getPackageName(), opener.activityInfo.name);
            }
            if (System.getProperty("start.pushed") != null) {
                // Tapping a message that the push service showed opens the launcher with its data keys.
                for (String entry : System.getProperty("start.pushed").split(",")) {
                    String[] keyValue = entry.split("=", 2);
                    launch.putExtra(keyValue[0], keyValue[1]);
                }
            }
            open(launch, false);
            report();
            String steps = System.getProperty("start.steps", "");
            for (String step : steps.split(";")) {
                if (!step.trim().isEmpty()) {
                    System.out.println("step " + step.trim());
                    perform(step.trim());
                    follow();
                    report();
                }
            }
        } finally {
            server.stop();
        }
    }

    /** Starts an activity the way the system would, then follows whatever it starts in turn. */
    private void open(Intent intent, boolean wantsResult) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("activity " + type.getName());
        if (!stack.isEmpty() && !top().isFinishing()) {
            stack.get(stack.size() - 1).pause().stop();
        }
        stack.add(Robolectric.buildActivity(type, intent).setup());
        forResult.add(wantsResult ? intent : null);
        follow();
    }

    private void follow() throws Exception {
        settle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            save();
            open(next, shadowOf(top()).getNextStartedActivityForResult().requestCode >= 0);
        } else if (next != null && LoginManager.ACTION_LOGIN.equals(next.getAction()) && System.getProperty("start.facebook") != null) {
            // The Facebook app answers its login request with the account handed in.
            System.out.println("facebook " + System.getProperty("start.facebook"));
            JSONObject profile = new JSONObject(new String(Files.readAllBytes(Paths.get(System.getProperty("start.facebook"))), StandardCharsets.UTF_8));
            shadowOf(top()).receiveResult(next, Activity.RESULT_OK, LoginManager.accountResult("standin-token", profile));
            follow();
        } else {
            if (next != null) {
                System.out.println("intent " + describe(next));
                outside = next;
            }
            // The bottom screen stays even when it finishes, where a device would close the app.
            while (top().isFinishing() && stack.size() > 1) {
                Activity finished = top();
                ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
                Intent request = forResult.remove(forResult.size() - 1);
                if (request != null) {
                    // The screen below gets the result the closed one set, as on a device.
                    shadowOf(top()).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
                }
                done.destroy();
                stack.get(stack.size() - 1).restart().start().resume();
                settle();
            }
            save();
        }
    }

    /** Runs the main looper while replies from the server (on OkHttp's threads) arrive. */
    private void settle() throws InterruptedException {
        // Unlike a device, whose looper runs all the time, this runs it in 500 ms slices of looper
        // time with 150 ms of real sleep between them. It stops after six quiet rounds at the
        // start, or five in a row after the last busy one: at least 3 s of looper time and 0.9 s
        // of real time. A reply that arrives later waits for the next settle.
        for (int quiet = 0; quiet < 6; quiet++) {
            ShadowLooper looper = shadowOf(Looper.getMainLooper());
            boolean busy = !looper.isIdle();
            looper.idleFor(Duration.ofMillis(500));
            if (busy) {
                quiet = 0;
            }
            Thread.sleep(150);
        }
    }

    private static String describe(Intent intent) {
        StringBuilder text = new StringBuilder(intent.toString());
        if (intent.getExtras() != null) {
            for (String key : intent.getExtras().keySet()) {
                Object value = intent.getExtras().get(key);
                text.append(' ').append(key).append('=').append(value instanceof Intent ? "[" + describe((Intent) value) + "]" : value);
            }
        }
        return text.toString();
    }

    /** Prints what a screen's PNG can't show: a new toast, a new dialog's message, the URL a web view loads. */
    private void report() {
        // When several toasts came during one step, only the latest one's text prints, though the
        // count catches up.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("toast " + ShadowToast.getTextOfLatestToast());
        }
        Dialog dialog = dialogOnTop();
        if (dialog != null) {
            TextView message = dialog.findViewById(android.R.id.message);
            if (dialog != reported && message != null && message.getText().length() > 0) {
                System.out.println("dialog " + message.getText());
            }
            reported = dialog;
            webs(dialog.getWindow().getDecorView());
        }
        webs(top().getWindow().getDecorView());
    }

    private void webs(View view) {
        if (view instanceof WebView) {
            String url = shadowOf((WebView) view).getLastLoadedUrl();
            if (url != null && !url.equals(loaded.put(view, url))) {
                System.out.println("web " + url);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                webs(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Whether an action bar on the screen shows that item (for home: its drawer or up button). */
    private static boolean inActionBar(View view, int item) {
        if (view instanceof Toolbar && view.isShown()) {
            Toolbar bar = (Toolbar) view;
            MenuItem found = bar.getMenu().findItem(item);
            if (item == android.R.id.home ? bar.getNavigationIcon() != null : found != null && found.isVisible()) {
                return true;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (inActionBar(((ViewGroup) view).getChildAt(i), item)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static Bitmap picture(String file) throws Exception {
        byte[] bytes = Files.readAllBytes(Paths.get(file));
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    private NotificationManager notifications() {
        return (NotificationManager) top().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    /** The dialog on top of the screen, or null when none shows. */
    private static Dialog dialogOnTop() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private View find(String idName) {
        Activity activity = top();
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        Dialog dialog = dialogOnTop();
        View view = dialog != null ? dialog.findViewById(id) : null;
        view = view != null ? view : activity.findViewById(id);
        if (view == null) {
            throw new IllegalStateException("no view " + idName + " in " + activity.getClass().getName());
        }
        if (!view.isShown()) {
            throw new IllegalStateException("view " + idName + " is not shown");
        }
        return view;
    }

    private void perform(String step) throws Exception {
        String[] parts = step.split(":", 2);
        String argument = parts.length > 1 ? parts[1] : "";
        String[] pair = argument.split("=", 2);
        switch (parts[0]) {
            case "tap":
                find(argument).performClick();
                break;
            case "touch":
                View target = find(argument);
                long now = android.os.SystemClock.uptimeMillis();
                float x = target.getWidth() / 2f, y = target.getHeight() / 2f;
                // The down and up go straight to the view, at its own centre and 50 ms apart. On a
                // device the window's root dispatches them through every parent, and a parent may
                // intercept them.
                target.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                target.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
                break;
            case "swipe":
                View swiped = find(argument);
                if (swiped instanceof DrawerLayout) {
                    // A finger drags from the left edge to the right, as far as the drawer allows.
                    long down = android.os.SystemClock.uptimeMillis();
                    float middle = swiped.getHeight() / 2f;
                    // The drag goes down at x 1, then makes ten moves of a tenth of the width
                    // each, 20 ms apart, and comes up at the full width after 220 ms. On a 720 px
                    // wide drawer (360dp at xhdpi), x goes 72, 144, and on up to 720.
                    swiped.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, middle, 0));
                    for (int move = 1; move <= 10; move++) {
                        swiped.dispatchTouchEvent(MotionEvent.obtain(down, down + move * 20, MotionEvent.ACTION_MOVE, swiped.getWidth() * move / 10f, middle, 0));
                    }
                    swiped.dispatchTouchEvent(MotionEvent.obtain(down, down + 220, MotionEvent.ACTION_UP, swiped.getWidth(), middle, 0));
                    break;
                }
                ViewPager pager = (ViewPager) swiped;
                // Jumps to the next page with no touch events and no scroll animation. Past the
                // last page, ViewPager stays on the last page.
                pager.setCurrentItem(pager.getCurrentItem() + 1, false);
                break;
            case "type":
                ((TextView) find(pair[0])).setText(pair.length > 1 ? pair[1] : "");
                break;
            case "item":
                View list = find(pair[0]);
                int position = Integer.parseInt(pair[1]);
                if (list instanceof AutoCompleteTextView) {
                    AutoCompleteTextView field = (AutoCompleteTextView) list;
                    ListView suggestions = new ListView(top());
                    suggestions.setAdapter(field.getAdapter());
                    // No popup shows, and the field's text is not replaced by the choice as on a
                    // device. The listener gets a throwaway ListView over the same adapter, a null
                    // row view, and the position as the id.
                    field.getOnItemClickListener().onItemClick(suggestions, null, position, position);
                } else if (list instanceof RecyclerView) {
                    RecyclerView recycler = (RecyclerView) list;
                    recycler.scrollToPosition(position);
                    recycler.measure(0, 0);
                    recycler.layout(0, 0, 1080, 10000);
                    recycler.findViewHolderForAdapterPosition(position).itemView.performClick();
                } else {
                    AdapterView<?> adapterView = (AdapterView<?>) list;
                    adapterView.performItemClick(adapterView.getAdapter().getView(position, null, adapterView), position, adapterView.getAdapter().getItemId(position));
                }
                break;
            case "menu":
                int item = argument.equals("home") ? android.R.id.home : top().getResources().getIdentifier(argument, "id", top().getPackageName());
                if (!inActionBar(top().getWindow().getDecorView(), item)) {
                    throw new IllegalStateException("menu item " + argument + " is not shown");
                }
                shadowOf(top()).clickMenuItem(item);
                break;
            case "back":
                // The back key goes to the window on top: a dialog that shows takes it (and is
                // cancelled when it is cancelable), else the screen does.
                Dialog onTop = dialogOnTop();
                if (onTop != null) {
                    onTop.onBackPressed();
                } else {
                    top().onBackPressed();
                }
                break;
            case "dialog":
                Dialog open = dialogOnTop();
                View button = open != null ? ((AlertDialog) open).getButton(Integer.parseInt(argument)) : null;
                if (button == null || !button.isShown()) {
                    throw new IllegalStateException("dialog button " + argument + " is not shown");
                }
                button.performClick();
                break;
            case "tab":
                ((TabLayout) find(pair[0])).getTabAt(Integer.parseInt(pair[1])).select();
                break;
            case "scan":
                ZBarScannerView.scan(argument);
                break;
            case "push":
                Intent message = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).setPackage(top().getPackageName());
                for (String entry : argument.split(",")) {
                    String[] keyValue = entry.split("=", 2);
                    message.putExtra(keyValue[0].equals("body") ? "gcm.notification.body" : keyValue[0], keyValue[1]);
                }
                String service = top().getPackageManager().resolveService(message, 0).serviceInfo.name;
                List<Notification> before = shadowOf(notifications()).getAllNotifications();
                Robolectric.buildService(Class.forName(service).asSubclass(Service.class), message).create().startCommand(0, 1);
                for (Notification shown : shadowOf(notifications()).getAllNotifications()) {
                    if (!before.contains(shown)) {
                        posted = shown;
                        System.out.println("notification " + shown.extras.getCharSequence(Notification.EXTRA_TITLE) + ": " + shown.extras.getCharSequence(Notification.EXTRA_TEXT));
                    }
                }
                break;
            case "notification":
                posted.contentIntent.send();
                break;
            case "picture":
                // The picture comes back only as the "data" bitmap extra. When the app's intent
                // names EXTRA_OUTPUT, a camera app would write the file there, which this does not
                // do.
                shadowOf(top()).receiveResult(outside, Activity.RESULT_OK, new Intent().putExtra("data", picture(argument)));
                break;
            default:
                throw new IllegalArgumentException("unknown step " + step);
        }
    }

    /** Draws the screen, and the dialog on top of it if one shows, into target/screens/. */
    private void save() throws Exception {
        Activity activity = top();
        View root = activity.getWindow().getDecorView();
        Dialog dialog = dialogOnTop();
        // With a dialog showing, only the dialog's own window is drawn, on white, and not the
        // screen around it as a device shows it.
        if (dialog != null) {
            root = dialog.getWindow().getDecorView();
        }
        int width = Math.max(root.getWidth(), 1), height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        File folder = new File("target/screens");
        folder.mkdirs();
        File file = new File(folder, String.format("%02d-%s.png", ++screens, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + file);
    }
}

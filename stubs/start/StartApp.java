/*
 * Host of the README's start command (mvn -Pstart test): it stands in for the device. It starts the
 * stand-in web service (stubs/server), points the app at it through the service.url setting, and
 * runs the app under Robolectric from the launcher activity that the manifest declares
 * (Robolectric creates GlobalState). It follows each activity the app starts, prints its name and
 * saves a PNG of each screen under target/screens/.
 *
 * What a user would do is handed in as -Dstart.steps="STEP;STEP;...", each step one of
 *   tap:ID          click the view with that id name (in the screen or the dialog on top)
 *   type:ID=TEXT    put TEXT into that view
 *   item:ID=N       click row N of that list (AdapterView or RecyclerView)
 *   menu:ID         choose that action-bar item
 *   back            press back
 *   dialog:N        click dialog button N (-1 positive, -2 negative, -3 neutral)
 * -Dstart.user=FILE stores a signed-in user (the user JSON that sign-in stores, such as
 * stubs/start/user.json) before the start; -Dstart.token=TEXT hands in the push token that Firebase
 * would give; -Dstart.data names another data folder for the server.
 */

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.zaldalor.custom.GlobalState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private int screens;

    @Test
    public void start() throws Exception {
        StandInServer server = new StandInServer(0, Paths.get(System.getProperty("start.data", "stubs/server/data")));
        int port = server.start();
        System.setProperty("service.url", "http://127.0.0.1:" + port + "/Services/1.0.0.3/service.svc/json/");
        if (System.getProperty("start.token") != null) {
            FirebaseInstanceId.setToken(System.getProperty("start.token"));
        }
        try {
            Application app = RuntimeEnvironment.getApplication();
            if (System.getProperty("start.user") != null) {
                GlobalState.G.setValidUserInfo(new String(Files.readAllBytes(Paths.get(System.getProperty("start.user"))), StandardCharsets.UTF_8), 1);
            }
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            open(launch);
            String steps = System.getProperty("start.steps", "");
            for (String step : steps.split(";")) {
                if (!step.trim().isEmpty()) {
                    System.out.println("step " + step.trim());
                    perform(step.trim());
                    follow();
                }
            }
        } finally {
            server.stop();
        }
    }

    /** Starts an activity the way the system would, then follows whatever it starts in turn. */
    private void open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("activity " + type.getName());
        if (!stack.isEmpty() && !top().isFinishing()) {
            stack.get(stack.size() - 1).pause().stop();
        }
        stack.add(Robolectric.buildActivity(type, intent).setup());
        follow();
    }

    private void follow() throws Exception {
        settle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            open(next);
        } else {
            if (next != null) {
                System.out.println("intent " + next);
            }
            while (top().isFinishing() && stack.size() > 1) {
                stack.remove(stack.size() - 1).destroy();
                stack.get(stack.size() - 1).restart().start().resume();
            }
            save();
        }
    }

    /** Runs the main looper while replies from the server (on OkHttp's threads) arrive. */
    private void settle() throws InterruptedException {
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

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    private View find(String idName) {
        Activity activity = top();
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
        view = view != null ? view : activity.findViewById(id);
        if (view == null) {
            throw new IllegalStateException("no view " + idName + " in " + activity.getClass().getName());
        }
        return view;
    }

    private void perform(String step) {
        String[] parts = step.split(":", 2);
        String argument = parts.length > 1 ? parts[1] : "";
        String[] pair = argument.split("=", 2);
        switch (parts[0]) {
            case "tap":
                find(argument).performClick();
                break;
            case "type":
                ((TextView) find(pair[0])).setText(pair.length > 1 ? pair[1] : "");
                break;
            case "item":
                View list = find(pair[0]);
                int position = Integer.parseInt(pair[1]);
                if (list instanceof RecyclerView) {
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
                shadowOf(top()).clickMenuItem(top().getResources().getIdentifier(argument, "id", top().getPackageName()));
                break;
            case "back":
                top().onBackPressed();
                break;
            case "dialog":
                ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Integer.parseInt(argument)).performClick();
                break;
            default:
                throw new IllegalArgumentException("unknown step " + step);
        }
    }

    /** Draws the screen, and the dialog on top of it if one shows, into target/screens/. */
    private void save() throws Exception {
        Activity activity = top();
        View root = activity.getWindow().getDecorView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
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

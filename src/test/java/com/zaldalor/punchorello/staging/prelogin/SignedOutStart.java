/*
 * Helpers for tests that start signed out. preLogin runs the splash, opens the pre-login screen it
 * started, and taps past the intro slider. The other static methods type into fields, tap views,
 * read text, and follow or name started intents. Each action that may trigger service calls
 * settles ServiceRule afterwards, so the replies have landed before the caller checks anything.
 */
package com.zaldalor.punchorello.staging.prelogin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.firebase.iid.FirebaseInstanceId;
import com.zaldalor.childrensorchard.R;
import com.zaldalor.punchorello.staging.PreLoginActivity;
import com.zaldalor.punchorello.staging.SplashActivity;
import com.zaldalor.testing.ServiceRule;

import org.robolectric.Robolectric;

/** The app's start for a signed-out user, as a device runs it: splash, then the pre-login screen. */
public final class SignedOutStart {

    private SignedOutStart() {
    }

    /** Starts the app (from the given launch intent, or the launcher's) and taps through the intro slider. */
    public static PreLoginActivity preLogin(Intent launch) throws Exception {
        // The token is set before the splash is built, as in the signed-in start, so both starts
        // launch with a token present.
        FirebaseInstanceId.setToken("tok-1001");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        ServiceRule.settle();
        PreLoginActivity preLogin = (PreLoginActivity) next(splash);
        // The intro leaves on a tap on its last page.
        ViewPager slider = preLogin.findViewById(R.id.viewPagerslider);
        // Jumps straight to the last page, whose index is count − 1; with 3 slides this selects
        // index 2.
        slider.setCurrentItem(slider.getAdapter().getCount() - 1);
        ServiceRule.settle();
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make a tap rather than a swipe. The
        // settle after them lets whatever the tap starts finish.
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        ServiceRule.settle();
        return preLogin;
    }

    /** Opens the activity that the given one started last, as the system would. */
    public static Activity next(Activity from) throws Exception {
        // getNextStartedActivity removes the intent it returns. If nothing was started it returns
        // null, and the next line then throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Loads the class named by the intent's component and narrows it to Activity, so any
        // started screen can be built the same way. asSubclass throws ClassCastException if the
        // name is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity opened = Robolectric.buildActivity(type, intent).setup().get();
        ServiceRule.settle();
        return opened;
    }

    /**
     * Sets the text directly, without key events, on the view found by id in the given activity.
     */
    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Taps the view and waits for the replies it brings. */
    public static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ServiceRule.settle();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The name of the activity the given one started last. */
    public static String started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The intent is consumed, so repeated calls yield different intents until none are left
        // and null comes back.
        return intent == null ? null : intent.getComponent().getClassName();
    }
}

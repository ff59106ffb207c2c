package com.zaldalor.punchorello.staging;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.zaldalor.testing.ServiceRule;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The app's start for a signed-in user, as a device runs it: splash, then the home screen it opens. */
public final class SignedInStart {

    private SignedInStart() {
    }

    public static RewardCardActivity home() throws Exception {
        return homeController().get();
    }

    /** The home screen with its controller, so that a test can leave and come back to it. */
    public static ActivityController<RewardCardActivity> homeController() throws Exception {
        ServiceRule.signIn();
        FirebaseInstanceId.setToken("tok-1001");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ServiceRule.settle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        ActivityController<RewardCardActivity> home = Robolectric.buildActivity(RewardCardActivity.class, next).setup();
        ServiceRule.settle();
        return home;
    }

    /** Lays the list out and returns row N's view, as it shows on the screen. */
    public static android.view.View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 10000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}

/*
 * Wraps a context so that a start-up rule can run against the activity behind it, hiding two
 * buttons on that activity's reward-card screen.
 */
package com.zaldalor.punchorello.staging.rewardcard2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zaldalor.childrensorchard.R;

public class RewardCardOnlyContext extends ContextWrapper {

    public RewardCardOnlyContext(Context baseContext) {
        super(baseContext);
    }

    // Hides the manage-cards and order buttons; the base context must be an Activity
    public void applyInitialRule(Bundle args) {
        // A cast of a non-Activity context throws ClassCastException. Both buttons must already be
        // in the activity's content view, or findViewById returns null.
        Activity activity = (Activity) getBaseContext();
        Button freshButton=(Button)activity.findViewById(R.id.fragment_reward_card_only_freshslice_managecards_button);
        freshButton.setVisibility(View.GONE);
        Button orderButton=(Button)activity.findViewById(R.id.fragment_reward_card_only_order_button);
        orderButton.setVisibility(View.GONE);
    }
}

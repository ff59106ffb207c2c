/*
 * Builds and shows a logout confirmation. On "Yes" it shows a loading dialog, cancels
 * notifications, writes the profile back, and clears the device token and push settings in
 * GlobalState. It then deletes the Firebase instance id on an io thread. When that finishes, the
 * main-thread subscriber resets the remaining session flags, broadcasts a logout action, starts
 * PreLoginActivity in a fresh task, and finishes the calling activity. The app id read in the
 * constructor chooses the indicator's style and colour.
 */
package app.dialog;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.rewards.model.UserProfile;
import app.util.AppContext;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.custom.LoadingDialog;
import com.zaldalor.punchorello.staging.PreLoginActivity;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.IOException;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Logout dialog provides a confirmation dialog before logging the user out.
 */
public class LogoutDialog extends ContextWrapper {

    /**
     * Read once in the constructor; it chooses the loading indicator's style and colour.
     */
    private int                     appId;
    Context context;
    /**
     * Created on "Yes" before setupLoadingIndicator runs, which sets this dialog's content view
     * and so needs it to be non-null.
     */
    LoadingDialog progressDialog;

    public LogoutDialog(Context base) {
        super(base);
        this.context = base;
        appId = new AppContext(this.context).getApplicationId();
    }

    public AlertDialog setupDialog(){
        // The profile is parsed when the dialog is built, not when the user confirms, so the value
        // written back on logout is the one stored at build time.
        UserProfile                  userProfile   = new Gson().fromJson(GlobalState.G.getValidUserInfo(), UserProfile.class);
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(context)
                .setTitle("LOG OUT")
                .setMessage("Are you sure you want to logout?");

        AlertDialog dialog = builder.create();

        // Each known id sets the same text the builder already gave, so the message reads the same
        // for every id.
        switch (appId){
            case 2:
                dialog.setMessage("Are you sure you want to logout?");
                break;
            case 3:
                dialog.setMessage("Are you sure you want to logout?");
                break;
            case 1:
                dialog.setMessage("Are you sure you want to logout?");
                break;
        }
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE,"No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.setButton(DialogInterface.BUTTON_POSITIVE,"Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {

                // This must come before setupLoadingIndicator, which writes into this dialog.
                progressDialog = new LoadingDialog(context);
                progressDialog.show();

                setupLoadingIndicator();

                // Clears every notification this app has posted, so none remains after logout.
                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                notificationManager.cancelAll();
                String                      user;
                Gson gson = new Gson();
                user  = gson.toJson(userProfile);
                final GlobalState state = GlobalState.G;
                state.setValidUserInfo(user, 2);
                state.setDeviceToken("", 0);
                state.setUserPushNotificationSettings("",2);


                // deleteInstanceId is a blocking call, so it runs on an io thread. An IOException
                // is only printed, so the logout steps below still run when deletion fails.
                Observable.fromCallable(new Callable<Object>() {
                    @Override
                    public Object call() {
                        try {
                            FirebaseInstanceId.getInstance().deleteInstanceId();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // The subscriber ignores this value; it only signals that the call has
                        // finished.
                        return false;
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Object>() {
                            @Override
                            public void call(Object o) {
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }

                                state.setModuleSetting(null, false);
                                state.setValidFacebookLogin(false, 2);
                                state.setValidNotificationCounter(false);

                                state.setRewardCardNotification(true);
                                state.setPromotionNotification(true);
                                state.setStoreCreditNotification(true);

                                Intent intent = new Intent();
                                // The second setAction replaces the first, so the broadcast
                                // carries only the logout action.
                                intent.setAction("PreLoginActivity");
                                intent.setAction("com.package.ACTION_LOGOUT");
                                sendBroadcast(intent);

                                Intent intent2 = new Intent(context,PreLoginActivity.class);
                                // NEW_TASK together with CLEAR_TASK starts PreLoginActivity as the
                                // root of a new task and clears the old back stack, so Back cannot
                                // return to the logged-in screens.
                                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|
                                        Intent.FLAG_ACTIVITY_CLEAR_TASK);

                                startActivity(intent2);
                                ((Activity)context).finish();
                                dialog.dismiss();
                            }
                        });
            }
        });
        dialog.show();

        // getIdentifier returns 0 when the platform has no title divider; findViewById then finds
        // nothing, and the null check skips hiding it.
        int dividerId = dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
        View divider = dialog.getWindow().getDecorView().findViewById(dividerId);
        if(divider != null){
            divider.setVisibility(View.INVISIBLE);
        }

        return dialog;
    }

    private void setupLoadingIndicator(){
        // Chooses the indicator name and colour by app id: id 1 alone uses line scaling, and
        // unknown ids fall back to the spinner in the default green.
        AVLoadingIndicatorView progressbar = new AVLoadingIndicatorView(context, null, com.wang.avi.R.style.AVLoadingIndicatorView_Large);
        switch (appId){
            case 2:
                progressbar.setIndicator("BallSpinFadeLoaderIndicator");
                progressbar.setIndicatorColor(getResources().getColor(com.zaldalor.childrensorchard.R.color.freshslice_green));
                break;
            case 1:
                progressbar.setIndicator("LineScaleIndicator");
                progressbar.setIndicatorColor(getResources().getColor(com.zaldalor.childrensorchard.R.color.freshslice_green));
                break;
            case 3:
                progressbar.setIndicator("BallSpinFadeLoaderIndicator");
                progressbar.setIndicatorColor(getResources().getColor(com.zaldalor.childrensorchard.R.color.nty_clothing_blue));
                break;
            default:
                progressbar.setIndicator("BallSpinFadeLoaderIndicator");
                progressbar.setIndicatorColor(getResources().getColor(com.zaldalor.childrensorchard.R.color.freshslice_green));
        }

        progressDialog.setContentView(progressbar);
    }
}

/*
 * Lets a screen ask for its notifications with a request, and also tells the presenter when that
 * screen pauses.
 */
package com.zaldalor.punchorello.staging.Notification.presenter;

import app.progress.ScreenPauseListener;

import com.zaldalor.punchorello.staging.Notification.model.MyNotificationsRequest;

public interface MyNotificationsPresenter extends ScreenPauseListener {


    void requestToGetMyNotifications(MyNotificationsRequest request);
}

/*
 * Receives the outcome of the fetch: a non-empty item list on success, or an ErrorInfo when the
 * reply is OK but holds no items.
 */
package com.zaldalor.punchorello.staging.Notification.view;

import app.progress.ProgressListener;
import app.rewards.model.ErrorInfo;
import app.rewards.model.NotificationItem;

import java.util.List;

public interface MyNotificationsView extends ProgressListener {


    void onGetMyNotificationsSuccess( List<NotificationItem> myNotificationsResponse);

    void noNotificationFound(ErrorInfo response);
}

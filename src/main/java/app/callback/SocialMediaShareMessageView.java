/*
 * Receives the social-media ShareMessage together with an ErrorInfo, plus the inherited
 * ProgressListener methods.
 */
package app.callback;

import app.progress.ProgressListener;
import app.rewards.model.ErrorInfo;
import app.rewards.model.ShareMessage;

public interface SocialMediaShareMessageView extends ProgressListener {
    void onGetSocialMediaShareMessageSuccess(ShareMessage message, ErrorInfo errorInfo);
}

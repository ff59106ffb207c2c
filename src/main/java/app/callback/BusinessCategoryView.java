/*
 * Receives business-category tags on success, or an ErrorInfo through onNoBusinessCard, alongside
 * the ProgressListener methods.
 */
package app.callback;

import app.progress.ProgressListener;
import app.rewards.model.ErrorInfo;
import app.rewards.model.TagInfo;

import java.util.List;

public interface BusinessCategoryView extends ProgressListener {
    void onGetBusinessCategorySuccess(List<TagInfo> tags);

    void onNoBusinessCard(ErrorInfo info);
}

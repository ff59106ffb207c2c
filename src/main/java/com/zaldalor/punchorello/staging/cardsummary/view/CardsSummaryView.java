/*
 * Screen callback that receives the card counts on success, next to the progress and error hooks
 * it inherits.
 */
package com.zaldalor.punchorello.staging.cardsummary.view;

import app.progress.ProgressListener;
import app.rewards.model.CardCounts;

public interface CardsSummaryView extends ProgressListener{
    void onCardsSummarySuccess(CardCounts counts);
}

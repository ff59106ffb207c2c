/*
 * Contract for submitting a store-credit question together with the asker's user name, email and
 * an auth token; the StoreCreditQuestionListener receives the outcome, and stopRequest cancels the
 * submission.
 */
package app.request;

import app.response.StoreCreditQuestionListener;

public interface StoreCreditQuestionRequest
{
    public void requestForSetStoreCreditQuestion (final String user_name,
                                                  final String email,
                                                  final String question,
                                                  final String authToken,
                                                  final StoreCreditQuestionListener
                                                  storeCreditQuestionListener);

    public void stopRequest ();
}

package app.request;

import app.response.StoreCreditInfoListener;

/**
 * Purpose:
 * =========
 * Provides interface for communication with server for requesting the
 * store credit info.
 */
public interface StoreCreditRequest
{
  /**
   * The listener receives onSuccess or the inherited error callbacks, and stopRequest cancels only
   * a running call.
   */
  public void requestToGetStoreCreditInfo (final String auth_token,
                                           final String business_number,
                                           final String event_name,
                                           final String project_identifier,
                                           final StoreCreditInfoListener storeCreditInfoListener);
  public void stopRequest ();
}

package app.response;

import app.rewards.model.VendorAccount;
import app.rewards.model.ErrorInfo;

/**
 * Purpose:
 * =========
 * Provides interface for responding to server communication to store credit info
 */
@Deprecated
public interface StoreCreditInfoListener extends ResponseErrorListener
{
  /**
   * ErrorInfo comes first here, then the VendorAccount.
   */
  void onSuccess (final ErrorInfo errorInfo,
                  final VendorAccount vendorAccount);
}

package app.response;

import app.rewards.model.UserAccount;

/**
 * Purpose:
 * =========
 * Used to get the selected company.
 */
public interface CompanySelectionListener
{
  /**
   * Receives the chosen UserAccount, once for each selection.
   */
  void onCompanySelected (final UserAccount userAccount);
}

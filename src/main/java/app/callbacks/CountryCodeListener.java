package app.callbacks;

import app.rewards.model.CountryInfo;

/**
 * Purpose:
 * =========
 * Used to get the default and the selected country code.
 */
public interface CountryCodeListener
{
  void selectedCountryCode (final CountryInfo countryInfo);

  /**
   * Reports the preselected country, separately from a user's selection.
   */
  void defaultCountryCode (final CountryInfo countryInfo);
}

package app.callbacks;

import app.rewards.model.CityLocation;

/**
 * Purpose:
 * =========
 * Used to notify the parent view listener that a new city selection
 * has been made.
 */
public interface CitySelectionListener
{
  /**
   * Despite the get prefix this is a notification, and the result is the argument.
   */
  void getSelectedCity (final CityLocation cityLocation);
}

/*
 * Passes a month's numeric id together with its name to the listener.
 */
package app.response;

public interface MonthListener
{
  public void getMonth (final int monthId, final String monthName);
}

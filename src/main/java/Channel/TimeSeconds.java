/*
 * Cat.TXT column of raw UTCTime seconds; Long.toString ignores the locale, so no grouping
 * separators appear.
 */
package Channel;

import pelbeVio.pelbeVioMeasurement;

/** The measurement's UTCTime, seconds since 1970. */
public class TimeSeconds extends Channel_2 {
  public TimeSeconds() {
    super("UTC_Seconds", "(s)", 10);
  }

  @Override
  protected String value(pelbeVioMeasurement m) {
    return Long.toString(m.UTCTime);
  }
}

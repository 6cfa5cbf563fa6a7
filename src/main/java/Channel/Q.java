/*
 * Cat.TXT column printing the measurement's Q field to three decimals.
 */
package Channel;

import pelbeVio.pelbeVioMeasurement;

public class Q extends Channel_2 {
  public Q() {
    super("Q", "", 10);
  }

  @Override
  protected String value(pelbeVioMeasurement m) {
    return number("%.3f", m.Q);
  }
}

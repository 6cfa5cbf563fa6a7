/*
 * Cat.TXT column for dissolved oxygen in mg/l, three decimals.
 */
package Channel;

import pelbeVio.pelbeVioMeasurement;

public class DO extends Channel_2 {
  public DO() {
    super("DO", "(mg/l)", 10);
  }

  @Override
  protected String value(pelbeVioMeasurement m) {
    return number("%.3f", m.DO);
  }
}

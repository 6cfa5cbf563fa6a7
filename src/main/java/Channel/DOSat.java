/*
 * Cat.TXT column for oxygen saturation in percent, two decimals.
 */
package Channel;

import pelbeVio.pelbeVioMeasurement;

public class DOSat extends Channel_2 {
  public DOSat() {
    super("DOSat", "(%)", 10);
  }

  @Override
  protected String value(pelbeVioMeasurement m) {
    return number("%.2f", m.DOSat);
  }
}

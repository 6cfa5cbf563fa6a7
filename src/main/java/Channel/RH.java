/*
 * Cat.TXT column printing the measurement's RH field in percent, one decimal.
 */
package Channel;

import pelbeVio.pelbeVioMeasurement;

public class RH extends Channel_2 {
  public RH() {
    super("RH", "(%)", 10);
  }

  @Override
  protected String value(pelbeVioMeasurement m) {
    return number("%.1f", m.RH);
  }
}

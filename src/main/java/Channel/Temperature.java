/*
 * Cat.TXT column for the measurement's Temperature in degrees C, three decimals.
 */
package Channel;

import pelbeVio.pelbeVioMeasurement;

public class Temperature extends Channel_2 {
  public Temperature() {
    super("Temperature", "(deg C)", 10);
  }

  @Override
  protected String value(pelbeVioMeasurement m) {
    return number("%.3f", m.Temperature);
  }
}

/*
 * Cat.TXT column for air temperature in degrees C, written with two decimals.
 */
package Channel;

import pelbeVio.pelbeVioMeasurement;

public class AirTemperature extends Channel_2 {
  public AirTemperature() {
    super("AirTemperature", "(deg C)", 10);
  }

  @Override
  protected String value(pelbeVioMeasurement m) {
    return number("%.2f", m.AirTemperature);
  }
}

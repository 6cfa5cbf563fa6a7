/*
 * Cat.TXT column for air pressure in pascals, written with one decimal place.
 */
package Channel;

import pelbeVio.pelbeVioMeasurement;

public class AirPressure extends Channel_2 {
  public AirPressure() {
    super("AirPressure", "(Pa)", 10);
  }

  @Override
  protected String value(pelbeVioMeasurement m) {
    return number("%.1f", m.AirPressure);
  }
}

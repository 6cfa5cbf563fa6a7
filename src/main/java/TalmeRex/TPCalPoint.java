/*
 * Holds one parsed data row: time, bath temperature and pressure, phase and magnitude.
 */
package TalmeRex;

public class TPCalPoint {
  public long               TimeSeconds       = 0;
  public double             BathTemperature;
  public double             BathPressure;
  public double             Phase;
  public double             Magnitude;

}

/*
 * Pairs one data row's time and bath temperature with its TNad count.
 */
package TalmeRex;

public class TemperatureCalPoint {
  public long               TimeSeconds       = 0;
  public double             BathTemperature;
  public double             TNad;

}

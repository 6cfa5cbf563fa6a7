/*
 * Checks ConcO2GG at 25 degrees C and 101325 Pa in fresh water, and that salinity 35 scales oxygen
 * to between 0.75 and 0.85.
 */
package Calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ConcO2GGTest {
  @Test
  public void freshWaterSaturationAt25DegreesAndOneAtmosphere() {
    assertEquals(258.0, ConcO2GG.DOConcUmol(25, 101325, 0), 0.5);
    assertEquals(8.26, ConcO2GG.DOConcMg(25, 101325, 0), 0.01);
  }

  @Test
  public void seaWaterHoldsLessOxygen() {
    assertEquals(1.0, ConcO2GG.SalinityFactor(25, 0), 1e-12);
    double factor = ConcO2GG.SalinityFactor(25, 35);
    assertTrue(factor < 0.85 && factor > 0.75);
  }
}

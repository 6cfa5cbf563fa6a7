/*
 * Checks the fields pelbeVio_2 computes when it joins one water reading with its nearest air
 * reading.
 */
package pelbeVio;

import static org.junit.Assert.assertEquals;

import Calc.ConcO2GG;

import java.io.File;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class pelbeVio_2Test {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  /** One water reading at saturation for the air pressure of the one RTH50 reading. */
  private pelbeVio_2 joinSaturated(double salinity) throws IOException {
    File data = tmp.newFolder();
    File air = tmp.newFolder();
    // 1006.3 mb less the 6.3 offset is 1000 mb, or 100000 Pa.
    LoggerFiles.rth50(air, "A.XLS", new double[] {LoggerFiles.T0, 1006.3, 22, 50});
    // DO at saturation for 20 degrees C and 100000 Pa, so the joined DOSat must come out as 100.
    double saturated = ConcO2GG.DOConcMg(20, 1000 * 100, 0);
    // The water reading is 30 s after the only air reading.
    LoggerFiles.solvoVo(data, "A.TXT", "SN", (LoggerFiles.T0 + 30) + ",20.0," + saturated + ",0.9");
    return LoggerFiles.join(data, air, salinity);
  }

  @Test
  public void waterAtSaturationIsOneHundredPercent() throws IOException {
    pelbeVioMeasurement m = joinSaturated(0).measurementarray[0];
    assertEquals(100, m.DOSat, 1e-6);
    assertEquals(22, m.AirTemperature, 0);
    assertEquals(50, m.RH, 0);
    assertEquals(LoggerFiles.T0 + 30, m.UTCTime);
  }

  @Test
  public void salinityScalesDO() throws IOException {
    double fresh = joinSaturated(0).measurementarray[0].DO;
    double sea = joinSaturated(35.0).measurementarray[0].DO;
    // Salinity only multiplies DO by SalinityFactor at the water temperature.
    assertEquals(fresh * ConcO2GG.SalinityFactor(20, 35), sea, 1e-12);
  }
}

/*
 * Checks how TPCal reads a calibration file: the three zero values from the header, data rows
 * split into runs where the bath temperature first rises, optional magnitude columns, and an empty
 * file. Each test gets its own temporary folder through read.
 */
package TalmeRex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TPCalTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * The header holds zero phase 58.6, zero magnitude 2100 and zero TNad 1200; rows follows the
   * caption line.
   */
  private TPCal read(String rows) throws IOException {
    File folder = tmp.newFolder();
    Files.writeString(new File(folder, "TPCAL.TXT").toPath(),
        "TPCAL\nSodium Sulfite Zero Phase: 58.6\nSodium Sulfite Zero Magnitude: 2100\nSodium Sulfite Zero TNad: 1200\n"
            + "DATA BEGINS:\nTime BathT BathP TNad Phase Magnitude\n" + rows);
    return new TPCal(folder.getPath(), "TPCAL.TXT");
  }

  @Test
  public void readsZerosAndSplitsRowsIntoEqualRunsAtTheFirstTemperatureRise() throws IOException {
    // 5.0 and 5.1 form the first run, the rise to 10.0 starts the second, and both runs take two
    // rows, so the lone 15.0 row forms no run; the double space in the second row must still
    // parse.
    TPCal tpcal = read("0 5.0 20000 1800 50.1 900\n60 5.1 60000  1800 40.2 800\n"
        + "120 10.0 20000 1600 49.3 880\n180 10.1 60000 1600 39.5 790\n240 15.0 20000 1400 48.0 860\n");
    assertEquals(58.6, tpcal.zeroPhase, 0);
    assertEquals(2100, tpcal.zeroMagnitude, 0);
    assertEquals(1200, tpcal.zeroTNad, 0);
    assertEquals(2, tpcal.runArray.size());
    assertEquals(2, tpcal.runArray.get(1).length);
    TPCalPoint p = tpcal.runArray.get(1)[1];
    assertEquals(180, p.TimeSeconds);
    assertEquals(10.1, p.BathTemperature, 0);
    assertEquals(60000, p.BathPressure, 0);
    assertEquals(39.5, p.Phase, 0);
    assertEquals(790, p.Magnitude, 0);
    // The trailing row is no run, but its temperature point is kept.
    assertEquals(5, tpcal.runTemperature.length);
    assertEquals(1400, tpcal.runTemperature[4].TNad, 0);
    assertEquals(15.0, tpcal.runTemperature[4].BathTemperature, 0);
  }

  @Test
  public void aRowWithoutMagnitudeReadsZero() throws IOException {
    // A row with five columns still forms a run of one point.
    TPCal tpcal = read("0 5.0 20000 1800 50.1\n");
    assertEquals(1, tpcal.runArray.size());
    assertEquals(50.1, tpcal.runArray.get(0)[0].Phase, 0);
    assertEquals(0, tpcal.runArray.get(0)[0].Magnitude, 0);
  }

  @Test
  public void anEmptyFileThrows() throws IOException {
    File folder = tmp.newFolder();
    // A file with no lines at all, not even the header.
    new File(folder, "EMPTY.TXT").createNewFile();
    assertThrows(IOException.class, () -> new TPCal(folder.getPath(), "EMPTY.TXT"));
  }
}

/*
 * Checks that RTH50_2 reads every .XLS file in a folder after its three-line prolog, orders
 * readings by time across files, converts pressure to pascals, and picks the nearest reading with
 * clamping and tie rules. A folder with no .XLS file must fail with a fixed message.
 */
package RTH50;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.io.IOException;

import javax.swing.JProgressBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import pelbeVio.LoggerFiles;

public class RTH50_2Test {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void readsEveryFileAfterThePrologSortedByTimeInPascal() throws IOException {
    File air = tmp.newFolder();
    long t = LoggerFiles.T0;
    // This file is named to list first but holds the latest reading, so the order checked below
    // comes from sorting by time.
    LoggerFiles.rth50(air, "LATER.XLS", new double[] {t + 600, 1000.3, 24.0, 50.0});
    // A lower-case name is opened as it is listed.
    LoggerFiles.rth50(air, "early.xls", new double[] {t, 1013.3, 22.5, 45.0}, new double[] {t + 300, 1012.3, 23.0, 47.5});
    RTH50_2 reader = new RTH50_2(air.getPath(), new JProgressBar());
    RTH50Measurement[] m = reader.measurementarray;
    assertEquals(3, m.length);
    assertEquals(t, m[0].UTCTime);
    assertEquals(t + 300, m[1].UTCTime);
    assertEquals(t + 600, m[2].UTCTime);
    // mb to Pa, less the logger's 6.3 offset.
    assertEquals((1013.3 - 6.3) * 100, m[0].AirPressure, 10);
    assertEquals(22.5, m[0].Temperature, 0);
    assertEquals(45.0, m[0].RH, 0);
    // The fixed 1020.0 column that LoggerFiles.rth50 writes in every row.
    assertEquals(1020.0, m[0].SeaLevelPressure, 0);
  }

  @Test
  public void findNearestMeasurementClampsAndGivesTiesToTheEarlier() throws IOException {
    File air = tmp.newFolder();
    long t = LoggerFiles.T0;
    LoggerFiles.rth50(air, "A.XLS", new double[] {t, 1000, 20, 40}, new double[] {t + 10, 1000, 20, 40}, new double[] {t + 30, 1000, 20, 40});
    RTH50_2 reader = new RTH50_2(air.getPath(), new JProgressBar());
    RTH50Measurement[] m = reader.measurementarray;
    // Times before the first or after the last reading clamp to the ends; t + 5 is 5 from both
    // m[0] and m[1], and the tie goes to m[0]; t + 19 is 9 from m[1] and 11 from m[2], while t +
    // 21 is 11 and 9.
    assertSame(m[0], reader.findNearestMeasurement(t - 50));
    assertSame(m[2], reader.findNearestMeasurement(t + 500));
    assertSame(m[0], reader.findNearestMeasurement(t + 5));
    assertSame(m[1], reader.findNearestMeasurement(t + 19));
    assertSame(m[2], reader.findNearestMeasurement(t + 21));
  }

  @Test
  public void aFolderWithoutXlsFilesThrows() throws IOException {
    File air = tmp.newFolder();
    // Only a .TXT file is present, so no Extech file is found.
    LoggerFiles.solvoVo(air, "A.TXT", "SN", "100,20,8");
    IOException e = assertThrows(IOException.class, () -> new RTH50_2(air.getPath(), new JProgressBar()));
    assertEquals("No Extech files", e.getMessage());
  }
}

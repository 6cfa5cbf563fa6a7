/*
 * Checks that solvoVo_2 reads every .TXT file in a folder except the CAT file, orders measurements
 * by time across files, takes the serial number from the first line, and picks the nearest
 * measurement with clamping and tie rules. A folder with no .TXT file must fail with a fixed
 * message.
 */
package solvoVo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.swing.JProgressBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import pelbeVio.LoggerFiles;

public class solvoVo_2Test {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void readsEveryFileSortedByTimeAndSkipsTheCatFile() throws IOException {
    File data = tmp.newFolder();
    // In writeSample, LOG002 lists before LOG001 but holds later times.
    LoggerFiles.writeSample(data, tmp.newFolder());
    // A CAT file would not parse as measurements.
    Files.writeString(new File(data, "CAT.TXT").toPath(), "SolvoVo Logger Concatenated Data File\nSensor: x\n\nUTC_Seconds\n");
    // The CAT.TXT written above must be skipped, or the read fails or adds rows beyond five.
    solvoVo_2 reader = new solvoVo_2(data.getPath(), new JProgressBar());
    assertEquals(5, reader.measurementarray.length);
    long[] times = {LoggerFiles.T0, LoggerFiles.T0 + 60, LoggerFiles.T0 + 120, LoggerFiles.T0 + 3600, LoggerFiles.T0 + 3660};
    for (int i = 0; i < times.length; i++) {
      assertEquals(times[i], reader.measurementarray[i].UTCTime);
    }
    assertEquals("SN6881", reader.SensorSN);
    assertEquals(20.1, reader.measurementarray[1].Temperature, 0);
    assertEquals(9.05, reader.measurementarray[1].DO, 0);
    assertEquals(0.96, reader.measurementarray[1].Q, 0);
    // The third LOG001 row has no Q column and reads 0.
    assertEquals(0, reader.measurementarray[2].Q, 0);
  }

  @Test
  public void findNearestMeasurementClampsAndGivesTiesToTheEarlier() throws IOException {
    File data = tmp.newFolder();
    // A lower-case name is opened as it is listed.
    LoggerFiles.solvoVo(data, "a.txt", "SN", "100,20,8", "110,20,8", "130,20,8");
    solvoVo_2 reader = new solvoVo_2(data.getPath(), new JProgressBar());
    solvoVoMeasurement[] m = reader.measurementarray;
    // 105 is 5 from both 100 and 110, and the tie goes to the earlier; 119 is 9 from 110 and 11
    // from 130, while 121 is 11 and 9.
    assertSame(m[0], reader.findNearestMeasurement(50));
    assertSame(m[2], reader.findNearestMeasurement(500));
    assertSame(m[0], reader.findNearestMeasurement(105));
    assertSame(m[1], reader.findNearestMeasurement(119));
    assertSame(m[2], reader.findNearestMeasurement(121));
  }

  @Test
  public void aFolderWithoutTxtFilesThrows() throws IOException {
    File data = tmp.newFolder();
    // Only a .DOC file is present, so no solvoVo file is found.
    Files.writeString(new File(data, "NOTES.DOC").toPath(), "x");
    IOException e = assertThrows(IOException.class, () -> new solvoVo_2(data.getPath(), new JProgressBar()));
    assertEquals("No solvoVo files", e.getMessage());
  }
}

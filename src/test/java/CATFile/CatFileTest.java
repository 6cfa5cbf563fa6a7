/*
 * Checks the Cat.TXT that CatFile writes from the sample logger files: header lines with the
 * serial number and salinity, a name row, a unit row, then one tab-separated row per joined
 * measurement. Values are compared as trimmed text, so the padding from Channel_2 does not matter.
 */
package CATFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import pelbeVio.LoggerFiles;
import pelbeVio.pelbeVio_2;

public class CatFileTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * String.split drops trailing empty strings, so the tab after the last field adds no empty
   * element, and trimming removes the column padding.
   */
  private static List<String> fields(String line) {
    return Arrays.stream(line.split("\t")).map(String::trim).toList();
  }

  @Test
  public void writesNamesUnitsAndOneRowPerMeasurement() throws IOException {
    File data = tmp.newFolder();
    File air = tmp.newFolder();
    LoggerFiles.writeSample(data, air);
    pelbeVio_2 mds = LoggerFiles.join(data, air, 0);
    // A zone of -5 names the local column GMT-5:00 and puts local times five hours behind UTC.
    new CatFile(data.getPath(), "SN6881", mds, -5).print();

    List<String> lines = Files.readAllLines(new File(data, "Cat.TXT").toPath());
    assertTrue(lines.get(1).contains("SN6881"));
    assertTrue(lines.get(3).contains("salinity: 0.0 (ppt)"));
    List<String> names = fields(lines.get(5));
    assertEquals(Arrays.asList("UTC_Seconds", "UTC_Date_&_Time", "Local_Date_&_Time GMT-5:00", "Temperature", "DO",
        "DOSat", "AirPressure", "AirTemperature", "RH", "Q"), names);
    assertEquals(Arrays.asList("(s)", "(yyyy-MM-dd HH:mm:ss)", "(yyyy-MM-dd HH:mm:ss)", "(deg C)", "(mg/l)", "(%)",
        "(Pa)", "(deg C)", "(%)", ""), fields(lines.get(6)));
    // Seven header, name and unit lines, plus three measurements from LOG001 and two from LOG002.
    assertEquals(7 + 5, lines.size());

    for (int i = 0; i < 5; i++) {
      List<String> row = fields(lines.get(7 + i));
      assertEquals(10, row.size());
      assertEquals(Long.toString(mds.measurementarray[i].UTCTime), row.get(names.indexOf("UTC_Seconds")));
    }
    // The fourth measurement, an hour in, is nearest the second air reading.
    List<String> row = fields(lines.get(7 + 3));
    // The fourth row in time order is T0 + 3600, the first row of LOG002.
    assertEquals(String.valueOf(LoggerFiles.T0 + 3600), row.get(0));
    assertEquals("2026-08-01 13:00:00", row.get(names.indexOf("UTC_Date_&_Time")));
    assertEquals("2026-08-01 08:00:00", row.get(names.indexOf("Local_Date_&_Time GMT-5:00")));
    assertEquals("21.000", row.get(names.indexOf("Temperature")));
    assertEquals("8.800", row.get(names.indexOf("DO")));
    // DOSat is formatted here with Locale.US, matching the point decimals the other assertions
    // show.
    assertEquals(String.format(Locale.US, "%.2f", mds.measurementarray[3].DOSat), row.get(names.indexOf("DOSat")));
    // The nearest air reading is 1012.8 mb; less the 6.3 offset that is 1006.5 mb, or 100650.0 Pa.
    assertEquals("100650.0", row.get(names.indexOf("AirPressure")));
    assertEquals("23.00", row.get(names.indexOf("AirTemperature")));
    assertEquals("47.5", row.get(names.indexOf("RH")));
    // Q 0.99 written with three decimals; salinity 0 leaves DO at 8.800.
    assertEquals("0.990", row.get(names.indexOf("Q")));
  }
}

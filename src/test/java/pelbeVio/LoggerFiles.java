package pelbeVio;

import RTH50.RTH50_2;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JProgressBar;

import solvoVo.solvoVo_2;

/** Writes logger files as the loggers' cards hold them, and joins them as the program does. */
public class LoggerFiles {
  public static final long T0 = 1785585600L; // 2026-08-01 12:00:00 UTC

  /** A solvoVo .TXT file; each row is "UTCTime,Temperature,DO[,Q]". */
  public static void solvoVo(File folder, String name, String sn, String... rows) throws IOException {
    Files.writeString(new File(folder, name).toPath(),
        sn + "\r\nREV 2.1\r\nUTCTime,Temperature,DO,Q\r\n" + String.join("\r\n", rows) + "\r\n");
  }

  /** An RTH50 .XLS file; each row is {UTCTime, pressure (mb), temperature, RH}. */
  public static void rth50(File folder, String name, double[]... rows) throws IOException {
    // The reader parses the logger's time in the machine's time zone.
    SimpleDateFormat time = new SimpleDateFormat(" dd-MM-yy/HH:mm:ss");
    StringBuilder text = new StringBuilder("Extech RHT50\r\nSample rate: 60 s\r\nBattery Status: good\r\n");
    for (int i = 0; i < rows.length; i++) {
      text.append(i + 1).append("\tdata\t").append(rows[i][1]).append("\t1020.0\t").append(rows[i][2])
          .append('\t').append(rows[i][3]).append('\t').append(time.format(new Date((long) rows[i][0] * 1000))).append("\r\n");
    }
    Files.writeString(new File(folder, name).toPath(), text);
  }

  /** Two solvoVo files, the later one listed first, and one RTH50 file an hour long. */
  public static void writeSample(File data, File air) throws IOException {
    solvoVo(data, "LOG002.TXT", "SN6881", (T0 + 3600) + ",21.0,8.80,0.99", (T0 + 3660) + ",21.1,8.75,0.98");
    solvoVo(data, "LOG001.TXT", "SN6881", T0 + ",20.0,9.09,0.97", (T0 + 60) + ",20.1,9.05,0.96", (T0 + 120) + ",20.2,9.00");
    rth50(air, "RTH1.XLS", new double[] {T0, 1013.3, 22.5, 45.0}, new double[] {T0 + 3600, 1012.8, 23.0, 47.5});
  }

  public static pelbeVio_2 join(File data, File air, double salinity) throws IOException {
    JProgressBar bar = new JProgressBar();
    return new pelbeVio_2(new solvoVo_2(data.getPath(), bar), new RTH50_2(air.getPath(), bar), salinity);
  }
}

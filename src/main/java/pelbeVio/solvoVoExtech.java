/*
 * Command-line entry that shows a progress window, reads the solvoVo logger folder and the RTH50
 * air folder with the same progress bar, and joins them with the given salinity. It then writes
 * Cat.TXT through CatFile with the time-zone offset and opens the two plots. Bad argument counts
 * print usage and return before any window exists.
 */
package pelbeVio;

import CATFile.CatFile;

import Plot.ExtechPlot;
import Plot.solvoVoPlot;

import RTH50.RTH50_2;

import java.io.IOException;

import javax.swing.JFrame;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import solvoVo.solvoVo_2;

/**
 * Reads the solvoVo and RTH50 folders, joins them, writes Cat.TXT in the solvoVo folder and shows
 * both plots.
 */
public class solvoVoExtech {
  public static final String REV = "1.0";

  public static void main(String[] args) throws Exception {
    if (args.length != 4) {
      System.out.println("usage: solvoVoExtech <solvoVo folder> <RTH50 folder> <salinity (ppt)> <time zone (hours from GMT)>");
      return;
    }
    String dataFolder = args[0];
    String rth50Folder = args[1];
    // A salinity or time zone that is not a number throws NumberFormatException here, before any
    // window opens.
    Double salinity = Double.valueOf(args[2]);
    long timezone = Long.parseLong(args[3]);

    final JProgressBar bar = new JProgressBar(0, 100);
    final JFrame progress = new JFrame("solvoVoExtech Rev " + REV);
    // The window is built and shown on the Swing event thread, and main waits for it before the
    // readers start moving the bar.
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        progress.add(bar);
        progress.pack();
        progress.setVisible(true);
      }
    });
    // Only IOException is caught and printed; other exceptions leave main, with the window still
    // disposed.
    try {
      solvoVo_2 solvoVo = new solvoVo_2(dataFolder, bar);
      RTH50_2 rth50 = new RTH50_2(rth50Folder, bar);
      pelbeVio_2 mds = new pelbeVio_2(solvoVo, rth50, salinity);
      new CatFile(dataFolder, solvoVo.SensorSN, mds, timezone).print();
      new solvoVoPlot(mds, REV, solvoVo.SensorSN);
      new ExtechPlot(mds, REV, solvoVo.SensorSN);
    } catch (IOException e) {
      System.out.println("solvoVoExtech: " + e.getMessage());
    } finally {
      // Only the progress window goes; the plot windows stay open after main returns.
      progress.dispose();
    }
  }
}

/*
 * Runs solvoVoExtech.main on the sample logger files and checks Cat.TXT, the two plot windows and
 * their datasets, and that the progress window is gone. All frames are disposed after each test.
 */
package pelbeVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.plot.XYPlot;
import org.jfree.ui.ApplicationFrame;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class solvoVoExtechTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Every open frame, the plots included, is disposed so windows do not carry into later tests.
   */
  @After
  public void disposeWindows() {
    for (Frame frame : Frame.getFrames()) {
      frame.dispose();
    }
  }

  private static List<ApplicationFrame> visiblePlots() {
    List<ApplicationFrame> plots = new ArrayList<ApplicationFrame>();
    for (Frame frame : Frame.getFrames()) {
      if (frame instanceof ApplicationFrame && frame.isVisible()) {
        plots.add((ApplicationFrame) frame);
      }
    }
    return plots;
  }

  @Test
  public void writesCatFileAndShowsBothPlots() throws Exception {
    File data = tmp.newFolder();
    File air = tmp.newFolder();
    LoggerFiles.writeSample(data, air);
    // Salinity 0 and zone -5, passed as text as on the command line.
    solvoVoExtech.main(new String[] {data.getPath(), air.getPath(), "0", "-5"});

    assertEquals(7 + 5, Files.readAllLines(new File(data, "Cat.TXT").toPath()).size());
    // The plots may appear after main returns, so visible frames are polled for up to 20 s.
    long end = System.currentTimeMillis() + 20000;
    while (visiblePlots().size() < 2 && System.currentTimeMillis() < end) {
      Thread.sleep(100);
    }
    List<ApplicationFrame> plots = visiblePlots();
    assertEquals(2, plots.size());
    for (ApplicationFrame plot : plots) {
      assertEquals("solvoVoExtech Plot Rev " + solvoVoExtech.REV, plot.getTitle());
      XYPlot xy = ((ChartPanel) plot.getContentPane()).getChart().getXYPlot();
      // Each plot has three datasets, each holding one point per measurement.
      assertEquals(3, xy.getDatasetCount());
      for (int i = 0; i < 3; i++) {
        assertEquals(5, xy.getDataset(i).getItemCount(0));
      }
    }
    for (Frame frame : Frame.getFrames()) {
      // The progress frame may still be listed, but it must no longer be displayable.
      assertFalse(frame.getTitle().equals("solvoVoExtech Rev " + solvoVoExtech.REV) && frame.isDisplayable());
    }
  }
}

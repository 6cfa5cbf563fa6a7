/*
 * Builds a TPCAL.TXT from closed-form sensor formulas, runs the analyzer or its fitting classes on
 * it, and checks the results against the same formulas. writeTPCal must run first in each test
 * that needs the file, because it also creates the folder; the @After step deletes that folder
 * with everything inside. The end-to-end test reads CALCOEF.TXT and MAGCOEF.TXT back and inverts
 * them at points not in the file; the others check zero insertion, residual sizing and reading of
 * incomplete or empty coefficient files.
 */
package Analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import Calc.ConcO2GG;

import TalmeRex.CalCoef;
import TalmeRex.MagCoef;
import TalmeRex.TPCal;
import TalmeRex.TPCalPoint;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;

/**
 * A sensor model that the fits can represent exactly: temperature linear in TNad, DO linear in
 * 1/phase and 1/(magnitude-P0), with a zero point that moves by ZeroFromT's slopes.
 */
public class solvoVoCalibrationAnalyzerTest {
  /**
   * Five bath temperatures, each one run of five bath pressures, giving 25 data rows.
   */
  private static final double[] TEMPERATURES = {5, 10, 15, 20, 25};
  private static final double[] PRESSURES = {20000, 40000, 60000, 80000, 101325};
  /**
   * Temperature at which the sodium sulfite zero is recorded in the header.
   */
  private static final double ZERO_T = 20;

  // A relative folder, under the tests' working folder.
  private final File folder = new File("SENSOR" + System.nanoTime());

  /**
   * Linear in t, so a straight fit is exact; t = 12.5 gives 2000 - 500 = 1500.
   */
  private static double tnad(double t) { return 2000 - 40 * t; }
  /**
   * At dO = 0 this is (6000 - 7t)/100, so the zero phase falls by 0.07 per degree; at ZERO_T it is
   * 5860/100 = 58.6.
   */
  private static double phase(double t, double dO) { return (6000 - 7 * t) / (dO + 100); }
  /**
   * At dO = 0 the last term is 1/0.0005 = 2000, so the zero magnitude is 2500 - 20t, which is 2100
   * at ZERO_T and falls 20 per degree.
   */
  private static double magnitude(double t, double dO) { return 500 - 20 * t + 1 / (0.0005 + (2e-5 + 1e-7 * t) * dO); }
  /**
   * Expected oxygen in µmol from the same ConcO2GG function at each bath pressure, so the file and
   * the assertions share one scale.
   */
  private static double dO(double t, double bathPressure) {
    return ConcO2GG.DOConcUmol(t, bathPressure + 101325.0 * ConcO2GG.SaturatedWaterVaporPressure(t, 0), 0);
  }

  /**
   * The header lines carry the zero phase, magnitude and TNad before DATA BEGINS, followed by a
   * column caption row that is not data.
   */
  private void writeTPCal() throws IOException {
    folder.mkdir();
    StringBuilder text = new StringBuilder("TPCAL calibration\n");
    text.append(String.format(Locale.US, "Sodium Sulfite Zero Phase: %.6f%n", phase(ZERO_T, 0)));
    text.append(String.format(Locale.US, "Sodium Sulfite Zero Magnitude: %.6f%n", magnitude(ZERO_T, 0)));
    text.append(String.format(Locale.US, "Sodium Sulfite Zero TNad: %.3f%nDATA BEGINS:%n", tnad(ZERO_T)));
    text.append("Time(s) BathT BathP TNad Phase Magnitude\n");
    int time = 0;
    for (double t : TEMPERATURES) {
      for (double p : PRESSURES) {
        double o2 = dO(t, p);
        // time += 60 is evaluated before formatting, so times run 60, 120, up to 1500; the
        // temperature steps up every fifth row, which is where TPCal starts a new run.
        text.append(String.format(Locale.US, "%d %.2f %.1f %.3f %.9f %.9f%n", time += 60, t, p, tnad(t), phase(t, o2), magnitude(t, o2)));
      }
    }
    Files.writeString(new File(folder, "TPCAL.TXT").toPath(), text);
  }

  @After
  public void removeFolder() throws IOException {
    if (folder.exists()) {
      // Reverse order lists children before their folder, so each folder is already empty when
      // File::delete reaches it.
      Files.walk(folder.toPath()).sorted(Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
    }
  }

  @Test
  public void writtenCoefficientsGiveBackTheModel() throws IOException {
    writeTPCal();
    // The relative path works because both main and the readers resolve it against the same
    // working folder.
    solvoVoCalibrationAnalyzer.main(new String[] {folder.getPath(), "TPCAL.TXT"});
    CalCoef cal = new CalCoef(folder.getPath());
    cal.Read();
    MagCoef mag = new MagCoef(folder.getPath());
    mag.Read();

    // 12.5 lies between the 10 and 15 runs, so the check relies on the fitted dependence on
    // temperature, not on a stored run.
    double t = 12.5;
    assertEquals(t, cal.calcT(tnad(t)), 1e-3);
    // None of these pressures appears in the file, so they test the fit between calibration
    // points.
    for (double p : new double[] {10000, 50000, 90000}) {
      double o2 = dO(t, p);
      // Both inverses must recover o2 to within 0.05; the phase is passed multiplied by 100, the
      // magnitude as modelled.
      assertEquals(o2, cal.calcDOConcUmol(100 * phase(t, o2), t), 0.05);
      assertEquals(o2, mag.calcDOConcUmol(magnitude(t, o2), t), 0.05);
      // A magnitude that lies exactly on the model must give a Q of 1.
      assertEquals(1, mag.calcQ(magnitude(t, o2), o2, t), 1e-6);
    }
  }

  /**
   * The run at index 2 is sampled before addZero so the test can show its old first point moved to
   * index 1 rather than being overwritten.
   */
  @Test
  public void addZeroPutsAZeroPointFirstInEveryRun() throws IOException {
    writeTPCal();
    TPCal tpcal = new TPCal(folder.getPath(), "TPCAL.TXT");
    TemperaturefromTNadFn tfit = new TemperaturefromTNadFn(tpcal);
    TPCalPoint firstBefore = tpcal.runArray.get(2)[0];
    ZeroFromT.addZero(tfit);
    assertEquals(TEMPERATURES.length, tpcal.runArray.size());
    for (TPCalPoint[] run : tpcal.runArray) {
      assertEquals(PRESSURES.length + 1, run.length);
      TPCalPoint zero = run[0];
      assertEquals(0, zero.BathPressure, 0);
      assertEquals(run[1].BathTemperature, zero.BathTemperature, 0);
      // 0.07 and 20 are the model's zero-point slopes from phase() and magnitude() above, with
      // ZERO_T as the reference temperature.
      assertEquals(tpcal.zeroPhase - 0.07 * (zero.BathTemperature - ZERO_T), zero.Phase, 1e-6);
      assertEquals(tpcal.zeroMagnitude - 20 * (zero.BathTemperature - ZERO_T), zero.Magnitude, 1e-4);
    }
    assertEquals(firstBefore, tpcal.runArray.get(2)[1]);

    // A zero phase of 0 means no zero was recorded: the runs stay as they are.
    tpcal.zeroPhase = 0;
    // With zeroPhase set to 0, the run lengths stay at six rather than growing to seven.
    ZeroFromT.addZero(tfit);
    assertEquals(PRESSURES.length + 1, tpcal.runArray.get(0).length);
  }

  /**
   * The last run is lengthened to six points by repeating its first point, while the other runs
   * keep five.
   */
  @Test
  public void aLaterRunWithMorePointsGetsAResidualForEachPoint() throws IOException {
    writeTPCal();
    TPCal tpcal = new TPCal(folder.getPath(), "TPCAL.TXT");
    int last = TEMPERATURES.length - 1;
    TPCalPoint[] longer = Arrays.copyOf(tpcal.runArray.get(last), PRESSURES.length + 1);
    longer[PRESSURES.length] = longer[0];
    tpcal.runArray.set(last, longer);
    ArrayList<CalibrationRun> fits = new ArrayList<CalibrationRun>();
    for (int run = 0; run < tpcal.runArray.size(); run++) {
      fits.add(new DOfromPhaseFn(tpcal, run, 2));
    }
    DOFromXandT fit = new DOFromXandT(fits, 3);
    // The residual row is sized from that run, not from the first run.
    assertEquals(PRESSURES.length + 1, fit.residual[last].length);
    // Identical points must give identical residuals.
    assertEquals(fit.residual[last][0], fit.residual[last][PRESSURES.length], 0);
  }

  /**
   * A coefficient file that has only a title line reads every coefficient as 0, so calcT and
   * calcDOConcUmol return 0; a file with no lines at all throws IOException.
   */
  @Test
  public void coefficientFilesWithoutTheirLinesReadZerosAndEmptyFilesThrow() throws IOException {
    folder.mkdir();
    Files.writeString(new File(folder, "CALCOEF.TXT").toPath(), " CALIBRATION FILE:  X\r\n");
    Files.writeString(new File(folder, "MAGCOEF.TXT").toPath(), " TITLE: nothing\r\n");
    CalCoef cal = new CalCoef(folder.getPath());
    cal.Read();
    MagCoef mag = new MagCoef(folder.getPath());
    mag.Read();
    assertEquals(0, cal.calcT(1500), 0);
    assertEquals(0, cal.calcDOConcUmol(3000, 20), 0);
    for (double c : mag.MagCoef) {
      assertEquals(0, c, 0);
    }

    Files.writeString(new File(folder, "CALCOEF.TXT").toPath(), "");
    Files.writeString(new File(folder, "MAGCOEF.TXT").toPath(), "");
    assertThrows(IOException.class, () -> new CalCoef(folder.getPath()).Read());
    assertThrows(IOException.class, () -> new MagCoef(folder.getPath()).Read());
  }
}

package Analysis;

import TalmeRex.CalCoef;
import TalmeRex.MagCoef;
import TalmeRex.TPCal;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Fits a TPCAL file: temperature from TNad, the zero point, DO from phase and from magnitude per
 * run and over temperature; writes CALCOEF.TXT and MAGCOEF.TXT in the sensor folder.
 */
public class solvoVoCalibrationAnalyzer {
  public static final String REV = "1.0";

  public static void main(String[] args) {
    if (args.length != 2) {
      System.out.println("usage: solvoVoCalibrationAnalyzer <sensor folder> <TPCAL file>");
      return;
    }
    String folder = args[0];
    String file = args[1];
    try {
      TPCal tpcal = new TPCal(folder, file);
      TemperaturefromTNadFn tfit = new TemperaturefromTNadFn(tpcal);
      ZeroFromT.addZero(tfit);

      // Three P terms, each cubic in T: the twelve CCAL values.
      ArrayList<CalibrationRun> phaseFits = new ArrayList<CalibrationRun>();
      for (int run = 0; run < tpcal.runArray.size(); run++) {
        phaseFits.add(new DOfromPhaseFn(tpcal, run, 2));
      }
      DOFromXandT phaseFit = new DOFromXandT(phaseFits, 3);
      new CalCoef(folder).write(file, phaseFit, tfit, REV);

      // Three P terms, each quadratic in T: the nine MAGCAL values.
      ArrayList<CalibrationRun> magnitudeFits = new ArrayList<CalibrationRun>();
      for (int run = 0; run < tpcal.runArray.size(); run++) {
        magnitudeFits.add(new DOfromMagnitudeFn(tpcal, run));
      }
      DOFromXandT magnitudeFit = new DOFromXandT(magnitudeFits, 2);
      new MagCoef(folder).write(file, magnitudeFit, REV);

      phaseFit.print();
      magnitudeFit.print();
    } catch (IOException e) {
      System.out.println("TPCAL file error: " + e);
    }
  }
}

/*
 * Loads, writes and evaluates the calibration coefficients kept in CALCOEF.TXT in a sensor folder.
 * Read fills CCoef with three cubics in temperature and TCoef with a quartic in TNad, and calcT
 * and calcDOConcUmol evaluate them. write takes its values from a DOFromXandT fit and a
 * TemperaturefromTNadFn fit and emits the #define CCAL and #define TCAL lines that Read parses
 * back.
 */
package TalmeRex;

import Analysis.DOFromXandT;
import Analysis.TemperaturefromTNadFn;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class CalCoef {

  /**
   * Index 4*k+j holds the T^j coefficient of Pk, the layout that calcDOConcUmol reads.
   */
  public double[] CCoef = new double[12];
  public double[] TCoef = new double[5];

  public String tpCalPathFile;
  private String pathToSensor;

  public CalCoef(String pathtosensor){
     pathToSensor=pathtosensor;
  }

  public void Read( ) throws IOException {
    // Read rewrites pathToSensor in place, with a trailing separator. Later Read or write calls
    // build on that changed value.
    pathToSensor=pathToSensor+File.separatorChar;
    System.out.println("reading: "+pathToSensor+"CALCOEF.TXT");

    BufferedReader calcoefFile = new BufferedReader(new FileReader(pathToSensor+"CALCOEF.TXT"));
    try {
      // ready() is false when no input is available at once, as with an empty file, and that case
      // is reported as an IOException.
      if (!calcoefFile.ready()) {
        throw new IOException();
      }
      // State 0 waits for the CALIBRATION FILE line, state 1 for CCAL and state 2 for TCAL. State
      // 3 ignores the rest, so each key is taken from its first matching line after the previous
      // key.
      int inputstate = 0;
      String inputStr;
      while ((inputStr = calcoefFile.readLine()) != null) {
        if(inputstate==0){
          if(inputStr.contains("CALIBRATION FILE:")){
            tpCalPathFile= inputStr.toUpperCase();
            inputstate=1;
          }
        }
        else if(inputstate==1){
          if(inputStr.contains("#define   CCAL")){
            inputStr = inputStr.replace("#define   CCAL", "");
            String[] CalPointStrs = inputStr.split(",");
            // More than twelve values raise ArrayIndexOutOfBoundsException, and a shorter list
            // leaves the later coefficients unchanged.
            for (int i = 0; i < CalPointStrs.length; i++) {
              CalPointStrs[i] = CalPointStrs[i].trim();
              CCoef[i]=Double.parseDouble(CalPointStrs[i]);
            }
            inputstate=2;
          }
        }
        else if(inputstate==2){
          if(inputStr.contains("#define   TCAL")){
            inputStr = inputStr.replace("#define   TCAL", "");
            String[] CalPointStrs = inputStr.split(",");
            for (int i = 0; i < CalPointStrs.length; i++) {
              CalPointStrs[i] = CalPointStrs[i].trim();
              TCoef[i]=Double.parseDouble(CalPointStrs[i]);
            }
            inputstate=3;
          }
        }
      }
    } finally {
      calcoefFile.close();
    }
  }


  public void write(String tpcalfile, DOFromXandT Fit, TemperaturefromTNadFn tfit, String rev) throws IOException {
    BufferedWriter   calcoefFile;
    calcoefFile = new BufferedWriter(new FileWriter(pathToSensor + File.separatorChar + "CALCOEF.TXT"));
    calcoefFile.write(" TITLE: LDS OXYNODE TPCAL CALIBRATION RESULTS\r\n");
    calcoefFile.write(" CALIBRATION FILE:  " + pathToSensor + File.separatorChar + tpcalfile + "\r\n");
    calcoefFile.write(" ANALYSIS SOFTWARE:  solvoVoCalibrationAnalyzer Rev: " + rev + "\r\n");
    calcoefFile.write(" (Martz method of DO Sat Calc)\r\n");
    calcoefFile.write("\r\n");
    calcoefFile.write("\r\n");
    calcoefFile.write("    Oxygen Concentration(Phase,T) = P0(T) + P1(T) * (1/Phase) + P2(T) * (1/Phase)**2 + ...\r\n");
    calcoefFile.write("    Units           T: (deg C)   [O2]: (umol/l)\r\n");
    calcoefFile.write("\r\n");
    // Writes one readable line per Pk, listing P[k][0..nTemperatureOrder] with their powers of T.
    for (int i = 0; i < Fit.nC; i++) {
      calcoefFile.write("    P" + i + " = ");
      for (int j = 0; j < Fit.nTemperatureOrder + 1; j++) {
        calcoefFile.write(shortE(Fit.P[i][j]) + " * T^" + j + " ");
      }
      calcoefFile.write("\r\n");
    }
    calcoefFile.write("\r\n");
    calcoefFile.write(
        "    Overall Calibration Error is within: [" + String.format("%1$+4.2f", Fit.minResidual) + ", " + String.format("%1$+4.2f", Fit.maxResidual) + " (" +
        Fit.residualUnits + ")]\r\n");
    calcoefFile.write("\r\n");

    calcoefFile.write("\r\n");
    calcoefFile.write("\r\n");
    calcoefFile.write("\r\n");
    calcoefFile.write("    Temperature(TNad) = C0 + C1 * TNad^1 + C2 * TNad^2 + ...\r\n");
    calcoefFile.write("    Units           TNad: (counts)   Temperature: (deg C)\r\n");
    calcoefFile.write("\r\n");
    for (int i = 0; i < tfit.C.length; i++) {
      calcoefFile.write("    C" + i + " = " + shortE(tfit.C[i]) + "\r\n");
    }
    calcoefFile.write("\r\n");
    calcoefFile.write("\r\n");
    calcoefFile.write("\r\n");

    calcoefFile.write("#define   SENSORSN   \"6881-" + pathToSensor + File.separatorChar + tpcalfile + "\"\r\n");

    calcoefFile.write("#define   CCAL ");
    for (int i = 0; i < Fit.nC; i++) {
      for (int j = 0; j < Fit.nTemperatureOrder + 1; j++) {
        // (i+1)*(j+1) reaches nC*(nTemperatureOrder+1) only at the last element, so every other
        // coefficient gets a trailing comma and the last is written after the loop. With nC=3 and
        // order 3 that gives eleven comma-ended values plus one, the twelve Read expects, in the
        // same row-major order as CCoef.
        if ((i + 1) * (j + 1) < Fit.nC * (Fit.nTemperatureOrder + 1)) {
          calcoefFile.write(shortE(Fit.P[i][j]) + ", ");
        }
      }
    }
    calcoefFile.write(shortE(Fit.P[Fit.nC - 1][(Fit.nTemperatureOrder + 1) - 1]) + "\r\n");

    calcoefFile.write("#define   TCAL ");
    // TCAL follows the same pattern: every value except the last ends with a comma.
    for (int i = 0; i < tfit.C.length - 1; i++) {
      calcoefFile.write(shortE(tfit.C[i]) + ", ");
    }
    calcoefFile.write(shortE(tfit.C[tfit.C.length - 1]) + "\r\n");
    calcoefFile.close();
  }

  /**
   * Formats a value as signed scientific notation with nine decimals, so 1.5 becomes
   * +1.500000000E+00.
   */
  private String shortE(double value) {
    return String.format("%1$+15.9E", value);
  }


  public double calcT(double TNad){
    return (TCoef[0]+
            TCoef[1]*TNad+
            TCoef[2]*Math.pow(TNad,2)+
            TCoef[3]*Math.pow(TNad,3)+
            TCoef[4]*Math.pow(TNad,4));
  }

  public double calcDOConcUmol(double DON, double T1){
    double T2=Math.pow(T1,2);
    double T3=Math.pow(T1,3);
    double P0=(CCoef[0]+CCoef[1]*T1+CCoef[2]*T2+CCoef[3]*T3);
    double P1=(CCoef[4]+CCoef[5]*T1+CCoef[6]*T2+CCoef[7]*T3);
    double P2=(CCoef[8]+CCoef[9]*T1+CCoef[10]*T2+CCoef[11]*T3);
    // DON is divided by 100 to get the phase, so recpphase = 100/DON; DON = 2500 gives phase 25
    // and recpphase 0.04. DON = 0 makes the result infinite.
    double recpphase=1/((DON)/100.0);
    return (P0+P1*recpphase+P2*Math.pow(recpphase,2));
  }

  /**
   * Uses the same 31.9988/1000 factor as ConcO2GG.DOConcMg.
   */
  public double calcDOConcMg(double DON, double T){
    return (calcDOConcUmol(DON, T)*31.9988/(1000));
  }

  public void print(){
    System.out.print("CalCoef CCoef: ");
    for (int i = 0; i < CCoef.length; i++) {
      System.out.print(CCoef[i]+", ");
    }
    System.out.println();
    System.out.print("CalCoef TCoef: ");
    for (int i = 0; i < TCoef.length; i++) {
      System.out.print(TCoef[i]+", ");
    }
    System.out.println();
  }

}

/*
 * Loads, writes and evaluates the nine coefficients kept as #define MAGCAL in MAGCOEF.TXT. They
 * form three quadratics in T, P0, P1 and P2, for the model magnitude = P0 + 1/(P1 + P2*DO).
 * calcMagnitude evaluates that model, calcDOConcUmol solves it for DO, and calcQ compares a
 * measured magnitude with the model.
 */
package TalmeRex;

import Analysis.DOFromXandT;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class MagCoef {

  /**
   * Index 3*k+j holds the T^j coefficient of Pk.
   */
  public double[] MagCoef = new double[9];

  public String tpCalPathFile;
  private String pathToSensor;

  public MagCoef(String pathtosensor){
     pathToSensor=pathtosensor;
  }

  public void Read( ) throws IOException {
    // Read rewrites pathToSensor in place, with a trailing separator. write then builds on that
    // changed value.
    pathToSensor=pathToSensor+File.separatorChar;
    System.out.println("reading: "+pathToSensor+"MAGCOEF.TXT");

    BufferedReader magcoefFile = new BufferedReader(new FileReader(pathToSensor+"MAGCOEF.TXT"));
    try {
      if (!magcoefFile.ready()) {
        throw new IOException();
      }
      // State 0 waits for the CALIBRATION FILE line and stores it upper-cased, state 1 waits for
      // the MAGCAL line, and state 2 ignores the rest.
      int inputstate = 0;
      String inputStr;
      while ((inputStr = magcoefFile.readLine()) != null) {
        if(inputstate==0){
          if(inputStr.contains("CALIBRATION FILE:")){
            tpCalPathFile= inputStr.toUpperCase();
            inputstate=1;
          }
        }
        else if(inputstate==1){
          if(inputStr.contains("#define   MAGCAL")){
            inputStr = inputStr.replace("#define   MAGCAL", "");
            String[] CalPointStrs = inputStr.split(",");
            // The loop runs over all nine slots, so the MAGCAL line needs at least nine
            // comma-separated values; any extra values are ignored.
            for (int i = 0; i < MagCoef.length; i++) {
              CalPointStrs[i] = CalPointStrs[i].trim();
              MagCoef[i]=Double.parseDouble(CalPointStrs[i]);
            }
            inputstate=2;
          }
        }
      }
    } finally {
      magcoefFile.close();
    }
  }


  public void write(String tpcalfile, DOFromXandT Fit, String rev) throws IOException {
    // Read stores the CALIBRATION FILE line here, but write sets tpCalPathFile to the path of the
    // coefficient file itself.
    tpCalPathFile = pathToSensor + File.separatorChar + "MAGCOEF.TXT";
    BufferedWriter   magcoefFile = new BufferedWriter(new FileWriter(pathToSensor+File.separatorChar+"MAGCOEF.TXT"));
    magcoefFile.write(" TITLE: LDS OXYNODE TPCAL MAGNITUDE CALIBRATION RESULTS\r\n");
    magcoefFile.write(" CALIBRATION FILE:  " + pathToSensor + File.separatorChar + tpcalfile + "\r\n");
    magcoefFile.write(" ANALYSIS SOFTWARE:  solvoVoCalibrationAnalyzer Rev: " + rev + "\r\n");
    magcoefFile.write(" (Martz method of DO Sat Calc)\r\n");
    magcoefFile.write("\r\n");
    magcoefFile.write("\r\n");
    magcoefFile.write(
        "    Oxygen Concentration(Magnitude,T) = ((1/(Magnitude-P0))-P1)/P2\r\n");
    magcoefFile.write("    Units           T: (deg C)   [O2]: (umol/l)\r\n");
    magcoefFile.write("\r\n");
    for (int i = 0; i < Fit.nC; i++) {
      magcoefFile.write("    P" + i + " = ");
      for (int j = 0; j < Fit.nTemperatureOrder + 1; j++) {
        magcoefFile.write(shortE(Fit.P[i][j]) + " * T^" + j + " ");
      }
      magcoefFile.write("\r\n");
    }
    magcoefFile.write("\r\n");
    magcoefFile.write("    Overall Calibration Error is within: [" + String.format("%1$+4.2f", Fit.minResidual) + ", " + String.format("%1$+4.2f", Fit.maxResidual) + " (" +
     Fit.residualUnits + ")]\r\n");
    magcoefFile.write("\r\n");
    magcoefFile.write("\r\n");
    magcoefFile.write("\r\n");
    magcoefFile.write("#define   SENSORSN   \"6881-" + pathToSensor + File.separatorChar + tpcalfile + "\"\r\n");
    magcoefFile.write("#define   MAGCAL ");

    for (int i = 0; i < Fit.nC; i++) {
      for (int j = 0; j < Fit.nTemperatureOrder + 1; j++) {
        // Only the last element reaches the product nC*(nTemperatureOrder+1), so it is skipped
        // here and written after the loop without a trailing comma. With nC=3 and order 2 this
        // yields the nine values Read expects.
        if ((i + 1) * (j + 1) < Fit.nC * (Fit.nTemperatureOrder + 1)) {
          magcoefFile.write(shortE(Fit.P[i][j]) + ", ");
        }
      }
    }
    magcoefFile.write(shortE(Fit.P[Fit.nC-1][Fit.nTemperatureOrder+1-1]) + "\r\n");
    magcoefFile.close();
  }

  private String shortE(double value) {
    return String.format("%1$+15.9E", value);
  }


  public double calcDOConcUmol(double magnitude, double T){
    double P0=(MagCoef[0]+MagCoef[1]*T+MagCoef[2]*T*T);
    double P1=(MagCoef[3]+MagCoef[4]*T+MagCoef[5]*T*T);
    double P2=(MagCoef[6]+MagCoef[7]*T+MagCoef[8]*T*T);
    // Inverts calcMagnitude through magnitude - P0 = 1/(P1+P2*DO). A magnitude equal to P0 makes
    // the result infinite.
    double DO=((1/(magnitude-P0))-P1)/P2;
    return DO;
  }

  public double calcDOConcMg(double magnitude, double T){
    return (calcDOConcUmol(magnitude, T)*31.9988/(1000));
  }

  public void print(){
    System.out.print("MagCoef CCoef: ");
    for (int i = 0; i < MagCoef.length; i++) {
      System.out.print(MagCoef[i]+", ");
    }
    System.out.println();
  }

  public double calcMagnitude(double DO, double T1){
    double T2=T1*T1;

    double P0=(MagCoef[0]+MagCoef[1]*T1+MagCoef[2]*T2);
    double P1=(MagCoef[3]+MagCoef[4]*T1+MagCoef[5]*T2);
    double P2=(MagCoef[6]+MagCoef[7]*T1+MagCoef[8]*T2);
    return (P0+1.0/(P1+P2*DO));
  }

  /**
   * Gives the ratio of measured to modelled magnitude; 1 means the measurement matches the model
   * at that DO and T.
   */
  public double calcQ(double magnitude, double DO, double T){
    return (magnitude/calcMagnitude(DO,  T));
  }

}

/*
 * Reads a calibration data file and splits its rows into runs at one bath temperature. The
 * constructor parses the zero values from the header, then turns each data row into a TPCalPoint
 * and a TemperatureCalPoint. Finally it cuts the TPCalPoints into equal-length runs stored in
 * runArray, while runTemperature keeps every row's TNad reading.
 */
package TalmeRex;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

public class TPCal {

  public ArrayList<TPCalPoint[]>  runArray       = new ArrayList<TPCalPoint[]>();
  public TemperatureCalPoint[]    runTemperature;
  public double                   zeroPhase, zeroMagnitude, zeroTNad;
  public String                   pathToSensor;
  public String                   tpCalFileName;
  public String                   pathAndFile;
  /**
   * This is the rise in BathTemperature between consecutive rows that marks the start of a new
   * run.
   */
  private static double           stepThreshold=0.2;

  public TPCal(String pathtosensor, String tpcalfilename) throws IOException {
    pathToSensor=pathtosensor;
    tpCalFileName=tpcalfilename;
    ArrayList<TPCalPoint> buildrun = new ArrayList<TPCalPoint>();
    ArrayList<TemperatureCalPoint> buildtemperature = new ArrayList<TemperatureCalPoint>();

    pathAndFile=pathToSensor+File.separatorChar+tpCalFileName;
    BufferedReader CalRefPointFile = new BufferedReader(new FileReader(pathAndFile));
    try {

      if (!CalRefPointFile.ready()) {
        throw new IOException();
      }
      int inputstate = 0;
      String inputStr;
      while ((inputStr = CalRefPointFile.readLine()) != null) {
        if(inputstate==0){
          if(inputStr.contains("Sodium Sulfite Zero Phase:")){
            zeroPhase=Double.parseDouble(inputStr.replace("Sodium Sulfite Zero Phase:", ""));
          }
          if(inputStr.contains("Sodium Sulfite Zero Magnitude:")){
            zeroMagnitude=Double.parseDouble(inputStr.replace("Sodium Sulfite Zero Magnitude:", ""));
          }
          // The TNad line ends state 0, so the phase and magnitude lines must come before it to be
          // read.
          if (inputStr.contains("Sodium Sulfite Zero TNad:")) {
            zeroTNad = Double.parseDouble(inputStr.replace("Sodium Sulfite Zero TNad:", ""));
            inputstate = 1;
          }
        }
        // This is a plain if, not else-if, so the TNad line itself is also tested for DATA BEGINS.
        if(inputstate==1){
          if(inputStr.startsWith("DATA BEGINS:")){
            inputstate=2;
          }
        }
        else if(inputstate==2){
          // skip the column header line
          inputstate=3;
        }
        else if(inputstate==3){
          // collapse each run of spaces into a single comma
          boolean spaceflag = false;
          String commastring = "";
          for (int i = 0; i < inputStr.length(); i++) {
            if (inputStr.charAt(i) != ' ') {
              commastring += inputStr.charAt(i);
              spaceflag = false;
            }
            else if(spaceflag == false){
              commastring += ',';
              spaceflag = true;
            }
          }

          // "10  5.2 1.0" becomes "10,5.2,1.0". Leading spaces give an empty first field, which
          // Integer.parseInt rejects, and a blank line fails the same way. Trailing spaces only
          // add a trailing comma, which split drops.
          String[] CalPointStrs =  commastring.split(",");

        for (int i = 0; i < CalPointStrs.length; i++) {
            CalPointStrs[i] = CalPointStrs[i].trim();
          }

          TPCalPoint myCalPoint = new TPCalPoint();
          TemperatureCalPoint myTPoint = new TemperatureCalPoint();
          // The columns are time, bath temperature, bath pressure, TNad, phase, and an optional
          // magnitude that is zero when the row has fewer than six fields.
          myCalPoint.TimeSeconds = Integer.parseInt(CalPointStrs[0]);
          myCalPoint.BathTemperature = Double.parseDouble(CalPointStrs[1]);
          myCalPoint.BathPressure = Double.parseDouble(CalPointStrs[2]);
          myCalPoint.Phase = Double.parseDouble(CalPointStrs[4]);
          if (CalPointStrs.length == 6) {
            myCalPoint.Magnitude = Double.parseDouble(CalPointStrs[5]);
          }
          else{
            myCalPoint.Magnitude = 0;
          }
          myTPoint.TNad = Double.parseDouble(CalPointStrs[3]);
          myTPoint.BathTemperature = myCalPoint.BathTemperature;
          myTPoint.TimeSeconds = myCalPoint.TimeSeconds;
          buildrun.add(myCalPoint);
          buildtemperature.add(myTPoint);
        }
      }
    } finally {
      CalRefPointFile.close();
    }
    // a run ends at the first temperature step larger than stepThreshold
    int npressures=0;
    // npressures becomes the index of the first rise above stepThreshold, or the row count if
    // there is none; temperature drops do not split. Every run is given that length.
    for (npressures = 1; npressures < buildrun.size(); npressures++) {
      if((buildrun.get(npressures).BathTemperature-buildrun.get(npressures-1).BathTemperature)>stepThreshold){
        break;
      }
    }
    // Integer division drops leftover rows. Temperatures 5.0, 5.1, 5.0, 10.0, ... give npressures
    // = 3, so ten rows yield three runs and the tenth row is left out. An empty file yields no
    // runs.
    for (int i = 0; i < buildrun.size()/npressures; i++) {
      TPCalPoint[] myarray = new TPCalPoint[npressures];
      for (int j = 0; j < npressures; j++) {
        myarray[j]=buildrun.get(i*npressures+j);
      }
      runArray.add(myarray);
    }
    // runTemperature keeps all rows, including any left out of runArray.
    runTemperature=new TemperatureCalPoint[buildtemperature.size()];
    for (int i = 0; i < buildtemperature.size(); i++) {
      runTemperature[i]=buildtemperature.get(i);
    }
  }

  public ArrayList<TPCalPoint[]> getCalArray(){
    return runArray;
  }
  public void setCalArray(ArrayList<TPCalPoint[]> runarray){
    runArray=runarray;
  }

  public void print(){
    System.out.println("Sodium Sulfite Zero Phase: "+zeroPhase);
    System.out.println("Sodium Sulfite Zero Magnitude: "+zeroMagnitude);

    for (int i = 0; i < runArray.size(); i++) {
      for(int j=0;j<runArray.get(i).length;j++){
        System.out.println("Run "+i+"  "+runArray.get(i)[j].BathTemperature+", "+runArray.get(i)[j].BathPressure+", "+runArray.get(i)[j].Phase+", "+runArray.get(i)[j].Magnitude);
      }
      System.out.println();
    }
    for (int i = 0; i < runTemperature.length; i++) {
      System.out.println("T: "+runTemperature[i].BathTemperature+" TNad: "+runTemperature[i].TNad);
    }
  }
}

/*
 * Reads one tab-separated logger export. open() skips the header up to and including the first
 * line containing Battery Status. The constructor counts the lines after it and closes the file,
 * and getMeasurement parses one further line per call. Callers must call open() again before
 * getMeasurement and call it no more than getNumberOfMeasurements times.
 */
package RTH50;

import Calc.ConcO2GG;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RTH50File {
	public RTH50File(String mainPath, String barometerFile) throws IOException {
        this.PathName = mainPath;
        this.FileName = barometerFile;
		open();
		String inputStr;
		try {
			while ((inputStr = barometerfile.readLine()) != null) {
				measurements++;
			}
		} finally {
			close();
		}
	}
	
	private BufferedReader barometerfile = null;
	private String FileName;
	private String PathName;
	private int measurements = 0;
	
	public void open() throws IOException {
        barometerfile = new BufferedReader(
                                           new FileReader(PathName + File.separatorChar + FileName));
        // An empty file is rejected here; a file with no Battery Status line is read to its end
        // and counts zero measurements.
        if (!barometerfile.ready()) {
        	close();
        	throw new IOException();
        }
        //Get rid of the prolog that is not required.
        String inputStr;
		while ((inputStr = barometerfile.readLine()) != null) {
			if (inputStr.contains("Battery Status")) {
				break;
			}
		}
	}
	
	public void close() {
		try {
			barometerfile.close();
			barometerfile = null;
		} catch (IOException ieo) {
			System.out.println("error in closing barometer file");
		}		
	}
	
	public int getNumberOfMeasurements() {
		return measurements;
	}

	public RTH50Measurement getMeasurement() throws IOException {
		final double PMERTH50offset = 6.3;
		RTH50Measurement bm = new RTH50Measurement();
		String inputStr;
		
		inputStr = barometerfile.readLine();
		// Tab-separated columns: 2 is pressure in mb, less the 6.3 offset and times 100 for Pa, so
		// 1013.3 becomes 100700; columns 3 to 5 are stored as read, and column 6 is the time
		// stamp.
		String CalPointStrs[] = inputStr.split("\t");

		//Read the pressure and do unit conversions from mb to Pa
		bm.AirPressure = (Double.parseDouble(CalPointStrs[2]) - PMERTH50offset) * 100;
		bm.SeaLevelPressure = Double.parseDouble(CalPointStrs[3]);
		bm.Temperature = Double.parseDouble(CalPointStrs[4]);
		bm.RH = Double.parseDouble(CalPointStrs[5]);
		//Approximate Dry Air Pressure
		bm.DryAirPressure = bm.AirPressure - 101325 * (ConcO2GG.SaturatedWaterVaporPressure(bm.Temperature, 0) * bm.RH / 100);
		
        // The pattern's leading space matches column 6; the stamp is parsed in the default time
        // zone, and a bad stamp leaves UTCTime at 0.
        DateFormat sdf = new SimpleDateFormat(" dd-MM-yy/HH:mm:ss" );
        try {
            Date date = sdf.parse(CalPointStrs[6]);
            bm.UTCTime = date.getTime() / 1000;
        } catch (Exception e) {
            System.out.println("Time parsing error " + e);
        }	
        
		return bm;
	}

}

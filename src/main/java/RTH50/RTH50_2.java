/*
 * Loads every file in a folder whose upper-cased name contains .XLS through RTH50File, sizes one
 * array from their measurement counts, fills it file by file, then sorts it by UTCTime. A
 * JProgressBar is updated as files finish, and findNearestMeasurement answers time lookups against
 * the sorted array.
 */
package RTH50;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

public class RTH50_2 {
	public RTH50Measurement[] measurementarray;
	private JProgressBar mpb;
	
	public RTH50_2(String path, JProgressBar mpb) throws IOException {
		ArrayList<RTH50File> BarometerFileArray = new ArrayList<RTH50File>();
		int i,j;
        int count = 0;
        
        this.mpb = mpb;

        File mySnDirectory = new File(path);
        String SnFilesDirs[] = mySnDirectory.list();
        if (SnFilesDirs == null) {
        	throw new IOException("Cannot read folder " + path);
        }
        // Files are opened under the names as listed.
        String SnFileNames[] = SnFilesDirs.clone();
        //Change the names to uppercase for consistent searching
        for (i= 0; i < SnFilesDirs.length; i++) {
            SnFilesDirs[i] = SnFilesDirs[i].toUpperCase();
        }
    	for (i= 0; i < SnFilesDirs.length; i++) {
    		if (SnFilesDirs[i].contains(".XLS")) {
    			count++;
    		} 
    	}
		// Checked before any file is opened, so a folder without matching names fails with no
		// reading done.
		if (count == 0) {
			//No Barometer Files
			throw new IOException("No Extech files");
		}
        for (i = 0; i < SnFilesDirs.length; i++) {
        	if (SnFilesDirs[i].contains(".XLS")) {
        		RTH50File mybf = new RTH50File(path, SnFileNames[i]);
        		BarometerFileArray.add(mybf);
            }
        }
        //Get the number of total measurements
        count = 0;
        for (i = 0; i < BarometerFileArray.size(); i++) {
        	count += BarometerFileArray.get(i).getNumberOfMeasurements();
        }
        //Create an array of measurements
        measurementarray = new RTH50Measurement[count];
        
        //Read them in
        count = 0;
        // Progress after each file is 100*i/size, taken before that file counts, so four files
        // report 0, 25, 50 and 75, then 100 below.
        for (i = 0; i < BarometerFileArray.size(); i++) {
        	BarometerFileArray.get(i).open();
        	try {
        		// Relies on the count made in each file's constructor; open() above is needed
        		// first to skip the header again.
        		for (j = 0; j < BarometerFileArray.get(i).getNumberOfMeasurements(); j++) {
        			measurementarray[count] = BarometerFileArray.get(i).getMeasurement();
        			count++;
        		}
        	} finally {
        		BarometerFileArray.get(i).close();
        	}
        	//update progress bar
        	updateProgress((100 * i) / BarometerFileArray.size());
        }
        updateProgress(100);
  
        //release the file list
        BarometerFileArray = null;
        
        //Sort the array by UTCTime
        Arrays.sort(measurementarray);
	}
	
	/**
	 * Scans for the first entry later than desiredtime, then returns whichever neighbour is
	 * closer, the earlier one on a tie: with times 100 and 160, a desiredtime of 130 gives 100.
	 * Times before the first entry or after the last return that end entry, and an empty array
	 * throws.
	 */
	public RTH50Measurement findNearestMeasurement(long desiredtime) {
		int i;
		for (i = 0; i < measurementarray.length; i++) {
			if (measurementarray[i].UTCTime > desiredtime) {
				break;
			}
		}
		if (i == 0) {
			//extrapolating to the start
			return measurementarray[0];
		}
		if (i == measurementarray.length) {
			//extrapolating to the end
			return measurementarray[measurementarray.length - 1];
		}
		if ((measurementarray[i].UTCTime - desiredtime) < (desiredtime - measurementarray[(i - 1)].UTCTime)) {
			return measurementarray[i];
		} 
		return measurementarray[i - 1];
	}
		
	public void print() {
		int i;
		for (i = 0; i < measurementarray.length; i++) {
			measurementarray[i].print();
		}
	}
	
	private void updateProgress(final int value) {
		// setValue is queued on the event thread because the constructor may run on another
		// thread.
		final Runnable dorun = new Runnable() {
			public void run() {
				mpb.setValue(value);
			}
		};
		try {
			SwingUtilities.invokeLater(dorun);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

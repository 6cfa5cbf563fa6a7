/*
 * Loads every usable solvoVo file in a folder into one array sorted by UTCTime and finds the
 * measurement nearest to a given time. The constructor lists the folder and keeps non-empty names
 * containing ".TXT" but not "CAT", matched case-insensitively. It counts each file's measurements
 * through solvoVoMeasurementFile, sizes the array, reopens each file to fill it, and sorts the
 * result. A progress bar is advanced on the Swing event thread as files are read.
 */
package solvoVo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

//.........................................................................................................
//.........................................................................................................
public class solvoVo_2{
	public solvoVoMeasurement measurementarray[];
	public String              SensorSN;
	private JProgressBar        mpb;
	//................................................................................................
	public solvoVo_2(String path,JProgressBar mpb) throws IOException{
		this.mpb=mpb;
		ArrayList<solvoVoMeasurementFile> solvoVoMeasurementFileArray = new ArrayList<solvoVoMeasurementFile>();
		solvoVoMeasurementFile      mybf;
		File justFile,mySnDirectory;
		int count;
		//.................................................................................................
		mySnDirectory   = new File(path);
		// File.list returns null when the path is not a readable directory.
		String[] SnFilesDirs = mySnDirectory.list();
		if(SnFilesDirs==null)throw new IOException("Cannot read folder "+path);
		// Files are opened under the names as listed.
		String[] SnFileNames = SnFilesDirs.clone();
		//.............................make all filenames upper case..............................
		for(int i=0;i<SnFilesDirs.length;i++)SnFilesDirs[i]=SnFilesDirs[i].toUpperCase();
		//................................only use .TXT files..........................................
		count=0;
		// This early check looks only for ".TXT" and runs before the CAT and empty-file
		// exclusions.
		for(int i=0;i<SnFilesDirs.length;i++)if(SnFilesDirs[i].contains(".TXT"))count++;
		if(count==0)throw new IOException("No solvoVo files");
		for(int i=0;i<SnFilesDirs.length;i++){
			if(SnFilesDirs[i].contains("CAT")||!SnFilesDirs[i].contains(".TXT"))continue;
			justFile = new File(path+File.separatorChar+SnFileNames[i]);
			// Zero-length files are skipped here and never opened.
			if(justFile.length()>0){
				mybf = new solvoVoMeasurementFile(path,SnFileNames[i]);
				solvoVoMeasurementFileArray.add(mybf);
			}
		}
		// CAT and empty files were not counted out above.
		if(solvoVoMeasurementFileArray.isEmpty())throw new IOException("No solvoVo files");
		//.....................get total number of measurements.................................
		count=0;
		for(int i=0;i<solvoVoMeasurementFileArray.size();i++){
			count = count + solvoVoMeasurementFileArray.get(i).getNumberOfMeasurements();
		}
		// The total can be 0 if every kept file holds only header lines.
		measurementarray = new solvoVoMeasurement[count];
		//..........count up measurements and make master array in memory..................................
		count=0;
		for(int i=0;i<solvoVoMeasurementFileArray.size();i++){
			// The counting pass in the file's constructor closed it, so it must be reopened to get
			// past the header again.
			solvoVoMeasurementFileArray.get(i).open();
			// Exactly the counted number of lines is read from each file.
			for(int j=0;j<solvoVoMeasurementFileArray.get(i).getNumberOfMeasurements();j++){
				measurementarray[count]=solvoVoMeasurementFileArray.get(i).getMeasurement();
				count++;
			}
			solvoVoMeasurementFileArray.get(i).close();
			// Progress is reported after each file, based on its index, so four files give 0, 25,
			// 50 and 75, followed by the final 100.
			updateProgress(100*i/solvoVoMeasurementFileArray.size());
		}
		updateProgress(100);
		//...........make sensor serial number equal to serial number of first file....................
		SensorSN = solvoVoMeasurementFileArray.get(0).sensorSN;
		solvoVoMeasurementFileArray=null;
		// Sorting uses solvoVoMeasurement.compareTo, giving ascending UTCTime, which
		// findNearestMeasurement depends on.
		Arrays.sort(measurementarray);
	}
	//.................................................................................................
	public solvoVoMeasurement findNearestMeasurement(long desiredtime){
		// A linear scan stops at the first time after desiredtime. With times 10, 20 and 30 and a
		// desired time of 24, it stops at i=2. The array must hold at least one measurement.
		int i=0;
		while(i<measurementarray.length&&measurementarray[i].UTCTime<=desiredtime)i++;
		//.................here because out of range....................................................
		if(i==0)return(measurementarray[0]);
		// A desired time before the first sample returns the first sample, and a time at or after
		// the last sample returns the last.
		if(i==measurementarray.length)return(measurementarray[measurementarray.length-1]);
		//................between i-1 and i so find out which is closest................................
		if((measurementarray[i].UTCTime-desiredtime)<(desiredtime-measurementarray[i-1].UTCTime))return(measurementarray[i]);
		return(measurementarray[i-1]);
	}
	public void print(){
		for(int i=0;i<measurementarray.length;i++)measurementarray[i].print();
	}
	//................................................................................................
	private void updateProgress(final int value){
		// invokeLater queues setValue on the Swing event thread, because this constructor may run
		// on another thread.
		Runnable dorun = new Runnable(){
			public void run(){mpb.setValue(value);}};
		try{SwingUtilities.invokeLater(dorun);}
		catch(Exception e){e.printStackTrace();}
	}
	//................................................................................................
}

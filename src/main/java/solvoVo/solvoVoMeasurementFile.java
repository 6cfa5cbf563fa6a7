/*
 * Reads a solvoVo text file made of a serial-number line, a revision line, one more skipped line
 * when the revision contains "REV", and then one comma-separated measurement per line. The
 * constructor reads the whole file once only to count lines and then closes it. Callers must call
 * open() again, which rereads the header, then call getMeasurement at most getNumberOfMeasurements
 * times and close afterwards.
 */
package solvoVo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

//.................................................................................................
public class solvoVoMeasurementFile{
	private BufferedReader DataFile;
	public   String   FileName;
	private  String   PathName;
	public   String   sensorSN;
	/**
	 * File size in bytes, set on each open().
	 */
	public   long     length;
	public   String   revision;
	private  int measurements=0;
//................................................................................................
	public solvoVoMeasurementFile(String mainpath,String solvoVoFile)throws IOException{
		DataFile = null;
		PathName = mainpath;
		FileName = solvoVoFile;
		open();
		measurements=0;
		// count measurements by reading until the end of the file
		try{
		// Counting pass. Only the IOException at end of data ends the loop. A malformed line
		// closes the reader and throws a runtime exception out of the constructor.
		while(true){
			getMeasurement();
			measurements++;}}
		catch(IOException ieo){
			close();
		}
		catch(RuntimeException e){close();throw e;}
	}
	//.............................................................................................
	public void open()throws IOException{
		DataFile = new BufferedReader(new FileReader(PathName+File.separatorChar+FileName));
		File justFile = new File(PathName+File.separatorChar+FileName);
		length = justFile.length();
		// An empty file leaves sensorSN and revision unset, and the first readLine then returns
		// null, so the count comes out as 0.
		if(length==0)return;
		sensorSN = DataFile.readLine();
		revision = DataFile.readLine();
		// The extra line after a revision containing "REV" is read and discarded.
		if(revision!=null&&revision.contains("REV"))DataFile.readLine();
	}
	//..............................................................................................
		public void close(){
		try{DataFile.close();}
		catch(IOException ieo){System.out.println("error in closing solvoVo file");}
	}
	//..............................................................................................
	public int getNumberOfMeasurements(){return(measurements);}
	//.............................................................................................
	public solvoVoMeasurement getMeasurement()throws IOException{
		String    myscan;
		solvoVoMeasurement mm = new solvoVoMeasurement();
		myscan = DataFile.readLine();
		// Reaching the end of the file is reported as an IOException, which is how the counting
		// loop in the constructor stops.
		if(myscan==null)throw new IOException("no more solvoVo measurements");
		String[] lineElements;
		lineElements=myscan.split(",");
		// A line with fewer than three fields throws ArrayIndexOutOfBoundsException, and a bad
		// number throws NumberFormatException; both are runtime exceptions that end the counting
		// pass.
		mm.UTCTime      = Long.parseLong(lineElements[0]);
		mm.Temperature  = Double.parseDouble(lineElements[1]);
		mm.DO           = Double.parseDouble(lineElements[2]);
		// The fourth field is optional, so "100,12.5,8.1" gives UTCTime 100, Temperature 12.5, DO
		// 8.1 and Q 0.
		if(lineElements.length>=4)mm.Q=Double.parseDouble(lineElements[3]);
		else mm.Q       = 0;
		return(mm);
      }
}

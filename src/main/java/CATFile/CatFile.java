/*
 * Writes the measurements held by a pelbeVio_2 object into Cat.TXT, with one row per measurement
 * and one column per Channel_2 subclass. The constructor creates the file at once. print then
 * writes a header, a row of channel names, a row of units and the data rows, and closes the file.
 * Channels write through the static Channel_2.currentCatFile, so print sets that field before any
 * channel prints.
 */
package CATFile;

import Channel.AirPressure;
import Channel.AirTemperature;
import Channel.Channel_2;
import Channel.DO;
import Channel.DOSat;
import Channel.Q;
import Channel.RH;
import Channel.Temperature;
import Channel.TimeAsDate;
import Channel.TimeAsUTCDate;
import Channel.TimeSeconds;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import pelbeVio.pelbeVio_2;

public class CatFile {

  private BufferedWriter  CatFile = null;
  private pelbeVio_2    mds;
  long                    timezone;
  String SN;

/**
 * Opening the FileWriter here creates or truncates Cat.TXT in the given folder, even if print is
 * never called.
 */
public CatFile(String path, String SN,  pelbeVio_2 mds,  long timezone) throws IOException {
    this.SN=SN;
    CatFile = new BufferedWriter(new FileWriter(path+File.separatorChar+"Cat.TXT"));
    this.mds            = mds;
    this.timezone       = timezone;
  }

  public void print() throws IOException{
    String tzcap;
    // A negative timezone already carries its minus sign, so only the non-negative case adds "+":
    // 2 gives "GMT+2:00" and -5 gives "GMT-5:00".
    if(timezone>=0){
      tzcap="Local_Date_&_Time GMT+"+timezone+":00";
    }
    else{
      tzcap="Local_Date_&_Time GMT"+timezone+":00";
    }

    // Channels read these two static fields instead of taking them as arguments, so both must be
    // set before any channel method runs; they stay set after print returns.
    Channel_2.locale = Locale.US;
    Channel_2.currentCatFile=CatFile;
    // The order of this list fixes the column order of the names, the units and every data row.
    ArrayList<Channel_2> ChannelArray = new ArrayList<Channel_2>();

    ChannelArray.add(new TimeSeconds());
    ChannelArray.add(new TimeAsUTCDate());
    ChannelArray.add(new TimeAsDate(tzcap, timezone));
    ChannelArray.add(new Temperature());
    ChannelArray.add(new DO());
    ChannelArray.add(new DOSat());
    ChannelArray.add(new AirPressure());
    ChannelArray.add(new AirTemperature());
    ChannelArray.add(new RH());
    ChannelArray.add(new Q());

    Calendar c = Calendar.getInstance();
    // The concatenation stamp uses the current time with the default time zone and locale, while
    // the channel values use Locale.US.
    SimpleDateFormat formatter  = new SimpleDateFormat("yyyyMMMdd HH:mm:ss zzz");

    CatFile.write("SolvoVo Logger Concatenated Data File\n");
    CatFile.write("Sensor:             "+SN+"\n");
    CatFile.write("Concatenation Date: "+formatter.format(c.getTime())+"\n");
    CatFile.write("DO concentration compensated for salinity: "+mds.salinity+" (ppt)"+"\n");
    CatFile.write("\n");
    for (int i = 0; i < ChannelArray.size(); i++) {
      ChannelArray.get(i).printChannelName();
    }
    CatFile.write("\n");
    for (int i = 0; i < ChannelArray.size(); i++) {
      ChannelArray.get(i).printChannelUnit();
    }
    CatFile.write("\n");
    for (int i = 0; i < mds.measurementarray.length; i++) {
      for (int j = 0; j < ChannelArray.size(); j++) {
        ChannelArray.get(j).printEU(mds.measurementarray[i]);
      }
      CatFile.write("\n");
    }
    CatFile.flush();
    // After this close, a second print call on the same object fails with an IOException from the
    // closed writer.
    CatFile.close();
  }

}

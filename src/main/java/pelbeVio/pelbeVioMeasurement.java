package pelbeVio;

/**
 * A solvoVo measurement plus percent saturation and the air readings taken from the nearest RTH50
 * measurement.
 */
public class pelbeVioMeasurement{
	public  long   UTCTime;    //seconds since1970 GMT
	public  double Temperature;//temperature in deg C
	public  double DO;         //concentration DO, mg/L
	public  double DOSat;      //percent DO Saturation
	public  double Q;          //quality coeffcient
	public  double AirPressure;
	public  double AirTemperature;
	public  double RH;
	void print(){
		System.out.println("UTCTime: "+UTCTime+" DO: "+DO+" DOSat: "+DOSat+" Water Temperature: "+Temperature+" Air Temperature: "+AirTemperature+" Air Pressure: "+AirPressure+" RH: "+RH);
		
	}
}

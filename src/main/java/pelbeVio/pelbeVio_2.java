/*
 * Builds one combined record per solvoVo measurement by adding the nearest-in-time RTH50 air
 * reading, an optional salinity correction of DO and percent DO saturation. The constructor does
 * all the work from the arrays already loaded in the solvoVo_2 and RTH50_2 it is given, and print
 * then writes each record to standard output.
 */
package pelbeVio;

import Calc.ConcO2GG;

import RTH50.RTH50Measurement;
import RTH50.RTH50_2;

import solvoVo.solvoVo_2;

//.........................................................................................................
//.........................................................................................................
public class pelbeVio_2{
	public  pelbeVioMeasurement measurementarray[];
	public  Double   salinity;
	//................................................................................................
	public pelbeVio_2(solvoVo_2 mymD,RTH50_2 myExtech,Double salinity)  {
		pelbeVioMeasurement    ms;
		RTH50Measurement        mb;
		//.................................................................................................
		this.salinity=salinity;
		// There is one output per solvoVo measurement, in the same time order.
		measurementarray = new pelbeVioMeasurement[mymD.measurementarray.length];
		for(int i=0;i<measurementarray.length;i++){
			ms = new pelbeVioMeasurement();
			ms.DO = mymD.measurementarray[i].DO;
			ms.Temperature = mymD.measurementarray[i].Temperature;
			ms.Q           = mymD.measurementarray[i].Q;
			ms.UTCTime     = mymD.measurementarray[i].UTCTime;
			// A salinity of 0 leaves DO as read, while any other value scales it by
			// ConcO2GG.SalinityFactor at the water temperature; a null salinity fails here on
			// unboxing.
			if(salinity!=0)ms.DO=ms.DO*ConcO2GG.SalinityFactor(ms.Temperature,salinity); 
			// The air fields must be filled before DOSat, because the saturation uses this
			// reading's pressure.
			mb = myExtech.findNearestMeasurement(ms.UTCTime);
			ms.AirPressure     = mb.AirPressure;
			ms.AirTemperature  = mb.Temperature;
			ms.RH              = mb.RH;
			// DOSat is 100 times DO over the saturation concentration from water temperature, air
			// pressure and salinity, so DO 8.0 mg/L against a saturation of 10.0 mg/L gives 80.
			ms.DOSat           = 100*ms.DO/ConcO2GG.DOConcMg(ms.Temperature, ms.AirPressure,salinity);
			measurementarray[i] = ms;
			}
		}
	//................................................................................................
	public void print(){
		for(int i=0;i<measurementarray.length;i++)measurementarray[i].print();
	}
}

package solvoVo;

/**
 * Natural order is ascending UTCTime only; the other fields are ignored, so equal times compare as
 * 0.
 */
public class solvoVoMeasurement implements Comparable{
	public  long   UTCTime;    //seconds since1970 GMT
	public  double Temperature;//temperature in deg C
	public  double DO;         //concentration DO, mg/L
	public  double Q;          //quality coeffcient
//.....................................................
	@Override
	public  int compareTo(Object bo){
		solvoVoMeasurement bm = (solvoVoMeasurement)bo;
		// Compares instead of subtracting, so large time differences cannot overflow an int.
		if(bm.UTCTime>this.UTCTime)return(-1);
		if(bm.UTCTime<this.UTCTime)return(1);
		else return(0);
	}
	public void print(){
		System.out.println("UTCTime: "+UTCTime+" Temperature: "+Temperature+" DO: "+DO+" Q: "+Q);
	}
}

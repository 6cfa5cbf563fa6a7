/*
 * Holds one parsed logger row and orders rows by UTCTime, oldest first, which the Arrays.sort in
 * RTH50_2 depends on.
 */
package RTH50;

public class RTH50Measurement implements Comparable {
	public double AirPressure;
	public double SeaLevelPressure;
	public double Temperature;
	public double RH;
	public long UTCTime;
	public double DryAirPressure;
	
	@Override
	public int compareTo(Object bo) {
		// Any other type throws ClassCastException.
		RTH50Measurement bm = (RTH50Measurement) bo;
		if(bm.UTCTime > UTCTime) {
			return - 1;
		} else {
			if(bm.UTCTime < UTCTime) {
				return 1;
			} else {
				return 0;
			}
		}
	}
	
	public void print() {
		System.out.println("UTCTime: " + UTCTime + " Pressure: " + AirPressure + " Temperature: " + Temperature + " RH: " + RH);
	}
}

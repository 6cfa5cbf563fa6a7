package Analysis;

import TalmeRex.TPCalPoint;

import java.util.ArrayList;

/**
 * Adds a zero-oxygen point, corrected for temperature, to each calibration run
 */
public class ZeroFromT {
    
     /**
      * Add a zero point to the calibration run
      * @param zt Temperature from lookup table function
      */
     public static void addZero(TemperaturefromTNadFn zt){
        
        ArrayList<TPCalPoint[]> modifiedtpcal = new ArrayList<TPCalPoint[]>(); //a new copy of the calibration points
        ArrayList<TPCalPoint[]> mytpcal;
        mytpcal = zt.tpCal.getCalArray();
        
        double T;
        
        // A zeroPhase of exactly 0 is read as "no zero recorded", and the calibration array is
        // then left unchanged.
        if (zt.tpCal.zeroPhase != 0) { //if a zero reading was recorded
            // T is the temperature of the zero reading, estimated from its TNad through the
            // temperature fit.
            T = zt.evaluate(zt.tpCal.zeroTNad);
            
            for (int i = 0; i < mytpcal.size();i++){
                TPCalPoint mm[] = new TPCalPoint[mytpcal.get(i).length + 1]; //a new calibration point with 0 added in          
                TPCalPoint myzero = new TPCalPoint();
                
                // Bath pressure 0 marks this point as the oxygen-free reading.
                myzero.BathPressure = 0;
                // The zero point borrows the first point's temperature and time in each run.
                myzero.BathTemperature = mytpcal.get(i)[0].BathTemperature;
                
                myzero.Magnitude = calcMagnitude(zt.tpCal.zeroMagnitude,T,myzero.BathTemperature);
                myzero.Phase = calcPhase(zt.tpCal.zeroPhase,T,myzero.BathTemperature);
                myzero.TimeSeconds = mytpcal.get(i)[0].TimeSeconds;
                
                // The zero point goes first and the existing points shift up by one.
                mm[0] = myzero;
                
                for (int j = 1; j < mm.length; j++){
                    mm[j] = mytpcal.get(i)[j-1];
                }
                
                modifiedtpcal.add(mm);
            }
            
            // The whole array is replaced, so calling addZero again would prepend a second zero
            // point.
            zt.tpCal.setCalArray(modifiedtpcal);    
       }
    }
    
    /**
     * Calculate an expected phase based on a reported phase and temperature. 
     * @param phase0 phase measured at T0
     * @param T0  temperature of phase measurement (deg C)
     * @param T new temperature we wish to predict the phase for
     * @return the predicted phase at the new temperature, given the assumed slopes
     */
    private static double calcPhase(double phase0, double T0, double T){
        double PhaseNew;
        
        final double DPhaseDT = -0.07; //deg c^-1
        
        // For example, 60 degrees measured at 10 deg C predicts 60 + (20-10)*(-0.07) = 59.3 at 20
        // deg C.
        PhaseNew = phase0 + (T-T0)*DPhaseDT;
        
        return PhaseNew;
    }
    
    /**
     * Calculate an expected magnitude based on a reported magnitude and temperature. 
     * @param magnitude0 magnitude measured at T0
     * @param T0  temperature of magnitude measurement (deg C)
     * @param T new temperature we wish to predict the magnitude for
     * @return the predicted magnitude at the new temperature, given the assumed slopes
     */
    private static double calcMagnitude(double magnitude0, double T0, double T){
        double magnitudeNew;
        
        final double DmagnitudeDT = -20.; //count  °C-1
        
        // For example, 1000 counts measured at 10 deg C predicts 1000 + (20-10)*(-20) = 800 at 20
        // deg C.
        magnitudeNew = magnitude0 + (T-T0)*DmagnitudeDT;
        
        return magnitudeNew;
    }
}

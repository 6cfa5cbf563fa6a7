package Analysis;

import TalmeRex.TPCal;

import umontreal.iro.lecuyer.functionfit.LeastSquares;

/**
 * Provides a class defining the function-fitting parameters to calculate the calibration temperature from the period of the sensor. 
 * This approach allows for inflate thermistors, which are more accurate, but slower and hence more power hungry than the on-board thermistor.
 * 
 * Note that if a calibration was NOT done recently, there may be significant inaccuracies or failure due to the inability to get a good 
 * fit to the quartic equation employed.
 */
public class TemperaturefromTNadFn {
    
    
    /**
     * @param tpcal Calibration details
     */
    public TemperaturefromTNadFn(TPCal tpcal){
        
        tpCal = tpcal;
        
        T = new double[tpcal.runTemperature.length];
        TNad = new double[T.length];
        residuals = new double[T.length];
        
        for (int i = 0; i < tpcal.runTemperature.length; i++){
            T[i] = tpcal.runTemperature[i].BathTemperature;
            TNad[i] = tpcal.runTemperature[i].TNad;
        }
        
        
        try{
           // Bath temperature is fitted as a quartic in TNad, which needs at least five
           // temperature points to be determined.
           myLS = new LeastSquares(TNad,T,4);
           // C is kept for reporting; evaluate goes through myLS directly.
           C = myLS.getCoefficients();
        }
        catch(IllegalArgumentException e){
            System.out.println("pre-titration fitting error: " +e);
            System.exit(0);
        }
        
        for (int i = 0 ; i < T.length; i++){
            // Residuals are predicted minus measured temperature, in deg C.
            residuals[i] = evaluate(TNad[i])-T[i];
        }
    }
    
    /** bath temperature array, Y */
    public double[] T;
    
    /** TNad array, X */
    public double[] TNad;
    
    /** coefficients for the calibration */
    public double[] C;
    
    /** residuals array */
    public double[] residuals;
    
    /** full calibration details */
    public TPCal tpCal;
    
    /** function fitter */
    private LeastSquares myLS;
    
    
     /**
     * 
     * @param TNad Temperature thermistor characteristic period
     * @return estimated temperature
     */
    public double evaluate(double TNad){
        // myLS is set only when the fit succeeds; on failure the constructor has already exited
        // the process.
        return myLS.evaluate(TNad);
    }
    
    /** Print function analysis details to std out */
    public void print (){
        for(int i = 0; i < T.length;i++){
            System.out.println("i " + i + " T: " + T[i] + " TNad: " + TNad[i]);
        }
        
        for (int i = 0; i < C.length;i++){
            System.out.println("i: " + i + " coef " + C[i]);
        }
    }
}

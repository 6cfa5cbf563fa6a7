package Analysis;

import Calc.ConcO2GG;

import TalmeRex.TPCal;

import umontreal.iro.lecuyer.functionfit.LeastSquares;

/**
 * Provides a class defining the function-fitting parameters for calculating dissolved oxygen from the magnitude. 
 */
public class DOfromMagnitudeFn extends CalibrationRun {
    
    /**
     * 
     * @param tpcal the calibration to fit
     * @param runindex the index for the run that we wish to fit
     */
    public DOfromMagnitudeFn(TPCal tpcal, int runindex){

        super("Magnitude", "count");
        
        //DO in terms of X: Magnitude
        //DO = (1/(Magnitude-C0) - C1) / C2

        tpCal = tpcal;
        
        // C[0] is the magnitude offset; C[1] and C[2] are the intercept and slope of 1/(X-C0)
        // against DO.
        C = new double[3]; //3 coefficients
        
        avgT = 0;
        
        X = new double[tpCal.runArray.get(runindex).length];
        DO = new double[tpCal.runArray.get(runindex).length];
        residuals = new double[tpCal.runArray.get(runindex).length];
        
 
        rsq = new double[50];
        
        //get a temperature estimate & y concentration
        for (int i = 0;i < tpCal.runArray.get(runindex).length; i++){
            // avgT becomes the mean bath temperature of the run. An empty run gives NaN.
            avgT = avgT + tpCal.runArray.get(runindex)[i].BathTemperature;
            X[i] = tpCal.runArray.get(runindex)[i].Magnitude;
            // 101325 converts the vapour-pressure term from atmospheres to pascals before it is
            // added to the bath pressure.
            DO[i] = ConcO2GG.DOConcUmol(tpCal.runArray.get(runindex)[i].BathTemperature,
                                            tpCal.runArray.get(runindex)[i].BathPressure + 101325.0*ConcO2GG.SaturatedWaterVaporPressure(tpCal.runArray.get(runindex)[i].BathTemperature, 0), 
                                            0);
        }
        
        avgT = avgT/tpCal.runArray.get(runindex).length;
        
        C0 = new double[rsq.length];
        double[] yarray = new double[tpCal.runArray.get(runindex).length];
        
        //scan candidate C0 values and keep the one giving the best linear fit of 1/(X-C0) against DO
        try{
            for (int i =0; i < C0.length; i++){
                // The candidates are 0, 10, ..., 490 counts, so C[0] is only resolved to steps of
                // 10.
                C0[i] = 10*i; //reasonable ranges
                
                //linearize: 1/(X-C0) = C1 + C2*DO
                for (int j=0;j < tpCal.runArray.get(runindex).length;j++  ){
                    // A magnitude equal to a candidate gives an infinite reciprocal, and
                    // magnitudes below the candidate give negative ones.
                    yarray[j] = (1/(X[j]-C0[i])); 
                }
                 
                myLS = new LeastSquares(DO,yarray,1);
                rsq[i] = 0;
                for (int j=0; j < tpCal.runArray.get(runindex).length;j++ ){
                    // rsq holds a sum of squared residuals, not an r-squared, so lower is better.
                    rsq[i] = rsq[i] + Math.pow( myLS.evaluate(DO[j])-yarray[j], 2);
                }
            }
            
            double lowestrsq = rsq[0];
            int lowesetrsqindex = 0;
            for (int i = 0; i < C0.length; i ++ ){
                // The strict comparison keeps the smallest C0 when candidates tie.
                if (rsq[i] < lowestrsq) {
                    lowestrsq = rsq[i];
                    lowesetrsqindex = i;
                }
            }
            
            C[0] = C0[lowesetrsqindex];
    
            //refit the linearized relationship with the selected C0
            for (int j=0;j < tpCal.runArray.get(runindex).length;j++  ){
                yarray[j] = (1/(X[j]-C[0])); 
            }
            
            myLS = new LeastSquares(DO,yarray,1);
            C[1] = myLS.getCoefficient(0);
            C[2] = myLS.getCoefficient(1); 
         }
         catch(IllegalArgumentException e){
            System.out.println("pre-titration fitting error: " +e);
            // This exits the whole process with status 0.
            System.exit(0);
        }
        
        evaluateResidual();
    }
    
    
    /**
     * 
     * @param magnitude Magnitude (count)
     * @param C coefficient array
     * @return concentration (umol/L)
     */
    @Override
    public double evaluate(double magnitude, double[] C){
        // This inverts 1/(X-C0) = C1 + C2*DO. For example, with C = {100, 0.001, 0.00001} and
        // magnitude 600: 1/500 = 0.002, and (0.002-0.001)/0.00001 = 100.
        return (1/((magnitude  - C[0])) - C[1])/C[2];
    }
    
    /**
     * Print calibration details to std out
     */
    @Override
    public void print (){
        for(int i = 0; i < DO.length;i++){
            System.out.println("i " + i + " DO: " + DO[i] + " phase: " + X[i]);
        }
        
        for (int i = 0; i < C.length;i++){
            System.out.println("i: " + i + " coef " + C[i]);
        }
    }
    
    
    /** possible values for c0 in the fitting of the reciprical coefficient */
    public double[] C0;
    
    /** r squared value for fitting possible C0 values */
    public double[] rsq;
}

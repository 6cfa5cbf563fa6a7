package Analysis;

import Calc.ConcO2GG;

import TalmeRex.TPCal;

import umontreal.iro.lecuyer.functionfit.LeastSquares;

/**
 * Provides a class defining the function-fitting parameters for calculating dissolved oxygen from the phase. 
 */
public class DOfromPhaseFn extends CalibrationRun {
    
    /**
     * 
     * @param tpcal the calibration to fit
     * @param runindex the index for the run that we wish to fit
     * @param fitorder Order of the fit to perform on the 1/phase vs DO[umol/L] curve, 1 linear, 2 quadratic ...
     */
    public DOfromPhaseFn(TPCal tpcal, int runindex, int fitorder){
        super("Phase", "degree");

        tpCal = tpcal;
        
        avgT = 0;
        
        X = new double[tpCal.runArray.get(runindex).length];
        DO = new double[tpCal.runArray.get(runindex).length];
        recripricolPhase = new double[tpCal.runArray.get(runindex).length];
        residuals = new double[tpCal.runArray.get(runindex).length];
        
        //get a temperature estimate & y concentration
        for (int i = 0; i < tpCal.runArray.get(runindex).length; i++) {
            avgT = avgT + tpCal.runArray.get(runindex)[i].BathTemperature;
            X[i] = tpCal.runArray.get(runindex)[i].Phase;
            // A phase of zero gives an infinite reciprocal.
            recripricolPhase[i] = 1 / X[i];
            DO[i] = ConcO2GG.DOConcUmol(tpCal.runArray.get(runindex)[i].BathTemperature,
                    tpCal.runArray.get(runindex)[i].BathPressure + 101325.0 * ConcO2GG.SaturatedWaterVaporPressure(tpCal.runArray.get(runindex)[i].BathTemperature, 0),
                    0);
        }
        
        // avgT is the mean bath temperature of the run. An empty run gives NaN.
        avgT = avgT / tpCal.runArray.get(runindex).length;

        try {
            // DO is fitted as a polynomial in 1/phase, so C has fitorder+1 entries and C[i]
            // multiplies (1/phase)^i, matching evaluate.
            myLS = new LeastSquares(recripricolPhase, DO, fitorder);
            C = myLS.getCoefficients();
        } catch (IllegalArgumentException e) {
            System.out.println("pre-titration fitting error: " + e);
            // This exits the whole process with status 0.
            System.exit(0);
        }
        
        evaluateResidual();
    }
    
    @Override
    public double evaluate(double phase, double[] C) {
        double sum = 0;
        for (int i = 0; i < C.length; i++) {
            // For example, with C = {-50, 3000} and phase 30: -50 + 3000/30 = 50.
            sum = sum + C[i] * Math.pow(1 / phase, i);
        }
        return sum;
    }
     
    @Override
    public void print (){
        for(int i = 0; i < DO.length;i++){
            System.out.println("i " + i + " DO: " + DO[i] + " phase: " + X[i]);
        }
        
        for (int i = 0; i < C.length;i++){
            System.out.println("i: " + i + " coef " + C[i]);
        }
    }
    
    /** 1/phase for each calibration point, the fit's independent variable */
    public double[] recripricolPhase;

}

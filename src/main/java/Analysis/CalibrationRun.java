package Analysis;

import TalmeRex.TPCal;

import umontreal.iro.lecuyer.functionfit.LeastSquares;

/**
 *   Base class for the calibration run. We allow for generic function, but in fact have to have a magnitude/phase based function
 * to work with the rest of the code.
 * @todo really we want a superclass which forces the magnitude/ phase vs DO function
 */
public abstract class CalibrationRun {
    /**
     * The private no-argument constructor means every subclass must supply a variable name and
     * unit through the public constructor.
     */
    private CalibrationRun(){};
    /**
     * 
     * @param variablename name of the fitted variable
     * @param variableunit unit of the fitted variable
     */
    public CalibrationRun(String variablename, String variableunit){
        variableName = variablename;
        variableUnit = variableunit;
    }
    
    /**
     * Evaluate the residual, using whatever function is currently being fit.
     */
    protected void evaluateResidual(){
        residualUnit= "umol/l";
        // X, DO and residuals must have the same length, and C must already be set. A residual is
        // predicted minus measured, so a positive value means the fit overestimates DO.
        for (int i = 0; i < X.length; i++) {
            residuals[i] = (evaluate(X[i]) - DO[i]);
        }
    }
    
    /**
     * Evaluate the function to predict DO from the reading, using the parameters for the class
     */
    public  double evaluate(double X){
        // This uses the C field, so a subclass must fill C before evaluateResidual or any caller
        // reaches this.
        return evaluate(X, C);
    }
    
    /**
     * Evaluate the function to predict DO from the reading, using the provided parameters
     */
    public abstract double evaluate(double X, double[] C);
    
    /**
     * Printout the model details
     */
    public abstract void print ();
    
    /** sensor reading (e.g. phase or magnitude) for each calibration point */
    public double[] X;
    
    /** dissolved oxygen data, i.e. Y */
    public double[] DO;
    
    /** fit coefficients for the calculation. */
    public double[] C;
    
    /** residual in fitting the calibration function */
    public double[] residuals;
    
    /**
     * average calibration temperature, used as the "base temperature" for the fitting.
     * It is NOT used to correct the signal.
     */
    public double avgT;
    
    /** the fit itself */
    protected LeastSquares myLS;
    
    /** the calibration object containing run details */
    public TPCal tpCal;
    
    /** Name of the variable in the fit */
    public String variableName;
    
    /** unit of the variable in the fit */
    public String variableUnit;
    
    /** unit of the calibration residual*/
    public String residualUnit; //micromole/liter
}

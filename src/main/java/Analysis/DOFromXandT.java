package Analysis;

import java.util.ArrayList;

import umontreal.iro.lecuyer.functionfit.LeastSquares;

/**
 * Provides a general class evaluating the calibration parameters with temperature. 
 */
public class DOFromXandT {
    
    
    /**
     * 
     * @param fits an ArrayList where each element is a CalibrationRun with a fit instance
     * @param ntemperatureorder order of the polynomial fit, 0 is constant, 1 is linear, 2 is quadratic ...
     * Each coefficient is fit using a poynomial of the given order. Thus, highest order terms are ntemperatureorder
     * by ncoefficient.
     */
    public DOFromXandT(ArrayList <CalibrationRun> fits, int ntemperatureorder){
        
        Fits = fits;
        nTemperatureOrder = ntemperatureorder;
        
        // Every run is assumed to have the same number of coefficients as the first. An empty list
        // throws here.
        nC = Fits.get(0).C.length;
        
        //perform fit.
        P = new double[Fits.get(0).C.length][nTemperatureOrder +1 ];
        
        // Each coefficient is fitted on its own as a polynomial in run temperature (avgT). With
        // order 1 and runs at 5, 15 and 25 deg C, this is a straight line through the three
        // C[cindex] values. Fewer runs than order+1 cannot determine the polynomial.
        for (int cindex = 0; cindex < nC; cindex++) {
            //extract coefficients from each fit
            double[] X = new double[Fits.size()]; //temperature, as provided from each fit
            double[] Y = new double[Fits.size()]; //coefficient, as provided from each fit
            for(int i = 0; i < X.length; i++) {
                X[i] =  Fits.get(i).avgT;
                Y[i] = Fits.get(i).C[cindex];
            }
            
            //perform fit
            LeastSquares myLS = new LeastSquares(X,Y,ntemperatureorder);
            
            //save fit coefficients
            for(int i = 0; i < nTemperatureOrder +1; i++) {
                // Entry i is the T^i term, which is the order evaluateP expects.
                P[cindex][i] =  myLS.getCoefficient(i);
            }
        }
        
        //calculate residuals
        residualUnits = "umol/l";
        // Each row is sized from its own run, so runs may differ in length.
        residual = new double[Fits.size()][];
       
        for(int i = 0; i < Fits.size(); i++){
            residual[i] = new double[Fits.get(i).DO.length];
            for (int j = 0; j < Fits.get(i).DO.length; j++){
                // Each point is evaluated at its run's average temperature, not its own bath
                // temperature. The residual therefore covers both the per-run fit and the
                // temperature polynomial.
                double fxest = evaluate(Fits.get(i).X[j], Fits.get(i).avgT);
                double fx = Fits.get(i).DO[j];
                residual[i][j] = ( fxest - fx);
            }
        }
        
        //calculate maximum and minimum residual
        maxResidual = residual[0][0];
        // Seeding from the first residual needs at least one point in the first run.
        minResidual = residual[0][0];
        
        for(int i = 0; i < Fits.size(); i++){
            for (int j = 0; j < Fits.get(i).DO.length; j++){
                if (residual[i][j] > maxResidual){
                    maxResidual = residual[i][j];
                }
                if (residual[i][j] < minResidual){
                    minResidual = residual[i][j];
                }
            }
        }
    }
    //fit coefficient 1st index is fit coefficient, second temperature order. P[i][j] * T^j
    public double[][] P;
    
    /** maximum order of temperature index */
    public int nTemperatureOrder;
    
    /** number of coefficients required for selected calibration protocol */
    public int nC;
    
    /** all of the calibration details are here */
    public ArrayList<CalibrationRun> Fits;
    
    /** fit residuals */
    public double[][] residual;
    
    /** max residual */
    public double maxResidual;
    
    /** min residual */
    public double minResidual;
    
    /** residual units */
    public String residualUnits; //micromole/liter
    
    /**
     * Estimate the calibration coefficient for the given requested temperature
     */
    public double evaluateP(double T, int pindex){
        double p = 0;

        // For example, with P[pindex] = {2, 0.5} and T = 10, p = 2 + 0.5*10 = 7.
        for (int i = 0; i < (nTemperatureOrder+1); i++){
            p = p +P[pindex][i]*(Math.pow(T, i));
        }
        return p;
    }
    
    /**
     * Estimates the DO (umol/L) for a given X, T. Use the function defined in the initial calibration that defined the calibration run
     *for the given Coefficients. 
     * 
     * @param X (e.g. degree or magnitude)
     * @param T temperature in deg C
     * @return equilibrated dissolved oxygen in umol/L
     */
    public double evaluate(double X, double T){
        double[] p = new double[nC];
        for (int pindex = 0; pindex < nC; pindex++){
            p[pindex] = this.evaluateP(T, pindex);
        }
        
        // The first run's function form is reused with the interpolated coefficients, so all runs
        // must be the same CalibrationRun subclass.
        return Fits.get(0).evaluate(X, p);
    }
    
    /**
     * Print report of this calibration
     */
    public void print(){
         System.out.println(Fits.get(0).variableName);
         System.out.println("Maxresidual: " + maxResidual + " Min: " + minResidual);
        for (int cindex = 0; cindex < nC; cindex++){
            System.out.print(" C" + cindex + ": ");
            
            for (int i = 0; i < nTemperatureOrder+1;i++){
                System.out.print(P[cindex][i] + ", ");
            }
            System.out.println("");
        }
    }
}

/*
 * Computes oxygen concentration from temperature T in degrees Celsius (273.15 is added to get TK),
 * pressure P and salinity S, plus a salinity factor built on it. DOConcUmol scales CoStar by a
 * ratio of oxygen partial pressures, each reduced by the saturated water vapor pressure, and
 * DOConcMg rescales that result.
 */
package Calc;

public class ConcO2GG {
  public static double DOConcMg(double T, double P, double S){
    return (DOConcUmol(T,P,S)*31.9988/1000);
  }

  /**
   * pO2 is linear, so the ratio is (P/101325 - pWSat)/(1 - pWSat); at P = 101325 the ratio is 1
   * and the result equals CoStar(T,S).
   */
  public static double DOConcUmol(double T, double P, double S){
    double Ptotal = P/101325;
    double pWSat = SaturatedWaterVaporPressure(T, S);
    double pO2measured = pO2(Ptotal-pWSat);
    double pO2reference = pO2(1-pWSat);
    double CO2 = CoStar(T,S)*pO2measured/pO2reference;
    return CO2;
  }

  public static double SaturatedWaterVaporPressure(double T, double S){
    double TK=T+273.15;
        return Math.exp(24.4543-67.4509*(100.0/TK)-4.8489*Math.log(TK/100)-0.000544*S);
  }

  private static double CoStar(double T, double S){
    double A0 = 2.00907;
    double A1 = 3.22014;
    double A2 = 4.0501;
    double A3 = 4.94457;
    double A4 = -0.256847;
    double A5 = 3.88767;
    double B0 = -0.00624523;
    double B1 = -0.00737614;
    double B2 = -0.010341;
    double B3 = -0.00817083;
    double C0 = -4.88682E-7;

  // Ts is defined only for -273.15 < T < 298.15; outside that range Math.log yields NaN or an
  // infinity, which spreads to every caller.
  double Ts = Math.log((298.15-T)/(273.15+T));
  double CoStar = Math.exp(A0 +
                           A1*Ts +
                           A2*Math.pow(Ts,2) +
                           A3*Math.pow(Ts,3) +
                           A4*Math.pow(Ts,4) +
                           A5*Math.pow(Ts,5) +
                           S*(B0+
                           B1*Ts +
                           B2*Math.pow(Ts,2) +
                           B3*Math.pow(Ts,3)) +
                           C0*Math.pow(S,2));
  CoStar *= 44.6596044945426;

  return CoStar;
  }

  private static double pO2(double P){
    return 0.209446*P;
  }
  /**
   * At equal pressure the partial-pressure ratio and the mg factor cancel, so this reduces to
   * CoStar(T,S)/CoStar(T,0), and S = 0 gives exactly 1.
   */
  public static double SalinityFactor(double T, double S){
    return DOConcMg( T, 101325, S)/DOConcMg( T, 101325, 0);
  }
}

package Channel;

/** The measurement's UTC date and time. */
public class TimeAsUTCDate extends TimeAsDate {
  public TimeAsUTCDate() {
    super("UTC_Date_&_Time", 0);
  }
}

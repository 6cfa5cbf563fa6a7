package Channel;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

import pelbeVio.pelbeVioMeasurement;

/** The measurement's date and time at UTCTime plus timezone hours. */
public class TimeAsDate extends Channel_2 {
  private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";
  private long timezone;
  private DateTimeFormatter format;

  /** Built after CatFile sets the locale. */
  public TimeAsDate(String caption, long timezone) {
    super(caption, "(" + PATTERN + ")", PATTERN.length());
    this.timezone = timezone;
    format = DateTimeFormatter.ofPattern(PATTERN, locale);
  }

  @Override
  protected String value(pelbeVioMeasurement m) {
    return LocalDateTime.ofEpochSecond(m.UTCTime + timezone * 3600, 0, ZoneOffset.UTC).format(format);
  }
}

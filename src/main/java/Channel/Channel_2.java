package Channel;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Locale;

import pelbeVio.pelbeVioMeasurement;

/**
 * One column of Cat.TXT. Each print writes one field to currentCatFile followed by a tab, padded to
 * the column's width so that names, units and values line up in a text editor.
 */
public abstract class Channel_2 {
  public static Locale locale;
  public static BufferedWriter currentCatFile;

  private String name;
  private String unit;
  private int width;

  protected Channel_2(String name, String unit, int valuewidth) {
    this.name = name;
    this.unit = unit;
    width = Math.max(valuewidth, Math.max(name.length(), unit.length()));
  }

  public void printChannelName() throws IOException {
    print(name);
  }

  public void printChannelUnit() throws IOException {
    print(unit);
  }

  public void printEU(pelbeVioMeasurement m) throws IOException {
    print(value(m));
  }

  /** The measurement's value in this channel's units, written with locale. */
  protected abstract String value(pelbeVioMeasurement m);

  protected static String number(String format, double value) {
    return String.format(locale, format, value);
  }

  private void print(String field) throws IOException {
    currentCatFile.write(String.format(locale, "%-" + width + "s\t", field));
  }
}

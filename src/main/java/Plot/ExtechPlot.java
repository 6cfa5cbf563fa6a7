/*
 * Opens a window with one zoomable chart of the air temperature, air pressure and RH held in the
 * measurement array of a pelbeVio_2 object. The three quantities share one time axis, and each is
 * scaled on its own range axis. The constructor only stores the data source and subtitle, sets the
 * title and queues a task on the Swing event thread. That task calls createChart, passes the
 * result to CreatePlot, then packs, centres and shows the frame, so the array is read when the
 * task runs, not when the constructor returns.
 */
package Plot;

import java.awt.Color;
import java.awt.Dimension;
import java.util.Date;

import javax.swing.SwingUtilities;

import pelbeVio.pelbeVio_2;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.AxisLocation;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.StandardXYItemRenderer;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.time.Second;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.ui.ApplicationFrame;
import org.jfree.ui.RefineryUtilities;

public class ExtechPlot extends ApplicationFrame {

	/**
	 * Source of the measurement array, read only by createChart.
	 */
	private pelbeVio_2 mds;
	/**
	 * Shown as the chart subtitle.
	 */
	private String SensorSN;
	
	@SuppressWarnings("unused")
	private ExtechPlot() {
		super("");
	}
	
	public ExtechPlot(pelbeVio_2 mds, String rev, String SensorSN) {
		super("");
		this.mds = mds;
		this.SensorSN = SensorSN;
        this.setTitle("solvoVoExtech Plot Rev " + rev);
		// Inside the anonymous Runnable, this would mean the Runnable, so the frame is captured
		// here for centerFrameOnScreen.
		final ExtechPlot mytplot = this;
        // The chart is built and shown on the event thread, queued, so the constructor returns before
        // the window appears.
        final Runnable myrunnableT = new Runnable() {
            public void run() {
                CreatePlot(createChart());
                pack();
                RefineryUtilities.centerFrameOnScreen(mytplot);
                setVisible(true);
            }
        };
        SwingUtilities.invokeLater(myrunnableT);
	}
	
	private void CreatePlot(JFreeChart chart) {
        final ChartPanel chartPanel = new ChartPanel(chart);
        chartPanel.setMouseWheelEnabled(true);
        // pack() in the queued task sizes the window from this preferred size.
        chartPanel.setPreferredSize(new Dimension(600, 400));
        chartPanel.setDomainZoomable(true);
        chartPanel.setRangeZoomable(true);
        setContentPane(chartPanel);
	}
	
	private JFreeChart createChart() {
		TimeSeries AirTemperatureSeries = new TimeSeries("Air Temperature");
		TimeSeries AirPressureSeries = new TimeSeries("Air Pressure");
		TimeSeries RHSeries = new TimeSeries("RH");
		for (int i = 0; i < mds.measurementarray.length; i++) {
	    	// UTCTime is taken as seconds and multiplied by 1000 for Date; Second drops the
	    	// milliseconds and uses the default time zone. addOrUpdate keeps one value per second,
	    	// so two rows whose UTCTime are both 1000 leave only the later row's values.
	    	Second mysecond = new Second(new Date(mds.measurementarray[i].UTCTime * 1000));
			AirTemperatureSeries.addOrUpdate(mysecond, mds.measurementarray[i].AirTemperature);
	        AirPressureSeries.addOrUpdate(mysecond, mds.measurementarray[i].AirPressure);
	        RHSeries.addOrUpdate(mysecond, mds.measurementarray[i].RH);
		}
		TimeSeriesCollection AirTemperaturedataset = new TimeSeriesCollection();
        AirTemperaturedataset.addSeries(AirTemperatureSeries);
		TimeSeriesCollection AirPressuredataset = new TimeSeriesCollection();
        AirPressuredataset.addSeries(AirPressureSeries);
		TimeSeriesCollection RHdataset = new TimeSeriesCollection();
        RHdataset.addSeries(RHSeries);

        // Dataset 0, temperature, gets the factory's axis and renderer; the flags turn on the
        // legend and tooltips and leave URLs off.
        final JFreeChart chart = ChartFactory.createTimeSeriesChart(
                "Extech RHT50 Logger Measurements",
                "Local Time",
                "Air Temperature (deg C)",
                AirTemperaturedataset,
                true,
                true,
                false
            );
        chart.addSubtitle(new TextTitle(SensorSN));
        final XYPlot plot = (XYPlot) chart.getPlot();
        plot.setOrientation(PlotOrientation.VERTICAL);
        plot.setDomainPannable(true);
        plot.setRangePannable(true);
        plot.getRangeAxis().setFixedDimension(15.0);

        // Add the Air Pressure Data
        final NumberAxis axis2 = new NumberAxis("Air Pressure (Pa)");
        axis2.setFixedDimension(10.0);
        // Pressures near 100000 Pa would be squeezed into a flat line if the range had to reach
        // down to zero.
        axis2.setAutoRangeIncludesZero(false);
        plot.setRangeAxis(1, axis2);
        plot.setRangeAxisLocation(1, AxisLocation.BOTTOM_OR_LEFT);
        plot.setDataset(1,AirPressuredataset);
        // Without this mapping, dataset 1 would be scaled against the temperature axis.
        plot.mapDatasetToRangeAxis(1, 1);
        final XYItemRenderer renderer2 = new StandardXYItemRenderer();
        plot.setRenderer(1, renderer2);
        
        //Add the RH Data
        final NumberAxis axis3 = new NumberAxis("RH (%)");
        // This RH axis keeps the NumberAxis defaults, so its range still includes zero.
        plot.setRangeAxis(2, axis3);
        plot.setDataset(2,RHdataset);
        plot.mapDatasetToRangeAxis(2, 2);
        final XYItemRenderer renderer3 = new StandardXYItemRenderer();
        plot.setRenderer(2, renderer3);
        
        //Set up the color
        ChartUtilities.applyCurrentTheme(chart);
        // These colours are set after the theme so that the theme cannot replace them; each line
        // matches its axis labels: black temperature, red pressure, blue RH.
        plot.getRenderer().setSeriesPaint(0, Color.black);
        renderer2.setSeriesPaint(0, Color.red);
        axis2.setLabelPaint(Color.red);
        axis2.setTickLabelPaint(Color.red);
        renderer3.setSeriesPaint(0, Color.blue);
        axis3.setLabelPaint(Color.blue);
        axis3.setTickLabelPaint(Color.blue);
        return chart;
    }
}

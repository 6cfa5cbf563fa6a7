/*
 * Shows a window holding a zoomable time chart of temperature, DO in mg/l and DO saturation in
 * percent taken from a pelbeVio_2 measurement array. The three series share the time axis, and
 * each is drawn against its own value axis. Construction stores the inputs and sets the title,
 * then queues work on the Swing event thread. That work builds the chart through createChart,
 * installs it through CreatePlot, and packs, centres and shows the frame, so the array is read
 * only once it runs.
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

public class solvoVoPlot extends ApplicationFrame {

	/**
	 * Data source whose measurement array createChart turns into series.
	 */
	private pelbeVio_2 mds;
	private String SensorSN;
	
	@SuppressWarnings("unused")
	private solvoVoPlot() {
		super("");
	}
	
	public solvoVoPlot(pelbeVio_2 mds, String rev, String SensorSN) {
		super("");
		this.mds = mds;
		this.SensorSN = SensorSN;
        this.setTitle("solvoVoExtech Plot Rev " + rev);
		// Captured because this inside the Runnable below refers to the Runnable, not the frame.
		final solvoVoPlot mytplot = this;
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
        // pack() later sizes the window from this 600 by 400 preferred size.
        chartPanel.setPreferredSize(new Dimension(600, 400));
        chartPanel.setDomainZoomable(true);
        chartPanel.setRangeZoomable(true);
        setContentPane(chartPanel);
	}
	
	private JFreeChart createChart() {
		TimeSeries Tseries = new TimeSeries("Temperature");
		TimeSeries DOseries = new TimeSeries("DO (mg/l)");
		TimeSeries DOSatseries = new TimeSeries("DOSat (%)");
		for (int i = 0; i < mds.measurementarray.length; i++) {
	    	// Seconds times 1000 gives the milliseconds Date expects; the Second period truncates
	    	// to whole seconds in the default time zone. addOrUpdate lets a later row in the same
	    	// second replace an earlier one, so two rows at UTCTime 500 leave one point.
	    	Second mysecond = new Second(new Date(mds.measurementarray[i].UTCTime * 1000));
			Tseries.addOrUpdate(mysecond, mds.measurementarray[i].Temperature);
			DOseries.addOrUpdate(mysecond, mds.measurementarray[i].DO);
			DOSatseries.addOrUpdate(mysecond, mds.measurementarray[i].DOSat);
		}
		TimeSeriesCollection Tdataset = new TimeSeriesCollection();
        Tdataset.addSeries(Tseries);
		TimeSeriesCollection DOdataset = new TimeSeriesCollection();
        DOdataset.addSeries(DOseries);
		TimeSeriesCollection DOSatdataset = new TimeSeriesCollection();
        DOSatdataset.addSeries(DOSatseries);

        // Temperature becomes dataset 0 on the factory-made axis and renderer; legend and tooltips
        // on, URLs off.
        final JFreeChart chart = ChartFactory.createTimeSeriesChart(
                "solvoVo Logger Measurements",
                "Local Time",
                "Temperature (deg C)",
                Tdataset,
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

        // Add the DO Data
        final NumberAxis axis2 = new NumberAxis("DO (mg/l)");
        axis2.setFixedDimension(10.0);
        // Lets the DO axis fit the data's own span instead of stretching down to zero.
        axis2.setAutoRangeIncludesZero(false);
        plot.setRangeAxis(1, axis2);
        plot.setRangeAxisLocation(1, AxisLocation.BOTTOM_OR_LEFT);
        plot.setDataset(1,DOdataset);
        // Ties dataset 1 to axis 1; left unmapped, DO would be drawn on the temperature scale.
        plot.mapDatasetToRangeAxis(1, 1);
        final XYItemRenderer renderer2 = new StandardXYItemRenderer();
        plot.setRenderer(1, renderer2);
        
        //Add the DOSat Data
        final NumberAxis axis3 = new NumberAxis("DOSat (%)");
        // The DOSat axis keeps the NumberAxis defaults, so its range still includes zero.
        plot.setRangeAxis(2, axis3);
        plot.setDataset(2,DOSatdataset);
        plot.mapDatasetToRangeAxis(2, 2);
        final XYItemRenderer renderer3 = new StandardXYItemRenderer();
        plot.setRenderer(2, renderer3);
        
        //Set up the color
        ChartUtilities.applyCurrentTheme(chart);
        // Colours come after the theme so the theme cannot overwrite them; getRenderer() here is
        // the dataset 0 renderer, and each series colour matches its axis label colour.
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

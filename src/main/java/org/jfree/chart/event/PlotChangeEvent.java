package org.jfree.chart.event;

import org.jfree.chart.plot.Plot;

public class PlotChangeEvent extends ChartChangeEvent{

	private Plot plot;

	/**
	 * Creates a new <code>PlotChangeEvent</code> instance.
	 * 
	 * @param plot
	 *            the plot that generated the event (<code>null</code> not
	 *            permitted).
	 */
	public PlotChangeEvent(Plot plot){
		super(plot);
		// Kept as Plot so getPlot returns it without casting the event source.
		this.plot = plot;
	}

	/**
	 * Returns the plot that generated the event.
	 * 
	 * @return The plot (never <code>null</code>).
	 */
	public Plot getPlot(){
		return this.plot;
	}

}

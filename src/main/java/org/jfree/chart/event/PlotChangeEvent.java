package org.jfree.chart.event;

import org.jfree.chart.plot.Plot_2;

public class PlotChangeEvent extends ChartChangeEvent{

	private Plot_2 plot;

	/**
	 * Creates a new <code>PlotChangeEvent</code> instance.
	 * 
	 * @param plot
	 *            the plot that generated the event (<code>null</code> not
	 *            permitted).
	 */
	public PlotChangeEvent(Plot_2 plot){
		super(plot);
		// Kept as Plot_2 so getPlot returns it without casting the event source.
		this.plot = plot;
	}

	/**
	 * Returns the plot that generated the event.
	 * 
	 * @return The plot (never <code>null</code>).
	 */
	public Plot_2 getPlot(){
		return this.plot;
	}

}

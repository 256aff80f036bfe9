/*
 * Cewolf chart post-processor that adds a ValueMarker to a category plot's range axis, at the
 * Number "value" from the parameter map, with an optional Paint "paint".
 */
package gov.dorrario.web.common.charts;

import de.laures.cewolf.ChartPostProcessor;

import java.awt.Paint;
import java.util.Map;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.Marker;
import org.jfree.chart.plot.ValueMarker;

/**
 * Adds a range marker to a category chart from the "value" and "paint" parameters.
 */
public class CategoryRangeMarkerProcessor implements ChartPostProcessor {

	public void processChart(Object chart, Map params) {
		CategoryPlot plot = (CategoryPlot) ( (JFreeChart) chart).getPlot();

		Number      value 	= (Number) params.get("value");
		Paint      paint 	= (Paint) params.get("paint");		
		
		Marker marker = new ValueMarker(value.doubleValue());
		// Without a paint parameter, the marker keeps the ValueMarker default paint.
		if (paint != null) marker.setPaint(paint);
		
		plot.addRangeMarker(marker);		
	}
}

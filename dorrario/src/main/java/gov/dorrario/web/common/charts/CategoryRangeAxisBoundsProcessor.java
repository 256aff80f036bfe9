package gov.dorrario.web.common.charts;

import de.laures.cewolf.ChartPostProcessor;

import java.util.Map;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.CategoryPlot;

/**
 * Sets the range axis bounds of a category chart from the "lower" and "upper" parameters.
 */
public class CategoryRangeAxisBoundsProcessor implements ChartPostProcessor {

	public void processChart(Object chart, Map params) {
		CategoryPlot plot = (CategoryPlot)((JFreeChart)chart).getPlot();
		
		// Both parameters are required. A missing one throws NullPointerException, and a
		// non-Number throws ClassCastException.
		Number lower = (Number)params.get("lower");
		Number upper = (Number)params.get("upper");		
		
		plot.getRangeAxis().setRange(lower.doubleValue(), upper.doubleValue());
	}	
}

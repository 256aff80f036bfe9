package gov.dorrario.web.common.charts;

import de.laures.cewolf.ChartPostProcessor;

import java.util.Map;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PiePlot;

/**
 * Sets the pie section label type from the Integer "labelType". The chart must use a PiePlot.
 */
public class PieLabelsProcessor implements ChartPostProcessor {

	public void processChart(Object chart, Map params) {
		Integer labelType = (Integer) params.get("labelType");

		JFreeChart jFreeChart = (JFreeChart) chart;
		PiePlot plot = (PiePlot) jFreeChart.getPlot();

		plot.setSectionLabelType(labelType.intValue());
	}

}

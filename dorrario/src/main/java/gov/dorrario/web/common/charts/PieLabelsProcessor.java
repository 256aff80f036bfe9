package gov.dorrario.web.common.charts;

import de.laures.cewolf.ChartPostProcessor;

import java.util.Map;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.labels.StandardPieSectionLabelGenerator;
import org.jfree.chart.plot.PiePlot;

/**
 * Sets the pie section label type from the Integer "labelType". The chart must use a PiePlot.
 */
public class PieLabelsProcessor implements ChartPostProcessor {

	/**
	 * The label format of each label type: none, name, value, percent, name and value, name and
	 * percent, value and percent.
	 */
	private static final String[] LABEL_FORMATS = { null, "{0}", "{1}", "{2}", "{0} ({1})", "{0} ({2})", "{1} ({2})" };

	public void processChart(Object chart, Map params) {
		Integer labelType = (Integer) params.get("labelType");

		JFreeChart jFreeChart = (JFreeChart) chart;
		PiePlot plot = (PiePlot) jFreeChart.getPlot();

		String labelFormat = LABEL_FORMATS[labelType.intValue()];
		plot.setLabelGenerator(labelFormat == null ? null : new StandardPieSectionLabelGenerator(labelFormat));
	}

}

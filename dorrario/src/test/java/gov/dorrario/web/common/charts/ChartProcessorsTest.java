/*
 * Runs the chart post-processors on charts built by JFreeChart's ChartFactory and reads the
 * results back from the plot. Each processor takes the chart and a map of named parameters and
 * changes the plot in place, so one chart can pass through several processors in turn.
 */
package gov.dorrario.web.common.charts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PiePlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.ValueMarker;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.general.DefaultPieDataset;
import org.junit.Test;

/** D14 the cewolf chart post-processors on real JFreeChart charts. */
public class ChartProcessorsTest {

    /**
     * One series, cost, over two year categories, with legend, tooltips and URLs turned off.
     */
    static JFreeChart barChart() {
        DefaultCategoryDataset data = new DefaultCategoryDataset();
        data.addValue(12.5, "cost", "1950");
        data.addValue(30.0, "cost", "1980");
        return ChartFactory.createBarChart("Costs", "year", "$ per sq ft", data, PlotOrientation.VERTICAL, false, false, false);
    }

    @Test
    public void rangeBoundsAndMarkerOnACategoryChart() {
        JFreeChart chart = barChart();
        Map params = new HashMap();
        // An Integer lower bound and a Double upper bound both set the axis exactly.
        params.put("lower", new Integer(10));
        params.put("upper", new Double(50.5));
        new CategoryRangeAxisBoundsProcessor().processChart(chart, params);
        CategoryPlot plot = (CategoryPlot) chart.getPlot();
        assertEquals(10.0, plot.getRangeAxis().getLowerBound(), 0.0);
        assertEquals(50.5, plot.getRangeAxis().getUpperBound(), 0.0);

        params.put("value", new Double(21.4));
        params.put("paint", Color.RED);
        new CategoryRangeMarkerProcessor().processChart(chart, params);
        // The marker goes on the foreground layer of the range axis.
        ValueMarker marker = (ValueMarker) plot.getRangeMarkers(org.jfree.ui.Layer.FOREGROUND).iterator().next();
        assertEquals(21.4, marker.getValue(), 0.0);
        assertEquals(Color.RED, marker.getPaint());

        params.remove("paint");
        // Without paint the processor still adds a marker; markers accumulate rather than replace,
        // so the plot now holds two.
        new CategoryRangeMarkerProcessor().processChart(chart, params);
        assertEquals(2, plot.getRangeMarkers(org.jfree.ui.Layer.FOREGROUND).size());
    }

    @Test
    public void pieLabelsFollowTheLabelType() {
        DefaultPieDataset data = new DefaultPieDataset();
        data.setValue("Flood", 30);
        data.setValue("Earthquake", 10);
        JFreeChart chart = ChartFactory.createPieChart("Disasters", data, false, false, false);
        PiePlot plot = (PiePlot) chart.getPlot();
        // Flood is 30 of a total of 40, so its share is 75%. The index is the labelType, from 0
        // (no label generator) up to 6 (value with percentage).
        String[] expected = { null, "Flood", "30", "75%", "Flood (30)", "Flood (75%)", "30 (75%)" };
        for (int type = 0; type < expected.length; type++) {
            Map params = new HashMap();
            params.put("labelType", new Integer(type));
            // The same chart goes through each type in turn, so each type replaces the generator
            // set by the one before.
            new PieLabelsProcessor().processChart(chart, params);
            if (expected[type] == null) {
                assertNull(plot.getLabelGenerator());
            } else {
                assertEquals(expected[type], plot.getLabelGenerator().generateSectionLabel(data, "Flood"));
            }
        }
    }
}

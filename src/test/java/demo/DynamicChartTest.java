/*
 * Tests for the DynamicChart frame and its demo panel. start() launches the program through main
 * and finds the frame it shows. assertCandleChart holds the chart checks that all three tests
 * share. Each test that opens a frame disposes of it in a finally block, so a failed check still
 * closes the window before the next test runs.
 */
package demo;

import static org.junit.Assert.*;

import java.awt.Dimension;
import java.awt.Frame;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.XYPlot;
import org.junit.Test;

public class DynamicChartTest {

    /**
     * Returns the first showing DynamicChart among all frames, and checks its title on the way; it
     * fails when no such frame is found.
     */
    private static DynamicChart start() {
        DynamicChart.main(new String[0]);
        for (Frame f : Frame.getFrames()) {
            if (f instanceof DynamicChart && f.isShowing()) {
                assertEquals("Time Series Chart Demo 1", f.getTitle());
                return (DynamicChart) f;
            }
        }
        throw new AssertionError("no frame shown");
    }

    /**
     * The chart in the panel must have title "Test", axis labels "ms" and "val", a legend, and 20
     * items in series 0.
     */
    private static void assertCandleChart(Object pane) {
        ChartPanel panel = (ChartPanel) pane;
        JFreeChart chart = panel.getChart();
        XYPlot plot = chart.getXYPlot();
        assertEquals("Test", chart.getTitle().getText());
        assertEquals("ms", plot.getDomainAxis().getLabel());
        assertEquals("val", plot.getRangeAxis().getLabel());
        assertNotNull(chart.getLegend());
        assertEquals(20, plot.getDataset().getItemCount(0));
    }

    @Test
    public void mainShowsTheChartFrame() {
        DynamicChart frame = start();
        try {
            assertCandleChart(frame.getContentPane());
            assertEquals(new Dimension(500, 270), frame.getContentPane().getPreferredSize());
        } finally {
            frame.dispose();
        }
    }

    /**
     * Polls every 100 ms for up to 8 seconds until the content pane is no longer the first panel;
     * if it never changes, assertNotSame fails.
     */
    @Test
    public void timerTickPutsInANewChartFromNewData() throws Exception {
        DynamicChart frame = start();
        try {
            ChartPanel first = (ChartPanel) frame.getContentPane();
            long end = System.currentTimeMillis() + 8000;
            while (frame.getContentPane() == first && System.currentTimeMillis() < end) {
                Thread.sleep(100);
            }
            ChartPanel next = (ChartPanel) frame.getContentPane();
            assertNotSame(first, next);
            assertCandleChart(next);
            // The new chart must rest on a new dataset, not on the first panel's chart fed with
            // fresh values.
            assertNotSame(first.getChart().getXYPlot().getDataset(), next.getChart().getXYPlot().getDataset());
        } finally {
            frame.dispose();
        }
    }

    /**
     * Builds the panel without a frame, so no window is opened or disposed.
     */
    @Test
    public void demoPanelZoomsWithRectangleAndWheel() {
        ChartPanel panel = (ChartPanel) DynamicChart.createDemoPanel();
        assertCandleChart(panel);
        assertTrue(panel.getFillZoomRectangle());
        assertTrue(panel.isMouseWheelEnabled());
    }
}

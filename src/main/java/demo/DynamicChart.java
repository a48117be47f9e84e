/*
 * Shows a candlestick chart of random data in a Swing frame and rebuilds it every five seconds.
 * main builds the frame on the event dispatch thread, installs a first chart, packs, starts a
 * repeating timer and shows the frame. Each tick runs actionPerformed, which gets a new dataset
 * from JFree, wraps a new chart in a new ChartPanel and swaps it in as the content pane.
 */
package demo;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.data.xy.OHLCDataset;
import org.jfree.data.xy.XYDataset;
import org.jfree.ui.ApplicationFrame;
import org.jfree.ui.RefineryUtilities;

// Candlestick chart that is rebuilt from a new random dataset every 5 seconds.
public class DynamicChart extends ApplicationFrame implements ActionListener {

    public DynamicChart(final String title) {
        super(title);
    }

    private void start() {
        // A Swing Timer repeats by default and fires on the event dispatch thread, so the pane
        // swap runs on the same thread as the rest of the GUI.
        new Timer(5000, this).start();
    }

    private void setChartPane() {
        JPanel p = createDemoPanel();
        // Only pack at startup reads this size; later ticks do not pack, so the frame keeps its
        // size.
        p.setPreferredSize(new Dimension(500, 270));
        setContentPane(p);
    }

    public void actionPerformed(ActionEvent e) {
        setChartPane();
        // The content pane changes after the frame is shown, so layout must be redone or the new
        // panel may not appear.
        validate();
        this.repaint();
    }

    private static JFreeChart createChart(XYDataset dataset) {
        // This cast succeeds because JFree builds a DefaultHighLowDataset, which is an
        // OHLCDataset.
        return ChartFactory.createCandlestickChart("Test", /* title */
                "ms", /* domain axis label */
                "val", /* range axis label */
                (OHLCDataset) dataset, /* data */
                true /* include legend */
                );
    }

    private static XYDataset createDataset() {
        return new JFree().getDataset();
    }

    public static JPanel createDemoPanel() {
        JFreeChart chart = createChart(createDataset());
        ChartPanel panel = new ChartPanel(chart);
        panel.setFillZoomRectangle(true);
        panel.setMouseWheelEnabled(true);
        return panel;
    }

    public static void main(String[] args) {
        try {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    DynamicChart demo = new DynamicChart("Time Series Chart Demo 1");
                    demo.setChartPane();
                    // Must come after setChartPane so the frame sizes itself to the 500 by 270
                    // panel.
                    demo.pack();
                    demo.start();
                    RefineryUtilities.centerFrameOnScreen(demo);
                    demo.setVisible(true);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Tests for JFree's dataset, random series, open-close-low-high selection, conversion to an OHLC
 * item and text dump. The series helper gives fixed times, so expected timestamps can be written
 * as plain numbers. Each test uses the shared JFree instance created for it.
 */
package demo;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.jfree.data.time.FixedMillisecond;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesDataItem;
import org.jfree.data.xy.OHLCDataItem;
import org.jfree.data.xy.OHLCDataset;
import org.junit.Test;

public class JFreeTest {
    private final JFree jfree = new JFree();

    /**
     * Places value i at 1000 * (i + 1) ms: for example, series(5, 9) has 5 at 1000 and 9 at 2000.
     */
    private static TimeSeries series(double... values) {
        TimeSeries ts = new TimeSeries("t");
        for (int i = 0; i < values.length; i++) {
            ts.add(new FixedMillisecond(1000 * (i + 1)), values[i]);
        }
        return ts;
    }

    /**
     * Each of the 20 candles must have open and close between low and high, and volume exactly 4.
     */
    @Test
    public void datasetHoldsTwentyValidCandles() {
        OHLCDataset d = (OHLCDataset) jfree.getDataset();
        assertEquals(20, d.getItemCount(0));
        for (int i = 0; i < 20; i++) {
            double low = d.getLowValue(0, i), high = d.getHighValue(0, i);
            assertTrue(low <= d.getOpenValue(0, i) && d.getOpenValue(0, i) <= high);
            assertTrue(low <= d.getCloseValue(0, i) && d.getCloseValue(0, i) <= high);
            assertEquals(4, d.getVolumeValue(0, i), 0);
        }
    }

    /**
     * Time bounds use the clock taken before and after the call: every item must fall from the
     * start time up to one minute after the end time, with a value in [0, 20).
     */
    @Test
    public void randomSeriesStaysWithinOneMinuteAndTwenty() {
        long before = System.currentTimeMillis();
        TimeSeries ts = jfree.makeRandomTimeSeries();
        long after = System.currentTimeMillis();
        assertTrue(ts.getItemCount() >= 1 && ts.getItemCount() <= 20);
        for (int i = 0; i < ts.getItemCount(); i++) {
            long ms = ts.getTimePeriod(i).getLastMillisecond();
            double v = ts.getValue(i).doubleValue();
            assertTrue(ms >= before && ms < after + 60000);
            assertTrue(v >= 0 && v < 20);
        }
    }

    /**
     * With values 5, 9, 2, 9, 2, 7 at 1000 to 6000 ms, the result is open 1000 (first), close 6000
     * (last), low 3000 (the first 2) and high 4000 (the last 9), in that order.
     */
    @Test
    public void openCloseLowHighWithTiesGoingToEarliestLowAndLatestHigh() {
        TimeSeriesDataItem[] items = jfree.getOpenCloseLowHighData(series(5, 9, 2, 9, 2, 7));
        long[] ends = new long[4];
        for (int i = 0; i < 4; i++) {
            ends[i] = items[i].getPeriod().getLastMillisecond();
        }
        assertArrayEquals(new long[] {1000, 6000, 3000, 4000}, ends);
    }

    @Test(expected = IndexOutOfBoundsException.class)
    public void emptySeriesHasNoOpen() {
        jfree.getOpenCloseLowHighData(series());
    }

    /**
     * Takes items 0, 1, 2 and 5, with values 1, 2, 3 and 4, and maps them by position to open,
     * close, low and high. The date 3000 is the time of the third item, the low.
     */
    @Test
    public void fourItemsMakeOneOhlcItem() {
        TimeSeries ts = series(1, 2, 3, 0, 0, 4);
        TimeSeriesDataItem[] items = {ts.getDataItem(0), ts.getDataItem(1), ts.getDataItem(2), ts.getDataItem(5)};
        OHLCDataItem ohlc = jfree.TimeSeriesDataItemsToOHLCDataItem(items);
        assertEquals(3000, ohlc.getDate().getTime());
        assertEquals(1, ohlc.getOpen().doubleValue(), 0);
        assertEquals(2, ohlc.getClose().doubleValue(), 0);
        assertEquals(3, ohlc.getLow().doubleValue(), 0);
        assertEquals(4, ohlc.getHigh().doubleValue(), 0);
        assertEquals(4, ohlc.getVolume().doubleValue(), 0);
    }

    /**
     * Redirects System.out into a buffer and restores it in finally, so later output is not lost
     * if the dump throws.
     */
    @Test
    public void dumpPrintsOneAlignedLinePerItem() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream old = System.out;
        System.setOut(new PrintStream(out, true));
        try {
            jfree.dumpTimeSeries(series(1.5, 2.25));
        } finally {
            System.setOut(old);
        }
        // Each line shows the millisecond time padded to a fixed width, then the value to six
        // decimals.
        assertEquals("1000           1.500000\n2000           2.250000\n", out.toString());
    }
}

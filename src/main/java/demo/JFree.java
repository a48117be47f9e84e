package demo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.jfree.data.time.FixedMillisecond;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesDataItem;
import org.jfree.data.xy.DefaultHighLowDataset;
import org.jfree.data.xy.OHLCDataItem;
import org.jfree.data.xy.XYDataset;

public class JFree {
    private XYDataset dataset;

    public static void main(String args[]) {
    }

    public XYDataset getDataset() {
        Date[] dateArr = new Date[20];
        double[] highArr = new double[20];
        double[] lowArr = new double[20];
        double[] openArr = new double[20];
        double[] closeArr = new double[20];
        double[] volumeArr = new double[20];

        for (int i = 0; i < 20; i++) {
            TimeSeries ts = makeRandomTimeSeries();
            TimeSeriesDataItem[] tdia = getOpenCloseLowHighData(ts);

            OHLCDataItem ohlc = TimeSeriesDataItemsToOHLCDataItem(tdia);

            dateArr[i] = ohlc.getDate();
            highArr[i] = ohlc.getHigh().doubleValue();
            lowArr[i] = ohlc.getLow().doubleValue();
            openArr[i] = ohlc.getOpen().doubleValue();
            closeArr[i] = ohlc.getClose().doubleValue();
            volumeArr[i] = ohlc.getVolume().doubleValue();
        }

        // Each call builds 20 candles from 20 new random series and replaces the stored dataset.
        dataset = new DefaultHighLowDataset("A", dateArr, highArr, lowArr, openArr, closeArr, volumeArr);

        return dataset;
    }

    // Converts 4 TimeSeriesDataItems to one OHLCDataItem
    public OHLCDataItem TimeSeriesDataItemsToOHLCDataItem(TimeSeriesDataItem[] tdia) {
        long avg = 0;

        for (TimeSeriesDataItem td : tdia) {
            avg += td.getPeriod().getLastMillisecond();
        }

        // The divisor assumes exactly four items, which getOpenCloseLowHighData always supplies;
        // e.g. periods ending at 1000, 2000, 3000 and 6000 ms give a date of 3000.
        avg /= 4;
        Date date = new Date(avg);

        // Index order is open, close, low, high, as filled by getOpenCloseLowHighData.
        double open = tdia[0].getValue().doubleValue();
        double high = tdia[3].getValue().doubleValue();
        double low = tdia[2].getValue().doubleValue();
        double close = tdia[1].getValue().doubleValue();
        // Volume is always 4, independent of the items.
        double volume = 4;

        return new OHLCDataItem(date, open, high, low, close, volume);
    }

    // returns the open, close, low and high TimeSeriesDataItems
    // of all items in the series
    public TimeSeriesDataItem[] getOpenCloseLowHighData(TimeSeries ts) {
        TimeSeriesDataItem[] tdia = new TimeSeriesDataItem[4];

        // open, close, low and high are populated focusing
        // on TimeSeriesDataItems in [ts].

        // Creating a list from ts so that we can sort the
        // TimeSeriesDataItems and not affect ts.
        List<TimeSeriesDataItem> alts = new ArrayList<TimeSeriesDataItem>(ts.getItems());

        // Sorting the alts to get the earliest and latest TimeSeriesDataItems
        Collections.sort(alts); // sorts them on the natural order.

        // Natural order of the items is by time period, so the ends are the earliest and latest;
        // an empty series throws IndexOutOfBoundsException here.
        tdia[0] = alts.get(0); // tdia[0] = open
        tdia[1] = alts.get(alts.size() - 1); // tdia[1] = close

        // to find low and high TimeSeriesDataItems, sorting on the
        // basis of values of TimeSeriesDataItems.
        Collections.sort(alts, new Comparator<TimeSeriesDataItem>() {
            public int compare(TimeSeriesDataItem td1, TimeSeriesDataItem td2) {
                return Double.compare(td1.getValue().doubleValue(), td2.getValue().doubleValue());
            }
        });

        // The sort is stable, so among equal values low takes the earliest item and high the
        // latest.
        tdia[2] = alts.get(0); // tdia[2] = low
        tdia[3] = alts.get(alts.size() - 1); // tdia[3] = high

        return tdia;
    }

    // returns a random time series of up to 20 TimeSeriesDataItems
    public TimeSeries makeRandomTimeSeries() {
        TimeSeries ts = new TimeSeries("s1");

        long startMillis = System.currentTimeMillis();
        long delta = 0;
        double value = 0;
        // Filling up 20 random items within one minute from now
        for (int i = 0; i < 20; i++) {
            // Offsets range from 0 to 59999 ms after the start time.
            delta = (long) (Math.random() * 60000); // ranging btw 0 to 1 min
            value = Math.random() * 20; // range: 0-20
            // Items landing on the same millisecond overwrite each other, so the series may hold
            // fewer than 20 items, but never none.
            ts.addOrUpdate(new FixedMillisecond(startMillis + delta), value);
        }

        return ts;
    }

    public void dumpTimeSeries(TimeSeries ts) {
        List<TimeSeriesDataItem> alts = new ArrayList<TimeSeriesDataItem>(ts.getItems());

        for (TimeSeriesDataItem tdi : alts) {
            // Prints the period's last millisecond left-aligned in 15 columns, then the value.
            System.out.printf("%-15d%f\n", tdi.getPeriod().getLastMillisecond(), tdi.getValue().doubleValue());
        }
    }

}

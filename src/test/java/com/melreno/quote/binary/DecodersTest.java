/*
 * Builds records by hand with ByteBuffer, which writes big-endian by default, and checks what each
 * decoder reads back. The cases are a real-time quote at fixed offsets and lists of stock,
 * summary, bar and minute records. Offsets skipped with position stay zero. The stock-list and
 * minute buffers end with spare bytes after the last whole record, which must produce no extra
 * item.
 */
package com.melreno.quote.binary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.melreno.quote.bean.RealTime;
import com.melreno.quote.bean.Stock;
import com.melreno.quote.bean.StockIndicator;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Each decoder of com.melreno.quote.binary on records built here: big-endian numbers, GBK strings
 * of fixed length, records back to back with no count.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DecodersTest {

    private static byte[] gbk(String text, int length) {
        // copyOf truncates a longer text or pads a shorter one with zero bytes, and the loop turns
        // that padding into spaces; a 5-byte name in 8 bytes gets three trailing spaces.
        byte[] bytes = Arrays.copyOf(text.getBytes(Charset.forName("GBK")), length);
        for (int i = text.getBytes(Charset.forName("GBK")).length; i < length; i++) {
            bytes[i] = ' ';
        }
        return bytes;
    }

    @Test
    public void realTimeReadsEachFieldAtItsOffset() {
        // The fields run to byte 158, then position jumps to the ones read at 170, 188, 206 and
        // 338, and the last int ends exactly at 342.
        ByteBuffer b = ByteBuffer.allocate(342);
        b.putLong(20150105103015L).putLong(0).put(gbk("600000", 6)).putShort((short) 1).putShort((short) 0);
        b.putFloat(15.1f).putFloat(15.8f).putFloat(14.9f).putFloat(15.5f).putFloat(15.2f);
        b.putDouble(3.0e9).putDouble(4.5e10);
        // The sell side is written from level 5 down to level 1, so getSp5 reads the first pair's
        // 15.55 and getSs1 reads the last pair's 100.
        for (int level = 5; level >= 1; level--) {
            b.putFloat(15.5f + level / 100f).putInt(100 * level);
        }
        // The buy side runs from level 1 upward, so getBp1 is 15.5 and getBs5 is the fifth pair's
        // 1005.
        for (int level = 1; level <= 5; level++) {
            b.putFloat(15.5f - (level - 1) / 100f).putInt(1000 + level);
        }
        b.putFloat(0.0197f).putFloat(0.3f).putFloat(16.72f).putFloat(13.68f);
        b.position(170);
        b.putFloat(0.06f);
        b.position(188);
        // Two ints start at 188, and getWpnum reads the second one, at 192.
        b.putInt(7000).putInt(8000);
        b.position(206);
        b.put(gbk("浦发银行", 8)).putInt(1);
        b.position(338);
        b.putInt(42);

        RealTime q = RealTimeDecoder.parse(b.array());

        assertEquals(20150105103015L, q.getQuoetime());
        assertEquals("600000", q.getStockcode());
        assertEquals(1, q.getMarket());
        assertEquals(15.5f, q.getLasted(), 0);
        assertEquals(15.2f, q.getClose(), 0);
        assertEquals(4.5e10, q.getCjje(), 0);
        assertEquals(Integer.MAX_VALUE, q.getVol()); // 3e9 shares clamp in the int cast
        assertEquals(15.55f, q.getSp5(), 1e-6);
        assertEquals(100, q.getSs1());
        assertEquals(15.5f, q.getBp1(), 0);
        assertEquals(1005, q.getBs5());
        assertEquals(0.0197f, q.getZf(), 0);
        assertEquals(13.68f, q.getLowbottom(), 0);
        assertEquals(0.06f, q.getZhenf(), 0);
        assertEquals(8000, q.getWpnum());
        assertEquals("浦发银行", q.getStockname());
        assertEquals(42, q.getCybxdjs());
    }

    @Test
    public void stockListReadsRecordsInOrderAndDropsATrailingPart() {
        // Each record is 100 bytes, so two records fill 200 and the remaining 50 zero bytes form a
        // partial record that must be dropped.
        ByteBuffer b = ByteBuffer.allocate(250);
        String[] codes = {"399006", "000002"};
        String[] names = {"创业板指", "万科A"};
        for (int i = 0; i < 2; i++) {
            // The short after the int holds i, which getSftp returns, so it is 1 for the second
            // record.
            b.put(gbk(codes[i], 6)).putShort((short) 0).putInt(11 * i).putShort((short) i);
            b.putFloat(10).putFloat(11).putFloat(9).putFloat(10.5f + i).putDouble(1e6).putDouble(1e7);
            b.putFloat(10.4f).putFloat(10.6f).putFloat(0.05f - i / 10f).putFloat(0.5f).putFloat(0.2f);
            b.putFloat(1.1f).putFloat(0.3f).putInt(0).putInt(0).putShort((short) 0);
            // The second name encodes to 5 GBK bytes, and its three padding spaces survive
            // decoding, as the assertion on that name expects.
            b.put(gbk(names[i], 8)).putFloat(10).putInt(0);
        }

        List<Stock> stocks = StockListDecoder.parse(b.array());

        assertEquals(2, stocks.size());
        assertEquals("399006", stocks.get(0).getZqdm());
        assertEquals("创业板指", stocks.get(0).getZqjc());
        assertEquals(0.05f, stocks.get(0).getZf(), 0);
        assertEquals(0.2f, stocks.get(0).getZhenf(), 0);
        assertEquals("000002", stocks.get(1).getZqdm());
        assertEquals("万科A   ", stocks.get(1).getZqjc());
        assertEquals(1, stocks.get(1).getSftp());
        assertEquals(11.5f, stocks.get(1).getZjcj(), 0);
        assertEquals(10f, stocks.get(1).getZrsp(), 0);
        assertTrue(StockListDecoder.parse(new byte[0]).isEmpty());
    }

    @Test
    public void stockSummaryReadsFinanceRecords() {
        // Each finance record is 6 + 2 + 8 + 8 + 4 + 2 = 30 bytes, so 60 bytes hold exactly two.
        ByteBuffer b = ByteBuffer.allocate(60);
        b.put(gbk("600036", 6)).putShort((short) 1).putDouble(3.4e11).putDouble(4.2e11).putFloat(0.61f).putShort((short) 3);
        b.put(gbk("300059", 6)).putShort((short) 0).putDouble(4.0e10).putDouble(7.7e10).putFloat(0.11f).putShort((short) 2);

        List<Stock> stocks = StockSummaryDecoder.parse(b.array());

        assertEquals(2, stocks.size());
        assertEquals("600036", stocks.get(0).getZqdm());
        assertEquals(1, stocks.get(0).getMarket());
        assertEquals(3.4e11, stocks.get(0).getLtsz(), 0);
        assertEquals(4.2e11, stocks.get(0).getZsz(), 0);
        assertEquals(0.61f, stocks.get(0).getMgsy(), 0);
        assertEquals(3, stocks.get(0).getSyjd());
        assertEquals("300059", stocks.get(1).getZqdm());
        assertEquals(2, stocks.get(1).getSyjd());
    }

    @Test
    public void klineBarsReadIdDateAndPrices() {
        // A bar is 40 bytes (two ints, four floats and two doubles), so two bars fill 80.
        ByteBuffer b = ByteBuffer.allocate(80);
        b.putInt(1).putInt(20150105).putFloat(15f).putFloat(15.8f).putFloat(14.9f).putFloat(15.5f).putDouble(4.2e7).putDouble(6.5e8);
        b.putInt(2).putInt(20150106).putFloat(15.5f).putFloat(16f).putFloat(15.2f).putFloat(15.3f).putDouble(3.9e7).putDouble(6.0e8);

        List<StockIndicator> bars = IndicatorBarDecoder.parse(b.array());

        assertEquals(2, bars.size());
        assertEquals(1, bars.get(0).getId());
        assertEquals(20150105L, bars.get(0).getDatetime());
        assertEquals(15f, bars.get(0).getOpen(), 0);
        assertEquals(15.8f, bars.get(0).getHigh(), 0);
        assertEquals(14.9f, bars.get(0).getLow(), 0);
        assertEquals(15.5f, bars.get(0).getClose(), 0);
        assertEquals(4.2e7, bars.get(0).getVol(), 0);
        assertEquals(6.5e8, bars.get(0).getAmt(), 0);
        assertEquals(20150106L, bars.get(1).getDatetime());
        assertEquals(15.3f, bars.get(1).getClose(), 0);
    }

    @Test
    public void minutePointsReadTheFullTimeAndCumulativeVolume() {
        // One 36-byte point is followed by 20 spare bytes, fewer than a record, so exactly one
        // point is expected.
        ByteBuffer b = ByteBuffer.allocate(36 + 20);
        // The whole long time value comes back unchanged, and the last float is read as
        // getLeadIndex.
        b.putLong(20150105093000L).putFloat(15.2f).putFloat(15.3f).putDouble(2.0e5).putDouble(3.06e6).putFloat(0);

        List<StockIndicator> points = IndicatorLeadDecoder.parse(b.array());

        assertEquals(1, points.size());
        assertEquals(20150105093000L, points.get(0).getDatetime());
        assertEquals(15.2f, points.get(0).getClose(), 0);
        assertEquals(15.3f, points.get(0).getNowprice(), 0);
        assertEquals(2.0e5, points.get(0).getVol(), 0);
        assertEquals(3.06e6, points.get(0).getAmt(), 0);
        assertEquals(0f, points.get(0).getLeadIndex(), 0);
    }
}

package stubs;

import com.quote.client.net.QuoteRequest;
import com.quote.client.packet.PacketBuilder;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in quote server (the real one can't be had): it answers the packets of the stand-in quote
 * SDK (stubs/quote-sdk, com.quote.client) on loopback, computing each reply from the request and
 * the stocks in stubs/quote-server/data/stocks.txt, in the byte formats the app's decoders read
 * (com.melreno.quote.binary): big-endian numbers, GBK strings of fixed length padded with spaces.
 * <p>
 * {@code QuoteServer.start(port)} (DEFAULT_PORT, the SDK's default, or 0 = a free port) starts it and points the SDK at it through
 * the system property quote.port; {@code stop()} stops it. {@code failNext(type)} answers the next
 * packet of that type (PacketBuilder's constants) with an error.
 */
public final class QuoteServer {

	public static final int DEFAULT_PORT = QuoteRequest.DEFAULT_PORT;
	public static final File DATA = new File("stubs/quote-server/data/stocks.txt");

	private static final Charset GBK = Charset.forName("GBK");
	private static final int[] SLOT_TIMES = slotTimes();

	private final List<Stock> stocks;
	private final ServerSocket serverSocket;
	private final java.util.Set<Short> failures = java.util.concurrent.ConcurrentHashMap.newKeySet();

	private QuoteServer(List<Stock> stocks, ServerSocket serverSocket) {
		this.stocks = stocks;
		this.serverSocket = serverSocket;
	}

	public static QuoteServer start(int port) throws IOException {
		QuoteServer server = new QuoteServer(load(DATA), new ServerSocket(port, 50, InetAddress.getLoopbackAddress()));
		System.setProperty(QuoteRequest.HOST_PROPERTY, "127.0.0.1");
		System.setProperty(QuoteRequest.PORT_PROPERTY, String.valueOf(server.getPort()));
		Thread acceptor = new Thread(server::acceptLoop, "quote-server");
		acceptor.setDaemon(true);
		acceptor.start();
		return server;
	}

	public int getPort() {
		return serverSocket.getLocalPort();
	}

	public void failNext(short type) {
		failures.add(type);
	}

	public void stop() throws IOException {
		serverSocket.close();
	}

	private void acceptLoop() {
		while (!serverSocket.isClosed()) {
			try {
				Socket socket = serverSocket.accept();
				Thread worker = new Thread(() -> serve(socket), "quote-server-request");
				worker.setDaemon(true);
				worker.start();
			} catch (IOException closed) {
				return;
			}
		}
	}

	private void serve(Socket socket) {
		try (Socket s = socket) {
			DataInputStream in = new DataInputStream(s.getInputStream());
			DataOutputStream out = new DataOutputStream(s.getOutputStream());
			byte[] packet = new byte[in.readInt()];
			in.readFully(packet);
			byte[] reply;
			try {
				reply = answer(new DataInputStream(new java.io.ByteArrayInputStream(packet)));
			} catch (Exception e) {
				out.writeByte(1);
				out.writeUTF(String.valueOf(e.getMessage()));
				return;
			}
			out.writeByte(0);
			out.writeInt(reply.length);
			out.write(reply);
			out.flush();
		} catch (IOException ignored) {
			// the client went away
		}
	}

	/** The reply to one packet, as PacketBuilder and the other SDK builders write it. */
	byte[] answer(DataInputStream in) throws Exception {
		short type = in.readShort();
		if (failures.remove(type)) {
			throw new IOException("failed as asked: " + type);
		}
		switch (type) {
		case PacketBuilder.VERSION:
			return (md5(listText(1)) + "|" + md5(listText(0)) + "|" + md5(finance())).getBytes("US-ASCII");
		case PacketBuilder.STOCK_LIST:
			return listText(in.readShort());
		case PacketBuilder.FINANCE:
			return finance();
		case PacketBuilder.REAL_TIME: {
			String code = in.readUTF();
			return realTime(find(in.readByte(), code));
		}
		case PacketBuilder.DEPTH: {
			String code = in.readUTF();
			return minutes(find(in.readByte(), code));
		}
		case PacketBuilder.KLINE: {
			String code = in.readUTF();
			Stock stock = find(in.readShort(), code);
			return kline(stock, in.readShort(), in.readInt(), in.readInt());
		}
		case PacketBuilder.QUOTE_LIST: {
			short field = in.readShort();
			short order = in.readShort();
			List<Stock> asked = new ArrayList<Stock>();
			for (String entry : in.readUTF().split(",")) {
				String[] parts = entry.trim().split("\\|");
				Stock stock = parts.length == 2 ? lookup(Integer.parseInt(parts[0]), parts[1]) : null;
				if (stock != null) {
					asked.add(stock);
				}
			}
			return quoteList(sort(asked, field, order));
		}
		case PacketBuilder.RANK: {
			short field = in.readShort();
			short order = in.readShort();
			int start = in.readInt();
			int count = in.readInt();
			List<String> categories = new ArrayList<String>();
			for (int i = in.readInt(); i > 0; i--) {
				categories.add(in.readUTF());
			}
			List<Stock> chosen = new ArrayList<Stock>();
			for (Stock stock : stocks) {
				if (categories.contains(String.valueOf(stock.category))) {
					chosen.add(stock);
				}
			}
			sort(chosen, field, order);
			int from = Math.min(Math.max(start - 1, 0), chosen.size());
			return quoteList(chosen.subList(from, Math.min(from + count, chosen.size())));
		}
		default:
			throw new IOException("unknown request " + type);
		}
	}

	private Stock find(int market, String code) throws IOException {
		Stock stock = lookup(market, code);
		if (stock == null) {
			throw new IOException("no stock " + market + "|" + code);
		}
		return stock;
	}

	/** The stock of that market and code, or null; codes not in the data are left out of lists. */
	private Stock lookup(int market, String code) {
		for (Stock stock : stocks) {
			if (stock.market == market && stock.code.equals(code)) {
				return stock;
			}
		}
		return null;
	}

	/** "code|name|PINYIN|category" lines of one market, GBK. */
	private byte[] listText(int market) {
		StringBuilder text = new StringBuilder();
		for (Stock stock : stocks) {
			if (stock.market == market) {
				text.append(stock.code).append('|').append(stock.name).append('|').append(stock.pinyin)
						.append('|').append(stock.category).append('\n');
			}
		}
		return text.toString().getBytes(GBK);
	}

	/** 30-byte records of the stocks (not the indexes). */
	private byte[] finance() {
		ByteBuffer out = ByteBuffer.allocate(30 * stocks.size());
		for (Stock stock : stocks) {
			if (stock.category != 0) {
				putString(out, stock.code, 6);
				out.putShort((short) stock.market);
				out.putDouble(stock.floatValue);
				out.putDouble(stock.totalValue);
				out.putFloat(stock.eps);
				out.putShort((short) stock.quarters);
			}
		}
		return used(out);
	}

	/** One 342-byte record: the last day bar is today, the one before gives the previous close. */
	private byte[] realTime(Stock stock) {
		Bar today = stock.today();
		float last = today.close;
		float prev = stock.previousClose();
		ByteBuffer out = ByteBuffer.allocate(342);
		out.putLong(today.date * 1000000L + stock.lastMinuteTime() * 100L);
		out.putLong(0);
		putString(out, stock.code, 6);
		out.putShort((short) stock.market);
		out.putShort((short) 0);
		out.putFloat(today.open).putFloat(today.high).putFloat(today.low).putFloat(last).putFloat(prev);
		out.putDouble(today.vol).putDouble(today.amt);
		for (int level = 5; level >= 1; level--) {
			out.putFloat(stock.ask(level)).putInt(stock.orderSize(level));
		}
		for (int level = 1; level <= 5; level++) {
			out.putFloat(stock.bid(level)).putInt(stock.orderSize(level + 5));
		}
		out.putFloat((last - prev) / prev).putFloat(last - prev);
		boolean index = stock.category == 0;
		out.putFloat(index ? 0 : round2(prev * 1.1f)).putFloat(index ? 0 : round2(prev * 0.9f));
		out.putInt(0).putInt(0).putFloat(0);
		out.putFloat((today.high - today.low) / prev);
		out.putFloat(stock.volumeRatio()).putFloat(0).putInt(0).putShort((short) 0);
		int lots = (int) (today.vol / 100);
		int outer = (int) (lots * Math.min(1, Math.max(0, 0.5 + 5 * (last - prev) / prev)));
		out.putInt(lots - outer).putInt(outer);
		out.putShort((short) 0).putInt(0).putFloat(0);
		putString(out, stock.name, 8);
		out.putInt(stock.category);
		// the rest (volume change index, group amounts and up/flat/down counts) stays 0
		return out.array();
	}

	/** 36-byte minute points of today, from 09:30 to the last point of the data, the minutes between filled in a straight line. */
	private byte[] minutes(Stock stock) {
		Bar today = stock.today();
		ByteBuffer out = ByteBuffer.allocate(36 * SLOT_TIMES.length);
		List<Point> points = stock.minutes;
		for (int slot = 0; slot < SLOT_TIMES.length && !points.isEmpty() && slot <= points.get(points.size() - 1).slot; slot++) {
			Point before = points.get(0);
			Point after = before;
			for (Point point : points) {
				if (point.slot <= slot) {
					before = point;
				}
				if (point.slot >= slot) {
					after = point;
					break;
				}
			}
			float share = after.slot == before.slot ? 0 : (slot - before.slot) / (float) (after.slot - before.slot);
			out.putLong(today.date * 1000000L + SLOT_TIMES[slot] * 100L);
			out.putFloat(stock.previousClose());
			out.putFloat(round2(before.price + (after.price - before.price) * share));
			out.putDouble(Math.round(before.vol + (after.vol - before.vol) * share));
			out.putDouble(Math.round(before.amt + (after.amt - before.amt) * share));
			out.putFloat(0);
		}
		return used(out);
	}

	/** 40-byte bars, oldest first: period 1 day, 2 week, 3 month; the count bars before id offset, or the latest when offset is -1. */
	private byte[] kline(Stock stock, int period, int offset, int count) {
		List<Bar> bars = new ArrayList<Bar>();
		for (Bar day : stock.days) {
			Bar current = bars.isEmpty() ? null : bars.get(bars.size() - 1);
			if (current != null && periodKey(current.date, period) == periodKey(day.date, period)) {
				current.high = Math.max(current.high, day.high);
				current.low = Math.min(current.low, day.low);
				current.close = day.close;
				current.vol += day.vol;
				current.amt += day.amt;
				current.date = day.date;
			} else {
				bars.add(day.copy());
			}
		}
		int end = offset < 0 ? bars.size() : Math.min(offset - 1, bars.size());
		int begin = Math.max(0, end - count);
		ByteBuffer out = ByteBuffer.allocate(40 * (end - begin));
		for (int i = begin; i < end; i++) {
			Bar bar = bars.get(i);
			out.putInt(i + 1).putInt(bar.date);
			out.putFloat(bar.open).putFloat(bar.high).putFloat(bar.low).putFloat(bar.close);
			out.putDouble(bar.vol).putDouble(bar.amt);
		}
		return out.array();
	}

	/** The week (days since 1970 / 7, weeks starting on Monday) or month (yyyyMM) of a yyyyMMdd date; the date itself for days. */
	private static long periodKey(int date, int period) {
		if (period == 3) {
			return date / 100;
		}
		if (period == 2) {
			return (java.time.LocalDate.of(date / 10000, date / 100 % 100, date % 100).toEpochDay() + 3) / 7;
		}
		return date;
	}

	/** 100-byte records in the order given. */
	private byte[] quoteList(List<Stock> list) {
		ByteBuffer out = ByteBuffer.allocate(100 * list.size());
		for (Stock stock : list) {
			Bar today = stock.today();
			float prev = stock.previousClose();
			putString(out, stock.code, 6);
			out.putShort((short) stock.market);
			out.putInt(stock.category);
			out.putShort((short) 0);
			out.putFloat(today.open).putFloat(today.high).putFloat(today.low).putFloat(today.close);
			out.putDouble(today.vol).putDouble(today.amt);
			out.putFloat(stock.bid(1)).putFloat(stock.ask(1));
			out.putFloat((today.close - prev) / prev).putFloat(today.close - prev);
			out.putFloat((today.high - today.low) / prev);
			out.putFloat(stock.volumeRatio()).putFloat(0);
			out.putInt(0).putInt(0).putShort((short) 0);
			putString(out, stock.name, 8);
			out.putFloat(prev);
			out.putInt(0);
		}
		return out.array();
	}

	/**
	 * Sorts by a field in the order of the list record: 1 code, 2 open, 3 high, 4 low, 5 last price,
	 * 6 volume, 7 amount, 8 bid, 9 ask, 10 change %, 11 change, 12 amplitude; order 1 descending,
	 * 0 ascending. Other fields keep the order.
	 */
	private static List<Stock> sort(List<Stock> list, int field, int order) {
		Comparator<Stock> comparator;
		if (field == 1) {
			comparator = Comparator.comparing((Stock s) -> s.code);
		} else if (field >= 2 && field <= 12) {
			comparator = Comparator.comparingDouble((Stock s) -> s.sortValue(field));
		} else {
			return list;
		}
		list.sort(order == 1 ? comparator.reversed() : comparator);
		return list;
	}

	private static void putString(ByteBuffer out, String text, int length) {
		byte[] bytes = new byte[length];
		java.util.Arrays.fill(bytes, (byte) ' ');
		int used = 0;
		for (int i = 0; i < text.length(); i++) {
			byte[] character = text.substring(i, i + 1).getBytes(GBK);
			if (used + character.length > length) {
				break;
			}
			System.arraycopy(character, 0, bytes, used, character.length);
			used += character.length;
		}
		out.put(bytes);
	}

	private static byte[] used(ByteBuffer out) {
		return java.util.Arrays.copyOf(out.array(), out.position());
	}

	private static String md5(byte[] bytes) throws Exception {
		StringBuilder hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}

	private static float round2(float value) {
		return Math.round(value * 100) / 100f;
	}

	/** HHmm of the 241 minute slots: 09:30 to 11:30 and 13:01 to 15:00. */
	private static int[] slotTimes() {
		int[] times = new int[241];
		for (int slot = 0; slot < times.length; slot++) {
			int minutes = slot <= 120 ? 9 * 60 + 30 + slot : 13 * 60 + slot - 120;
			times[slot] = minutes / 60 * 100 + minutes % 60;
		}
		return times;
	}

	private static int slotOf(int time) {
		int best = 0;
		for (int slot = 0; slot < SLOT_TIMES.length; slot++) {
			if (SLOT_TIMES[slot] <= time) {
				best = slot;
			}
		}
		return best;
	}

	private static List<Stock> load(File file) throws IOException {
		List<Stock> stocks = new ArrayList<Stock>();
		for (String line : Files.readAllLines(file.toPath(), Charset.forName("UTF-8"))) {
			String[] f = line.split("\\|");
			if (line.startsWith("S|")) {
				Stock stock = new Stock();
				stock.code = f[1];
				stock.market = Integer.parseInt(f[2]);
				stock.name = f[3];
				stock.pinyin = f[4];
				stock.category = Integer.parseInt(f[5]);
				stock.floatValue = Double.parseDouble(f[6]);
				stock.totalValue = Double.parseDouble(f[7]);
				stock.eps = Float.parseFloat(f[8]);
				stock.quarters = Integer.parseInt(f[9]);
				stocks.add(stock);
			} else if (line.startsWith("D|") || line.startsWith("M|")) {
				Stock stock = null;
				for (Stock s : stocks) {
					if (s.code.equals(f[1]) && s.market == Integer.parseInt(f[2])) {
						stock = s;
					}
				}
				if (line.startsWith("D|")) {
					Bar bar = new Bar();
					bar.date = Integer.parseInt(f[3]);
					bar.open = Float.parseFloat(f[4]);
					bar.high = Float.parseFloat(f[5]);
					bar.low = Float.parseFloat(f[6]);
					bar.close = Float.parseFloat(f[7]);
					bar.vol = Double.parseDouble(f[8]);
					bar.amt = Double.parseDouble(f[9]);
					stock.days.add(bar);
				} else {
					Point point = new Point();
					point.slot = slotOf(Integer.parseInt(f[3]));
					point.price = Float.parseFloat(f[4]);
					point.vol = Double.parseDouble(f[5]);
					point.amt = Double.parseDouble(f[6]);
					stock.minutes.add(point);
				}
			}
		}
		return stocks;
	}

	private static final class Stock {
		String code;
		int market;
		String name;
		String pinyin;
		int category;
		double floatValue;
		double totalValue;
		float eps;
		int quarters;
		final List<Bar> days = new ArrayList<Bar>();
		final List<Point> minutes = new ArrayList<Point>();

		Bar today() {
			return days.get(days.size() - 1);
		}

		float previousClose() {
			return days.size() > 1 ? days.get(days.size() - 2).close : today().open;
		}

		int lastMinuteTime() {
			return minutes.isEmpty() ? 1500 : SLOT_TIMES[minutes.get(minutes.size() - 1).slot];
		}

		float ask(int level) {
			return category == 0 ? 0 : round2(today().close + 0.01f * level);
		}

		float bid(int level) {
			return category == 0 ? 0 : round2(today().close - 0.01f * (level - 1));
		}

		/** Lots waiting at one of the ten order levels, a share of today's volume. */
		int orderSize(int level) {
			return category == 0 ? 0 : (int) (today().vol / 100 / (200 + 37 * level));
		}

		/** Today's volume over the average of the five days before. */
		float volumeRatio() {
			int n = Math.min(5, days.size() - 1);
			double sum = 0;
			for (int i = days.size() - 1 - n; i < days.size() - 1; i++) {
				sum += days.get(i).vol;
			}
			return n == 0 ? 0 : (float) (today().vol / (sum / n));
		}

		double sortValue(int field) {
			Bar t = today();
			float prev = previousClose();
			double[] values = {t.open, t.high, t.low, t.close, t.vol, t.amt, bid(1), ask(1),
					(t.close - prev) / prev, t.close - prev, (t.high - t.low) / prev};
			return values[field - 2];
		}
	}

	private static final class Bar {
		int date;
		float open;
		float high;
		float low;
		float close;
		double vol;
		double amt;

		Bar copy() {
			Bar bar = new Bar();
			bar.date = date;
			bar.open = open;
			bar.high = high;
			bar.low = low;
			bar.close = close;
			bar.vol = vol;
			bar.amt = amt;
			return bar;
		}
	}

	private static final class Point {
		int slot;
		float price;
		double vol;
		double amt;
	}
}

// Stand-in of the dating service's image host: plain generated PNGs, one solid shape on a background, colours derived from the name.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class Png {
	private Png() {
	}

	/** kind: avatar, code, qr (square 200x200), photo, issue (320x240); name picks the colours. */
	static byte[] image(String kind, String name) {
		int h = name.hashCode();
		boolean wide = kind.equals("photo") || kind.equals("issue");
		boolean circle = kind.equals("avatar") || kind.equals("issue");
		int fg = 0x303030 + (h & 0x9f9f9f), bg = 0xd8d8d8 + (Integer.reverse(h) & 0x272727);
		return encode(wide ? 320 : 200, wide ? 240 : 200, bg, fg, circle);
	}

	/** An RGB PNG of w x h: colour fg for a centred circle or square, bg around it. */
	static byte[] encode(int w, int h, int bg, int fg, boolean circle) {
		byte[] raw = new byte[h * (w * 3 + 1)];
		int i = 0, r = Math.min(w, h) * 3 / 8;
		for (int y = 0; y < h; y++) {
			raw[i++] = 0; // filter: none
			for (int x = 0; x < w; x++) {
				int dx = x - w / 2, dy = y - h / 2;
				boolean in = circle ? dx * dx + dy * dy <= r * r : Math.abs(dx) <= r && Math.abs(dy) <= r;
				int c = in ? fg : bg;
				raw[i++] = (byte) (c >> 16);
				raw[i++] = (byte) (c >> 8);
				raw[i++] = (byte) c;
			}
		}
		try {
			ByteArrayOutputStream z = new ByteArrayOutputStream();
			try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
				d.write(raw);
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(new byte[] {(byte) 137, 'P', 'N', 'G', 13, 10, 26, 10});
			chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).array());
			chunk(out, "IDAT", z.toByteArray());
			chunk(out, "IEND", new byte[0]);
			return out.toByteArray();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
		out.writeBytes(t);
		out.writeBytes(data);
		out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
	}
}

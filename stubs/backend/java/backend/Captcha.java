/*
 * Stand-in for the fleet server's login captcha (the real server commands vehicles and is not
 * rebuilt): a random five-digit code drawn into a small greyscale PNG, with a few noise lines,
 * handed out as a "data:image/png;base64,..." URI.
 */
package backend;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.Random;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

final class Captcha {

    private static final Random RANDOM = new SecureRandom();

    /** Digits 0-9 as 3x5 pixel masks, one row of three bits per entry, top row first. */
    private static final int[][] DIGITS = {
            {7, 5, 5, 5, 7}, {2, 6, 2, 2, 7}, {7, 1, 7, 4, 7}, {7, 1, 7, 1, 7}, {5, 5, 7, 1, 1},
            {7, 4, 7, 1, 7}, {7, 4, 7, 5, 7}, {7, 1, 1, 1, 1}, {7, 5, 7, 5, 7}, {7, 5, 7, 1, 7},
    };
    private static final int SCALE = 4;
    private static final int MARGIN = 6;

    private Captcha() {
    }

    static String newCode() {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            code.append(RANDOM.nextInt(10));
        }
        return code.toString();
    }

    static String dataUri(String code) {
        return "data:image/png;base64," + Base64.getEncoder().encodeToString(png(code));
    }

    /** The code in dark digits on a light background. */
    static byte[] png(String code) {
        int width = MARGIN * 2 + code.length() * 4 * SCALE - SCALE;
        int height = MARGIN * 2 + 5 * SCALE;
        byte[][] pixels = new byte[height][width];
        for (byte[] row : pixels) {
            Arrays.fill(row, (byte) 235);
        }
        for (int i = 0; i < code.length(); i++) {
            int[] mask = DIGITS[code.charAt(i) - '0'];
            for (int y = 0; y < 5; y++) {
                for (int x = 0; x < 3; x++) {
                    if ((mask[y] & (4 >> x)) != 0) {
                        fill(pixels, MARGIN + (i * 4 + x) * SCALE, MARGIN + y * SCALE, (byte) 40);
                    }
                }
            }
        }
        for (int line = 0; line < 3; line++) {
            int y0 = RANDOM.nextInt(height);
            int y1 = RANDOM.nextInt(height);
            for (int x = 0; x < width; x++) {
                pixels[y0 + (y1 - y0) * x / width][x] = (byte) 140;
            }
        }
        return encode(pixels, width, height);
    }

    private static void fill(byte[][] pixels, int left, int top, byte value) {
        for (int y = top; y < top + SCALE; y++) {
            for (int x = left; x < left + SCALE; x++) {
                pixels[y][x] = value;
            }
        }
    }

    /** An 8-bit greyscale PNG: signature, IHDR, one IDAT (rows with filter byte 0), IEND. */
    private static byte[] encode(byte[][] pixels, int width, int height) {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (byte[] row : pixels) {
            raw.write(0);
            raw.write(row, 0, width);
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!deflater.finished()) {
            compressed.write(buffer, 0, deflater.deflate(buffer));
        }
        deflater.end();

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height)
                .put((byte) 8).put((byte) 0).put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(png, "IDAT", compressed.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(typeBytes);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}

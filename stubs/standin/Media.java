// Stands in for the app's API server (part of it): the small media files behind the catalogue's /media/ URLs.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Files made on request, from the name alone:
 * - images ({@code /media/img/<name>.png}): a small PNG of one colour taken from the name;
 * - video ({@code /media/video/<name>.mp4}): an MP4 with one timed-text track and no picture, as long
 *   as the episode it stands for (see {@link #mp4}): no decoder runs on this machine's Android host,
 *   and a text track needs none, so a player prepares it and its position moves;
 * - subtitles ({@code /media/subs/<name>.vtt}): a two-cue WebVTT;
 * - the card payment page ({@code /pay/form?order_id=...}): a page that says the stand-in takes no
 *   payment, with no link to "success.html".
 */
final class Media {

    private Media() {
    }

    static byte[] png(String name, int width, int height) {
        int rgb = 0x404040 | (name.hashCode() & 0x7F7F7F);
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < height; y++) {
                raw.write(0); // filter: none
                for (int x = 0; x < width; x++) {
                    raw.write((rgb >> 16) & 0xFF);
                    raw.write((rgb >> 8) & 0xFF);
                    raw.write(rgb & 0xFF);
                }
            }
            Deflater d = new Deflater();
            d.setInput(raw.toByteArray());
            d.finish();
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            while (!d.finished()) {
                int n = d.deflate(buf);
                z.write(buf, 0, n);
            }
            d.end();

            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream h = new DataOutputStream(ihdr);
            h.writeInt(width);
            h.writeInt(height);
            h.writeByte(8); // bit depth
            h.writeByte(2); // colour type: RGB
            h.writeByte(0);
            h.writeByte(0);
            h.writeByte(0);
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream o = new DataOutputStream(out);
        o.writeInt(data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        o.write(t);
        o.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        o.writeInt((int) crc.getValue());
    }

    /**
     * ftyp + moov + mdat: a well-formed MP4 of the given length in seconds with one timed-text
     * (tx3g) track holding a single empty sample that spans it. A text track needs no codec, so a
     * player on a host without decoders (Robolectric) still prepares it, reaches ready and plays
     * through its length.
     */
    static byte[] mp4(int seconds) {
        try {
            int timescale = 1000;
            int length = seconds * timescale;
            byte[] ftyp = box("ftyp", bytes("isom"), ints(0x200), bytes("isom"), bytes("mp41"));
            int[] matrix = {0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000};
            byte[] mvhd = box("mvhd", ints(0, 0, 0, timescale, length, 0x00010000), shorts(0x0100), new byte[10],
                    ints(matrix), new byte[24], ints(2));
            byte[] tkhd = box("tkhd", ints(3, 0, 0, 1, 0, length, 0, 0), shorts(0, 0, 0, 0), ints(matrix), ints(0, 0));
            byte[] mdhd = box("mdhd", ints(0, 0, 0, timescale, length), shorts(0x55C4, 0)); // language "und"
            byte[] hdlr = box("hdlr", ints(0, 0), bytes("text"), new byte[12], new byte[1]);
            // tx3g entry: reserved, data reference 1, display flags, justification, colour, box, style
            byte[] tx3g = box("tx3g", new byte[6], shorts(1), ints(0), new byte[2], ints(0), new byte[8], new byte[12]);
            byte[] stsd = box("stsd", ints(0, 1), tx3g);
            byte[] stts = box("stts", ints(0, 1, 1, length));
            byte[] stsc = box("stsc", ints(0, 1, 1, 1, 1));
            byte[] stsz = box("stsz", ints(0, 2, 1));
            int moovSize = 8 + mvhd.length + 8 + tkhd.length + 8 + mdhd.length + hdlr.length + 8 + 8
                    + stsd.length + stts.length + stsc.length + stsz.length + 20;
            byte[] stco = box("stco", ints(0, 1, ftyp.length + moovSize + 8)); // the sample: the mdat's data
            byte[] stbl = box("stbl", stsd, stts, stsc, stsz, stco);
            byte[] trak = box("trak", tkhd, box("mdia", mdhd, hdlr, box("minf", stbl)));
            byte[] moov = box("moov", mvhd, trak);
            byte[] mdat = box("mdat", shorts(0)); // a tx3g sample of no text
            return concat(ftyp, moov, mdat);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] box(String type, byte[]... parts) throws IOException {
        byte[] body = concat(parts);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(out);
        o.writeInt(8 + body.length);
        o.writeBytes(type);
        o.write(body);
        return out.toByteArray();
    }

    private static byte[] concat(byte[]... parts) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) out.write(p);
        return out.toByteArray();
    }

    private static byte[] ints(int... values) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(out);
        for (int v : values) o.writeInt(v);
        return out.toByteArray();
    }

    private static byte[] shorts(int... values) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(out);
        for (int v : values) o.writeShort(v);
        return out.toByteArray();
    }

    private static byte[] bytes(String ascii) {
        return ascii.getBytes(StandardCharsets.US_ASCII);
    }

    static String vtt(String name) {
        return "WEBVTT\n\n"
                + "00:00:01.000 --> 00:00:04.000\n"
                + "Субтитры: " + name + "\n\n"
                + "00:00:05.000 --> 00:00:08.000\n"
                + "Тестовые субтитры стенда\n";
    }

    static String payPage(String orderId, Store.Transaction t) {
        String what = t == null ? "Заказ не найден." : "Заказ " + esc(orderId) + " на сумму " + t.cost + " ₽.";
        return "<!DOCTYPE html><html lang=\"ru\"><head><meta charset=\"utf-8\"><title>Оплата картой</title></head><body>"
                + "<h1>Оплата картой</h1><p>" + what + "</p>"
                + "<p>Это тестовый стенд: платёж не проводится, заказ остаётся неоплаченным.</p>"
                + "</body></html>";
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}

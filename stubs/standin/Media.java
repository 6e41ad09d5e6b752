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
 * - video ({@code /media/video/<name>.mp4}): an MP4 with a movie header and no tracks. It is only
 *   there so a stream URL answers; a player opens it and finds nothing to play (no decoder runs on
 *   this machine's Android host anyway). Playback itself needs a real file: see the player issue;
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

    /** ftyp + moov(mvhd): a well-formed MP4 of the given length in seconds that holds no track. */
    static byte[] mp4(int seconds) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream o = new DataOutputStream(out);
            o.writeInt(24);
            o.writeBytes("ftyp");
            o.writeBytes("isom");
            o.writeInt(0x200);
            o.writeBytes("isom");
            o.writeBytes("mp41");

            o.writeInt(8 + 108);
            o.writeBytes("moov");
            o.writeInt(108);
            o.writeBytes("mvhd");
            o.writeInt(0); // version 0, no flags
            o.writeInt(0); // creation time
            o.writeInt(0); // modification time
            o.writeInt(1000); // timescale
            o.writeInt(seconds * 1000); // duration
            o.writeInt(0x00010000); // rate 1.0
            o.writeShort(0x0100); // volume 1.0
            o.write(new byte[10]); // reserved
            int[] matrix = {0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000};
            for (int m : matrix) o.writeInt(m);
            o.write(new byte[24]); // pre-defined
            o.writeInt(1); // next track id
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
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

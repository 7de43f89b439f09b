// Stand-in for the audio fingerprint library's WAV recording. It reads a RIFF WAVE file, passing over
// chunks other than "fmt " and "data" (ffmpeg writes a LIST chunk), and hands on to musicg's Wave.
package com.a.f;

import com.musicg.wave.Wave;
import com.musicg.wave.WaveHeader;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class a_2 {
    private final Wave wave;

    public a_2(String path) throws IOException {
        this(new FileInputStream(path));
    }

    public a_2(InputStream input) throws IOException {
        byte[] bytes;
        try (InputStream in = input) {
            bytes = in.readAllBytes();
        }
        ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        int fmt = -1;
        int data = -1;
        int dataSize = 0;
        for (long pos = 12; pos + 8 <= bytes.length && data < 0; ) {
            String id = new String(bytes, (int) pos, 4, StandardCharsets.US_ASCII);
            long size = buffer.getInt((int) pos + 4) & 0xffffffffL;
            if (id.equals("fmt ") && size >= 16) {
                fmt = (int) pos + 8;
            } else if (id.equals("data")) {
                data = (int) pos + 8;
                dataSize = (int) Math.min(size, bytes.length - data);
            }
            pos += 8 + size + (size & 1);
        }
        if (fmt < 0 || data < 0) {
            // Not a WAV file that can be read: musicg marks it invalid and gives no fingerprint.
            wave = new Wave(new ByteArrayInputStream(bytes));
            return;
        }
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put(bytes, 0, 12).put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).put(bytes, fmt, 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(dataSize);
        wave = new Wave(new WaveHeader(new ByteArrayInputStream(header.array())), Arrays.copyOfRange(bytes, data, data + dataSize));
    }

    public byte[] b() {
        return wave.getFingerprint();
    }
}

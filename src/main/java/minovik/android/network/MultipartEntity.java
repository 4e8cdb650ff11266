/*
 * Collects named string and file parts in the order they are added and writes them as a
 * multipart/form-data body. getContentType gives the header value carrying the same boundary.
 * Callers add parts, send that header and call writeTo. writeTo can run again and writes the
 * current parts with the same boundary each time.
 */
package minovik.android.network;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * A multipart/form-data body: string parts and file parts, written out with one boundary that
 * stays the same for the life of the entity.
 */
public class MultipartEntity {
    private static final String CHARSET = "UTF-8";
    private static final char[] BOUNDARY_CHARS = "-_1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"
            .toCharArray();

    /**
     * Thirty characters drawn at random from the 64 in BOUNDARY_CHARS. No part's content may
     * contain "--" followed by this value, or the body would split at that point.
     */
    private final String boundary;
    private final List<Object[]> parts = new ArrayList<Object[]>();

    public MultipartEntity() {
        StringBuilder sb = new StringBuilder();
        Random random = new Random();
        for (int i = 0; i < 30; i++) {
            sb.append(BOUNDARY_CHARS[random.nextInt(BOUNDARY_CHARS.length)]);
        }
        boundary = sb.toString();
    }

    public void addStringPart(String name, String value) {
        // Each part is a two-element array of name and value. writeTo tells files from strings
        // with instanceof, so anything else stored here is cast to String.
        parts.add(new Object[] { name, value });
    }

    public void addFilePart(String name, File file) {
        parts.add(new Object[] { name, file });
    }

    /**
     * Drops the parts added so far; the boundary stays.
     */
    public void clear() {
        parts.clear();
    }

    public void writeTo(OutputStream out) throws IOException {
        for (Object[] part : parts) {
            String name = (String) part[0];
            StringBuilder head = new StringBuilder("--").append(boundary).append("\r\n");
            // A file part sends the file's own name with a generic binary type. Its bytes are
            // copied 4096 at a time without being held in memory.
            if (part[1] instanceof File) {
                File file = (File) part[1];
                head.append("Content-Disposition: form-data; name=\"").append(name)
                        .append("\"; filename=\"").append(file.getName()).append("\"\r\n")
                        .append("Content-Type: application/octet-stream\r\n")
                        .append("Content-Transfer-Encoding: binary\r\n\r\n");
                out.write(head.toString().getBytes(CHARSET));
                InputStream in = new FileInputStream(file);
                try {
                    byte[] buffer = new byte[4096];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    // Closing in finally releases the file even when a read or write throws.
                    in.close();
                }
            } else {
                head.append("Content-Disposition: form-data; name=\"").append(name).append("\"\r\n")
                        .append("Content-Type: text/plain; charset=").append(CHARSET).append("\r\n\r\n");
                out.write(head.toString().getBytes(CHARSET));
                // A null value still writes the headers, followed by an empty body.
                if (part[1] != null) {
                    out.write(((String) part[1]).getBytes(CHARSET));
                }
            }
            // CRLF ends each part before the next boundary line.
            out.write("\r\n".getBytes(CHARSET));
        }
        // The closing boundary adds "--" after it. With no parts, this is the only line written.
        out.write(("--" + boundary + "--\r\n").getBytes(CHARSET));
    }

    public Header getContentType() {
        return new Header("multipart/form-data; boundary=" + boundary);
    }

    /**
     * The value of the Content-Type header.
     */
    public static class Header {
        private final String value;

        public Header(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}

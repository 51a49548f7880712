/*
 * Reads an input stream to its end in 1024-byte chunks and returns all bytes read as one array,
 * leaving the stream open.
 */
package galvorix.instagramdownloader.customhttpthing;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Utils {
    public static byte[] consumeInputStream(InputStream in) throws IOException {
        ByteArrayOutputStream outs = new ByteArrayOutputStream();

        byte[] buffer = new byte[1024];
        int len;

        while ((len = in.read(buffer)) != -1) {
            outs.write(buffer, 0, len);
        }

        return outs.toByteArray();
    }
}

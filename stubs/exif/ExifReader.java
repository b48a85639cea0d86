package exif;

import android.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteOrder;

/**
 * Replacement for AndroidX's EXIF reader, on the framework's ExifInterface. The framework decodes
 * values in the file's own byte order, so byteOrder is only passed back to getIntValue.
 */
public final class ExifReader {
    public final ExifInterface exif;
    public final ByteOrder byteOrder = ByteOrder.BIG_ENDIAN;

    public ExifReader(InputStream stream) throws IOException {
        this.exif = new ExifInterface(stream);
    }

    /**
     * The tag's value, or null when the file has none.
     */
    public ExifTag getTag(String name) {
        String value = exif.getAttribute(name);
        return value == null ? null : new ExifTag(value);
    }

    public static final class ExifTag {
        public final String value;

        public ExifTag(String value) {
            this.value = value;
        }

        public int getIntValue(ByteOrder order) {
            return Integer.parseInt(value.trim());
        }
    }
}

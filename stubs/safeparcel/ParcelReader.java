package safeparcel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Replacement for the safe-parcel reader. Each field starts with an int header: its low 16 bits
 * are the field number, its high 16 bits the field's size in bytes, and 0xFFFF there means the
 * size follows as an int. An object is one such field whose body holds the others.
 */
public final class ParcelReader {
    /**
     * Reads the object's header and returns the position where the object ends.
     */
    public static int readHeader(Parcel parcel) {
        int header = parcel.readInt();
        int size = readSize(header, parcel);
        int start = parcel.dataPosition();
        int end = start + size;
        if (size < 0 || end > parcel.dataSize()) {
            throw new IllegalStateException("Size read is invalid start=" + start + " end=" + end);
        }
        return end;
    }

    public static int readSize(int header, Parcel parcel) {
        if ((header & 0xFFFF0000) == 0xFFFF0000) {
            return parcel.readInt();
        }
        return (header >> 16) & 0xFFFF;
    }

    public static int readInt(int header, Parcel parcel) {
        expectSize(header, parcel, 4);
        return parcel.readInt();
    }

    public static long readLong(int header, Parcel parcel) {
        expectSize(header, parcel, 8);
        return parcel.readLong();
    }

    public static String readString(int header, Parcel parcel) {
        int size = readSize(header, parcel);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        String value = parcel.readString();
        parcel.setDataPosition(start + size);
        return value;
    }

    public static <T extends Parcelable> T readParcelable(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int size = readSize(header, parcel);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        T value = creator.createFromParcel(parcel);
        parcel.setDataPosition(start + size);
        return value;
    }

    public static void skipField(int header, Parcel parcel) {
        int size = readSize(header, parcel);
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    public static void ensureAtEnd(int end, Parcel parcel) {
        if (parcel.dataPosition() != end) {
            throw new IllegalStateException("Overread allowed size end=" + end);
        }
    }

    private static void expectSize(int header, Parcel parcel, int expected) {
        int size = readSize(header, parcel);
        if (size != expected) {
            throw new IllegalStateException("Expected size " + expected + " got " + size + " (0x" + Integer.toHexString(size) + ")");
        }
    }
}

package app.signin;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;

import safeparcel.ParcelReader;

/**
 * Reads a GoogleSignInAccount from a safe-parcel. The parcel holds numbered fields in any order,
 * and unknown numbers are skipped.
 */
public final class GoogleSignInAccountCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		int end = ParcelReader.readHeader(parcel);
		// Fields missing from the parcel keep these defaults of 0 or null.
		int field1 = 0;
		String field2 = null;
		String field3 = null;
		String field4 = null;
		String field5 = null;
		Uri field6 = null;
		String field7 = null;
		String field9 = null;
		ArrayList field10 = null;
		String field11 = null;
		String field12 = null;
		long field8 = 0;
		while (parcel.dataPosition() < end) {
			int n = parcel.readInt();
			// The char cast keeps the low 16 bits of the header as the field number. For example,
			// header 0x00040003 selects field 3.
			switch ((char) n) {
				case 1:
					field1 = ParcelReader.readInt(n, parcel);
					break;
				case 2:
					field2 = ParcelReader.readString(n, parcel);
					break;
				case 3:
					field3 = ParcelReader.readString(n, parcel);
					break;
				case 4:
					field4 = ParcelReader.readString(n, parcel);
					break;
				case 5:
					field5 = ParcelReader.readString(n, parcel);
					break;
				case 6:
					field6 = ParcelReader.readParcelable(parcel, n, Uri.CREATOR);
					break;
				case 7:
					field7 = ParcelReader.readString(n, parcel);
					break;
				case '\b':
					field8 = ParcelReader.readLong(n, parcel);
					break;
				case '\t':
					field9 = ParcelReader.readString(n, parcel);
					break;
				case '\n': {
					// size-prefixed list of scopes; an empty field stays null
					Parcelable.Creator<Scope> creator = Scope.CREATOR;
					int size = ParcelReader.readSize(n, parcel);
					int start = parcel.dataPosition();
					if (size == 0) {
						field10 = null;
						break;
					}
					field10 = parcel.createTypedArrayList(creator);
					// Jumps to the end of the field by its declared size, so the next header is
					// read from the right place.
					parcel.setDataPosition(start + size);
					break;
				}
				case 11:
					field11 = ParcelReader.readString(n, parcel);
					break;
				case '\f':
					field12 = ParcelReader.readString(n, parcel);
					break;
				default:
					// Skipping keeps extra fields from breaking the read.
					ParcelReader.skipField(n, parcel);
					break;
			}
		}
		ParcelReader.ensureAtEnd(end, parcel);
		// Arguments follow field numbers 1 to 12, so the long field8 sits between field7 and
		// field9.
		return new GoogleSignInAccount(field1, field2, field3, field4, field5, field6, field7, field8, field9, field10, field11, field12);
	}
	@Override
	public final Object[] newArray(int n) {
		return new GoogleSignInAccount[n];
	}
}

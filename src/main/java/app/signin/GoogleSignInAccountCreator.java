/*
 * Rebuilds a GoogleSignInAccount from a safe-parcel. It reads the object header to find where its
 * fields end, then reads tagged fields up to that position and dispatches on each field id. Fields
 * missing from the parcel keep their defaults of null or 0. Unknown ids are skipped, so a parcel
 * with extra fields still parses.
 */
package app.signin;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class GoogleSignInAccountCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		// end is the absolute parcel position just after this object's last field.
		int end = SafeParcelReader.validateObjectHeader(parcel);
		int versionCode = 0;
		String id = null;
		String idToken = null;
		String email = null;
		String displayName = null;
		Uri photoUrl = null;
		String serverAuthCode = null;
		String obfuscatedIdentifier = null;
		ArrayList grantedScopes = null;
		String givenName = null;
		String familyName = null;
		long expirationTimeSecs = 0;
		// Fields may come in any order or be absent, and a repeated id overwrites the earlier
		// value.
		while (parcel.dataPosition() < end) {
			int header = SafeParcelReader.readHeader(parcel);
			switch (SafeParcelReader.getFieldId(header)) {
				case 1:
					versionCode = SafeParcelReader.readInt(parcel, header);
					break;
				case 2:
					id = SafeParcelReader.createString(parcel, header);
					break;
				case 3:
					idToken = SafeParcelReader.createString(parcel, header);
					break;
				case 4:
					email = SafeParcelReader.createString(parcel, header);
					break;
				case 5:
					displayName = SafeParcelReader.createString(parcel, header);
					break;
				case 6:
					photoUrl = SafeParcelReader.createParcelable(parcel, header, Uri.CREATOR);
					break;
				case 7:
					serverAuthCode = SafeParcelReader.createString(parcel, header);
					break;
				case 8:
					expirationTimeSecs = SafeParcelReader.readLong(parcel, header);
					break;
				case 9:
					obfuscatedIdentifier = SafeParcelReader.createString(parcel, header);
					break;
				case 10:
					grantedScopes = SafeParcelReader.createTypedList(parcel, header, Scope.CREATOR);
					break;
				case 11:
					givenName = SafeParcelReader.createString(parcel, header);
					break;
				case 12:
					familyName = SafeParcelReader.createString(parcel, header);
					break;
				default:
					SafeParcelReader.skipUnknownField(parcel, header);
					break;
			}
		}
		// Checks that reading stopped exactly at end.
		SafeParcelReader.ensureAtEnd(parcel, end);
		// Arguments follow field numbers 1 to 12.
		return new GoogleSignInAccount(versionCode, id, idToken, email, displayName, photoUrl, serverAuthCode, expirationTimeSecs, obfuscatedIdentifier, grantedScopes, givenName, familyName);
	}
	@Override
	public final Object[] newArray(int n) {
		// Sized array required by the Parcelable.Creator contract; every element starts as null.
		return new GoogleSignInAccount[n];
	}
}

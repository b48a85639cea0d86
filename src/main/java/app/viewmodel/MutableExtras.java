/*
 * Creation extras that copy their entries from an initial set, empty by default, and can then be
 * added to or replaced with put.
 */
package app.viewmodel;

import kotlin.jvm.internal.Intrinsics;

public final class MutableExtras extends CreationExtras {

	public MutableExtras() {
		this(Empty.INSTANCE);
	}

	public MutableExtras(CreationExtras initialExtras) {
		super();
		Intrinsics.checkNotNullParameter(initialExtras, "initialExtras");
		map.putAll(initialExtras.map);
	}

	public final <T> void put(Key<T> key, T value) {
		map.put(key, value);
	}
}

package com.up91.android.domain.util;

import com.up91.common.android.exception.NullDataException;

import java.util.List;

/**
 * Argument checks that fail with the given message, which reaches the user.
 */
public class Preconditions {

	public static void validateNullList(String msg, List<?> list) {
		if (list == null || list.isEmpty()) {
			throw new NullDataException(msg);
		}
	}

	public static void validateNullArray(String msg, int[] array) {
		if (array == null || array.length == 0) {
			throw new NullDataException(msg);
		}
	}
}

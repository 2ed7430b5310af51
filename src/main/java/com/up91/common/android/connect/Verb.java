package com.up91.common.android.connect;

/**
 * HTTP method of a request.
 */
public enum Verb {
	GET, POST
}

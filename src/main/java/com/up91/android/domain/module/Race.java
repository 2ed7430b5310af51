/*
 * Module subtype with no extra fields, found by Modules.getRace.
 */
package com.up91.android.domain.module;

import java.io.Serializable;

public class Race extends Module implements Serializable {
}

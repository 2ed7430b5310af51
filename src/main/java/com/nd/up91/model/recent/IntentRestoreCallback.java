/*
 * Callback that refills an Intent's extras; it is Serializable so it can be serialized with the
 * objects that hold it.
 */
package com.nd.up91.model.recent;

import android.content.Intent;

import java.io.Serializable;

public interface IntentRestoreCallback extends Serializable {
    void restore(Intent intent);
}

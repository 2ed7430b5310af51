package com.nd.up91.host;

import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBroadcastReceiver;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Android hands a registered receiver the context that registered it (an activity's receiver gets
 * the activity); Robolectric hands it the sender's. This gives it the registering one, as the app
 * expects.
 */
@Implements(BroadcastReceiver.class)
public class ShadowReceiverContext extends ShadowBroadcastReceiver {
    @RealObject
    private BroadcastReceiver mReal;

    @Override
    public void onReceive(Context context, Intent intent, AtomicBoolean abort) {
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (w.broadcastReceiver == mReal && w.context != null) {
                context = w.context.getClass().getName().equals("android.app.ContextImpl")
                        ? ReflectionHelpers.<Context>callInstanceMethod(w.context, "getOuterContext") : w.context;
            }
        }
        super.onReceive(context, intent, abort);
    }
}

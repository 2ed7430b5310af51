/*
 * A DialogFragment that passes its dismiss and show events on to any number of registered
 * listeners. The register and unregister methods add to or remove from two private holder objects,
 * each backed by a LinkedList. onDismiss forwards to the dismiss holder after the base class has
 * finished. onActivityCreated fires the show holder with getDialog(), so "show" here means the
 * fragment's activity was created, not the dialog window's own show callback. Listeners run in the
 * order they were registered, and a listener registered twice is called twice.
 */
package com.nd.up91.core.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import java.util.LinkedList;
import java.util.List;

public class SimpleDialogFragment extends DialogFragment {
    private OnDismissListenable mOnDismissListenable = new OnDismissListenable();
    private OnShowListenable mOnShowListenable = new OnShowListenable();

    public void registerOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        mOnDismissListenable.addListener(onDismissListener);
    }

    public void unregisterOnDismissListener(DialogInterface.OnDismissListener onDismissListener){
        mOnDismissListenable.removeListener(onDismissListener);
    }

    public void registerOnShowListener(OnShowListener onShowListener) {
        mOnShowListenable.addListener(onShowListener);
    }
    
    public void unregisterOnShowListener(OnShowListener onShowListener){
    	mOnShowListenable.removeListener(onShowListener);
    }
    
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs after super.onDismiss, so the base class has finished its dismissal before any
        // listener sees the event.
        mOnDismissListenable.onDismiss(dialog);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listeners get whatever getDialog() returns, which is null when the fragment is not shown
        // as a dialog.
        mOnShowListenable.onShow(getDialog());
    }

    private static class OnShowListenable implements DialogInterface.OnShowListener {
        private List<OnShowListener> listeners = new LinkedList<OnShowListener>();

        @Override
        public void onShow(DialogInterface dialog) {
            // Listeners must not register or unregister from inside this callback, because the
            // for-each iterator walks the live list.
            for(OnShowListener listener : listeners) {
            	listener.onShow(dialog);
            }
        }
        
        public void addListener(OnShowListener listener) {
        	listeners.add(listener);
        }

        public void removeListener(OnShowListener onShowListener){
        	// Removes only the first equal entry and does nothing if the listener was never added.
        	listeners.remove(onShowListener);
        }
    }

    private static class OnDismissListenable implements DialogInterface.OnDismissListener {
        private List<DialogInterface.OnDismissListener> listeners = new LinkedList<DialogInterface.OnDismissListener>();

        @Override
        public void onDismiss(DialogInterface dialog) {
            for(DialogInterface.OnDismissListener listener : listeners) {
                listener.onDismiss(dialog);
            }
        }

        public void addListener(DialogInterface.OnDismissListener listener) {
            listeners.add(listener);
        }
        
        public void removeListener(DialogInterface.OnDismissListener onDismissListener){
        	listeners.remove(onDismissListener);
        }
    }

    /**
     * Registration takes this interface rather than DialogInterface.OnShowListener, although
     * dispatch goes through the platform interface.
     */
    public static interface OnShowListener {
        public void onShow(DialogInterface dialog);
    }
}

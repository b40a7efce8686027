/*
 * Hands each result sent through this ResultReceiver to the listener given to setReceiver. A
 * result that arrives while no listener is set is dropped.
 */
package com.dravera.scanwifi.receivers;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

/**
 * Carries ScanService's results back to the Receiver set on it, on the Handler's thread.
 */
public class ScanResultsReceiver extends ResultReceiver {
    private Receiver mReceiver;

    public ScanResultsReceiver(Handler handler) {
        super(handler);
    }

    public void setReceiver(Receiver receiver) {
        mReceiver = receiver;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        // The listener can be set after construction or cleared with null, so it is checked on
        // every delivery.
        if (mReceiver != null) {
            mReceiver.onReceiveResult(resultCode, resultData);
        }
    }

    public interface Receiver {
        void onReceiveResult(int resultCode, Bundle resultData);
    }
}

package com.rateus.lib.callback;

/** Stand-in for a rating SDK's callback (the SDK is not rebuilt). */
public interface RateUsCallback {
    void onRateUs();

    void onSendFeedback();

    void onManualFeedback();

    void onCancel();
}

package com.jalralin.collagemaker.analytics;

import android.content.Context;

import com.jalralin.collagemaker.activity.CollageMakerApplication;

/**
 * Base of the *Events classes: the application context their log helpers write with, taken when
 * the first of them loads.
 */
public class AnalyticsBase {
    protected static Context context = CollageMakerApplication.getAppContext();
}

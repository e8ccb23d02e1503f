/*
 * Creates the view binding for a BatchResultActivity by casting the target object and passing it,
 * the finder and the source object to a new BatchResultBinder, which it returns as the Unbinder.
 */
package com.jalralin.collagemaker.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BatchResultActivity_ViewBinder implements ViewBinder<Object> {
    @Override
    public final Unbinder bind(Finder butterknifefinder, Object obj, Object obj1) {
        BatchResultActivity batchresultactivity = (BatchResultActivity)obj;
        return new BatchResultBinder<>( batchresultactivity, butterknifefinder, obj1 );
    }
}

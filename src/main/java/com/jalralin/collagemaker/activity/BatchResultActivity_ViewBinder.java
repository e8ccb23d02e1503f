package com.jalralin.collagemaker.activity;

import butterknife.Unbinder;
import butterknife.a.c_2;
import butterknife.a.g;

public final class BatchResultActivity_ViewBinder implements g {
    @Override
    public final Unbinder a(c_2 butterknifefinder, Object obj, Object obj1) {
        BatchResultActivity batchresultactivity = (BatchResultActivity)obj;
        return new BatchResultBinder<>( batchresultactivity, butterknifefinder, obj1 );
    }
}

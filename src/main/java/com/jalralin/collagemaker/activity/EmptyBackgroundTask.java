/*
 * AsyncTask whose background step does nothing and returns null; it only stores the application
 * reference passed to its constructor.
 */
package com.jalralin.collagemaker.activity;

import android.os.AsyncTask;

final class EmptyBackgroundTask extends AsyncTask<Object, Void, Object> {
   EmptyBackgroundTask(CollageMakerApplication application) {
      this.application = application;
   }

   @Override
   protected final Object doInBackground(Object... params) {
      return null;
   }

   final CollageMakerApplication application;
}

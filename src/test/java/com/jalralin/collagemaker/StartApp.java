/*
 * Runs the app's home screen under Robolectric and reports what it shows. It serves the store,
 * launches the home activity, and prints the application and activity class names. It then prints
 * a text dump of the window's decor view and writes a PNG screenshot of that view to
 * target/home.png.
 */
package com.jalralin.collagemaker;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;

/** The README's start command: mvn test -Dtest=StartApp (prints what is on screen). */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        AppHost.serveStore();
        Activity home = AppHost.launch().get();
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        System.out.println("Activity:    " + home.getClass().getName());
        View screen = home.getWindow().getDecorView();
        System.out.println(AppHost.dump(screen));
        // FileOutputStream throws if the target directory is missing, and the try block closes the
        // stream even when compress fails.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            // The quality argument of 100 has no effect on PNG, which is lossless.
            AppHost.shot(screen).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot:  target/home.png");
    }
}

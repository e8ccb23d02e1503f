/*
 * Finds the device's maximum GL texture size and stores it in app preferences under
 * MaxTextureSize. Below Lollipop it queries GLES20 directly, which needs a GL context already
 * current on the calling thread. From Lollipop on it builds its own EGL display, pbuffer config,
 * 64x64 surface and context, reads the limit, and then releases them in reverse order. Only a
 * positive result is written, so a failed query leaves any earlier stored value untouched.
 */
package com.jalralin.collagemaker.activity;

import android.opengl.GLES10;
import android.opengl.GLES20;
import android.os.Build;

import com.jalralin.collagemaker.appdata.AppPreferences;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

final class MaxTextureSizeChecker implements Runnable {
    final CollageMakerApplication application;

    MaxTextureSizeChecker(CollageMakerApplication application) {
        this.application = application;
    }

    @Override
    public final void run() {
        int maxSize;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            int[] maxSizeContainer = new int[1];
            GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, maxSizeContainer, 0);
            maxSize = maxSizeContainer[0];
        } else {
            // Query the limit through a temporary pbuffer-backed GL context
            EGL10 egl = (EGL10) EGLContext.getEGL();
            EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
            // The two-int array receives the EGL major and minor version, which are not used; only
            // the initialization matters here.
            egl.eglInitialize(display, new int[2]);

            // Requests an RGB color buffer at the main framebuffer level that supports pbuffer
            // surfaces, the only kind of surface this check creates.
            int[] configAttr = {
                    EGL10.EGL_COLOR_BUFFER_TYPE, EGL10.EGL_RGB_BUFFER,
                    EGL10.EGL_LEVEL, 0,
                    EGL10.EGL_SURFACE_TYPE, EGL10.EGL_PBUFFER_BIT,
                    EGL10.EGL_NONE
            };
            EGLConfig[] configs = new EGLConfig[1];
            int[] numConfig = new int[1];
            egl.eglChooseConfig(display, configAttr, configs, 1, numConfig);
            // With no matching config no context can be made, so the display is released and -1
            // marks the failure, which the positive check below discards.
            if (numConfig[0] == 0) {
                egl.eglTerminate(display);
                maxSize = -1;
            } else {
                EGLConfig config = configs[0];
                EGLSurface surface = egl.eglCreatePbufferSurface(display, config, new int[]{
                        EGL10.EGL_WIDTH, 64,
                        EGL10.EGL_HEIGHT, 64,
                        EGL10.EGL_NONE
                });
                // Client version 1 matches the GLES10 query made below.
                EGLContext context = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, new int[]{
                        12440, 1, // EGL_CONTEXT_CLIENT_VERSION
                        EGL10.EGL_NONE
                });
                // The context must be current on this thread before glGetIntegerv can report real
                // limits.
                egl.eglMakeCurrent(display, surface, surface, context);
                int[] maxSizeContainer = new int[1];
                GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxSizeContainer, 0);
                // Unbinding first means the surface and context are no longer current when they
                // are destroyed; terminating last releases the display itself.
                egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
                egl.eglDestroySurface(display, surface);
                egl.eglDestroyContext(display, context);
                egl.eglTerminate(display);
                maxSize = maxSizeContainer[0];
            }
        }

        // Example: a query result of 4096 is saved, while a 0 left by a failed query or the -1
        // from a missing config leaves the preference as it was.
        if (maxSize > 0) {
            AppPreferences.getPreferences(this.application).edit().putInt("MaxTextureSize", maxSize).apply();
        }
    }
}

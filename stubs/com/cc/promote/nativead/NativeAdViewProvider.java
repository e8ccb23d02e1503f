package com.cc.promote.nativead;

/** Stand-in for a native-ad SDK's view provider (ad networks are not rebuilt): nothing calls into it. */
public abstract class NativeAdViewProvider {
}

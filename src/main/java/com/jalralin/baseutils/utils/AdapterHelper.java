package com.jalralin.baseutils.utils;

/**
 * Held by the emoji adapters; none of its members is used.
 */
public final class AdapterHelper {
}

/*
 * Holds one mutable CardAdManager reference and has no behavior of its own.
 */
package com.jalralin.collagemaker.advertisement.card;

final class CardAdHolder {
    CardAdManager manager;
}

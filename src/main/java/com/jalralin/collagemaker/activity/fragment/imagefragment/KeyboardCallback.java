/*
 * Holds a reference to an ImageTextFragment; it declares no methods of its own.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

final class KeyboardCallback
{
  final ImageTextFragment fragment;

  KeyboardCallback(ImageTextFragment imageTextFragment)
  {
    fragment = imageTextFragment;
  }
}

/*
 * Turns raw rotate-gesture deltas into the rotation to apply, holding an item at right angles.
 * Away from a right angle, coming within 5 degrees of one snaps onto it and locks. While locked,
 * deltas are swallowed until their sum exceeds 24 degrees or the item leaves the 8-degree band.
 */
package com.jalralin.collagemaker.photoproc.rotation;

import com.jalralin.collagemaker.photoproc.graphicsitems.GraphicsItem;

public final class RotationSnapper {
  private static final float RIGHT_ANGLE_SNAPPING_DISTANCE_THRESHOLD = 5;
  private static final float FREE_ANGLE_SNAPPING_DISTANCE_THRESHOLD = 8;
  private static final float SNAP_AWAY_THRESHOLD = 24;

  private boolean searching = true;
  private boolean unlocked = true;
  private float accumulatedRotation = 0.0f;

  public float snapRotation(GraphicsItem rotatable, float deltaRotation) {
    float rotation = rotatable.getRotation();
    // Without snapping, the applied rotation is the negated delta.
    float adjustedRotation = -deltaRotation;

    if (!searching) {
      int rightAngle = nearestRightAngle(rotation, RIGHT_ANGLE_SNAPPING_DISTANCE_THRESHOLD);
      if (rightAngle != -1) {
        searching = true;
        unlocked = false;
        accumulatedRotation = 0;
        // Example: a rotation of 87 snaps by +3 to 90 and locks. Later deltas of 10 accumulate to
        // −10, −20, −30; on the third the sum passes 24, unlocking, and −10 is returned.
        adjustedRotation = rightAngle - rotation;
      } else {
        unlocked = true;
      }
    } else {
      int rightAngle = nearestRightAngle(rotation, FREE_ANGLE_SNAPPING_DISTANCE_THRESHOLD);
      if (rightAngle == -1) {
        // Reset for the next search.
        searching = false;
        accumulatedRotation = 0;
      } else {
        accumulatedRotation += adjustedRotation;
      }
      if (Math.abs(accumulatedRotation) > SNAP_AWAY_THRESHOLD) {
        unlocked = true;
      }
      if (!unlocked) {
        adjustedRotation = 0;
      }
    }

    return adjustedRotation;
  }

  public boolean isLocked() {
    return !unlocked;
  }

  /**
   * Returns the right angle lying within the given threshold of the degrees, or -1 if there is none.
   */
  private static int nearestRightAngle(float degrees, float withinDegreesThreshold) {
    // Checked in order, so the first match wins. An angle such as −3 matches 0 because only the
    // absolute difference is compared.
    int[] RIGHT_ANGLES_IN_DEGREES = {0, 90, 180, 270, 360};
    for (int rightAngle : RIGHT_ANGLES_IN_DEGREES) {
      if (Math.abs(rightAngle - degrees) <= withinDegreesThreshold) {
        return rightAngle;
      }
    }
    return -1;
  }
}

/*
 * Holds static lookup tables for polygon-shaped collage layouts: one maps a layout icon drawable
 * id to its set of polygons, the other maps an integer key stored at the end of each polygon to a
 * mask drawable id. A caller takes an icon id, checks hasLayoutPoints, reads the polygons from
 * layoutPoints, and passes the y of each polygon's trailing (-1, key) point to getMaskResource.
 * Loading the class also seeds a "new" badge preference for fifteen of the icons. Every table is
 * filled once in static initializers, and nothing here removes entries.
 */
package com.jalralin.collagemaker.appdata;

import android.graphics.PointF;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.collagemaker.activity.CollageMakerApplication;
import com.photocollage.collagemaker.photoeditor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Final and made up only of static members, so all use goes through the class itself rather than
 * an instance.
 */
public final class AbnormityLayouts {
  /**
   * Keys are appended in strictly ascending order, which lets SparseIntArray.append add each entry
   * at the end without a search; a new key smaller than the last one still works, but append then
   * falls back to the slower insert path. A lookup of a missing key returns 0.
   */
  private static SparseIntArray maskResources = new SparseIntArray();
  /**
   * Keyed by layout icon drawable id; each value holds one polygon per cell, and each polygon
   * lists its vertices in a 0 to 100 space followed by a marker point whose x is -1. That marker
   * is not a vertex and lies outside the space, so code that walks vertices has to treat the last
   * element separately. The map is public and mutable, so any caller can add or replace entries.
   */
  public static SparseArray<PointF[][]> layoutPoints = new SparseArray<>(); //所有裁切布局的坐标
  /**
   * Contains the a1 to a5 icons of each grid count, fifteen ids in all, rather than every layout
   * in layoutPoints; only these get a badge preference seeded at class load.
   */
  private static List<Integer> newMarkLayoutIcons = new ArrayList<>(); //标记为New的布局icon

  static {
    // Storing key 0 with value 0 means polygons whose marker is (-1, 0) resolve to 0, the same
    // result an unknown key gives.
    maskResources.append(0, 0);
    // Two-photo mask keys; each one is used by exactly one polygon across twoGridsLayout1, 2, 3,
    // 6, 7, 8 and 9, while twoGridsLayout4, 5 and 10 use key 0.
    maskResources.append(8209, R.drawable.mask_2a_1_1);
    maskResources.append(8210, R.drawable.mask_2a_1_2);
    maskResources.append(8225, R.drawable.mask_2a_2_1);
    maskResources.append(8226, R.drawable.mask_2a_2_2);
    maskResources.append(8241, R.drawable.mask_2a_3_1);
    maskResources.append(8242, R.drawable.mask_2a_3_2);
    maskResources.append(8289, R.drawable.mask_2a_6_1);
    maskResources.append(8290, R.drawable.mask_2a_6_2);
    maskResources.append(8305, R.drawable.mask_2a_7_1);
    maskResources.append(8306, R.drawable.mask_2a_7_2);
    maskResources.append(8321, R.drawable.mask_2a_8_1);
    maskResources.append(8322, R.drawable.mask_2a_8_2);
    maskResources.append(8337, R.drawable.mask_2a_9_1);
    maskResources.append(8338, R.drawable.mask_2a_9_2);

    // Three-photo mask keys; 12416 is shared by all three polygons of threeGridsLayout8, while
    // every other key here appears once in threeGridsLayout4 to 7 or 9 to 11, and
    // threeGridsLayout1 to 3 use key 0.
    maskResources.append(12353, R.drawable.mask_3a_4_1);
    maskResources.append(12354, R.drawable.mask_3a_4_2);
    maskResources.append(12355, R.drawable.mask_3a_4_3);
    maskResources.append(12369, R.drawable.mask_3a_5_1);
    maskResources.append(12370, R.drawable.mask_3a_5_2);
    maskResources.append(12371, R.drawable.mask_3a_5_3);
    maskResources.append(12385, R.drawable.mask_3a_6_1);
    maskResources.append(12386, R.drawable.mask_3a_6_2);
    maskResources.append(12387, R.drawable.mask_3a_6_3);
    maskResources.append(12401, R.drawable.mask_3a_7_1);
    maskResources.append(12402, R.drawable.mask_3a_7_2);
    maskResources.append(12403, R.drawable.mask_3a_7_3);
    maskResources.append(12416, R.drawable.mask_3a_8);
    maskResources.append(12433, R.drawable.mask_3a_9_1);
    maskResources.append(12434, R.drawable.mask_3a_9_2);
    maskResources.append(12435, R.drawable.mask_3a_9_3);
    maskResources.append(12449, R.drawable.mask_3a_10_1);
    maskResources.append(12450, R.drawable.mask_3a_10_2);
    maskResources.append(12451, R.drawable.mask_3a_10_3);
    maskResources.append(12465, R.drawable.mask_3a_11_1);
    maskResources.append(12466, R.drawable.mask_3a_11_2);
    maskResources.append(12467, R.drawable.mask_3a_11_3);

    // Four-photo mask keys; fourGridsLayout6 uses only 16481 and 16482, each twice, and
    // fourGridsLayout1 to 3 use key 0.
    maskResources.append(16449, R.drawable.mask_4a_4_1);
    maskResources.append(16450, R.drawable.mask_4a_4_2);
    maskResources.append(16451, R.drawable.mask_4a_4_3);
    maskResources.append(16452, R.drawable.mask_4a_4_4);
    maskResources.append(16465, R.drawable.mask_4a_5_1);
    maskResources.append(16466, R.drawable.mask_4a_5_2);
    maskResources.append(16467, R.drawable.mask_4a_5_3);
    maskResources.append(16468, R.drawable.mask_4a_5_4);
    maskResources.append(16481, R.drawable.mask_4a_6_1);
    maskResources.append(16482, R.drawable.mask_4a_6_2);
    maskResources.append(16497, R.drawable.mask_4a_7_1);
    maskResources.append(16498, R.drawable.mask_4a_7_2);
    maskResources.append(16499, R.drawable.mask_4a_7_3);
    maskResources.append(16500, R.drawable.mask_4a_7_4);
    maskResources.append(16513, R.drawable.mask_4a_8_1);
    maskResources.append(16514, R.drawable.mask_4a_8_2);
    maskResources.append(16515, R.drawable.mask_4a_8_3);
    maskResources.append(16516, R.drawable.mask_4a_8_4);
    // Keys 16528 and 16544 resolve to the same drawable: fourGridsLayout9 uses 16528 on its last
    // three cells (its first uses 0) and fourGridsLayout10 uses 16544 on all four.
    maskResources.append(16528, R.drawable.mask_4a_9);
    maskResources.append(16544, R.drawable.mask_4a_9);
    //布局添加 new 角标
    newMarkLayoutIcons.add(R.drawable.icon_2grids_a1);
    newMarkLayoutIcons.add(R.drawable.icon_2grids_a2);
    newMarkLayoutIcons.add(R.drawable.icon_2grids_a3);
    newMarkLayoutIcons.add(R.drawable.icon_2grids_a4);
    newMarkLayoutIcons.add(R.drawable.icon_2grids_a5);
    newMarkLayoutIcons.add(R.drawable.icon_3grids_a1);
    newMarkLayoutIcons.add(R.drawable.icon_3grids_a2);
    newMarkLayoutIcons.add(R.drawable.icon_3grids_a3);
    newMarkLayoutIcons.add(R.drawable.icon_3grids_a4);
    newMarkLayoutIcons.add(R.drawable.icon_3grids_a5);
    newMarkLayoutIcons.add(R.drawable.icon_4grids_a1);
    newMarkLayoutIcons.add(R.drawable.icon_4grids_a2);
    newMarkLayoutIcons.add(R.drawable.icon_4grids_a3);
    newMarkLayoutIcons.add(R.drawable.icon_4grids_a4);
    newMarkLayoutIcons.add(R.drawable.icon_4grids_a5);
    // The preference calls need the application context while this class is being initialized;
    // catching Throwable stops a failure here from escaping the static initializer, where it would
    // surface as ExceptionInInitializerError and leave the class unusable, so the polygon tables
    // below are still built.
    try {
      for (int key : newMarkLayoutIcons) {
        // Writes only when no value exists under "EnableShowLayoutNewMark" plus the icon id, so a
        // stored value is left as it is: an icon with no entry gets true, one already stored as
        // false stays false.
        if (!AppPreferences.containsPreference(CollageMakerApplication.getAppContext(),
            "EnableShowLayoutNewMark" + key)) {
          AppPreferences.setShowLayoutNewMark(
              CollageMakerApplication.getAppContext(), key, true);
        }
      }
    } catch (Throwable e) {
      // After logging, initialization carries on to the field initializers and the second static
      // block.
      e.printStackTrace();
      LogUtils.logError("AbnormityLayouts", "Preferences error : " + e);
    }
  }

  /**
   * For example, the second polygon of twoGridsLayout1 ends in (-1, 8210), and passing 8210 here
   * gives R.drawable.mask_2a_1_2. Because SparseIntArray.get returns 0 for absent keys, key 0 and
   * any unknown key both give 0. The argument is a mask key, not an index into a list.
   */
  public static int getMaskResource(int position) {
    return maskResources.get(position);
  }

  /**
   * indexOfKey returns a negative value for absent keys, so this is false for any icon id not put
   * in the last static block; layoutPoints.get on such an id returns null.
   */
  public static boolean hasLayoutPoints(int position) {
    return layoutPoints.indexOfKey(position) >= 0;
  }

  //////////////////////////////////////////////////////////////////////////////////////////
  //////////////////////////////////////////////////////////////////////////////////////////
  //////////////////////////////////////////////////////////////////////////////////////////
  //////////////////////////////////////////////////////////////////////////////////////////
  //////////////////////////////////////////////////////////////////////////////////////////
  //////////////////////////////////////////////////////////////////////////////////////////
  ////////      以下是每个布局蒙版的角点坐标，(-1, x)的坐标点为蒙版图片的id  ////////////////
  //////////////////////////////////////////////////////////////////////////////////////////
  //////////////////////////////////////////////////////////////////////////////////////////
  //////////////////////////////////////////////////////////////////////////////////////////
  private static PointF[][] twoGridsLayout1 = new PointF[][]{
      {new PointF(0, 0), new PointF(100, 0), new PointF(100, 100), new PointF(0, 100),
          new PointF(-1, 8209)}, // 8209
      {new PointF(52.4F, 60.3F), new PointF(92.5F, 60.3F), new PointF(92.5F, 92.8F),
          new PointF(52.4F, 92.8F), new PointF(-1, 8210)}}; // 8210
  /**
   * Like twoGridsLayout1, the first cell covers the whole 0 to 100 square and the second is a
   * rectangle inside it, here from (20.9, 26.4) to (79, 73.8), so the two regions overlap.
   */
  private static PointF[][] twoGridsLayout2 = new PointF[][]{
      {new PointF(0, 0), new PointF(100, 0), new PointF(100, 100), new PointF(0, 100),
          new PointF(-1, 8225)}, // 8225
      {new PointF(20.9F, 26.4F), new PointF(79, 26.4F), new PointF(79, 73.8F),
          new PointF(20.9F, 73.8F), new PointF(-1, 8226)}}; // 8226
  private static PointF[][] twoGridsLayout3 = new PointF[][]{
      {new PointF(0, 0), new PointF(100, 0), new PointF(100, 100), new PointF(0, 100),
          new PointF(-1, 8241)}, // 8241
      {new PointF(47.3F, 49.6F), new PointF(92.7F, 49.6F), new PointF(92.7F, 92.7F),
          new PointF(47.3F, 92.7F), new PointF(-1, 8242)}}; // 8242
  /**
   * Two triangles with mask key 0: the left one spans (0, 19.5), (49, 51), (0, 82), and the right
   * one mirrors it from x = 100 to a tip at (51, 51), leaving a 2-unit gap between the tips. With
   * three vertices the marker sits at index 3 instead of 4, so its position depends on the
   * polygon.
   */
  private static PointF[][] twoGridsLayout4 = new PointF[][]{
      {new PointF(0, 19.5F), new PointF(49, 51), new PointF(0, 82),
          new PointF(-1, 0)},
      {new PointF(100, 19.5F), new PointF(100, 82), new PointF(51, 51),
          new PointF(-1, 0)}};
  /**
   * Triangles like twoGridsLayout4 but offset, with tips at (54, 59) and (39, 44); the left spans
   * x 0 to 54 and the right x 39 to 100, so they overlap by 15 units.
   */
  private static PointF[][] twoGridsLayout5 = new PointF[][]{
      {new PointF(0, 25.0F
      ), new PointF(54, 59.0F), new PointF(0, 93.0F),
          new PointF(-1, 0)},
      {new PointF(100, 7.3F), new PointF(100, 82.0F), new PointF(39, 44.0F),
          new PointF(-1, 0)}};
  /**
   * Full square plus an inset 42 by 42 square from (49.2, 51) to (91.2, 93).
   */
  private static PointF[][] twoGridsLayout6 = new PointF[][]{
      {new PointF(0, 0), new PointF(100, 0), new PointF(100, 100), new PointF(0, 100),
          new PointF(-1, 8289)},
      {new PointF(49.2F, 51), new PointF(91.2F, 51), new PointF(91.2F, 93), new PointF(49.2F, 93),
          new PointF(-1, 8290)}};
  /**
   * Two equal 49 by 44 rectangles placed diagonally inside a 5-unit margin; their x ranges overlap
   * from 46 to 54, while y is split at 49 and 51.
   */
  private static PointF[][] twoGridsLayout7 = new PointF[][]{
      {new PointF(5.0F, 5), new PointF(54F, 5), new PointF(54F, 49),
          new PointF(5, 49), new PointF(-1, 8305)},
      {new PointF(46, 51), new PointF(95, 51), new PointF(95, 95), new PointF(46, 95),
          new PointF(-1, 8306)}};
  /**
   * Top and bottom halves share the edge y = 50 with no gap, inside a 5-unit margin.
   */
  private static PointF[][] twoGridsLayout8 = new PointF[][]{
      {new PointF(5.0F, 5), new PointF(95F, 5), new PointF(95F, 50),
          new PointF(5, 50), new PointF(-1, 8321)},
      {new PointF(5.0F, 50), new PointF(95F, 50), new PointF(95F, 95),
          new PointF(5, 95), new PointF(-1, 8322)}};
  /**
   * Left and right halves share the edge x = 50, the transpose of twoGridsLayout8.
   */
  private static PointF[][] twoGridsLayout9 = new PointF[][]{
      {new PointF(5.0F, 5), new PointF(50F, 5), new PointF(50F, 95),
          new PointF(5, 95), new PointF(-1, 8337)},
      {new PointF(50F, 5), new PointF(95F, 5), new PointF(95F, 95),
          new PointF(50F, 95), new PointF(-1, 8338)}};
  /**
   * Two six-vertex shapes divided by a stepped edge, so the marker sits at index 6; along the
   * middle the top shape ends at y 47 and the bottom starts at y 52, a 5-unit gap.
   */
  private static PointF[][] twoGridsLayout10 = new PointF[][]{
      {new PointF(4.5F, 4.5f), new PointF(95f, 4.5f), new PointF(95, 30),
          new PointF(73, 47), new PointF(23, 47),
          new PointF(4.5f, 63), new PointF(-1, 0)},
      {new PointF(4.5F, 69), new PointF(25, 52), new PointF(75, 52), new PointF(95, 36),
          new PointF(95, 96), new PointF(4.5f, 96), new PointF(-1, 0)}};

  /**
   * The left and right halves each have eight vertices, with a notch cut around the centre square
   * (28, 28) to (72, 72) that forms the third cell; the notches stop at 27 and 73, leaving a
   * 1-unit border around that square.
   */
  private static PointF[][] threeGridsLayout1 = new PointF[][]{
      {new PointF(0, 0), new PointF(50, 0), new PointF(50, 27), new PointF(27, 27), new PointF(27, 73),
          new PointF(50, 73), new PointF(50, 100), new PointF(0, 100), new PointF(-1, 0)},
      {new PointF(51, 0), new PointF(100, 0), new PointF(100, 100), new PointF(51, 100), new PointF(51, 73),
          new PointF(73, 73), new PointF(73, 27), new PointF(51, 27), new PointF(-1, 0)},
      {new PointF(28, 28), new PointF(72, 28), new PointF(72, 72), new PointF(28, 72), new PointF(-1, 0)}};
  /**
   * Same notched arrangement as threeGridsLayout1 but split into top and bottom at y 49 and 50.
   */
  private static PointF[][] threeGridsLayout2 = new PointF[][]{
      {new PointF(0, 0), new PointF(100, 0), new PointF(100, 49), new PointF(73, 49), new PointF(73, 27),
          new PointF(27, 27), new PointF(27, 49), new PointF(0, 49), new PointF(-1, 0)},
      {new PointF(0, 50), new PointF(27, 50), new PointF(27, 73), new PointF(73, 73), new PointF(73, 50),
          new PointF(100, 50), new PointF(100, 100), new PointF(0, 100), new PointF(-1, 0)},
      {new PointF(28, 28), new PointF(72, 28), new PointF(72, 72), new PointF(28, 72), new PointF(-1, 0)}};
  /**
   * Two six-vertex halves divided near the diagonal from top right to bottom left, each with its
   * inner corner cut away around the centre square (27, 27) to (73, 73).
   */
  private static PointF[][] threeGridsLayout3 = new PointF[][]{
      {new PointF(0, 0), new PointF(99.3F, 0), new PointF(73.4F, 26), new PointF(26, 26), new PointF(26, 73.4F),
          new PointF(0, 99.3F), new PointF(-1, 0)},
      {new PointF(100, 0.7F), new PointF(100, 100), new PointF(0.7F, 100), new PointF(26.6F, 74), new PointF(74, 74),
          new PointF(74, 26.6F), new PointF(-1, 0)},
      {new PointF(27, 27), new PointF(73, 27), new PointF(73, 73), new PointF(27, 73), new PointF(-1, 0)}};

  /**
   * Unlike threeGridsLayout3, the two diagonal triangles are not cut, so the centre rectangle
   * overlaps both of them.
   */
  private static PointF[][] threeGridsLayout4 = new PointF[][]{
      {new PointF(0, 0), new PointF(98.9F, 0), new PointF(0, 99.2F), new PointF(-1, 12353)},
      {new PointF(100, 0.3F), new PointF(100, 100), new PointF(0.5F, 100), new PointF(-1, 12354)},
      {new PointF(22.7F, 27.7F), new PointF(77.2F, 27.7F), new PointF(77.2F, 72.4F),
          new PointF(22.7F, 72.4F), new PointF(-1, 12355)}};
  /**
   * Halves split at y 49.5 and 50.5, with the centre rectangle (22.7, 27.6) to (77.2, 72.3)
   * overlapping both.
   */
  private static PointF[][] threeGridsLayout5 = new PointF[][]{
      {new PointF(0, 0), new PointF(100, 0), new PointF(100, 49.5F), new PointF(0, 49.5F), new PointF(-1, 12369)},
      {new PointF(0, 50.5F), new PointF(100, 50.5F), new PointF(100, 100), new PointF(0, 100), new PointF(-1, 12370)},
      {new PointF(22.7F, 27.6F), new PointF(77.2F, 27.6F), new PointF(77.2F, 72.3F),
          new PointF(22.7F, 72.3F), new PointF(-1, 12371)}};
  /**
   * Left and right columns, with the centre rectangle (25, 30) to (76, 70) overlapping both.
   */
  private static PointF[][] threeGridsLayout6 = new PointF[][]{
      {new PointF(4.5F, 4.5F), new PointF(48, 4.5F), new PointF(48, 96), new PointF(4.5F, 96), new PointF(-1, 12385)},
      {new PointF(52, 4.5F), new PointF(96, 4.5F), new PointF(96, 96), new PointF(52, 96), new PointF(-1, 12386)},
      {new PointF(25, 30), new PointF(76, 30), new PointF(76, 70), new PointF(25, 70), new PointF(-1, 12387)}};
  /**
   * A near-full square, (5, 5) to (96, 96), with two smaller rectangles lying wholly inside it at
   * the bottom left and top right.
   */
  private static PointF[][] threeGridsLayout7 = new PointF[][]{
      {new PointF(5, 5), new PointF(96, 5), new PointF(96, 96), new PointF(5, 96), new PointF(-1, 12401)},
      {new PointF(5, 53), new PointF(47, 53), new PointF(47, 96), new PointF(5, 96), new PointF(-1, 12402)},
      {new PointF(57, 5), new PointF(96, 5), new PointF(96, 44), new PointF(57, 44), new PointF(-1, 12403)}};
  /**
   * Three 38 by 38 squares, one centred on top and two below; all share key 12416 and so the same
   * mask drawable.
   */
  private static PointF[][] threeGridsLayout8 = new PointF[][]{
      {new PointF(31, 12), new PointF(69, 12), new PointF(69, 50), new PointF(31, 50), new PointF(-1, 12416)},
      {new PointF(7, 50), new PointF(45, 50), new PointF(45, 88), new PointF(7, 88), new PointF(-1, 12416)},
      {new PointF(55, 50), new PointF(93, 50), new PointF(93, 88), new PointF(55, 88), new PointF(-1, 12416)}};
  /**
   * Three strips 92 units tall with x ranges 4 to 34, 30 to 70 and 66 to 96, so neighbours overlap
   * by 4 units; threeGridsLayout10 and 11 repeat these coordinates exactly and differ only in
   * their mask keys.
   */
  private static PointF[][] threeGridsLayout9 = new PointF[][]{
      {new PointF(4, 4), new PointF(34, 4), new PointF(34, 96), new PointF(4, 96), new PointF(-1, 12433)},
      {new PointF(30, 4), new PointF(70, 4), new PointF(70, 96), new PointF(30, 96), new PointF(-1, 12434)},
      {new PointF(66, 4), new PointF(96, 4), new PointF(96, 96), new PointF(66, 96), new PointF(-1, 12435)}};
  private static PointF[][] threeGridsLayout10 = new PointF[][]{
      {new PointF(4, 4), new PointF(34, 4), new PointF(34, 96), new PointF(4, 96), new PointF(-1, 12449)},
      {new PointF(30, 4), new PointF(70, 4), new PointF(70, 96), new PointF(30, 96), new PointF(-1, 12450)},
      {new PointF(66, 4), new PointF(96, 4), new PointF(96, 96), new PointF(66, 96), new PointF(-1, 12451)}};
  private static PointF[][] threeGridsLayout11 = new PointF[][]{
      {new PointF(4, 4), new PointF(34, 4), new PointF(34, 96), new PointF(4, 96), new PointF(-1, 12465)},
      {new PointF(30, 4), new PointF(70, 4), new PointF(70, 96), new PointF(30, 96), new PointF(-1, 12466)},
      {new PointF(66, 4), new PointF(96, 4), new PointF(96, 96), new PointF(66, 96), new PointF(-1, 12467)}};

  /**
   * Cells of mask key 0 with five, four, four and five vertices, so the marker index changes from
   * cell to cell within one layout.
   */
  private static PointF[][] fourGridsLayout1 = new PointF[][]{
      {new PointF(0, 0), new PointF(27.7F, 0), new PointF(58.5F, 39.3F), new PointF(31, 63.5F),
          new PointF(0, 63.5F), new PointF(-1, 0)},
      {new PointF(29, 0), new PointF(100, 0), new PointF(100, 38.8F), new PointF(59.3F, 38.8F),
          new PointF(-1, 0)},
      {new PointF(0, 64.5F), new PointF(31, 64.5F), new PointF(58.6F, 100), new PointF(0, 100),
          new PointF(-1, 0)},
      {new PointF(59.3F, 39.8F), new PointF(100, 39.8F), new PointF(100, 100), new PointF(60, 100), new PointF(32, 64),
          new PointF(-1, 0)}};
  /**
   * Diagonal bands with about 0.7-unit gaps between them; the second and third cells are
   * triangles, so their markers sit at index 3.
   */
  private static PointF[][] fourGridsLayout2 = new PointF[][]{
      {new PointF(0, 0.7F), new PointF(64.1F, 64.9F), new PointF(29.4F, 100), new PointF(0, 100),
          new PointF(-1, 0)},
      {new PointF(64.8F, 65.6F), new PointF(99.3F, 100), new PointF(30.8F, 100), new PointF(-1, 0)},
      {new PointF(0.7F, 0), new PointF(70.8F, 0), new PointF(36, 35.3F), new PointF(-1, 0)},
      {new PointF(72.2F, 0), new PointF(100, 0), new PointF(100, 99.3F), new PointF(36.7F, 35.9F), new PointF(-1, 0)}};
  /**
   * Two rectangles plus two five-vertex cells that meet along the sloped edge from (66, 36.3) to
   * (33.3, 64).
   */
  private static PointF[][] fourGridsLayout3 = new PointF[][]{
      {new PointF(0, 0), new PointF(66, 0), new PointF(66, 36.3F), new PointF(33.3F, 64), new PointF(0, 64),
          new PointF(-1, 0)},
      {new PointF(67, 0), new PointF(100, 0), new PointF(100, 36), new PointF(67, 36), new PointF(-1, 0)},
      {new PointF(0, 65), new PointF(33, 65), new PointF(33, 100), new PointF(0, 100), new PointF(-1, 0)},
      {new PointF(66.7F, 37), new PointF(100, 37), new PointF(100, 100), new PointF(34, 100), new PointF(34, 64.7F),
          new PointF(-1, 0)}};
  /**
   * A 2 by 2 grid of 49-unit squares split at 49 and 51; fourGridsLayout5 is the same grid split
   * at 49.5 and 50.5.
   */
  private static PointF[][] fourGridsLayout4 = new PointF[][]{
      {new PointF(0, 0), new PointF(49, 0), new PointF(49, 49), new PointF(0, 49), new PointF(-1, 16449)},
      {new PointF(51, 0), new PointF(100, 0), new PointF(100, 49), new PointF(51, 49), new PointF(-1, 16450)},
      {new PointF(0, 51), new PointF(49, 51), new PointF(49, 100), new PointF(0, 100), new PointF(-1, 16451)},
      {new PointF(51, 51), new PointF(100, 51), new PointF(100, 100), new PointF(51, 100), new PointF(-1, 16452)}};
  private static PointF[][] fourGridsLayout5 = new PointF[][]{
      {new PointF(0, 0), new PointF(49.5F, 0), new PointF(49.5F, 49.5F), new PointF(0, 49.5F), new PointF(-1, 16465)},
      {new PointF(50.5F, 0), new PointF(100, 0), new PointF(100, 49.5F), new PointF(50.5F, 49.5F),
          new PointF(-1, 16466)},
      {new PointF(0, 50.5F), new PointF(49.5F, 50.5F), new PointF(49.5F, 100), new PointF(0, 100), new PointF(-1, 16467)},
      {new PointF(50.5F, 50.5F), new PointF(100, 50.5F), new PointF(100, 100), new PointF(50.5F, 100),
          new PointF(-1, 16468)}};
  /**
   * The wider first and fourth cells, about 40 by 31, share key 16481, while the near-square
   * second and third, about 31 by 31, share 16482.
   */
  private static PointF[][] fourGridsLayout6 = new PointF[][]{
      {new PointF(9.2F, 12.7F), new PointF(48.8F, 12.7F), new PointF(48.8F, 43.6F), new PointF(9.2F, 43.6F),
          new PointF(-1, 16481)},
      {new PointF(53.5F, 21.7F), new PointF(84.4F, 21.7F), new PointF(84.4F, 52.7F), new PointF(53.5F, 52.7F),
          new PointF(-1, 16482)},
      {new PointF(18, 48), new PointF(48.8F, 48), new PointF(48.8F, 79), new PointF(18, 79), new PointF(-1, 16482)},
      {new PointF(53.5F, 57.1F), new PointF(93.6F, 57.1F), new PointF(93.6F, 88.1F), new PointF(53.5F, 88.1F),
          new PointF(-1, 16481)}};
  /**
   * Four arms around the centre point (50, 50); top and bottom are 32.8 wide by 40 tall, left and
   * right 40 by 32.8, and neighbouring arms overlap, for example top and right in x 50 to 66.4, y
   * 33.6 to 50.
   */
  private static PointF[][] fourGridsLayout7 = new PointF[][]{
      {new PointF(33.6F, 10), new PointF(66.4F, 10), new PointF(66.4F, 50), new PointF(33.6F, 50), new PointF(-1, 16497)},
      {new PointF(50, 33.6F), new PointF(90, 33.6F), new PointF(90, 66.4F), new PointF(50, 66.4F), new PointF(-1, 16498)},
      {new PointF(33.6F, 50), new PointF(66.4F, 50), new PointF(66.4F, 90), new PointF(33.6F, 90), new PointF(-1, 16499)},
      {new PointF(10, 33.6F), new PointF(50, 33.6F), new PointF(50, 66.4F), new PointF(10, 66.4F),
          new PointF(-1, 16500)}};
  /**
   * A 2 by 2 grid of squares about 35.4 units wide with a 7.1-unit gap between 46.3 and 53.4.
   */
  private static PointF[][] fourGridsLayout8 = new PointF[][]{
      {new PointF(10.9F, 10.9F), new PointF(46.3F, 10.9F), new PointF(46.3F, 46.3F), new PointF(10.9F, 46.3F),
          new PointF(-1, 16513)},
      {new PointF(53.4F, 10.9F), new PointF(89, 10.9F), new PointF(89, 46.3F), new PointF(53.4F, 46.3F),
          new PointF(-1, 16514)},
      {new PointF(10.9F, 53.4F), new PointF(46.3F, 53.4F), new PointF(46.3F, 89), new PointF(10.9F, 89),
          new PointF(-1, 16515)},
      {new PointF(53.4F, 53.4F), new PointF(89, 53.4F), new PointF(89, 89), new PointF(53.4F, 89),
          new PointF(-1, 16516)}};

  /**
   * A tall left strip with key 0 beside three stacked squares of about 27 units on the right, all
   * using 16528.
   */
  private static PointF[][] fourGridsLayout9 = new PointF[][]{
      {new PointF(4, 4), new PointF(52, 4), new PointF(52, 96), new PointF(4, 96), new PointF(-1, 0)},
      {new PointF(62, 6), new PointF(89, 6), new PointF(89, 33), new PointF(62, 33), new PointF(-1, 16528)},
      {new PointF(62, 38), new PointF(89, 38), new PointF(89, 64), new PointF(62, 64), new PointF(-1, 16528)},
      {new PointF(62, 69), new PointF(89, 69), new PointF(89, 96), new PointF(62, 96), new PointF(-1, 16528)}};

  /**
   * A 2 by 2 grid of 40-unit squares with 10-unit gaps, all using 16544.
   */
  private static PointF[][] fourGridsLayout10 = new PointF[][]{
      {new PointF(5, 5), new PointF(45, 5), new PointF(45, 45), new PointF(5, 45), new PointF(-1, 16544)},
      {new PointF(55, 5), new PointF(95, 5), new PointF(95, 45), new PointF(55, 45), new PointF(-1, 16544)},
      {new PointF(5, 55), new PointF(45, 55), new PointF(45, 95), new PointF(5, 95), new PointF(-1, 16544)},
      {new PointF(55, 55), new PointF(95, 55), new PointF(95, 95), new PointF(55, 95), new PointF(-1, 16544)}};

  static {
    // Static initializers and field initializers run in textual order, so this block must stay
    // below the PointF[][] fields; placed above them, it would store null under every icon id.
    layoutPoints.put(R.drawable.icon_2grids_a1, twoGridsLayout1);
    layoutPoints.put(R.drawable.icon_2grids_a2, twoGridsLayout2);
    layoutPoints.put(R.drawable.icon_2grids_a3, twoGridsLayout3);
    layoutPoints.put(R.drawable.icon_2grids_a4, twoGridsLayout4);
    layoutPoints.put(R.drawable.icon_2grids_a5, twoGridsLayout5);
    layoutPoints.put(R.drawable.icon_2grids_a6, twoGridsLayout6);
    layoutPoints.put(R.drawable.icon_2grids_a7, twoGridsLayout7);
    layoutPoints.put(R.drawable.icon_2grids_a8, twoGridsLayout8);
    layoutPoints.put(R.drawable.icon_2grids_a9, twoGridsLayout9);
    layoutPoints.put(R.drawable.icon_2grids_a10, twoGridsLayout10);

    // Each three-photo array holds three polygons; of a1 to a11, only a1 to a5 are also in
    // newMarkLayoutIcons.
    layoutPoints.put(R.drawable.icon_3grids_a1, threeGridsLayout1);
    layoutPoints.put(R.drawable.icon_3grids_a2, threeGridsLayout2);
    layoutPoints.put(R.drawable.icon_3grids_a3, threeGridsLayout3);
    layoutPoints.put(R.drawable.icon_3grids_a4, threeGridsLayout4);
    layoutPoints.put(R.drawable.icon_3grids_a5, threeGridsLayout5);
    layoutPoints.put(R.drawable.icon_3grids_a6, threeGridsLayout6);
    layoutPoints.put(R.drawable.icon_3grids_a7, threeGridsLayout7);
    layoutPoints.put(R.drawable.icon_3grids_a8, threeGridsLayout8);
    layoutPoints.put(R.drawable.icon_3grids_a9, threeGridsLayout9);
    layoutPoints.put(R.drawable.icon_3grids_a10, threeGridsLayout10);
    layoutPoints.put(R.drawable.icon_3grids_a11, threeGridsLayout11);

    // Each four-photo array holds four polygons, matching the grid count in the icon name, as in
    // the two- and three-photo groups.
    layoutPoints.put(R.drawable.icon_4grids_a1, fourGridsLayout1);
    layoutPoints.put(R.drawable.icon_4grids_a2, fourGridsLayout2);
    layoutPoints.put(R.drawable.icon_4grids_a3, fourGridsLayout3);
    layoutPoints.put(R.drawable.icon_4grids_a4, fourGridsLayout4);
    layoutPoints.put(R.drawable.icon_4grids_a5, fourGridsLayout5);
    layoutPoints.put(R.drawable.icon_4grids_a6, fourGridsLayout6);
    layoutPoints.put(R.drawable.icon_4grids_a7, fourGridsLayout7);
    layoutPoints.put(R.drawable.icon_4grids_a8, fourGridsLayout8);
    layoutPoints.put(R.drawable.icon_4grids_a9, fourGridsLayout9);
    layoutPoints.put(R.drawable.icon_4grids_a10, fourGridsLayout10);
  }
}

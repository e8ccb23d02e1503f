package com.jalralin.collagemaker.appdata;

import android.content.Context;
import android.graphics.PointF;
import android.util.SparseArray;

import com.photocollage.collagemaker.photoeditor.R;

import java.util.Arrays;

/**
 * The collage templates for 1 to 18 photos. A template is known by its icon drawable id and gives
 * one polygon per photo in the 0 to 100 space of AbnormityLayouts, each ending with the (-1, mask
 * key) point. Every count has one regular grid, which is its default and first entry; counts 2 to
 * 4 add the shaped layouts of AbnormityLayouts.
 */
public final class BorderPresets {
    /** Template icon ids per photo count (index = count). */
    public static final Integer[][] TEMPLATE_IDS = {
            {},
            {R.drawable.ic_layout_1_01},
            {R.drawable.icon_grid_2, R.drawable.icon_2grids_a1, R.drawable.icon_2grids_a2,
                    R.drawable.icon_2grids_a3, R.drawable.icon_2grids_a4,
                    R.drawable.icon_2grids_a5, R.drawable.icon_2grids_a6,
                    R.drawable.icon_2grids_a7, R.drawable.icon_2grids_a8,
                    R.drawable.icon_2grids_a9, R.drawable.icon_2grids_a10},
            {R.drawable.icon_grid_3, R.drawable.icon_3grids_a1, R.drawable.icon_3grids_a2,
                    R.drawable.icon_3grids_a3, R.drawable.icon_3grids_a4,
                    R.drawable.icon_3grids_a5, R.drawable.icon_3grids_a6,
                    R.drawable.icon_3grids_a7, R.drawable.icon_3grids_a8,
                    R.drawable.icon_3grids_a9, R.drawable.icon_3grids_a10,
                    R.drawable.icon_3grids_a11},
            {R.drawable.icon_grid_4, R.drawable.icon_4grids_a1, R.drawable.icon_4grids_a2,
                    R.drawable.icon_4grids_a3, R.drawable.icon_4grids_a4,
                    R.drawable.icon_4grids_a5, R.drawable.icon_4grids_a6,
                    R.drawable.icon_4grids_a7, R.drawable.icon_4grids_a8,
                    R.drawable.icon_4grids_a9, R.drawable.icon_4grids_a10},
            {R.drawable.icon_grid_5},
            {R.drawable.icon_grid_6},
            {R.drawable.icon_grid_7},
            {R.drawable.icon_grid_8},
            {R.drawable.icon_grid_9},
            {R.drawable.icon_grid_10},
            {R.drawable.icon_grid_11},
            {R.drawable.icon_grid_12},
            {R.drawable.icon_grid_13},
            {R.drawable.icon_grid_14},
            {R.drawable.icon_grid_15},
            {R.drawable.icon_grid_16},
            {R.drawable.icon_grid_17},
            {R.drawable.icon_grid_18}};

    /** Photos per row of each count's regular grid, top to bottom (index = count). */
    private static final int[][] GRID_ROWS = {{}, {1}, {2}, {1, 2}, {2, 2}, {2, 3}, {3, 3}, {3, 4}, {2, 3, 3}, {3, 3, 3}, {3, 4, 3}, {4, 3, 4},
            {4, 4, 4}, {4, 5, 4}, {5, 4, 5}, {5, 5, 5}, {4, 4, 4, 4}, {4, 5, 4, 4}, {4, 5, 5, 4}};

    /** One full-canvas quad, the shape of every Multi-Fit photo. */
    public static final PointF[][] SHAPES = {{new PointF(0, 0), new PointF(100, 0),
            new PointF(100, 100), new PointF(0, 100)}};

    /** The regular grids, keyed by icon id. */
    private static final SparseArray<PointF[][]> gridPoints = new SparseArray<>();

    static {
        for (int count = 1; count < GRID_ROWS.length; count++) {
            gridPoints.put(TEMPLATE_IDS[count][0], buildGrid(GRID_ROWS[count]));
        }
    }

    /** Equal rows of equal cells, e.g. {1, 2} is one photo above two. */
    private static PointF[][] buildGrid(int[] rows) {
        int total = 0;
        for (int row : rows) {
            total += row;
        }
        PointF[][] cells = new PointF[total][];
        int n = 0;
        for (int r = 0; r < rows.length; r++) {
            float top = 100f * r / rows.length, bottom = 100f * (r + 1) / rows.length;
            for (int c = 0; c < rows[r]; c++) {
                float left = 100f * c / rows[r], right = 100f * (c + 1) / rows[r];
                cells[n++] = new PointF[]{new PointF(left, top), new PointF(right, top),
                        new PointF(right, bottom), new PointF(left, bottom), new PointF(-1, 0)};
            }
        }
        return cells;
    }

    /** The regular grid of photoCount, 0 outside 1 to 18. */
    public static int getDefaultTemplateId(int photoCount) {
        return photoCount > 0 && photoCount < TEMPLATE_IDS.length ? TEMPLATE_IDS[photoCount][0] : 0;
    }

    /** The polygons of a regular or shaped template; null for an unknown id. */
    public static PointF[][] getLayoutPoints(int templateId) {
        PointF[][] points = gridPoints.get(templateId);
        return points != null ? points : AbnormityLayouts.layoutPoints.get(templateId);
    }

    /**
     * The polygons of the template stored for photoCount. A stored id outside that count's set
     * (ids change between builds) gives the default grid.
     */
    public static PointF[][] getLayoutPoints(Context context, int photoCount) {
        int templateId = AppPreferences.getTemplateDrawableId(context, photoCount);
        boolean known = photoCount > 0 && photoCount < TEMPLATE_IDS.length
                && Arrays.asList(TEMPLATE_IDS[photoCount]).contains(templateId);
        return known ? getLayoutPoints(templateId) : getTemplatePoints(photoCount);
    }

    /** The polygons of the default grid of photoCount; null outside 1 to 18. */
    public static PointF[][] getTemplatePoints(int photoCount) {
        return gridPoints.get(getDefaultTemplateId(photoCount));
    }
}

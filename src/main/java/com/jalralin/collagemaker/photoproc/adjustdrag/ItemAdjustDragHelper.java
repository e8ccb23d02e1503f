/*
 * Lets the user drag one edge of the selected photo cell in a collage grid, and moves every cell
 * that shares that edge along with it. drawHandles paints a handle on each edge of the selected
 * cell that ItemUtils reports as near, and stores each handle's visibility and hit rectangle.
 * onTouchDown then picks a drag mode from the first handle hit, onTouchMove turns each move into a
 * new edge position in percent space through adjust, and onTouchUp ends the drag. Four snap
 * methods collect the cells on the dragged line once per gesture into affectedItems, move their
 * corners on copies, commit them unless a corner comes within 12 of its partner, and refit the
 * cells through adjustItems. setDisplayRect must run before moves and drawHandles before a down,
 * or moves stop at the bounds check and hit tests use stale rectangles.
 */
package com.jalralin.collagemaker.photoproc.adjustdrag;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;

import com.jalralin.baseutils.geometry.ControlPoint;
import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.collagemaker.appdata.AppPreferences;
import com.jalralin.collagemaker.appdata.AbnormityLayouts;
import com.jalralin.collagemaker.common.BitmapUtils;
import com.jalralin.collagemaker.photoproc.graphicsitems.GraphicItem;
import com.jalralin.collagemaker.photoproc.graphicsitems.GraphicsItem;
import com.jalralin.collagemaker.photoproc.graphicsitems.GridContainerItem;
import com.jalralin.collagemaker.photoproc.graphicsitems.PhotoFrame;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemManager;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.photocollage.collagemaker.photoeditor.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class ItemAdjustDragHelper
{
    private Context context;
    private ItemManager itemsManager;
    /**
     * Held statically, so the handle bitmaps, drag mode and affected set persist across views
     * until reset clears the reference.
     */
    private static ItemAdjustDragHelper sInstance;
    /**
     * Both handle bitmaps come from the same drawable. drawHandles uses horizontalHandle for the
     * left and right edges and verticalHandle for top and bottom, and draws nothing if either
     * failed to decode.
     */
    private Bitmap horizontalHandle;
    private Bitmap verticalHandle;
    /**
     * Layout values read from ItemUtils on each touch down (spacing, radius and margin, in that
     * order) and passed to setLayout in adjustItems; they keep the values from the last down.
     */
    private float dragPaddingLeft;
    private float dragPaddingTop;
    private float dragPaddingRight;
    private float downX;
    private float downY;
    private long downTime;
    private int adjustDirection = 0x00000010;
    /**
     * Edge being dragged: 0x1 left, 0x2 right, 0x4 top, 0x8 bottom, as the log lines in
     * onTouchDown show. 0x10 means no drag, and onTouchMove does nothing while it is set.
     */
    private int dragMode = 0x00000010;
    /**
     * Size of the drawing area in pixels. Touch coordinates are divided by its width and height to
     * get the percent values written into frame points, and touches outside it are not applied.
     */
    private RectF displayRect = new RectF();
    /**
     * Cells that move with the current drag. Cleared on touch down, filled by the first snap call
     * of a gesture and reused by every later move until the next down.
     */
    private HashSet<GraphicsItem> affectedItems = new HashSet<>();

    /**
     * Returns the shared helper, creating it with the given Context on the first call. Once the
     * helper exists the argument is not used, so the first caller's Context is kept.
     */
    public static ItemAdjustDragHelper getInstance(Context context) {
        if (sInstance == null) {
            // Double-checked creation: the second null test inside the lock stops two threads that
            // both saw null from each building a helper.
            synchronized (ItemManager.class) {
                if (sInstance == null) {
                    sInstance = new ItemAdjustDragHelper(context);
                    LogUtils.log("ItemAdjustDragHelper", "create sAdjustDragHelper");
                }
            }
        }
        return sInstance;
    }

    /** Drops the helper when the items are cleared; the next getInstance builds a fresh one. */
    public static void reset() {
        sInstance = null;
    }

    /**
     * Rejects a null Context, takes the ItemManager singleton and decodes the handle bitmap once
     * for each orientation.
     */
    private ItemAdjustDragHelper(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context may not be null");
        }
        this.context = context;
        itemsManager = ItemManager.getInstance();
        horizontalHandle = BitmapUtils.decodeResource(context.getResources(), R.drawable.handle_adjust);
        verticalHandle  = BitmapUtils.decodeResource(context.getResources(), R.drawable.handle_adjust);
    }

    /**
     * Copies the pixel size of the drawing area into displayRect. A null argument is logged and
     * leaves the previous rectangle in place. Until a non-empty size is set, width and height are
     * zero, so onTouchMove returns at its bounds check for every point.
     */
    public final void setDisplayRect(Rect displaySize) {
        if (null == displayRect || null == displaySize) {
            LogUtils.log("ItemAdjustDragHelper", "setAdjustDragRegionSize failed, mDisplayRectF =" + displayRect
                    + ", displaySize = " + displaySize);
            return;
        }
        displayRect.set(displaySize);
        LogUtils.log("ItemAdjustDragHelper", "setAdjustDragRegionSize=" + displayRect);
    }

    /**
     * Decides at ACTION_DOWN whether the touch starts an edge drag, and returns true only when it
     * lands on a visible handle. Other masked actions fall through the switch and return false
     * without changing dragMode.
     */
    public final boolean onTouchDown(MotionEvent event) {
        // With no photos there is nothing to drag; returning before the switch also leaves
        // dragMode and affectedItems as they were.
        if (ItemUtils.getPhotoCount() == 0) {
            return false;
        }

        // Templates whose drawable id for the current photo count has layout points in
        // AbnormityLayouts are refused, the same check drawHandles uses to hide the handles.
        if (AbnormityLayouts.hasLayoutPoints(AppPreferences.getTemplateDrawableId(
                context, ItemUtils.getPhotoCount()))) {
            LogUtils.log("ItemAdjustDragHelper", "The template is not supported adjust drag!");
            return false;
        }

        boolean needToIntercept = false;
        final int action = MotionEventCompat.getActionMasked(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                downX = event.getX();
                downY = event.getY();
                // Emptying the set here makes the first move of the new gesture rebuild it from
                // the current layout.
                affectedItems.clear();
                downTime = System.currentTimeMillis();

                // Re-read on each down so that a change to these settings applies from the next
                // drag.
                dragPaddingLeft = ItemUtils.getItemSpacing(context);
                dragPaddingTop = ItemUtils.getItemRadius(context);
                dragPaddingRight = ItemUtils.getItemMargin(context);
                if (ItemUtils.isCollageView(itemsManager.getContainerItem())) {
                    // Handles are tested in the order left, top, right, bottom, so where two hit
                    // rectangles overlap the earlier one wins. The rectangles and visibility flags
                    // are those stored by the last drawHandles call.
                    if (leftVisible && leftHandleRect.contains(event.getX(), event.getY()))
                    {
                        LogUtils.log("ItemAdjustDragHelper", "drag left:1");
                        dragMode = 0x00000001;
                    }
                    else if (topVisible && topHandleRect.contains(event.getX(), event.getY()))
                    {
                        LogUtils.log("ItemAdjustDragHelper", "drag top:4");
                        dragMode = 0x00000004;
                    }
                    else if (rightVisible && rightHandleRect.contains(event.getX(), event.getY()))
                    {
                        LogUtils.log("ItemAdjustDragHelper", "drag right:2");
                        dragMode = 0x00000002;
                    }
                    else if (bottomVisible && bottomHandleRect.contains(event.getX(), event.getY()))
                    {
                        LogUtils.log("ItemAdjustDragHelper", "drag bottom:8");
                        dragMode = 0x00000008;
                    }
                    else {
                        // The touch missed every visible handle: break leaves needToIntercept
                        // false, so the event is not taken.
                        dragMode = 0x00000010;
                        needToIntercept = false;
                        break;
                    }
                    needToIntercept = true;
                } else {
                    // The container is not a collage view, so no drag starts and false is
                    // returned.
                    dragMode = 0x00000010;
                }
            }
            break;
        }
        return needToIntercept ;
    }

    /**
     * Passes a move to adjust while a drag is active. Returns false when no photo item is selected
     * or no edge is being dragged; otherwise the event is claimed.
     */
    public final boolean onTouchMove(MotionEvent event) {
        final float x = event.getX();
        final float y = event.getY();

        int action = MotionEventCompat.getActionMasked(event);
        GraphicsItem selectedItem = ItemUtils.getSelectedPhotoItem();
        if (!ItemUtils.isPhotoItem(selectedItem) || dragMode == 0x00000010) {
            return false;
        }
        // Points on or beyond the displayRect border are claimed without moving any edge, so the
        // dragged edge stays where the last point inside left it.
        if ((x <= 0 || x >= displayRect.width()) || (y <= 0 || y >= displayRect.height())) {
            return true;
        }
        ItemUtils.sCleared = true;
        // Only ACTION_MOVE reaches adjust; its result is true when a corner was refused.
        boolean adjusted = (action == MotionEvent.ACTION_MOVE && dragMode != 0x00000010)
                && adjust(selectedItem, event.getX(), event.getY(), dragMode);
        // dragMode was checked above and adjust does not change it, so this evaluates to true
        // whether or not the move was applied.
        return !adjusted || dragMode != 0x00000010;
    }

    /**
     * Ends a drag on ACTION_UP by resetting dragMode to the no-drag value, and returns true only
     * if a drag was active. affectedItems is left as it is until the next down clears it.
     */
    public final boolean onTouchUp(MotionEvent event) {
        int action = MotionEventCompat.getActionMasked(event);
        if (action == MotionEvent.ACTION_UP && dragMode != 0x00000010) {
            dragMode = 0x00000010;
            return true;
        } else {
            return false;
        }
    }

    // Moves the dragged edge of the frame; coordinates are passed on as percentages of the display rect.
    private boolean adjust(GraphicsItem item, float x, float y, int direction) {
        // Converts the touch into a new position for one edge of the selected frame and hands it
        // to the matching snap method. Corners 0 to 3 are read as left-top, right-top,
        // right-bottom and left-bottom. An edge whose x and y both change between its ends is
        // treated as slanted; otherwise only one coordinate is converted. Returns the snap
        // method's result, or false for an unknown direction.
        PhotoFrame photoFrame = item.getPhotoFrame();
        RectF region = item.getBounds();
        final List<PointF> points = photoFrame.getPoints();
        PointF leftTop = points.get(0);
        PointF rightTop = points.get(1);
        PointF rightBottom = points.get(2);
        PointF leftBottom = points.get(3);
        float center;
        float slope;
        float b;
        switch (direction)
        {
            case 0x00000001:
                // The touch is shifted by half the border width: subtracted here for the left
                // edge, added for the right, and the same in y for top and bottom.
                x -= (photoFrame.getBorderWidth() / 2.0f);
                // Vertical middle of the item's bounds in pixels; a slanted left edge is moved as
                // a parallel line through the point (touch x, this center).
                center = region.top + (region.height() / 2.0f);
                if (x < region.left) {
                    adjustDirection = 0x00000001;
                } else {
                    adjustDirection = 0x00000002;
                }
                // Both differences non-zero means a slanted edge. slope and b describe the current
                // edge in point space so the snap method can find corners on it, and y is reused
                // to hold the new edge's intercept.
                if (leftBottom.x - leftTop.x != 0 && leftBottom.y - leftTop.y != 0) {
                    slope = (leftBottom.y - leftTop.y) / (leftBottom.x - leftTop.x);
                    b = leftTop.y - leftTop.x * slope;
                    // Intercept of the line with the same slope through the touch point, in
                    // percent. With a 1000×2000 display, center 1000, x 250 and slope 4: y =
                    // 1000*100/2000 - (250*100/1000)*4 = 50 - 100 = -50.
                    y = center * 100f / displayRect.height() - (x * 100f / displayRect.width()) * slope;
                    return this.snapToSlantedEdgeLeft(leftTop, leftBottom, slope, b, y);
                }
                // Vertical edge: leftTop.x identifies the line to move, and the touch x in percent
                // is the new x. With width 1000 and x 300, newX is 30.
                return this.snapToVerticalLine(leftTop, leftBottom, leftTop.x, x * 100f / displayRect.width());

            case 0x00000002:
                // The right edge follows the left-edge rule with the border shift reversed. Its
                // slanted case also goes through snapToSlantedEdgeLeft, which moves corners along
                // the top and bottom edges.
                x += (photoFrame.getBorderWidth() / 2.0f);
                center = region.top + (region.height() / 2.0f);
                if (x < region.right) {
                    adjustDirection = 0x00000001;
                } else {
                    adjustDirection = 0x00000002;
                }
                if (rightBottom.x - rightTop.x != 0f && rightBottom.y - rightTop.y != 0f) {
                    slope = (rightBottom.y - rightTop.y) / (rightBottom.x - rightTop.x);
                    b = rightTop.y - rightTop.x * slope;
                    y = center * 100f / displayRect.height() - (x * 100f / displayRect.width()) * slope;
                    return this.snapToSlantedEdgeLeft(rightTop, rightBottom, slope, b, y);
                }
                return this.snapToVerticalLine(rightTop, rightBottom, rightTop.x, x * 100f / displayRect.width());

            case 0x00000004:
                // Top edge: the touch y is shifted by half the border, and the horizontal middle
                // of the bounds is used as the x that the new line passes through.
                y -= (photoFrame.getBorderWidth() / 2.0f);
                center = region.left + (region.width() / 2.0f);
                if (y < region.top) {
                    adjustDirection = 0x00000008;
                } else {
                    adjustDirection = 0x00000004;
                }
                if (rightTop.x - leftTop.x != 0 && rightTop.y - leftTop.y != 0) {
                    slope = (rightTop.y - leftTop.y) / (rightTop.x - leftTop.x);
                    b = leftTop.y - leftTop.x * slope;
                    // Intercept of the parallel line through (center, touch y) in percent. With a
                    // 1000×1000 display, y 400, center 500 and slope 0.1, it is 40 - 50*0.1 = 35.
                    y = y * 100f / displayRect.height() - (center * 100f / displayRect.width()) * slope;
                    return this.snapToSlantedEdgeTop(leftTop, rightTop, slope, b, y);
                }
                // Horizontal edge: leftTop.y names the line, and the touch y in percent becomes
                // its new y.
                return this.snapToHorizontalLine(leftTop, rightTop, leftTop.y, y * 100f / displayRect.height());

            case 0x00000008:
                // The bottom edge mirrors the top one with the border shift added; the current
                // line is taken through rightBottom, and both bottom corners are passed on.
                y += (photoFrame.getBorderWidth() / 2.0f);
                center = region.left + (region.width() / 2.0f);
                if (y < region.bottom) {
                    adjustDirection = 0x00000004;
                } else {
                    adjustDirection = 0x00000008;
                }
                if (leftBottom.x - rightBottom.x != 0 && leftBottom.y - rightBottom.y != 0) {
                    slope = (leftBottom.y - rightBottom.y) / (leftBottom.x - rightBottom.x);
                    b = rightBottom.y - rightBottom.x * slope;
                    y = y * 100f / displayRect.height() - (center * 100f / displayRect.width()) * slope;
                    return this.snapToSlantedEdgeTop(leftBottom, rightBottom, slope, b, y);
                }
                return this.snapToHorizontalLine(leftBottom, rightBottom, rightBottom.y, y * 100f / displayRect.height());

            default:
                return false;
        }
    }

    /**
     * Moves every cell corner on the vertical line x (point space) to newX. Returns true without
     * changing any frame if a moved corner would end within 12 of the other corner on its top or
     * bottom edge. Otherwise it commits the points, refits the cells and returns false.
     */
    private boolean snapToVerticalLine(PointF p1, PointF p2, float x, float newX) {
        if (affectedItems.size() == 0) {
            // counts maps each y found on the line to how many cell corners sit there. Keys are
            // exact floats, so corners that differ by a tiny amount are counted separately.
            HashMap<Float, Integer> counts = new HashMap<>();
            for (GraphicsItem item : ItemUtils.getPhotoItems()) {
                for (PointF point : item.getPhotoFrame().getPoints()) {
                    // Corners within 0.5 of the line count as on it, and one such corner is enough
                    // to include a cell.
                    if (Math.abs(point.x - x) < 0.5f) {
                        this.affectedItems.add(item);
                        if (counts.containsKey(point.y)) {
                            counts.put(point.y, counts.get(point.y) + 1);
                        } else {
                            counts.put(point.y, 1);
                        }
                    }
                }
            }
            // Keep only the items connected to the dragged edge through shared corner points
            HashSet<GraphicsItem> relatedItems = new HashSet<>();
            HashSet<PointF> relatedPoints = new HashSet<>();
            relatedPoints.add(p1);
            relatedPoints.add(p2);
            int total = this.affectedItems.size();
            // Flood fill from the dragged edge's ends: a cell joins when any of its corners lies
            // within 0.5 of a known point, and then all its corners become known points. This
            // finds cells linked corner to corner along the line even when they do not touch the
            // selected one.
            do {
                int sizeBefore = relatedItems.size();
                for (GraphicsItem item : this.affectedItems) {
                    PhotoFrame frame = item.getPhotoFrame();
                    boolean matched = false;
                    for (PointF point : frame.getPoints()) {
                        if (!matched) {
                            for (PointF related : relatedPoints) {
                                if (Math.abs(point.x - related.x) < 0.5f && Math.abs(point.y - related.y) < 0.5f) {
                                    relatedItems.add(item);
                                    matched = true;
                                    break;
                                }
                            }
                        }
                    }
                    if (matched) {
                        relatedPoints.addAll(frame.getPoints());
                    }
                }
                int sizeAfter = relatedItems.size();
                // Joined cells are taken out of the candidate set so that later passes only test
                // the rest. Candidates that never join are dropped by the reassignment below.
                this.affectedItems.removeAll(relatedItems);
                // Stops when every candidate has joined or a full pass added nothing. Each pass
                // that continues adds at least one cell, so the loop cannot run forever.
                if (sizeAfter == total) break;
                if (sizeBefore == sizeAfter) break;
            } while (true);
            this.affectedItems = relatedItems;
            // A y with four corners marks a crossing where four cells meet on the line, and the
            // drag is cut there. For a line x=50 from y=0 to 100 crossed at y=50, counts are {0:2,
            // 50:4, 100:2}. Dragging the lower cell (p1.y=50) drops the cells with a corner at
            // y=0, so only the lower half of the line moves.
            for (Float edgeY : counts.keySet()) {
                if (counts.get(edgeY) == 4) {
                    for (Float otherY : counts.keySet()) {
                        if (edgeY <= p1.y && otherY < edgeY) {
                            HashSet<GraphicsItem> removedItems = new HashSet<>();
                            for (GraphicsItem item : this.affectedItems) {
                                PhotoFrame frame = item.getPhotoFrame();
                                // Frames reporting isFixed are not cut off here and keep moving
                                // with the line.
                                if (!frame.isFixed()) {
                                    for (PointF point : frame.getPoints()) {
                                        if (Math.abs(point.y - otherY) < 0.5f) {
                                            removedItems.add(item);
                                            break;
                                        }
                                    }
                                }
                            }
                            this.affectedItems.removeAll(removedItems);
                        }
                        // The same cut below: a crossing at or below the edge's lower end removes
                        // cells that reach further down.
                        if (edgeY >= p2.y && otherY > edgeY) {
                            HashSet<GraphicsItem> removedItems = new HashSet<>();
                            for (GraphicsItem item : this.affectedItems) {
                                PhotoFrame frame = item.getPhotoFrame();
                                if (!frame.isFixed()) {
                                    for (PointF point : frame.getPoints()) {
                                        if (Math.abs(point.y - otherY) < 0.5f) {
                                            removedItems.add(item);
                                            break;
                                        }
                                    }
                                }
                            }
                            this.affectedItems.removeAll(removedItems);
                        }
                    }
                }
            }
        }

        HashMap<GraphicsItem, List<PointF>> newPoints = new HashMap<>();
        for (GraphicsItem item : this.affectedItems) {
            PhotoFrame frame = item.getPhotoFrame();
            // Works on a copy. A refused corner returns before any setPoints, so every frame keeps
            // its old points and adjustItems is not run.
            List<PointF> points = frame.copyPoints();
            PointF leftTop = points.get(0);
            PointF rightTop = points.get(1);
            PointF rightBottom = points.get(2);
            PointF leftBottom = points.get(3);
            // Each corner on the line slides along its top or bottom edge, so its partner is the
            // other corner of that edge: left-top with right-top, right-bottom with left-bottom.
            // Several corners of one cell can move in the same pass.
            if (Math.abs(leftTop.x - x) < 0.5f && adjustVerticalEdgePoint(leftTop, rightTop, newX)) {
                return true;
            }
            if (Math.abs(rightTop.x - x) < 0.5f && adjustVerticalEdgePoint(rightTop, leftTop, newX)) {
                return true;
            }
            if (Math.abs(rightBottom.x - x) < 0.5f && adjustVerticalEdgePoint(rightBottom, leftBottom, newX)) {
                return true;
            }
            if (Math.abs(leftBottom.x - x) < 0.5f && adjustVerticalEdgePoint(leftBottom, rightBottom, newX)) {
                return true;
            }
            newPoints.put(item, points);
        }
        // Only reached when no corner was refused, so every affected frame gets its new points
        // together.
        for (GraphicsItem item : newPoints.keySet()) {
            item.getPhotoFrame().setPoints(newPoints.get(item));
        }
        // The frames now hold the new points; adjustItems refits each cell's content to them.
        this.adjustItems(this.affectedItems);
        return false;
    }

    /**
     * Moves the slanted line y = slope*x + intercept (point space) to y = slope*x + target for
     * every linked cell, sliding each corner on it along the cell's top or bottom edge. As in the
     * vertical case, true means a corner would come within 12 in x of its partner and nothing
     * changes, and false means the move was applied.
     */
    private boolean snapToSlantedEdgeLeft(PointF p1, PointF p2, float slope, float intercept, float target) {
        if (affectedItems.size() == 0) {
            HashMap<Float, Integer> counts = new HashMap<>();
            for (GraphicsItem item : ItemUtils.getPhotoItems()) {
                int matches = 0;
                for (PointF point : item.getPhotoFrame().getPoints()) {
                    // A corner is on the line when its y is within 0.5 of the line's y at its x. A
                    // cell needs two such corners to be included, though every on-line corner is
                    // counted.
                    if (Math.abs(point.y - (point.x * slope + intercept)) < 0.5f) {
                        if (++matches == 2) {
                            this.affectedItems.add(item);
                        }
                        if (counts.containsKey(point.y)) {
                            counts.put(point.y, counts.get(point.y) + 1);
                        } else {
                            counts.put(point.y, 1);
                        }
                    }
                }
            }
            // The same corner-linked flood fill as in snapToVerticalLine, seeded with the ends of
            // the dragged edge.
            HashSet<GraphicsItem> relatedItems = new HashSet<>();
            HashSet<PointF> relatedPoints = new HashSet<>();
            relatedPoints.add(p1);
            relatedPoints.add(p2);
            int total = this.affectedItems.size();
            do {
                int sizeBefore = relatedItems.size();
                for (GraphicsItem item : this.affectedItems) {
                    PhotoFrame frame = item.getPhotoFrame();
                    boolean matched = false;
                    for (PointF point : frame.getPoints()) {
                        if (!matched) {
                            for (PointF related : relatedPoints) {
                                if (Math.abs(point.x - related.x) < 0.5f && Math.abs(point.y - related.y) < 0.5f) {
                                    relatedItems.add(item);
                                    matched = true;
                                    break;
                                }
                            }
                        }
                    }
                    if (matched) {
                        relatedPoints.addAll(frame.getPoints());
                    }
                }
                int sizeAfter = relatedItems.size();
                this.affectedItems.removeAll(relatedItems);
                if (sizeAfter == total) break;
                if (sizeBefore == sizeAfter) break;
            } while (true);
            this.affectedItems = relatedItems;
            // p1 becomes the lower point (larger y), p2 the upper one
            if (!(p1.y > p2.y)) {
                PointF temp = p1;
                p1 = p2;
                p2 = temp;
            }
            // Four-corner crossings cut the line as in the vertical case, but here a corner must
            // match the other y exactly, and frames reporting isFixed get no exemption.
            for (Float edgeY : counts.keySet()) {
                if (counts.get(edgeY) == 4) {
                    for (Float otherY : counts.keySet()) {
                        if (edgeY <= p2.y && otherY < edgeY) {
                            HashSet<GraphicsItem> removedItems = new HashSet<>();
                            for (GraphicsItem item : this.affectedItems) {
                                for (PointF point : item.getPhotoFrame().getPoints()) {
                                    if (point.y == otherY) {
                                        removedItems.add(item);
                                        break;
                                    }
                                }
                            }
                            this.affectedItems.removeAll(removedItems);
                        }
                        if (edgeY >= p1.y && otherY > edgeY) {
                            HashSet<GraphicsItem> removedItems = new HashSet<>();
                            for (GraphicsItem item : this.affectedItems) {
                                for (PointF point : item.getPhotoFrame().getPoints()) {
                                    if (point.y == otherY) {
                                        removedItems.add(item);
                                        break;
                                    }
                                }
                            }
                            this.affectedItems.removeAll(removedItems);
                        }
                    }
                }
            }

        }
        HashMap<GraphicsItem, List<PointF>> newPoints = new HashMap<>();
        for (GraphicsItem item : this.affectedItems) {
            PhotoFrame frame = item.getPhotoFrame();
            List<PointF> points = frame.copyPoints();
            PointF leftTop = points.get(0);
            PointF rightTop = points.get(1);
            PointF rightBottom = points.get(2);
            PointF leftBottom = points.get(3);
            // Partners are horizontal neighbours, so each moved corner stays on the line through
            // itself and the other corner of its top or bottom edge.
            if (Math.abs(leftTop.y - (leftTop.x * slope + intercept)) < 0.5f &&
                    adjustSlantedPointX(leftTop, rightTop, slope, target)) {
                return true;
            }
            if (Math.abs(rightTop.y - (rightTop.x * slope + intercept)) < 0.5f &&
                    adjustSlantedPointX(rightTop, leftTop, slope, target)) {
                return true;
            }
            if (Math.abs(rightBottom.y - (rightBottom.x * slope + intercept)) < 0.5f &&
                    adjustSlantedPointX(rightBottom, leftBottom, slope, target)) {
                return true;
            }
            if (Math.abs(leftBottom.y - (leftBottom.x * slope + intercept)) < 0.5f &&
                    adjustSlantedPointX(leftBottom, rightBottom, slope, target)) {
                return true;
            }
            newPoints.put(item, points);
        }
        for (GraphicsItem item : newPoints.keySet()) {
            item.getPhotoFrame().setPoints(newPoints.get(item));
        }
        // Runs only after every corner was accepted and all copies were written back.
        this.adjustItems(this.affectedItems);
        return false;
    }

    /**
     * Counterpart of snapToSlantedEdgeLeft for the top and bottom edges. Corners on the line slide
     * along the cells' left or right edges to the new line y = slope*x + target, and the 12-unit
     * limit is measured in y against the corner above or below.
     */
    private boolean snapToSlantedEdgeTop(PointF p1, PointF p2, float slope, float intercept, float target) {
        if (this.affectedItems.size() == 0) {
            HashMap<Float, Integer> counts = new HashMap<>();
            for (GraphicsItem item : ItemUtils.getPhotoItems()) {
                int matches = 0;
                for (PointF point : item.getPhotoFrame().getPoints()) {
                    // The inclusion rule is as in the left-edge version: within 0.5 of the line,
                    // and two corners per cell.
                    if (Math.abs(point.y - (point.x * slope + intercept)) < 0.5f) {
                        if (++matches == 2) {
                            this.affectedItems.add(item);
                        }
                        if (counts.containsKey(point.y)) {
                            counts.put(point.y, counts.get(point.y) + 1);
                        } else {
                            counts.put(point.y, 1);
                        }
                    }
                }
            }
            HashSet<GraphicsItem> relatedItems = new HashSet<>();
            HashSet<PointF> relatedPoints = new HashSet<>();
            relatedPoints.add(p1);
            relatedPoints.add(p2);
            int total = this.affectedItems.size();
            do {
                final int sizeBefore = relatedItems.size();
                for (GraphicsItem next : this.affectedItems) {
                    PhotoFrame itemFrame = next.getPhotoFrame();
                    boolean matched = false;
                    for (PointF point : itemFrame.getPoints()) {
                        if (!matched) {
                            for (PointF related : relatedPoints) {
                                // The same linking test as the other snap methods, written with
                                // continue: a corner within 0.5 in both x and y of a known point
                                // makes the cell join.
                                if (Math.abs(point.x - related.x) >= 0.5f || Math.abs(point.y - related.y) >= 0.5f) continue;
                                relatedItems.add(next);
                                matched = true;
                                break;
                            }
                        }
                    }
                    if (!matched) {
                        continue;
                    }
                    relatedPoints.addAll(itemFrame.getPoints());
                }
                final int sizeAfter = relatedItems.size();
                this.affectedItems.removeAll(relatedItems);
                if (sizeAfter == total) break;
                if (sizeBefore == sizeAfter) break;
            } while (true);
            this.affectedItems = relatedItems;

            // p1 becomes the lower point (larger y), p2 the upper one
            if (!(p1.y > p2.y)) {
                PointF temp = p2;
                p2 = p1;
                p1 = temp;
            }
            // Four-corner crossings cut the line here too, keyed by y, with exact y matches and no
            // exception for fixed frames.
            for (Float edgeY : counts.keySet()) {
                if (counts.get(edgeY) == 4) {
                    for (Float otherY : counts.keySet()) {
                        if (edgeY <= p2.y && otherY < edgeY) {
                            HashSet<GraphicsItem> removedItems = new HashSet<>();
                            for (GraphicsItem item : this.affectedItems) {
                                for (PointF point : item.getPhotoFrame().getPoints()) {
                                    if (point.y == otherY) {
                                        removedItems.add(item);
                                        break;
                                    }
                                }
                            }
                            this.affectedItems.removeAll(removedItems);
                        }
                        if (edgeY >= p1.y && otherY > edgeY) {
                            HashSet<GraphicsItem> removedItems = new HashSet<>();
                            for (GraphicsItem item : this.affectedItems) {
                                for (PointF point : item.getPhotoFrame().getPoints()) {
                                    if (point.y == otherY) {
                                        removedItems.add(item);
                                        break;
                                    }
                                }
                            }
                            this.affectedItems.removeAll(removedItems);
                        }
                    }
                }
            }
        }

        HashMap<GraphicsItem, List<PointF>> newPoints = new HashMap<>();
        for (GraphicsItem item : this.affectedItems) {
            PhotoFrame frame = item.getPhotoFrame();
            final List<PointF> points = frame.copyPoints();
            final PointF leftTop = points.get(0);
            final PointF rightTop = points.get(1);
            final PointF rightBottom = points.get(2);
            final PointF leftBottom = points.get(3);
            // Partners are vertical neighbours: left-top with left-bottom, right-top with
            // right-bottom, so each corner moves along the cell's side edge.
            if (Math.abs(leftTop.y - (leftTop.x * slope + intercept)) < 0.5f &&
                    this.adjustSlantedPointY(leftTop, leftBottom, slope, target)) {
                return true;
            }
            if (Math.abs(rightTop.y - (rightTop.x * slope + intercept)) < 0.5f &&
                    this.adjustSlantedPointY(rightTop, rightBottom, slope, target)) {
                return true;
            }
            if (Math.abs(rightBottom.y - (rightBottom.x * slope + intercept)) < 0.5f &&
                    this.adjustSlantedPointY(rightBottom, rightTop, slope, target)) {
                return true;
            }
            if (Math.abs(leftBottom.y - (leftBottom.x * slope + intercept)) < 0.5f &&
                    this.adjustSlantedPointY(leftBottom, leftTop, slope, target)) {
                return true;
            }
            newPoints.put(item, points);
        }
        for (GraphicsItem item : newPoints.keySet()) {
            item.getPhotoFrame().setPoints(newPoints.get(item));
        }

        this.adjustItems(this.affectedItems);
        return false;
    }

    /**
     * Moves every corner on the horizontal line y (point space) to newY, sliding each along its
     * cell's left or right edge. Returns true and changes nothing if a corner would end within 12
     * in y of its partner. Otherwise it commits the points, refits the cells and returns false.
     */
    private boolean snapToHorizontalLine(PointF p1, PointF p2, float y, float newY) {
        PhotoFrame photoFrame;
        if (this.affectedItems.size() == 0) {
            // Counts are keyed by x here, since the crossings lie along a horizontal line.
            final HashMap<Float, Integer> counts = new HashMap<>();
            for (GraphicsItem item : ItemUtils.getPhotoItems()) {
                photoFrame = item.getPhotoFrame();
                for (PointF point1 : photoFrame.getPoints()) {
                    // Any corner within 0.5 of y includes the cell.
                    if (Math.abs(point1.y - y) < 0.5f) {
                        affectedItems.add(item);
                        if (counts.containsKey(point1.x)) {
                            counts.put(point1.x, counts.get(point1.x) + 1);
                        } else {
                            counts.put(point1.x, 1);
                        }
                    }
                }
            }
            HashSet<GraphicsItem> relatedItems = new HashSet<>();
            HashSet<PointF> relatedPoints = new HashSet<>();
            relatedPoints.add(p1);
            relatedPoints.add(p2);
            int total = affectedItems.size();
            // The same corner-linked flood fill as in the vertical case, seeded with the two
            // corners of the dragged edge.
            do {
                int sizeBefore = relatedItems.size();
                for (GraphicsItem next : affectedItems) {

                    PhotoFrame itemFrame = next.getPhotoFrame();
                    boolean matched = false;
                    for (PointF point1 : itemFrame.getPoints()) {
                        if (!matched) {
                            for (PointF point2 : relatedPoints) {
                                if (Math.abs(point1.x - point2.x) >= 0.5f || Math.abs(point1.y - point2.y) >= 0.5f) continue;
                                relatedItems.add(next);
                                matched = true;
                                break;
                            }
                        }
                    }
                    if (!matched) {
                        continue;
                    }
                    relatedPoints.addAll(itemFrame.getPoints());
                }
                int sizeAfter = relatedItems.size();
                affectedItems.removeAll(relatedItems);
                if (sizeAfter == total) break;
                if (sizeBefore == sizeAfter) break;
            } while (true);
            affectedItems = relatedItems;

            // A four-corner crossing at or left of the edge's left end removes non-fixed cells
            // that reach further left; the test after it does the same to the right of the right
            // end.
            for (Float edgeX : counts.keySet()) {
                if (counts.get(edgeX) == 4) {
                    for (Float otherX : counts.keySet()) {
                        if (edgeX <= p1.x && otherX < edgeX) {
                            HashSet<GraphicsItem> removedItems = new HashSet<>();
                            for (GraphicsItem next2 : affectedItems) {
                                photoFrame = next2.getPhotoFrame();
                                if (photoFrame.isFixed()) {
                                    continue;
                                }
                                for (PointF point1 : photoFrame.getPoints()) {
                                    if (Math.abs(point1.x - otherX) < 0.5f) {
                                        removedItems.add(next2);
                                        break;
                                    }
                                }
                            }
                            affectedItems.removeAll(removedItems);
                        }
                        // Skips unless the crossing is at or right of p2 and otherX lies beyond
                        // it.
                        if (edgeX < p2.x || otherX <= edgeX) {
                            continue;
                        }
                        HashSet<GraphicsItem> removedItems = new HashSet<>();
                        for (GraphicsItem next2 : affectedItems) {
                            photoFrame = next2.getPhotoFrame();
                            if (photoFrame.isFixed()) {
                                continue;
                            }
                            for (PointF point1 : photoFrame.getPoints()) {
                                if (Math.abs(point1.x - otherX) < 0.5f) {
                                    removedItems.add(next2);
                                    break;
                                }
                            }
                        }
                        affectedItems.removeAll(removedItems);
                    }
                }
            }
        }

        HashMap<GraphicsItem, List<PointF>> newPoints = new HashMap<>();
        for (GraphicsItem item : affectedItems) {
            photoFrame = item.getPhotoFrame();
            List<PointF> points = photoFrame.copyPoints();
            PointF leftTop = points.get(0);
            PointF rightTop = points.get(1);
            PointF rightBottom = points.get(2);
            PointF leftBottom = points.get(3);
            // Partners are the corners below or above on the same side: left-top with left-bottom,
            // right-top with right-bottom.
            if (Math.abs(leftTop.y - y) < 0.5f && adjustHorizontalEdgePoint(leftTop, leftBottom, newY)) {
                return true;
            }
            if (Math.abs(rightTop.y - y) < 0.5f && adjustHorizontalEdgePoint(rightTop, rightBottom, newY)) {
                return true;
            }
            if (Math.abs(rightBottom.y - y) < 0.5f && adjustHorizontalEdgePoint(rightBottom, rightTop, newY)) {
                return true;
            }
            if (Math.abs(leftBottom.y - y) < 0.5f && adjustHorizontalEdgePoint(leftBottom, leftTop, newY)) {
                return true;
            }
            newPoints.put(item, points);
        }
        for (GraphicsItem item : newPoints.keySet()) {
            item.getPhotoFrame().setPoints(newPoints.get(item));
        }

        // Applied only when no corner reached the 12-unit limit.
        this.adjustItems(affectedItems);
        return false;
    }

    // Re-lays out each item and keeps its content at the same scale and position
    private void adjustItems(HashSet<GraphicsItem> items) {
        // The pixel size, old scale and old frame center are read before setLayout so the content
        // transform can be corrected afterwards.
        for (GraphicsItem item : items) {
            PhotoFrame photoFrame = item.getPhotoFrame();
            int width = (int) displayRect.width();
            int height = (int) displayRect.height();
            float oldScale = item.getScale();

            float oldCenterX = photoFrame.getCenter().x;
            float oldCenterY = photoFrame.getCenter().y;
            // setLayout refits the item to its new frame points using the touch-down paddings and
            // the display size.
            item.setLayout(photoFrame.getPoints(), dragPaddingLeft, dragPaddingTop, dragPaddingRight, width, height);
            float newCenterX = photoFrame.getCenter().x;
            float newCenterY = photoFrame.getCenter().y;
            // The scale ratio uses getScale read after setLayout over the scale before it, applied
            // around the old frame center.
            item.postScale(item.getScale() / oldScale, oldCenterX, oldCenterY);
            // Then shifts the content by how far the frame center moved; a center going from (40,
            // 50) to (45, 50) moves it 5 to the right.
            item.postTranslate(newCenterX - oldCenterX, newCenterY - oldCenterY);
        }
    }

    /**
     * Sets p1.x to x and, on a slanted edge, recomputes p1.y on the line through p1 and p2 so the
     * corner slides along that edge. Returns true when p1 ends less than 12 short of p2 in x.
     * Example: p1 (50, 0), p2 (100, 10) and x 60 give slope 0.2, b -10, p1 (60, 2) and a gap of
     * 40, so false.
     */
    private static boolean adjustVerticalEdgePoint(PointF p1, PointF p2, float x) {
        float deltaX = p2.x - p1.x;
        float deltaY = p2.y - p1.y;
        // When deltaX is zero, the float division yields an infinite or NaN slope without
        // throwing; the slope is only used when both deltas are non-zero.
        float slope = deltaY / deltaX;
        float b = p1.y - p1.x * slope;
        p1.x = x;
        if (deltaX != 0.0f && deltaY != 0.0f) {
            p1.y = p1.x * slope + b;
        }
        // The gap is measured toward p2. When p1 moves past p2 the value turns negative, so an
        // overshoot also counts as below 12.
        return (deltaX > 0.0f ? p2.x - p1.x : p1.x - p2.x) < 12.0f;
    }

    /**
     * Vertical counterpart: sets p1.y to y and, on a slanted side edge, solves x on the line
     * through p1 and p2. Example: p1 (0, 50), p2 (10, 100) and y 60 give slope 5, b 50, p1 (2, 60)
     * and a y gap of 40, so false.
     */
    private static boolean adjustHorizontalEdgePoint(PointF p1, PointF p2, float y) {
        float deltaX = p2.x - p1.x;
        float deltaY = p2.y - p1.y;
        float slope = deltaY / deltaX;
        float b = p1.y - p1.x * slope;
        p1.y = y;
        if (deltaX != 0.0f && deltaY != 0.0f) {
            p1.x = (p1.y - b) / slope;
        }
        return (deltaY > 0.0f ? p2.y - p1.y : p1.y - p2.y) < 12.0f;
    }

    /**
     * Moves p1 onto the new line y = slope*x + b while keeping it on the line through p1 and p2. A
     * vertical p1-p2 keeps x, a horizontal one keeps y, and otherwise the two lines are
     * intersected. Example: p1 (40, 10), p2 (100, 40), slope 2, b -85 give current slope 0.5, b2
     * -10, x = 75/1.5 = 50, y = 15 and an x gap of 50, so false.
     */
    private static boolean adjustSlantedPointX(PointF p1, PointF p2, float slope, float b) {
        float deltaX = p2.x - p1.x;
        float deltaY = p2.y - p1.y;
        if (deltaX == 0.0f) {
            p1.y = p1.x * slope + b;
        } else {
            if (deltaY == 0.0f) {
                p1.x = (p1.y - b) / slope;
            } else {
                float currentSlope = deltaY / deltaX;
                float b2 = p1.y - p1.x * currentSlope;
                p1.x = (b2 - b) / (slope - currentSlope);
                p1.y = p1.x * slope + b;
            }
        }
        // The limit is measured in x, since the corner slides along a top or bottom edge.
        return (deltaX > 0.0f ? p2.x - p1.x : p1.x - p2.x) < 12.0f;
    }

    /**
     * The same move as adjustSlantedPointX, but the 12-unit limit is measured in y, as used when
     * corners slide along side edges.
     */
    private static boolean adjustSlantedPointY(PointF p1, PointF p2, float slope, float b) {
        float deltaX = p2.x - p1.x;
        float deltaY = p2.y - p1.y;
        if (deltaX == 0.0f) {
            p1.y = p1.x * slope + b;
        } else {
            if (deltaY == 0.0f) {
                p1.x = (p1.y - b) / slope;
            } else {
                float currentSlope = deltaY / deltaX;
                float b2 = p1.y - p1.x * currentSlope;
                p1.x = (b2 - b) / (slope - currentSlope);
                p1.y = p1.x * slope + b;
            }
        }
        return (deltaY > 0.0f ? p2.y - p1.y : p1.y - p2.y) < 12.0f;
    }

    /**
     * Read only by drawHandles: when false, no handles are drawn and the hit state from the last
     * draw is left unchanged.
     */
    private boolean enabled = true;

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Set by drawHandles from ItemUtils' near-edge checks and read by onTouchDown; a handle is
     * hit-tested only while its flag is true.
     */
    private boolean leftVisible = false;
    private boolean topVisible = false;
    private boolean rightVisible = false;
    private boolean bottomVisible = false;

    /**
     * Hit rectangles in view pixels: the unrotated bitmap bounds centered on each handle, stored
     * at the last draw.
     */
    private RectF leftHandleRect = new RectF();
    private RectF topHandleRect = new RectF();
    private RectF rightHandleRect = new RectF();
    private RectF bottomHandleRect = new RectF();

    /**
     * Draws the edge handles of the selected photo cell and records where they are for
     * onTouchDown. Handles are drawn only when enabled is set, both bitmaps are loaded, the item
     * is a collage view, a photo item is selected, the template has no layout points and the frame
     * has exactly four points.
     */
    public final void drawHandles(Canvas canvas, GraphicItem item) {
        boolean needDrawHandle = false;
        if (enabled && horizontalHandle != null && verticalHandle != null && ItemUtils.isCollageView(item)) {
            final GraphicsItem selectedItem = ItemUtils.getSelectedPhotoItem();
            if (ItemUtils.isPhotoItem(selectedItem)) {
                final boolean unsupported = AbnormityLayouts.hasLayoutPoints(
                        AppPreferences.getTemplateDrawableId(context, ItemUtils.getPhotoCount()));
                final PhotoFrame photoFrame = selectedItem.getPhotoFrame();
                if (photoFrame != null && !unsupported && photoFrame.getPoints() != null
                        && photoFrame.getPoints().size() == 4) {
                    needDrawHandle = true;
                }
            }
        }
        // If any condition fails, the visibility flags and hit rectangles keep the values from the
        // last draw.
        if (needDrawHandle) {
            // The cast follows the isCollageView check above; handle positions come from the
            // container's image item.
            GraphicsItem item2 = ((GridContainerItem) item).getImageItem();
            // An edge gets a handle when ItemUtils reports it as near, and each edge repeats the
            // same steps with its own bitmap and rectangle.
            leftVisible = ItemUtils.isLeftEdgeNear(item2);
            if (leftVisible) {
                final ControlPoint leftHandle = ItemUtils.findLeftHandle(item2);
                if (leftHandle != null) {
                    leftHandle.getCenter();
                    final Matrix matrix = new Matrix();
                    final PointF center = leftHandle.getCenter();
                    // Halving the bitmap size in integers centres it on the handle point; a 40×20
                    // bitmap at (100, 300) starts at (80, 290).
                    final float left = center.x - horizontalHandle.getWidth() / 2;
                    final float top = center.y - horizontalHandle.getHeight() / 2;
                    // Translation comes first and rotation second, about the handle center, so the
                    // bitmap turns in place to the handle's angle.
                    matrix.postTranslate(left, top);
                    matrix.postRotate(leftHandle.getAngle(), center.x, center.y);
                    canvas.drawBitmap(horizontalHandle, matrix, null);
                    // The stored rectangle is not rotated, so onTouchDown tests the upright
                    // bounds.
                    leftHandleRect.set(left, top, left + horizontalHandle.getWidth(), top + horizontalHandle.getHeight());
                }
            }
            // Top handle: the same steps, using verticalHandle.
            topVisible = ItemUtils.isTopEdgeNear(item2);
            if (topVisible) {
                final ControlPoint topHandle = ItemUtils.findTopHandle(item2);
                if (topHandle != null) {
                    topHandle.getCenter();
                    final Matrix matrix = new Matrix();
                    final PointF center = topHandle.getCenter();
                    final float left = center.x - verticalHandle.getWidth() / 2;
                    final float top = center.y - verticalHandle.getHeight() / 2;
                    matrix.postTranslate(left, top);
                    matrix.postRotate(topHandle.getAngle(), center.x, center.y);
                    canvas.drawBitmap(verticalHandle, matrix, null);
                    topHandleRect.set(left, top, left + verticalHandle.getWidth(), top + verticalHandle.getHeight());
                }
            }
            // Right handle: the same steps, using horizontalHandle.
            rightVisible = ItemUtils.isRightEdgeNear(item2);
            if (rightVisible) {
                final ControlPoint rightHandle = ItemUtils.findRightHandle(item2);
                if (rightHandle != null) {
                    rightHandle.getCenter();
                    final Matrix matrix = new Matrix();
                    final PointF center = rightHandle.getCenter();
                    final float left = center.x - horizontalHandle.getWidth() / 2;
                    final float top = center.y - horizontalHandle.getHeight() / 2;
                    matrix.postTranslate(left, top);
                    matrix.postRotate(rightHandle.getAngle(), center.x, center.y);
                    canvas.drawBitmap(horizontalHandle, matrix, null);
                    rightHandleRect.set(left, top, left + horizontalHandle.getWidth(), top + horizontalHandle.getHeight());
                }
            }
            // Bottom handle: the same steps, using verticalHandle.
            bottomVisible = ItemUtils.isBottomEdgeNear(item2);
            if (bottomVisible) {
                final ControlPoint bottomHandle = ItemUtils.findBottomHandle(item2);
                if (bottomHandle != null) {
                    bottomHandle.getCenter();
                    final Matrix matrix = new Matrix();
                    final PointF center = bottomHandle.getCenter();
                    final float left = center.x - verticalHandle.getWidth() / 2;
                    final float top = center.y - verticalHandle.getHeight() / 2;
                    matrix.postTranslate(left, top);
                    matrix.postRotate(bottomHandle.getAngle(), center.x, center.y);
                    canvas.drawBitmap(verticalHandle, matrix, null);
                    bottomHandleRect.set(left, top, left + verticalHandle.getWidth(), top + verticalHandle.getHeight());
                }
            }
        }
    }
}

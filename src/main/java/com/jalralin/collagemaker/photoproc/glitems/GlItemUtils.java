/*
 * Static helpers over the shared GlItemsManager singleton: type checks for items, lookups and path
 * lists over its image items, and queries on the first BackgroundItem (index 0) that fall back to
 * fixed defaults when there is none. It also derives the display and card rectangles from screen
 * metrics, and addImageItem uses the card rectangle to bound the manager's blurred background
 * decode. Nothing here holds state; every result reflects the manager's lists at the moment of the
 * call.
 */
package com.jalralin.collagemaker.photoproc.glitems;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;

import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.baseutils.utils.UriUtils;
import com.jalralin.baseutils.utils.ScreenUtils;
import com.jalralin.collagemaker.activity.CollageMakerApplication;
import com.jalralin.collagemaker.common.ViewUtils;

import java.util.ArrayList;

public final class GlItemUtils {

  public static boolean isImageItem(BaseGlItem glItem) { return (glItem != null && glItem instanceof ClippedImageItem); }

  public static int getItemCount() { return GlItemsManager.getInstance().getImageItems().size(); }

  /**
   * Matches by comparing the string forms of the URIs and returns the first hit in list order; a
   * null uri or no match gives null.
   */
  public static ClippedImageItem findItemByUri(Uri uri) {
    if (uri != null) {
      for (final ClippedImageItem item : GlItemsManager.getInstance().getImageItems()) {
        // Items without a source URI are skipped, and the scan goes on with the items after them.
        if (item.getSourceUri() == null) continue;
        if (TextUtils.equals(item.getSourceUri().toString(), uri.toString())) return item;
      }
    }
    return null;
  }

  /**
   * Only BackgroundItem instances count, and these are what GlItemsManager keeps in its sticker
   * list.
   */
  public static boolean isStickerItem(BaseGlItem baseGlItem) { return (baseGlItem != null && baseGlItem instanceof BackgroundItem); }

  /**
   * One entry per image item, in the manager's list order, each built by UriUtils.getPath from
   * that item's source URI.
   */
  public static ArrayList<String> getItemPaths() {
    ArrayList<String> paths = new ArrayList<>();
    for (ClippedImageItem glItem : GlItemsManager.getInstance().getImageItems()) {
      paths.add(UriUtils.getPath(glItem.getSourceUri()));
    }
    return paths;
  }

  public static int getFirstItemValue() {
    BackgroundItem backgroundItem = GlItemsManager.getInstance().getStickerItem(0);
    return (backgroundItem != null) ? backgroundItem.getFillType() : 0;
  }

  /**
   * Creates no item: it decodes the blurred background bitmap held by the manager, bounded by the
   * card's maximum rect, using r as the blur radius.
   */
  public static void addImageItem(Uri uri, int r) {
    Rect maxRect = getCardMaxRect(CollageMakerApplication.getAppContext());
    GlItemsManager.getInstance().loadBlurBgBitmap(uri, maxRect.width(), maxRect.height(), r);
  }

  public static int getFirstItemSize() {
    BackgroundItem backgroundItem = GlItemsManager.getInstance().getStickerItem(0);
    // 32 is returned when no background item exists.
    return (backgroundItem != null) ? backgroundItem.getBackgroundMode() : 32;
  }

  public static boolean isFirstItemLocked() {
    BackgroundItem backgroundItem = GlItemsManager.getInstance().getStickerItem(0);
    // Reports tiled mode, the same test isFirstItemEditable makes.
    return backgroundItem != null && backgroundItem.isTiledMode();
  }

  public static boolean isFirstItemVisible() {
    BackgroundItem backgroundItem = GlItemsManager.getInstance().getStickerItem(0);
    return backgroundItem != null && backgroundItem.isColorMode();
  }

  public static boolean isFirstItemSelected() {
    BackgroundItem backgroundItem = GlItemsManager.getInstance().getStickerItem(0);
    return backgroundItem != null && backgroundItem.isBlurMode();
  }

  public static boolean isFirstItemEditable() {
    BackgroundItem backgroundItem = GlItemsManager.getInstance().getStickerItem(0);
    return backgroundItem != null && backgroundItem.isTiledMode();
  }

  /**
   * On tablets the raw screen size is used as is. On other devices the shorter side becomes the
   * width, so a 1920x1080 landscape phone yields a 1080x1920 rect. guideLineWidth is 0, so it adds
   * nothing to the height.
   */
  public static Rect getDisplayRect(Context context) {
    final int dw = ScreenUtils.getScreenWidth(context);
    final int dh = ScreenUtils.getScreenHeight(context);

    LogUtils.log("GlItemUtils", "[displayWidth, displayHeight]=[" + dw + ", " + dh + "]");

    int aw = 0;
    int ah = 0;
    final int guideLineWidth = 0;
    if (ScreenUtils.isTablet(context)) {
      aw = dw;
      ah = dh + guideLineWidth;
    } else {
      // otherwise always measure in portrait orientation
      aw = Math.min(dw, dh);
      ah = Math.max(dw, dh) + guideLineWidth;
    }
    LogUtils.log("GlItemUtils", "[aspectWidth, aspectHeight]=[" + aw + ", " + ah + "]");
    return new Rect(0, 0, aw, ah);
  }

  /**
   * Width loses 2 x 10dp and 2 x 25dp (70dp), and height loses 60 + 50 + 155.5dp (265.5dp). At
   * density 3.0 on a 1080x1920 rect that gives 870 px wide and about 1123 px high. The result is
   * then passed to ViewUtils.getRatioRect with ratio 1.0f.
   */
  public static Rect getCardMaxRect(Context context) {
    Rect displayRect = getDisplayRect(context);
    int width = displayRect.width() - ScreenUtils.dp2px(context, 10.0f) * 2 - ScreenUtils
        .dp2px(context, 25.0f) * 2;
    int height = displayRect.height() - ScreenUtils.dp2px(context, 60.0f) - ScreenUtils
        .dp2px(context, 50.0f) - ScreenUtils.dp2px(context, 155.5f);

    LogUtils.log("GlItemUtils", "CardMaxSize-[width, height]=[" + width + ", " + height + "]");
    return ViewUtils.getRatioRect(new Rect(0, 0, width, height), 1.0f, 0);
  }

}

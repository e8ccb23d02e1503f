/*
 * Builds Path outlines of clip shapes that fit a w by w square, with the origin at its top-left
 * and y growing downward. The index picks the shape, and an index outside 1 to 14 returns an empty
 * path. Most shapes are closed polygons traced point by point; the circle, rounded square and
 * heart use Path's circle, rounded-rect and arc helpers. Several shapes shorter than w are shifted
 * down by an offset so their top and bottom margins match.
 */
package com.jalralin.collagemaker.appdata;

import android.graphics.Path;
import android.graphics.RectF;

import com.jalralin.baseutils.utils.LogUtils;

public class LayoutPathFactory {
           private static final String TAG = LayoutPathFactory.class.getSimpleName();

           public static Path createLayoutPath(int w, int index) {
                       LogUtils.log(TAG, "getLayoutPath w = " + w + ", index = " + index);
                       Path p = new Path();
                       switch (index) {

                                   case 1: // rect
                                               // Covers the whole square; these coordinates stay
                                               // ints, while most other cases divide by 2.0f to
                                               // keep fractions.
                                               p.moveTo(0, 0);
                                               p.lineTo(w, 0);
                                               p.lineTo(w, w);
                                               p.lineTo(0, w);
                                               p.close();
                                               break;
                                   case 2: // circle
                                               // Centred at (w/2, w/2) with radius w/2, so it
                                               // touches all four edges.
                                               p.addCircle(w/2.0f, w/2.0f, w/2.0f, Path.Direction.CW);
                                               break;
                                   case 3: // round rect
                                               // The corner radius is a quarter of the side, so
                                               // w=100 gives 25.
                                               p.addRoundRect(new RectF(0, 0, w, w), w/4.0f, w/4.0f, Path.Direction.CW);
                                               break;
                                   case 4: { // heart
                                               // With w=100, hg is 5 and hs is 50. The left lobe's
                                               // oval spans (0,5)-(52.5,57.5) and the right one
                                               // (47.5,5)-(100,57.5), so the two overlap around the
                                               // middle.
                                               float hg = w/20.0f, hs = w/2.0f;
                                               RectF RF = new RectF(0, hg, hs + hg/2, hs + 3*hg/2 );
                                               // Angles are degrees measured clockwise from the x
                                               // axis. On an empty path arcTo begins at the arc's
                                               // first point, and the second arcTo joins its start
                                               // to the first arc with a straight line.
                                               p.arcTo(RF, 150, 185);
                                               RF.set(hs - hg/2, hg, w, hs + 3*hg/2);
                                               p.arcTo(RF, 205, 185);
                                               // Runs to the bottom tip, hg above the lower edge;
                                               // close then returns to the start of the left lobe.
                                               p.lineTo(hs, w-hg);

                                               p.close();
                                               break;
                                   }
                                   case 5: // diamond
                                               // The vertices sit at the midpoints of the four
                                               // edges.
                                               p.moveTo(0, w/2.0f);
                                               p.lineTo(w/2.0f, 0);
                                               p.lineTo(w, w/2.0f);
                                               p.lineTo(w/2.0f, w);
                                               p.close();
                                               break;
                                   case 6: { // 5-star
                                               // r2 is sin 18°, about 0.309, and r3 = w/(2(1+r2))
                                               // is about 0.382w, or 38.2 for w=100. offsetH, about
                                               // 2.45 there, moves the star down so its top and
                                               // bottom margins match.
                                               double r2 = Math.sin(0.1*Math.PI);
                                               float r3 = (float)(w/(2*(1 + r2)));
                                               float offsetH = (float)((1 - Math.sin(0.4*Math.PI)) * w/2);
                                               Math.sin(0.1*Math.PI);
                                               float r2x = (float)(r3*Math.cos(0.1*Math.PI));
                                               float r2y = (float)(r3*Math.sin(0.2*Math.PI));
                                               float r1x = (float)(r3*Math.cos(0.2*Math.PI));
                                               // d = w/18, which is 5.56 for w=100, moves the inner
                                               // corners along 54° (dx 3.27, dy 4.49) and along 18°
                                               // (cx 5.29, cy 1.72).
                                               float d = w/18.0f;
                                               float dx = (float)(d*Math.cos(0.3*Math.PI));
                                               float dy = (float)(d*Math.sin(0.3*Math.PI));
                                               float cx = (float)(d*Math.cos(0.1*Math.PI));
                                               float cy = (float)(d*Math.sin(0.1*Math.PI));
                                               // Ten vertices alternate tips and inner corners
                                               // clockwise from the top tip. For w=100 they run
                                               // (50,2.45), (65.1,34.3), (100,38.8), (74.4,63.0),
                                               // (80.9,97.55), (50,80.6), then mirror back through
                                               // (19.1,97.55), (25.6,63.0), (0,38.8) and
                                               // (34.9,34.3).
                                               p.moveTo(w/2.0f, offsetH);
                                               p.lineTo(w -r3 + dx, r2x + offsetH - dy);
                                               p.lineTo(w, r2x + offsetH);
                                               p.lineTo(w - r1x + cx, w - r2x - offsetH + cy);
                                               p.lineTo(w/2.0f + r1x, w - offsetH);
                                               p.lineTo(w/2.0f, w - r2y - offsetH + d );
                                               p.lineTo(w/2.0f - r1x, w - offsetH);
                                               p.lineTo(r1x - cx, w - r2x - offsetH + cy);
                                               p.lineTo(0, r2x + offsetH);
                                               p.lineTo(r3-dx, offsetH + r2x - dy);
                                               p.close();
                                               break;
                                   }
                                   case 7: { // triangle
                                               // An equilateral triangle of side w is about 0.866w
                                               // tall, and offsetH splits the spare height, so
                                               // w=100 puts the apex at y 6.7 and the base at y
                                               // 93.3.
                                               float offsetH = (float)(w * (1 - Math.sin(Math.PI/3)) / 2);
                                               p.moveTo(w/2.0f, offsetH);
                                               p.lineTo(w, w - offsetH);
                                               p.lineTo(0, w - offsetH);
                                               p.close();
                                               break;
                                   }
                                   case 8: { // hexagon
                                               // Pointy-top hexagon of radius w/2, with h = w/4 and
                                               // ww about 0.433w. For w=100 the vertices are
                                               // (50,0), (93.3,25), (93.3,75), (50,100), (6.7,75)
                                               // and (6.7,25).
                                               double angle = Math.PI/6;
                                               float r = w/2.0f;
                                               float h = (float)(r * Math.sin(angle)), ww = (float)(r * Math.cos(angle));
                                               p.moveTo(w/2.0f, 0);
                                               p.lineTo(w/2.0f + ww, h);
                                               p.lineTo(w/2.0f + ww, r + h);
                                               p.lineTo(w/2.0f, w);
                                               p.lineTo(w/2.0f - ww, w - h);
                                               p.lineTo(w/2.0f - ww, h);
                                               p.close();
                                               break;
                                   }
                                   case 9: { // triangle
                                               // The same triangle as case 7 turned over: the base
                                               // lies at y offsetH and the apex at w - offsetH.
                                               float offsetH = (float)(w * (1 - Math.sin(Math.PI/3)) / 2);
                                               p.moveTo(0, offsetH);
                                               p.lineTo(w, offsetH);
                                               p.lineTo(w/2.0f, w - offsetH);
                                               p.close();
                                               break;
                                   }
                                   case 10: // rect
                                               // A full-width horizontal band between y w/4 and
                                               // 3w/4.
                                               p.moveTo(0, w/4.0f);
                                               p.lineTo(w, w/4.0f);
                                               p.lineTo(w, w*3/4.0f);
                                               p.lineTo(0, w*3/4.0f);
                                               p.close();
                                               break;
                                   case 11: // rect
                                               // A full-height vertical band between x w/4 and
                                               // 3w/4.
                                               p.moveTo(w/4.0f, 0);
                                               p.lineTo(w*3/4.0f, 0);
                                               p.lineTo(w*3/4.0f, w);
                                               p.lineTo(w/4.0f, w);
                                               p.close();
                                               break;
                                   case 12: { // pentagon
                                               // r = w/(2 sin 54°), about 0.618w, is the side of a
                                               // regular pentagon w wide; offsetH, about 0.0245w,
                                               // centres it vertically.
                                               float r = (float)(w / (2*Math.sin(0.3*Math.PI)));
                                               float offsetH = (float)(w * (1 - Math.sin(0.4*Math.PI)) / 2);

                                               // d insets the bottom corners. For w=100, r is 61.8
                                               // and d is 19.1, so the bottom edge from 19.1 to
                                               // 80.9 is also 61.8 long, and the other vertices are
                                               // (50,2.45), (100,38.8) and (0,38.8).
                                               float d = (float)(r * Math.sin(0.1*Math.PI));
                                               p.moveTo(w/2.0f, offsetH);
                                               p.lineTo(w, (float)((r * Math.sin(0.2*Math.PI)) + offsetH));
                                               p.lineTo(w-d, w-offsetH);
                                               p.lineTo(d, w-offsetH);
                                               p.lineTo(0, (float)((r * Math.sin(0.2*Math.PI)) + offsetH));
                                               p.close();
                                               break;
                                   }
                                   case 13: { // hexagon2
                                               float r = w/2.0f;
                                               // Flat-top hexagon of side r = w/2. t, about 0.134r,
                                               // trims the top and bottom, and d = r/2 insets the
                                               // flat edges. For w=100 that gives (25,6.7),
                                               // (75,6.7), (100,50), (75,93.3), (25,93.3) and
                                               // (0,50).
                                               float t = (float)(r * (1 - Math.sin(Math.PI/3))), d = r/2;
                                               p.moveTo(d, t);
                                               p.lineTo(d + r, t);
                                               p.lineTo(w, w/2.0f);
                                               p.lineTo(d+r, w-t);
                                               p.lineTo(d, w-t);
                                               p.lineTo(0, w/2.0f);
                                               p.close();
                                               break;
                                   }
                                   case 14: { // 6-point star
                                               // a = w/(4 cos 30°) is the length of each horizontal
                                               // edge between a tip and an inner corner, and b is
                                               // the side margin; for w=100, a is 28.87 and b is
                                               // 6.7. Twelve vertices alternate tips and inner
                                               // corners from (50,0). Side tips sit at x b and w -
                                               // b on rows w/4 and 3w/4, for example (93.3,25).
                                               float a = (float)(w/(4*Math.cos(Math.PI/6)));
                                               float b = w/2.0f-(3*a/2);
                                               p.moveTo(w/2.0f, 0);
                                               p.lineTo(w/2.0f+a/2, w/4.0f);
                                               p.lineTo(w-b, w/4.0f);
                                               p.lineTo(w-b-a/2, w/2.0f);
                                               p.lineTo(w-b, w*3/4.0f);
                                               p.lineTo(w/2.0f+a/2, w*3/4.0f);
                                               p.lineTo(w/2.0f, w);
                                               p.lineTo(w/2.0f-a/2, w*3/4.0f);
                                               p.lineTo(b, w*3/4.0f);
                                               p.lineTo(a/2+b, w/2.0f);
                                               p.lineTo(b, w/4.0f);
                                               p.lineTo(a+b,w/4.0f);
                                               p.close();
                                               break;
                                   }
                       }
                       // An index that matches no case reaches this line with the path still
                       // empty.
                       return p;
           }
}

/*
 * Keeps the paints for one volume indicator frame and draws each row as a horizontal line at a
 * given y on the canvas passed in at construction. The drawBackground calls draw nothing; they
 * only store a paint, so they must come before the row methods that read it. Start caps use the
 * top-shadow paint, top halves the bottom-shadow paint, bodies and bottom halves the background
 * paint, and end caps the end paint.
 */
package com.dratatia.remotecontrol.view;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Draws the rows of one volume indicator frame with the background paints it is given first.
 */
final class VolumeRowPainter {
    final Canvas canvas;
    Paint background;
    Paint shadowBottom;
    Paint shadowTop;
    Paint backgroundEnd;

    VolumeRowPainter(VolumeIndicatorView view, Canvas canvas) {
        this.canvas = canvas;
    }

    void drawBackground(Paint p) {
        background = p;
    }

    void drawBackgroundShadowBottom(Paint p) {
        shadowBottom = p;
    }

    void drawBackgroundShadowBottomEnd(Paint p) {
        // No row is drawn with this paint.
    }

    void drawBackgroundShadowTop(Paint p) {
        shadowTop = p;
    }

    void drawBackgroundEnd(Paint p) {
        backgroundEnd = p;
    }

    void drawStartCap(float left, float y, float right) {
        canvas.drawLine(left, y, right, y, shadowTop);
    }

    void drawBarBody(float left, float y, float right) {
        canvas.drawLine(left, y, right, y, background);
    }

    void drawEndCap(float left, float y, float right) {
        canvas.drawLine(left, y, right, y, backgroundEnd);
    }

    void drawTopHalf(float left, float y, float right) {
        canvas.drawLine(left, y, right, y, shadowBottom);
    }

    void drawBottomHalf(float left, float y, float right) {
        canvas.drawLine(left, y, right, y, background);
    }

    /**
     * Segments and dots take their paint per call, so they do not depend on the stored paints.
     */
    void drawBarSegment(float x0, float y, float x1, Paint p) {
        canvas.drawLine(x0, y, x1, y, p);
    }

    void drawDot(float cx, float cy, float r, Paint p) {
        canvas.drawCircle(cx, cy, r, p);
    }
}

/*
 * Draws a vertical stack of rounded volume bars for one hearing-aid slot and turns touches on it
 * into volume changes. setBtbAndHearingAid must run before the first draw or touch, since both
 * read the slot and the VolumeRange refreshed from it. onDraw lays rows out from the maximum level
 * at the top down to the minimum, fills rows at or below the active level with a blended color,
 * marks the slot's default level and records each level's vertical span in a LevelMap.
 * onTouchEvent looks levels up in that map, so touches only work after one draw; the chosen level
 * goes to BtbConnection.setVolume through applyVolume and is mirrored to any opposite view.
 */
package com.dratatia.remotecontrol.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dratatia.btb.model.BeaconType;
import com.dratatia.btb.model.BtbConnection;
import com.dratatia.btb.model.BtbSlot;
import com.dratatia.remotecontrol.GNApplicationContext;
import com.dratatia.remotecontrol.R;
import com.dratatia.remotecontrol.util.Analytics;
import com.dratatia.remotecontrol.util.Brand;
import com.dratatia.remotecontrol.util.BrandResources;
import com.dratatia.remotecontrol.util.LogTagUtil;

/** Renders volume levels. */
public class VolumeIndicatorView extends View {

    private static final String TAG = LogTagUtil.tagFor(VolumeIndicatorView.class);
    /**
     * Brand for the current context; rows and markers take the Beltone drawing path when it equals
     * Brand.BELTONE.
     */
    private final Brand productType = BrandResources.getBrand(getContext());
    /**
     * Level bounds, count, rows per level and current levels, refreshed from the slot in
     * setBtbAndHearingAid and read by onDraw, getActiveLevel and onTouchEvent.
     */
    private final VolumeRange volumeRange = new VolumeRange();
    /** Streamer has another set of colors on its volume bars */
    private final boolean streamer;
    /**
     * Handed to Analytics.trackEvent on each user volume change and replaced with what that call
     * returns.
     */
    private boolean trackingFlag;
    private BtbConnection btbDevice;
    /**
     * Slot whose state drives the fill, the disabled look and tracking; onDraw and onTouchEvent
     * both dereference it.
     */
    private BtbSlot hearingAid;
    /**
     * Gradient ends for filled rows, taken from the streamer or the normal color set in the
     * constructor; the disabled pair replaces them whenever shouldShowDisabled is true.
     */
    private final int minColor;
    private final int maxColor;
    private final int minDisabledColor;
    private final int maxDisabledColor;
    /**
     * Paired indicator for the other side. When it is set, touches here are mirrored to it, and
     * its slot's combined flag decides whether writes target both sides.
     */
    private VolumeIndicatorView oppositeView;
    /**
     * Reads drawLeft, drawRight and streamer, defaulting to true, true and false. The streamer flag
     * picks the color set.
     */
    public VolumeIndicatorView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        final Resources res = getContext().getResources();

        // Pixel sizes for the shadow and highlight offsets, handed to VolumeDrawMetrics together
        // with the side flags.
        final float shadowRowHeight = res.getDimension(R.dimen.volume_bars_pixel_offset_shadow);
        final float highlightPadding = res.getDimension(R.dimen.volume_bars_pixel_offset_highlighted);

        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.VolumeIndicatorView);
        final boolean drawLeft = a.getBoolean(R.styleable.VolumeIndicatorView_drawLeft, true);
        final boolean drawRight = a.getBoolean(R.styleable.VolumeIndicatorView_drawRight, true);
        streamer = a.getBoolean(R.styleable.VolumeIndicatorView_streamer, false);

        drawMetrics = new VolumeDrawMetrics(productType, drawLeft, drawRight, shadowRowHeight, highlightPadding);

        if (streamer) {
            maxColor = res.getColor(R.color.vc_volume_on_streamer_background_max);
            minColor = res.getColor(R.color.vc_volume_on_streamer_background_min);
            maxDisabledColor = res.getColor(R.color.vc_volume_on_streamer_background_max_disabled);
            minDisabledColor = res.getColor(R.color.vc_volume_on_streamer_background_min_disabled);
        } else {
            maxColor = res.getColor(R.color.vc_volume_on_background_max);
            minColor = res.getColor(R.color.vc_volume_on_background_min);
            maxDisabledColor = res.getColor(R.color.vc_volume_on_background_max_disabled);
            minDisabledColor = res.getColor(R.color.vc_volume_on_background_min_disabled);
        }

        // The TypedArray is recycled only after every attribute has been read.
        a.recycle();
    }// VolumeIndicatorView

    /**
     * Interpolates each ARGB channel linearly from color1 toward color2 by lum1/lum2, with the
     * integer division done after the multiply. Example: alpha 0 and 200 with lum1 1 and lum2 4
     * give 0 + 200 * 1 / 4 = 50. lum1 0 returns color1's channels, and lum1 equal to lum2 returns
     * color2's.
     */
    private static int blendColor(int color1, int color2, int lum1, int lum2) {
        // The trailing mask keeps the alpha channel in 0-255, since >> carries the sign bit down
        // from the top byte.
        final int a1 = ((color1 & 0xff000000) >> 24) & 0xff;
        final int r1 = ((color1 & 0x00ff0000) >> 16) & 0xff;
        final int g1 = ((color1 & 0x0000ff00) >> 8) & 0xff;
        final int b1 = (color1 & 0x000000ff) & 0xff;

        final int a2 = ((color2 & 0xff000000) >> 24) & 0xff;
        final int r2 = ((color2 & 0x00ff0000) >> 16) & 0xff;
        final int g2 = ((color2 & 0x0000ff00) >> 8) & 0xff;
        final int b2 = (color2 & 0x000000ff) & 0xff;

        final int a = a1 + (a2 - a1) * lum1 / lum2;
        final int r = r1 + (r2 - r1) * lum1 / lum2;
        final int g = g1 + (g2 - g1) * lum1 / lum2;
        final int b = b1 + (b2 - b1) * lum1 / lum2;

        return Color.argb(a, r, g, b);
    }// blendColor

    /** @param color the fill color
     * @param height stroke width of the resulting paint
     * @return A paint for round edges on the volumeindicator with the proper color */
    private static Paint createFillPaint(final int color, final float height) {
        final Paint p = new Paint();
        p.setColor(color);
        p.setAntiAlias(true);
        p.setStyle(Paint.Style.FILL_AND_STROKE);
        p.setStrokeJoin(Paint.Join.ROUND);
        p.setStrokeCap(Paint.Cap.ROUND);
        // The stroke width is the row thickness, and the round cap and join give the bar its
        // rounded ends.
        p.setStrokeWidth(height);
        return p;
    }// createFillPaint

    private VolumeDrawMetrics drawMetrics;

    /** @param level The new level
     * @param initFlag true when the change comes from a touch on this view */
    private void applyVolume(final int level, boolean initFlag) {
        // with an opposite view, both sides are adjusted when its hearing aid is combined
        if (oppositeView != null) {
            // Defaults to this slot's own side and switches to BOTH when the opposite slot reports
            // it is combined, so one write covers both sides; the two branches differ only in this
            // side argument.
            BeaconType sideInteractWith = hearingAid.getSide();

            if (oppositeView.hearingAid.isCombined()) {
                sideInteractWith = BeaconType.BOTH;
            }// if

            btbDevice.setVolume(streamer, level, initFlag, sideInteractWith, hearingAid);

        } else {
            btbDevice.setVolume(streamer, level, initFlag, hearingAid.getSide(), hearingAid);
        }

        // Redraws at once so the filled rows follow the new level during a drag.
        invalidate();
    }// applyVolume

    /** @param d A utility for drawing around the volume indicator
     * @param r radius of the side indicator
     * @param left left edge of the volume indicator
     * @param right right edge of the volume indicator
     * @param indicatorPosY Where in screen position y the side indicator will be drawn */
    private void drawSideIndicator(VolumeRowPainter d, float r, float left, float right, float indicatorPosY,
            BeaconType beaconType) {
        final Resources res = getContext().getResources();
        final int color = res.getColor(R.color.vc_default_volume_level_indicator);
        float dotX;

        // The dot sits 0.8 radius inside the bar end: right edge for RIGHT, otherwise left.
        // Example: left 10, r 5 gives dotX 14.
        if (beaconType == BeaconType.RIGHT) {
            dotX = right - 0.8f * r;
        } else {
            dotX = (0.8f * r) + left;
        }

        final Paint p = new Paint();
        p.setColor(color);
        p.setAntiAlias(true);
        p.setStyle(Paint.Style.FILL_AND_STROKE);
        p.setStrokeWidth(0);
        d.drawDot(dotX, indicatorPosY, r, p);
    }// drawSideIndicator

    private void drawBar(VolumeRowPainter d, float r, float left, float right, float y, BeaconType beaconType,
            boolean active) {
        final Resources res = getContext().getResources();
        final int color = res.getColor(R.color.vc_default_volume_level_indicator);
        // The marker is a short thick segment: its width is r/3, and it reaches 1.3 widths in from
        // the bar end on the marked side. Example: left 10 and r 30 give w 10 and a segment from
        // 10 to 23; for RIGHT with right 100 it runs from 100 to 87.
        float w = (r / 3);
        float startX = right;
        float endX = (float) (left + w * 1.3);

        if (beaconType == BeaconType.RIGHT) {
            endX = (float) (right - w * 1.3);
        } else {
            startX = left;
        }

        // Over an unfilled row the marker gets two shadow copies, shifted by the shadow offset one
        // each way, before the main segment is drawn; over a filled row only the main segment is
        // drawn.
        if (!active) {
            d.drawBarSegment(startX, y + drawMetrics.shadowOffset, endX, createFillPaint(res
                    .getColor(R.color.vc_default_background_shadow_top_default_level), w));
            d.drawBarSegment(startX, y - drawMetrics.shadowOffset, endX, createFillPaint(res
                    .getColor(R.color.vc_default_background_shadow_bottom_default_level), w));
        }// if

        d.drawBarSegment(startX, y, endX, createFillPaint(color, w));
    }// drawBar

    /**
     * The bars look disabled when the slot is disconnected, when it is muted (ignored for the
     * streamer bar), when the streamer bar is idle with no call, stream or streamer connection, or
     * when a linked phone is blocking outside a call. onDraw uses this to swap in the disabled
     * colors, and onTouchEvent uses it to refuse input.
     */
    private boolean shouldShowDisabled() {
        final boolean disconnected = !hearingAid.isConnected();
        final boolean muted = hearingAid.isMuted() && !streamer;
        final boolean streamerIdle = !hearingAid.isInCall() && streamer && !hearingAid.isStreaming()
                && !hearingAid.isStreamerConnected();

        final boolean hearingAidBlockingPhone = (!hearingAid.isInCall() && hearingAid.isPhoneLinked() && hearingAid.isPhoneBlocking());

        return disconnected || muted || streamerIdle || hearingAidBlockingPhone;

    }// shouldShowDisabled

    /**
     * The streamer bar follows the streamer level and every other bar follows the normal level;
     * both the fill and the touch distance check compare against this value.
     */
    private int getActiveLevel() {
        if (streamer) {
            return volumeRange.getStreamerLevel();
        }
        return volumeRange.getLevel();
    }// getActiveLevel()

    /** @param colorResource the stroke color
     * @param height stroke width of the resulting paint
     * @return A paint for round edges on the volumeindicator with the proper color */
    private static Paint createStrokePaint(final int colorResource, float height) {
        final Paint p = new Paint();
        p.setColor(colorResource);
        p.setAntiAlias(true);
        // Outline only, unlike the FILL_AND_STROKE paints; onDraw uses it for the two
        // bottom-shadow passes.
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeJoin(Paint.Join.ROUND);
        p.setStrokeCap(Paint.Cap.ROUND);
        p.setStrokeWidth(height);
        return p;
    }// createStrokePaint

    /** @param colorResource the fill color
     * @param height stroke width of the resulting paint
     * @return A dithered paint for round edges on the volumeindicator with the proper color */
    private static Paint createDitheredPaint(final int colorResource, float height) {
        final Paint p = new Paint();
        p.setColor(colorResource);
        // Dithering is on for these paints, which onDraw uses for the background, the top shadow
        // and the filled rows.
        p.setDither(true);
        p.setAntiAlias(true);
        p.setStyle(Paint.Style.FILL_AND_STROKE);
        p.setStrokeJoin(Paint.Join.ROUND);
        p.setStrokeCap(Paint.Cap.ROUND);
        p.setStrokeWidth(height);
        return p;
    }// createDitheredPaint

    @Override
    protected void onDraw(Canvas c) {
        // The marked default level is read from the slot, not from VolumeRange.
        int currentLevel = hearingAid.getDefaultLevel();
        final VolumeDrawMetrics m = drawMetrics;
        final int height = getHeight();
        final int width = getWidth();
        final int levels = volumeRange.getLevelCount();
        // The metrics are refilled on every draw, so a size change takes effect on the next frame.
        m.viewHeight = height;
        m.levelCount = levels;

        // Only Beltone pushes the rows down by two shadow offsets; other brands keep whatever
        // topOffset the metrics already hold.
        if (Brand.BELTONE.equals(m.brand)) {
            m.topOffset = 2f * m.shadowOffset;
        }// if

        // Each gap between rows is 0.85 of a bar, so levels bars and levels - 1 gaps fill the
        // height below topOffset. Example: height 370, topOffset 0 and 10 levels give 370 / 17.65
        // ≈ 20.96 per bar and a pitch of about 38.78, and 9 pitches plus one bar come back to 370.
        m.barHeight = ((height - m.topOffset) / (levels + (levels - 1) * 0.85f));
        m.rowPitch = m.barHeight + (0.85f * m.barHeight);
        m.innerHeight = (m.barHeight - m.shadowOffset);
        // Truncating to int and doubling makes the inner stroke width an even whole number; the
        // center stroke width is the half height less two shadow offsets, truncated and doubled
        // the same way.
        m.halfInnerHeight = ((int) (m.innerHeight / 2));

        m.innerStrokeWidth = m.halfInnerHeight * 2;
        m.shadowStrokeWidth = m.innerStrokeWidth;
        m.centerStrokeWidth = 2 * (int) (m.halfInnerHeight - 2 * m.shadowOffset);

        // 31% of the width is held back, and the rest divided by levels - 1 is how far each row's
        // edge moves in from the row above; when both sides taper, each side takes half. Example:
        // width 200 and 10 levels give (200 - 62) / 9 ≈ 15.33, or about 7.67 per side. A side that
        // is not drawn gets step 0 and keeps a straight edge.
        final float volRowFadeInDistance = width * 0.31f;
        m.leftStep = m.drawLeft ? ((width - volRowFadeInDistance) / (levels - 1)) : 0.0f;
        m.rightStep = m.drawRight ? ((width - volRowFadeInDistance) / (levels - 1)) : 0.0f;
        if (m.leftStep > 0 && m.rightStep > 0) {
            m.leftStep = m.leftStep / 2f;
            m.rightStep = m.rightStep / 2f;
        }// if

        final VolumeRowPainter d = new VolumeRowPainter(this, c);

        // The background layers are painted in this order, with later passes drawn over earlier
        // ones.
        Paint p;
        p = createDitheredPaint(getContext().getResources().getColor(R.color.vc_default_background), m.innerHeight);
        d.drawBackground(p);
        p = createStrokePaint(getContext().getResources().getColor(R.color.vc_default_background_shadow_bottom), m.innerHeight);
        d.drawBackgroundShadowBottom(p);

        p = createStrokePaint(getContext().getResources().getColor(R.color.vc_default_background_shadow_bottom), m.shadowStrokeWidth);
        d.drawBackgroundShadowBottomEnd(p);

        p = createDitheredPaint(getContext().getResources().getColor(R.color.vc_default_background_shadow_top_beltone), m.shadowStrokeWidth);
        d.drawBackgroundShadowTop(p);
        p = createDitheredPaint(getContext().getResources().getColor(R.color.vc_default_background), m.centerStrokeWidth);
        d.drawBackgroundEnd(p);
        // Built fresh on each draw and kept only if no drag is in progress.
        LevelMap newLevelMap = new LevelMap(this);

        int minBarColor = minColor;
        int maxBarColor = maxColor;
        // Disabled swaps both gradient ends, so filled rows keep their blend but in the disabled
        // colors.
        if (shouldShowDisabled()) {
            minBarColor = minDisabledColor;
            maxBarColor = maxDisabledColor;
        }// if

        final float halfVolumeBarHeight = m.barHeight / 2f;
        // i counts all rows drawn so far, over all levels
        int i = 0;
        // Rows run from the highest level down, so y grows as the level falls; each level takes
        // getRowsPerLevel consecutive rows.
        for (int volLevel = this.volumeRange.getMax(); volLevel >= this.volumeRange.getMin(); volLevel--) {
            // y is the top of the level's first row, without topOffset; it becomes the upper bound
            // of this level's span in the LevelMap.
            int y = (int) (i * m.rowPitch);
            float rowTop = i * m.rowPitch + m.topOffset;
            int rowBottom = 0;

            for (int row = 0; row < volumeRange.getRowsPerLevel(); row++) {
                // Edges move inward by one step per row, counted over all levels, and half a bar
                // height keeps the round caps inside the view.
                float left = getPaddingLeft() + i * m.leftStep + halfVolumeBarHeight;
                float right = getWidth() - i * m.rightStep - halfVolumeBarHeight;
                int ypos = (int) (m.halfInnerHeight + rowTop + row * m.rowPitch);
                // Beltone rows are drawn as start cap, body and end cap; other brands get a top
                // half shifted by the shadow offset and a bottom half drawn short of the right
                // edge by it.
                if (Brand.BELTONE.equals(productType)) {
                    d.drawStartCap(left + m.shadowOffset, ypos + m.shadowOffset, right - m.shadowOffset);
                    d.drawBarBody(left, ypos, right);
                    d.drawEndCap(left, ypos + m.shadowOffset + m.shadowOffset, right);
                } else {
                    d.drawTopHalf(left + m.shadowOffset, (int) (ypos + m.shadowOffset), right);
                    d.drawBottomHalf(left, ypos, right - m.shadowOffset);
                }

                // The fill and the default marker appear only for a connected slot; a disconnected
                // one shows the empty rows.
                if (hearingAid.isConnected()) {
                    boolean colored = false;

                    // The fill sits inside the row by the highlight offset on each side, and on
                    // the right also by the shadow offset.
                    final float volIndicatorHeight = m.innerHeight - 2 * m.highlightOffset;
                    final float volIndicatorLeft = left + m.highlightOffset;
                    final float volIndicatorRight = right - m.shadowOffset - m.highlightOffset;

                    // Rows at or below the active level are filled. The blend uses the running row
                    // count i over levelCount, so a fill on the top row would take minBarColor and
                    // lower rows move toward maxBarColor. Example: with levelCount 10, row 5 lands
                    // halfway between the two.
                    if (volLevel <= getActiveLevel()) {
                        colored = true;
                        if (Brand.BELTONE.equals(productType)) {
                            d.drawBarSegment(volIndicatorLeft - m.shadowOffset - m.shadowOffset, ypos + m.shadowOffset, volIndicatorRight + m.shadowOffset
                                    + m.shadowOffset, createDitheredPaint(blendColor(minBarColor, maxBarColor, i, volumeRange
                                    .getLevelCount()), m.innerStrokeWidth - m.shadowOffset));
                        }// if
                        else {
                            d.drawBarSegment(volIndicatorLeft, ypos, volIndicatorRight, createDitheredPaint(
                                    blendColor(minBarColor, maxBarColor, i, volumeRange.getLevelCount()), volIndicatorHeight));
                        }
                    }// if

                    // if the indicator volume is hitting this precise volume
                    // indicator cell, paint it as selected
                    if (volLevel == currentLevel && !streamer) {
                        // colored tells drawBar whether the row under the marker is filled.
                        // Beltone draws short bars and other brands draw dots with a radius of one
                        // fifth of the fill height, one for each side being drawn.
                        if (Brand.BELTONE.equals(productType)) {
                            if (m.drawLeft) {
                                this.drawBar(d, volIndicatorHeight, volIndicatorLeft, volIndicatorRight, m.shadowOffset + ypos, BeaconType.LEFT,
                                        colored);
                            }// if
                            if (m.drawRight) {
                                this.drawBar(d, volIndicatorHeight, volIndicatorLeft, volIndicatorRight, m.shadowOffset + ypos,
                                        BeaconType.RIGHT, colored);
                            }// if

                        } else {
                            final float w = volIndicatorHeight / 5.0f;
                            if (m.drawLeft) {
                                this.drawSideIndicator(d, w, volIndicatorLeft, volIndicatorRight, ypos, BeaconType.LEFT);
                            }// if
                            if (m.drawRight) {
                                this.drawSideIndicator(d, w, volIndicatorLeft, volIndicatorRight, ypos, BeaconType.RIGHT);
                            }// if
                        }
                    }

                }

                // rowBottom is one pitch plus one pixel below the level's rowTop; rowTop is fixed
                // per level, so every row of the level gives the same value. Example: rowTop 77.56
                // and pitch 38.78 give 117.
                rowBottom = (int) (m.rowPitch + rowTop + 1.0f);
                i++;
            }
            newLevelMap.addRow(volLevel, y, rowBottom);
        }// for
        // While tracking, the map from before the drag is kept, so the spans that touches are
        // checked against stay fixed until the drag ends.
        if (!hearingAid.isTracking()) {
            this.levelMap = newLevelMap;
        }
        super.onDraw(c);
    }// onDraw

    /**
     * Set only by onDraw and read by onTouchEvent, so it stays null until the first completed
     * draw.
     */
    private LevelMap levelMap;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Input counts only when the slot allows adjustment and the bars are not shown as
        // disabled.
        if (hearingAid.isVolumeAdjustable() && !shouldShowDisabled()) {
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE: {
                // levelAt returns null when y falls outside every recorded span; such touches
                // change nothing.
                Integer clickedLevel = levelMap.levelAt(event.getY());

                if (clickedLevel != null) {
                    // while not tracking, only a neighbouring level may be picked
                    if (!hearingAid.isTracking()) {
                        // A drag must start on the active level or on one next to it. Example:
                        // with active level 5, touching 7 is ignored and starts no tracking, while
                        // touching 6 starts tracking and applies 6; once tracking, any level under
                        // the finger applies.
                        if (Math.abs(clickedLevel - getActiveLevel()) >= 2) {
                            break;
                        }
                        hearingAid.startTracking();
                    }

                    // Only real level changes are written, so a finger held still on the same row
                    // sends nothing.
                    if (clickedLevel != getActiveLevel()) {

                        applyVolume(clickedLevel, true);
                        // Analytics gets the new level, and trackingFlag carries its returned
                        // state to the next call.
                        trackingFlag = Analytics.trackEvent((GNApplicationContext) getContext()
                                .getApplicationContext(), "VolumeChangedByUser", "VolumeChanged", clickedLevel.longValue(), trackingFlag);

                        hearingAid.startTracking();

                        // Update other side also
                        if (oppositeView != null) {
                            // The mirror goes out with initFlag false, unlike this view's own
                            // call.
                            oppositeView.applyVolume(clickedLevel, false);
                        }
                    }
                }
                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release or cancel submits the level and ends tracking, which lets onDraw replace
                // the level map again.
                hearingAid.submitVolume();
                hearingAid.stopTracking();
                break;
            }
        } else if (hearingAid.isTracking() && (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL)) {
            // A drag that began while the bar was adjustable still ends on release.
            hearingAid.submitVolume();
            hearingAid.stopTracking();
        }
        // Returning true for every event, handled or not, keeps the rest of the gesture coming to
        // this view.
        return true;
    }// onTouchEvent

    /**
     * Must run before onDraw or onTouchEvent; it also refreshes volumeRange from the new slot.
     */
    public void setBtbAndHearingAid(final BtbConnection btb, final BtbSlot hearingAid) {
        btbDevice = btb; 
        this.hearingAid = hearingAid;
        volumeRange.update(hearingAid);
    }// setBtbAndHearingAid

    /**
     * null unlinks the pair; OneSideHearingAidView links both views to each other when the
     * connection is synced.
     */
    public void setOppositeView(VolumeIndicatorView view) {
        oppositeView = view;
    }
}// class VolumeIndicatorView

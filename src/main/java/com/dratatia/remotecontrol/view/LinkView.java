/*
 * Draws a link-status diagram: stream connectors at the top, left and right connectors beside a
 * center device bitmap, and a phone connector with a name box below it. setLinkState copies the
 * link states from a LinkController into fields and requests a redraw. onDraw picks an on, off or
 * error bitmap for each link and stacks everything around the vertical center. It also records a
 * click area for each warning sign it draws and for the demo icon. onTouchEvent tests a tap
 * against those areas and loads the matching localized text into the dialog's WebView.
 */
package com.dratatia.remotecontrol.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.dratatia.remotecontrol.GNApplicationContext;
import com.dratatia.remotecontrol.R;
import com.dratatia.remotecontrol.activity.LinkController;
import com.dratatia.remotecontrol.activity.LinkState;
import com.dratatia.remotecontrol.util.Analytics;
import com.dratatia.remotecontrol.util.Brand;
import com.dratatia.remotecontrol.util.BrandResources;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 *  Custom view for showing the link status between the components
 *
 */
public class LinkView extends View {



    // State.
    private boolean demoMode;
    /**
     * In onDraw, each state is compared with LinkState.ON and OFF to choose a bitmap, and any
     * other value gets the error bitmap. A warning sign is drawn only when the state equals
     * LinkState.ERROR.
     */
    int rightStreamState;
    int rightState;
    private int leftStreamState;
    int leftState;
    private int phoneState;
    /**
     * onDraw reads the left stream state straight from this controller when it decides whether to
     * draw the left stream warning.
     */
    LinkController linkState;
    /**
     * The connected flags decide whether each side's lines, warnings and name boxes are drawn at
     * all, separately from the state values.
     */
    boolean leftConnected;
    boolean rightConnected;
    boolean leftStreamConnected;
    boolean rightStreamConnected;

    // Measures.
    private int lineHeight;
    private int strokeOffset;
    /**
     * Both margins are set in initResources, to one hundredth of the view's width and height.
     */
    private int verticalMargin;
    private int horizontalMargin;
    /**
     * Added to a box's vertical middle so that text drawn with textPaint sits near the box center.
     * See initResources for how it is derived.
     */
    private int textBaseline;

    // Drawables.
    private Bitmap phoneErrorLine;
    private Bitmap leftErrorLine;
    private Bitmap warningSign;
    private Bitmap largeTextBox;
    private Bitmap smallTextBox;
    private Bitmap smallTextBox2;
    private Bitmap personIcon;
    private Bitmap demoIcon;
    private Bitmap largeTextBox2;

    // Text handling.
    private Paint textPaint;
    private Paint whiteTextPaint;

    // Drawable lines.
    private Bitmap rightStreamErrorLine;
    private Bitmap leftStreamErrorLine;
    private Bitmap rightStreamOnLine;
    private Bitmap leftStreamOnLine;
    private Bitmap leftStreamOffLine;
    private Bitmap leftOnLine;
    private Bitmap leftOffLine;
    private Bitmap phoneOnLine;
    private Bitmap phoneOffLine;
    private Bitmap rightErrorLine;
    private Bitmap rightOnLine;
    private Bitmap rightOffLine;
    private Bitmap rightStreamOffLine;
    private Bitmap btbDevice;

    // Components for click handling.
    AlertDialog dialog;
    private WebView dialogWebView;
    /**
     * Rebuilt on every onDraw, and onTouchEvent tests taps against it, so only the areas from the
     * most recent draw respond.
     */
    private List<LinkStatusBase> clickAreas = new ArrayList<LinkStatusBase>();

    public LinkView(Context context) {
        super(context);
        this.initResources(context);
    }

    public LinkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initResources(context);
    }

    public LinkView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initResources(context);
    }

    /**
     * Returns the top y that centers foreground vertically on a background drawn at y. Example: y
     * 100, background 40 tall and foreground 20 tall gives 100 - 10 + 20 = 110.
     */
    private static int verticalCenterOffset(int y, Bitmap background, Bitmap foreground) {
        return y - foreground.getHeight() / 2 + background.getHeight() / 2;
    }

    /**
     * Returns the left x that centers the bitmap across the view's width. Example: a view 1000
     * wide and a bitmap 200 wide gives 500 - 100 = 400.
     */
    private int horizontalCenterX(Bitmap drawable) {
        int edgeMargin = drawable.getWidth() / 2;
        int centerX = this.getWidth() / 2;
        return centerX - edgeMargin;
    }

    /**
     * The tap area is twice the warning sign's width and height, anchored at the sign's top-left
     * corner, so it reaches past the sign to the right and below it.
     */
    private Rect rectAt(int x, int y) {
        return makeRect(x, y, this.warningSign.getWidth() * 2, this.warningSign.getHeight() * 2);
    }

    /**
     * Converts a position plus a size into Rect's left, top, right, bottom form.
     */
    private static Rect makeRect(int x, int y, int width, int height) {
        return new Rect(x, y, x + width, y + height);
    }

    /**
     * Called by every constructor. It loads the fixed bitmaps, sets up both paints and builds the
     * dialog once.
     */
    private void initResources(Context context) {
        horizontalMargin = getWidth() / 100;
        verticalMargin = getHeight() / 100;
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "Roboto-Regular.ttf");
        warningSign = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.linkstatus_warningsign);
        largeTextBox = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.linkstatus_textbox_large);
        smallTextBox = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.linkstatus_textbox_small);
        smallTextBox2 = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.linkstatus_textbox_small);
        personIcon = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.linkstatus_person);
        demoIcon = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.demo_icon_for_link_screen_a);
        btbDevice = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.linkstatus_btb_device);
        largeTextBox2 = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.linkstatus_textbox_large);

        this.textPaint = new Paint();
        this.textPaint.setStyle(Paint.Style.FILL);
        this.textPaint.setColor(getContext().getResources().getColor(R.color.link_boxes_text_color));
        this.textPaint.setAntiAlias(true);
        this.textPaint.setFilterBitmap(true);
        this.textPaint.setTypeface(tf);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Text sizes use SP so they follow the user's font scale. textBaseline is half the text
        // size minus 3sp; for example, if 14sp is 28 px and 3sp is 6 px, the baseline offset is 14
        // - 6 = 8 px.
        float textsize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, dm);
        this.textPaint.setTextSize(textsize);
        float textOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 3, dm);
        this.textBaseline = (int) ((this.textPaint.getTextSize() / 2.0F) - textOffset);

        this.whiteTextPaint = new Paint();
        this.whiteTextPaint.setStyle(Paint.Style.FILL);
        this.whiteTextPaint.setColor(Color.WHITE);
        this.whiteTextPaint.setAntiAlias(true);
        this.whiteTextPaint.setFilterBitmap(true);
        this.whiteTextPaint.setTypeface(tf);
        this.whiteTextPaint.setTextAlign(Paint.Align.CENTER);
        this.whiteTextPaint.setFakeBoldText(true);
        // White text is one pixel larger than textPaint and drawn with fake bold.
        this.whiteTextPaint.setTextSize(1 + textsize);
        this.whiteTextPaint.setStrokeWidth(3.0F);

        AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext());
        LayoutInflater inflater = LayoutInflater.from(this.getContext());
        builder.setCancelable(true).
                setNegativeButton(R.string.ok, new CancelClickListener(this));


        // Inflated without a parent and handed to the builder, which hosts it. The WebView found
        // inside it receives HTML text in onTouchEvent.
        View view = inflater.inflate(R.layout.linkalert, null);
        this.dialogWebView = (WebView) view.findViewById(R.id.text);
        this.dialogWebView.setWebViewClient(new AlertWebViewClient(this));
        builder.setView(view);
        this.dialog = builder.create();
    }

    /**
     * Does nothing when the dialog is not showing.
     */
    public final void hideDialog() {
        if(this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }

    /**
     * state must be non-null. Every value is copied out of it so that onDraw works from fields,
     * and invalidate requests a redraw, which also rebuilds the click areas.
     */
    public final void setLinkState(boolean demoMode, LinkController state) {
        this.demoMode = demoMode;
        this.linkState = state;
        this.leftStreamState = state.getLeftStreamState();
        this.rightStreamState = state.getRightStreamState();
        this.leftState = state.getLeftState();
        this.rightState = state.getRightState();
        this.phoneState = state.getPhoneState();
        this.leftConnected = state.isLeftConnected();
        this.rightConnected = state.isRightConnected();
        this.leftStreamConnected = state.isLeftStreamConnected();
        this.rightStreamConnected = state.isRightStreamConnected();
        this.invalidate();
    }

    /**
     * Draws from back to front, so later items cover earlier ones. The order is stream lines with
     * their warnings, the stream name box, the side connectors with their warnings, the center
     * icons, the side name boxes, the phone connector, the demo icon, the phone warning and
     * finally the phone box.
     */
    protected void onDraw(Canvas canvas) {
        Bitmap leftStreamConnector;
        Bitmap rightStreamConnector;
        Bitmap leftConnector;
        Bitmap rightConnector;
        Bitmap phoneConnector;
        // Cleared first so that areas from a previous state stop responding to taps.
        this.clickAreas.clear();
        // The first use of each state decodes its bitmap, and later draws reuse the cached field.
        // Any state other than ON or OFF selects the error line.
        if (
                LinkState.ON == this.leftStreamState) {
            if (this.leftStreamOnLine == null) {
                this.leftStreamOnLine = BitmapFactory.decodeResource(this.getContext().getResources(), R.drawable.linkstatus_linkline_on_streamleft);
            }

            leftStreamConnector = this.leftStreamOnLine;
        } else if (LinkState.OFF == this.leftStreamState) {
            if (this.leftStreamOffLine == null) {
                this.leftStreamOffLine = BitmapFactory.decodeResource(this.getContext().getResources(), R.drawable.linkstatus_linkline_off_streamleft);
            }

            leftStreamConnector = this.leftStreamOffLine;
        } else {
            if (this.leftStreamErrorLine == null) {
                this.leftStreamErrorLine = BitmapFactory.decodeResource(this.getContext().getResources(), R.drawable.linkstatus_linkline_error_streamleft);
            }

            leftStreamConnector = this.leftStreamErrorLine;
        }

        if (
                LinkState.ON == this.rightStreamState) {
            if (this.rightStreamOnLine == null) {
                this.rightStreamOnLine = BitmapFactory.decodeResource(this.getContext().getResources(), R.drawable.linkstatus_linkline_on_streamright);
            }

            rightStreamConnector = this.rightStreamOnLine;
        } else if (LinkState.OFF == this.rightStreamState) {
            if (this.rightStreamOffLine == null) {
                this.rightStreamOffLine = BitmapFactory.decodeResource(this.getContext().getResources(), R.drawable.linkstatus_linkline_off_streamright);
            }

            rightStreamConnector = this.rightStreamOffLine;
        } else {
            if (this.rightStreamErrorLine == null) {
                this.rightStreamErrorLine = BitmapFactory.decodeResource(this.getContext().getResources(), R.drawable.linkstatus_linkline_error_streamright);
            }

            rightStreamConnector = this.rightStreamErrorLine;
        }

        if (LinkState.ON == this.leftState) {
            if (this.leftOnLine == null) {
                this.leftOnLine = BitmapFactory.decodeResource(this.getContext().getResources(), R.drawable.linkstatus_linkline_on_left);
            }

            leftConnector = this.leftOnLine;
        } else if (LinkState.OFF == this.leftState) {
            if (this.leftOffLine == null) {
                this.leftOffLine = BitmapFactory.decodeResource(this.getContext().getResources(), R.drawable.linkstatus_linkline_off_left);
            }

            leftConnector = this.leftOffLine;
        } else {
            if (this.leftErrorLine == null) {
                this.leftErrorLine = BitmapFactory.decodeResource(this.getContext().getResources(), R.drawable.linkstatus_linkline_error_left);
            }

            leftConnector = this.leftErrorLine;
        }

        if (LinkState.ON == this.rightState) {
            if (this.rightOnLine == null) {
                this.rightOnLine = BitmapFactory.decodeResource(this.getContext().getResources(), R.drawable.linkstatus_linkline_on_right);
            }

            rightConnector = this.rightOnLine;
        } else if (LinkState.OFF == this.rightState) {
            if (this.rightOffLine == null) {
                this.rightOffLine = BitmapFactory.decodeResource(this.getContext().getResources(), R.drawable.linkstatus_linkline_off_right);
            }

            rightConnector = this.rightOffLine;
        } else {
            if (this.rightErrorLine == null) {
                this.rightErrorLine = BitmapFactory.decodeResource(this.getContext().getResources(), R.drawable.linkstatus_linkline_error_right);
            }

            rightConnector = this.rightErrorLine;
        }

        if (LinkState.ON == this.phoneState) {
            if (this.phoneOnLine == null) {
                this.phoneOnLine = BitmapFactory.decodeResource(this.getContext().getResources(), R.drawable.linkstatus_linkline_on_phone);
            }

            phoneConnector = this.phoneOnLine;
        } else if (LinkState.OFF == this.phoneState) {
            if (this.phoneOffLine == null) {
                this.phoneOffLine = BitmapFactory.decodeResource(this.getContext().getResources(), R.drawable.linkstatus_linkline_off_phone);
            }

            phoneConnector = this.phoneOffLine;
        } else {
            if (this.phoneErrorLine == null) {
                this.phoneErrorLine = BitmapFactory.decodeResource(this.getContext().getResources(), R.drawable.linkstatus_linkline_error_phone);
            }

            phoneConnector = this.phoneErrorLine;
        }

        // Half the phone connector's width is used as the inset for warning signs and the device
        // on every line, not only on the phone line.
        int connectorHalfWidth = phoneConnector.getWidth() / 2;

        // Total height of all stacked elements, used to center them vertically.
        int contentHeight = this.largeTextBox2.getHeight() + this.verticalMargin * 2 + phoneConnector.getHeight() + this.btbDevice.getHeight() / 2 + leftConnector.getHeight() + this.verticalMargin * 2 + this.smallTextBox.getHeight() + leftStreamConnector.getHeight() + this.largeTextBox.getHeight() / 2;
        // Centers the stack vertically: a height of 1000 with contentHeight 800 gives top 100. If
        // contentHeight exceeds the view height, top goes negative and the drawing starts above
        // the view.
        int top = (this.getHeight() - contentHeight) / 2;
        // The top of the stream line sits half a large text box below top, raised by
        // connectorHalfWidth.
        int leftStreamConnectorY = top + this.largeTextBox.getHeight() / 2 - connectorHalfWidth;

        // Left connectors are drawn from this x, which lies one connector width plus one margin
        // left of the device's left edge.
        int leftConnectorEndX = this.horizontalCenterX(this.btbDevice) - leftConnector.getWidth() - this.horizontalMargin;
        // This x is the outer right end of the right connectors: the device's right edge plus one
        // connector width plus a margin. Right lines are drawn at this x minus their own width,
        // which mirrors leftConnectorEndX.
        int rightConnectorStartX = this.horizontalCenterX(this.btbDevice) + this.btbDevice.getWidth() + rightConnector.getWidth() + this.horizontalMargin;
        // Warning signs are centered connectorHalfWidth inward from each connector's outer x.
        // Example: leftConnectorEndX 100, offset 30, sign 40 wide gives 110.
        int leftWarningX = leftConnectorEndX - this.warningSign.getWidth() / 2 + connectorHalfWidth;
        // The stream warning sign is vertically centered connectorHalfWidth below the top of the
        // stream line.
        int warningY = leftStreamConnectorY + connectorHalfWidth - this.warningSign.getHeight() / 2;
        // Mirrors leftWarningX by moving inward from the right end instead of the left.
        int rightWarningX = rightConnectorStartX - this.warningSign.getWidth() / 2 - connectorHalfWidth;
        // Each row starts one vertical margin below the row above it: first the stream line, then
        // the name boxes at hiBoxY, then the side connectors.
        int hiBoxY = leftStreamConnectorY + leftStreamConnector.getHeight() + this.verticalMargin;
        int connectorY = hiBoxY + this.smallTextBox.getHeight() + this.verticalMargin;
        int connectorBottom = connectorY + leftConnector.getHeight();
        // Side warning signs are centered connectorHalfWidth above the bottom of the connectors,
        // the same height the device is centered on.
        int connectorWarningY = connectorBottom - this.warningSign.getHeight() / 2 - connectorHalfWidth;
        // The device is centered connectorHalfWidth above the connectors' bottom, so the
        // connector lines run into it.
        int btbDeviceY = connectorBottom - this.btbDevice.getHeight() / 2 - connectorHalfWidth;
        // The phone connector and then the phone box follow below the device, each one margin
        // lower.
        int phoneConnectorY = btbDeviceY + this.btbDevice.getHeight() + this.verticalMargin;
        int phoneBoxY = phoneConnectorY + phoneConnector.getHeight() + this.verticalMargin;

        Rect textHeightSample = new Rect();
        // The height of a sample capital string sets the box height at 2.5 times the text height.
        // For example, text 20 px tall gives 50 px boxes.
        this.textPaint.getTextBounds("URH", 0, "URH".length(), textHeightSample);
        this.lineHeight = textHeightSample.height() * 5 / 2;
        // Scales the inset of the inner fill with the view width: 1080 px gives 8 and 540 px gives
        // 4.
        this.strokeOffset = this.getWidth() * 8 / 1080;
        // A stream line is drawn only when that side's hearing link and stream link are both
        // connected.
        if (this.leftConnected && this.leftStreamConnected) {
            canvas.drawBitmap(leftStreamConnector, leftConnectorEndX, leftStreamConnectorY, null);
            // The sign is drawn after its line so it sits on top, and its tap area is registered
            // at the same position.
            if (this.linkState.getLeftStreamState() == LinkState.ERROR) {
                LinkStatusMessage linkStatusMessage = new LinkStatusMessage(this, this.rectAt(leftWarningX, warningY));
                this.clickAreas.add(linkStatusMessage);
                canvas.drawBitmap(this.warningSign, leftWarningX, warningY, null);
            }
        }

        if (this.rightConnected && this.rightStreamConnected) {
            // Right lines are drawn so they end at rightConnectorStartX, which means their left
            // edge is that x minus their width.
            canvas.drawBitmap(rightStreamConnector, rightConnectorStartX - rightStreamConnector.getWidth(), leftStreamConnectorY, null);
            if (this.rightStreamState == LinkState.ERROR) {
                LinkStatusMessage rightStreamStatus = new LinkStatusMessage(this, this.rectAt(rightWarningX, warningY));
                this.clickAreas.add(rightStreamStatus);
                canvas.drawBitmap(this.warningSign, rightWarningX, warningY, null);
            }
        }

        // A single shared stream name box is drawn when either side is streaming.
        if (this.leftStreamConnected || this.rightStreamConnected) {
            String streamerName = this.getResources().getString(R.string.streamer_link_name);
            Rect  streamerBounds = new Rect();
            this.textPaint.getTextBounds(streamerName, 0, streamerName.length(), streamerBounds);
            int streamerNameWidth = streamerBounds.width();
            // The width of "Me" gives the horizontal padding on each side of the name.
            this.textPaint.getTextBounds("Me", 0, 2, streamerBounds);
            int padding = streamerBounds.width();
            // The gradient is centered at the box's left edge and top, with a radius equal to the
            // padded box width. It runs from black at the center to a fixed color constant, and
            // CLAMP keeps the edge color beyond the radius.
            RadialGradient background = new RadialGradient((this.getWidth() - streamerNameWidth) / 2 - padding, top, streamerNameWidth + 2 * padding, Color.BLACK, -2434342, Shader.TileMode.CLAMP);
            Paint backgroundPaint = new Paint();
            backgroundPaint.setDither(true);
            backgroundPaint.setShader(background);
            // The gradient border is skipped for one brand, but every brand still gets the filled
            // box and the text.
            if (!Brand.COCHLEAR.equals(BrandResources.getBrand(this.getContext()))) {
                canvas.drawRoundRect(new RectF((this.getWidth() - streamerNameWidth) / 2 - padding, this.lineHeight / 2 + top, (this.getWidth() + streamerNameWidth) / 2 + padding, this.lineHeight * 3 / 2 + top), 10.0F, 10.0F, backgroundPaint);
            }

            this.whiteTextPaint.setColor(this.getContext().getResources().getColor(R.color.link_boxes_bg_color));
            // The inner fill is inset by strokeOffset at the top and left but only 2 px at the
            // bottom and right, so the gradient shows mostly along the top and left edges.
            canvas.drawRoundRect(new RectF((this.getWidth() - streamerNameWidth) / 2 - padding + this.strokeOffset, this.lineHeight / 2 + top + this.strokeOffset, (this.getWidth() + streamerNameWidth) / 2 + padding - 2, this.lineHeight * 3 / 2 + top - 2), 10.0F, 10.0F, this.whiteTextPaint);
            // The text is centered horizontally by the paint's CENTER alignment and placed at the
            // box's vertical middle plus textBaseline.
            canvas.drawText(streamerName, this.getWidth() / 2, this.lineHeight + top + this.textBaseline, this.textPaint);
        }

        if (this.leftConnected) {
            canvas.drawBitmap(leftConnector, leftConnectorEndX, connectorY, null);
            // A hearing-link error registers a LinkStatus area, while a stream error registers a
            // LinkStatusMessage area.
            if (this.leftState == LinkState.ERROR) {
                LinkStatus linkStatus = new LinkStatus(this, this.rectAt(leftWarningX, connectorWarningY));
                this.clickAreas.add(linkStatus);
                canvas.drawBitmap(this.warningSign, leftWarningX, connectorWarningY, null);
            }
        }

        if (this.rightConnected) {
            canvas.drawBitmap(rightConnector, rightConnectorStartX - rightConnector.getWidth(), connectorY, null);
            if (this.rightState == LinkState.ERROR) {
                LinkStatus rightStatus = new LinkStatus(this, this.rectAt(rightWarningX, connectorWarningY));
                this.clickAreas.add(rightStatus);
                canvas.drawBitmap(this.warningSign, rightWarningX, connectorWarningY, null);
            }
        }

        // The person icon is centered horizontally, with its middle one margin above the top of
        // the side connectors.
        canvas.drawBitmap(this.personIcon, this.horizontalCenterX(this.personIcon), connectorY - this.verticalMargin - this.personIcon.getHeight() / 2, null);
        // The device is drawn after the side connectors so it covers their inner ends.
        canvas.drawBitmap(this.btbDevice, this.horizontalCenterX(this.btbDevice), btbDeviceY, null);

        int hiLabelY;
        String hiName;
        if (this.leftConnected) {
            // Scales the label position down slightly: a hiBoxY of 190 gives 200, one nineteenth
            // lower.
            hiLabelY = hiBoxY * 20 / 19;
            hiName = this.getResources().getString(R.string.left_hi_link_name);
            String otherHiName = this.getResources().getString(R.string.right_hi_link_name);
            Rect nameBounds = new Rect();
            this.textPaint.getTextBounds(hiName, 0, hiName.length(), nameBounds);
            int leftHINameWidth = nameBounds.width();
            this.textPaint.getTextBounds(otherHiName, 0, otherHiName.length(), nameBounds);
            int rightHINameWidth = nameBounds.width();
            // The box width uses the wider of the two side names, so the left and right boxes come
            // out the same size whatever the translations are.
            if (leftHINameWidth < rightHINameWidth) {
                leftHINameWidth = rightHINameWidth;
            }

            this.textPaint.getTextBounds("Me", 0, 2, nameBounds);
            // rightHINameWidth is reused from here on to hold the "Me" padding.
            rightHINameWidth = nameBounds.width();
            RadialGradient leftGradient = new RadialGradient(leftConnectorEndX - leftHINameWidth / 2 - rightHINameWidth, hiLabelY, leftHINameWidth + 2 * rightHINameWidth, Color.BLACK, -2434342, Shader.TileMode.CLAMP);
            Paint leftGradientPaint = new Paint();
            leftGradientPaint.setDither(true);
            leftGradientPaint.setShader(leftGradient);
            if (!Brand.COCHLEAR.equals(BrandResources.getBrand(this.getContext()))) {
                canvas.drawRoundRect(new RectF(leftConnectorEndX - leftHINameWidth / 2 - rightHINameWidth, hiLabelY, leftHINameWidth / 2 + leftConnectorEndX + rightHINameWidth, this.lineHeight + hiLabelY), 10.0F, 10.0F, leftGradientPaint);
            }

            this.whiteTextPaint.setColor(this.getContext().getResources().getColor(R.color.link_boxes_bg_color));
            canvas.drawRoundRect(new RectF(leftConnectorEndX - leftHINameWidth / 2 - rightHINameWidth + this.strokeOffset, this.strokeOffset + hiLabelY, leftHINameWidth / 2 + leftConnectorEndX + rightHINameWidth - 2, this.lineHeight + hiLabelY - 2), 10.0F, 10.0F, this.whiteTextPaint);
            // The text is centered on leftConnectorEndX, which is also the horizontal center of
            // the box.
            canvas.drawText(hiName, leftConnectorEndX, this.lineHeight / 2 + hiLabelY + this.textBaseline, this.textPaint);
        }

        // Mirrors the left block, with the box centered on rightConnectorStartX and nameWidth
        // again taking the wider of the two names.
        if (this.rightConnected) {
            hiLabelY = hiBoxY * 20 / 19;
            hiName = this.getResources().getString(R.string.right_hi_link_name);
            String otherHiName = this.getResources().getString(R.string.left_hi_link_name);
            Rect nameBounds = new Rect();
            this.textPaint.getTextBounds(hiName, 0, hiName.length(), nameBounds);
            int nameWidth = nameBounds.width();
            this.textPaint.getTextBounds(otherHiName, 0, otherHiName.length(), nameBounds);
            // padding first holds the other side's name width and is then overwritten with the
            // width of "Me".
            int padding = nameBounds.width();
            if (nameWidth < padding) {
                nameWidth = padding;
            }

            this.textPaint.getTextBounds("Me", 0, 2, nameBounds);
            padding = nameBounds.width();
            RadialGradient rightGradient = new RadialGradient(rightConnectorStartX - nameWidth / 2 - padding, hiLabelY, nameWidth + 2 * padding, Color.BLACK, -2434342, Shader.TileMode.CLAMP);
            Paint rightGradientPaint = new Paint();
            rightGradientPaint.setDither(true);
            rightGradientPaint.setShader(rightGradient);
            if (!Brand.COCHLEAR.equals(BrandResources.getBrand(this.getContext()))) {
                canvas.drawRoundRect(new RectF(rightConnectorStartX - nameWidth / 2 - padding, hiLabelY, nameWidth / 2 + rightConnectorStartX + padding, this.lineHeight + hiLabelY), 10.0F, 10.0F, rightGradientPaint);
            }

            this.whiteTextPaint.setColor(this.getContext().getResources().getColor(R.color.link_boxes_bg_color));
            canvas.drawRoundRect(new RectF(rightConnectorStartX - nameWidth / 2 - padding + this.strokeOffset, this.strokeOffset + hiLabelY, nameWidth / 2 + rightConnectorStartX + padding - 2, this.lineHeight + hiLabelY - 2), 10.0F, 10.0F, this.whiteTextPaint);
            canvas.drawText(hiName, rightConnectorStartX, this.lineHeight / 2 + hiLabelY + this.textBaseline, this.textPaint);
        }

        // Drawn before the demo icon and the phone warning, so both of those appear on top of it.
        canvas.drawBitmap(phoneConnector, this.horizontalCenterX(phoneConnector), phoneConnectorY, null);
        


        if(this.demoMode) {
            int demoX = this.horizontalCenterX(this.demoIcon);
            // The demo icon is centered on the phone connector both horizontally and vertically.
            int demoY = verticalCenterOffset(phoneConnectorY, phoneConnector, this.demoIcon);
            canvas.drawBitmap(this.demoIcon, demoX, demoY, null);
            // whiteTextPaint is switched to white here. Every box fill sets the paint's color
            // first, so this color does not carry over into the phone box below.
            this.whiteTextPaint.setColor(Color.WHITE);
            canvas.drawText(this.getResources().getString(R.string.demo_new), demoX + this.demoIcon.getWidth() / 2, demoY + this.demoIcon.getHeight() / 2 + this.textBaseline, this.whiteTextPaint);
            // The demo tap area matches the icon's exact bounds.
            DemoModeLinkStatus demoStatus = new DemoModeLinkStatus(this, makeRect(demoX, demoY, this.demoIcon.getWidth(), this.demoIcon.getHeight()));
            this.clickAreas.add(demoStatus);
        }

        if(this.phoneState == LinkState.ERROR) {
            int phoneWarningY = verticalCenterOffset(phoneConnectorY, phoneConnector, this.warningSign);
            // The tap area has the sign's width but the phone connector's full height, starting at
            // the sign's top.
            Rect phoneWarningRect = makeRect(this.horizontalCenterX(this.warningSign), phoneWarningY, this.warningSign.getWidth(), phoneConnector.getHeight());
            canvas.drawBitmap(this.warningSign, phoneWarningRect.left, phoneWarningRect.top, null);
            BtbLinkStatus phoneStatus = new BtbLinkStatus(this, phoneWarningRect);
            this.clickAreas.add(phoneStatus);
        }

        // The phone box is drawn every time, whatever the phone state.
        String phoneName = this.getResources().getString(R.string.phone_link_name);
        Rect phoneBounds = new Rect();
        this.textPaint.getTextBounds(phoneName, 0, phoneName.length(), phoneBounds);
        int phoneNameWidth = phoneBounds.width();
        this.textPaint.getTextBounds("Me", 0, 2, phoneBounds);
        int phonePadding = phoneBounds.width();
        RadialGradient phoneGradient = new RadialGradient((this.getWidth() - phoneNameWidth) / 2 - phonePadding, phoneBoxY, phoneNameWidth + 2 * phonePadding, Color.BLACK, -2434342, Shader.TileMode.CLAMP);
        Paint phoneGradientPaint = new Paint();
        phoneGradientPaint.setDither(true);
        phoneGradientPaint.setShader(phoneGradient);
        if(!Brand.COCHLEAR.equals(BrandResources.getBrand(this.getContext()))) {
            canvas.drawRoundRect(new RectF((this.getWidth() - phoneNameWidth) / 2 - phonePadding, phoneBoxY, (this.getWidth() + phoneNameWidth) / 2 + phonePadding, this.lineHeight + phoneBoxY), 10.0F, 10.0F, phoneGradientPaint);
        }

        this.whiteTextPaint.setColor(this.getContext().getResources().getColor(R.color.link_boxes_bg_color));
        canvas.drawRoundRect(new RectF((this.getWidth() - phoneNameWidth) / 2 - phonePadding + this.strokeOffset, this.strokeOffset + phoneBoxY, (this.getWidth() + phoneNameWidth) / 2 + phonePadding - 2, this.lineHeight + phoneBoxY - 2), 10.0F, 10.0F, this.whiteTextPaint);
        canvas.drawText(phoneName, this.getWidth() / 2, this.lineHeight / 2 + phoneBoxY + this.textBaseline, this.textPaint);
        super.onDraw(canvas);
    }

    /**
     * Only ACTION_DOWN is handled. Returning true there makes this view receive the rest of the
     * gesture, and every other action returns false.
     */
    public boolean onTouchEvent(MotionEvent event) {
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                    Iterator<LinkStatusBase> iterator = this.clickAreas.iterator();

                    // The loop does not stop at the first hit. Where areas overlap, each hit
                    // reloads the WebView and the text of the last hit stays.
                    while(iterator.hasNext()) {
                        LinkStatusBase clickArea = iterator.next();
                        if(clickArea.contains((int)event.getX(), (int)event.getY())) {
                            // The text comes from the area's string resource through
                            // BrandResources and is loaded as HTML with no base URL.
                            String text = BrandResources.getLocalizedString(this.getResources(), clickArea.getStatusResId());
                            this.hideDialog();
                            this.dialogWebView.loadDataWithBaseURL(null, text, "text/html", "utf-8", null);
                            // The event is tracked for every tapped area except the one that uses
                            // the demo-mode string.
                            if(clickArea.getStatusResId() != R.string.demomode_icon_click) {
                                Analytics.trackEvent((GNApplicationContext)this.getContext().getApplicationContext(), "LinkErrorTapped", "LinkErrorTapped", 0L, false);
                            }
                        }
                    }

                return true;
        }
        return false;
    }


}

/*
 * Draws a translucent black overlay over the view with a 4:3 rectangular hole in the middle, edged
 * by a red border. init prepares the paints and an offscreen bitmap sized from the constructor
 * arguments, which default to the screen metrics. Each onDraw repaints that bitmap, cuts the hole
 * with a clearing paint and copies the result onto the view's canvas.
 */
package jp.lornelio.dekitayo.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

public class CenterRectangleView extends View {

    /**
     * This is the border thickness in dp, multiplied by screen density for both the stroke width
     * and circleWidth. At a density of 2.75 that gives 13 pixels.
     */
    private static final int CIRCLE_LINE_WIDTH = 5;
    private Paint paintCircle;
    private Paint paintCircleFrame;
    private Paint paintBg;
    private Paint paintText;
    private Bitmap bitmap;
    private Canvas canvas2;
    private int circleWidth;
    private boolean isFirstLoop = true;

    private int r;
    private int screenWidht;
    private int screenHeight;

    public CenterRectangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        screenWidht = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        init();
    }

    public CenterRectangleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        screenWidht = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        init();
    }

    public CenterRectangleView(Context context, int screenWidth, int screenHeight) {
        super(context);
        screenWidht = screenWidth;
        this.screenHeight = screenHeight;
        init();
    }

    public void init() {
        // Paint
        paintCircle = new Paint();
        paintCircle.setAntiAlias(true);
        // Because the mode is CLEAR, pixels under this paint become fully transparent whatever the
        // color is.
        paintCircle.setColor(0x000000);
        PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        paintCircle.setXfermode(xfermode);

        paintCircleFrame = new Paint();
        paintCircleFrame.setAntiAlias(true);
        paintCircleFrame.setColor(0xffff0000);
        float density = getResources().getDisplayMetrics().density;
        paintCircleFrame.setStrokeWidth(CIRCLE_LINE_WIDTH * density);

        // Paint
        paintBg = new Paint();
        paintBg.setAntiAlias(true);
        paintBg.setColor(0xff000000);
        paintBg.setAlpha(0xc0);

        paintText = new Paint();
        paintText.setAntiAlias(true);
        paintText.setColor(0xffffffff);
        paintText.setTextAlign(Paint.Align.CENTER);
        paintText.setTextSize(14 * density);

        // The bitmap is created once, using the constructor sizes rather than the view's laid-out
        // size.
        bitmap = Bitmap.createBitmap(screenWidht, screenHeight, Bitmap.Config.ARGB_8888);
        canvas2 = new Canvas(bitmap);

        // 枠線の幅
        circleWidth = (int) (CIRCLE_LINE_WIDTH * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The hole's half-width is fixed at the first draw as two fifths of the width, so 1080
        // gives 432. It is not recomputed after a resize.
        if (isFirstLoop) {
            isFirstLoop = false;
            r = getWidth() * 2 / 5;
        }

        // The half-height is three quarters of the half-width, which gives the 4:3 shape. With r =
        // 432 it is 324, so the hole is 864 by 648. Integer division truncates, so r = 433 also
        // gives 324.
        int height2 = r * 3 / 4;

        // 全体を薄黒で描画
        canvas2.drawColor(0x00000000, PorterDuff.Mode.CLEAR);
        // Clearing the bitmap first stops the translucent overlay from building up across frames
        // and removes the previous hole.
        canvas2.drawRect(0, 0, getWidth(), getHeight(), paintBg);

        // 枠線
        canvas2.drawRect(getWidth() / 2f - r - circleWidth, getHeight() / 2 - height2 - circleWidth,
                getWidth() / 2f + r + circleWidth, getHeight() / 2 + height2 + circleWidth,
                paintCircleFrame);
        // 矩形を真ん中にくりぬく
        canvas2.drawRect(getWidth() / 2f - r, getHeight() / 2 - height2,
                getWidth() / 2f + r, getHeight() / 2 + height2,
                paintCircle);

        // The frame rectangle extends circleWidth past the hole on every side and is filled red.
        // Clearing the inner rectangle leaves the border. The vertical coordinates halve the
        // height as an int, so a height of 1921 centers at 960, while the horizontal center keeps
        // its fraction.
        canvas.drawBitmap(bitmap, 0, 0, new Paint());
    }
}

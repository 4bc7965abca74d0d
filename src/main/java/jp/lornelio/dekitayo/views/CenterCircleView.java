/*
 * Draws a translucent black overlay over the whole view with a circular hole in the middle, edged
 * by a red ring. init builds the paints and an offscreen bitmap sized from the constructor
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

public class CenterCircleView extends View {

    /**
     * This is the border thickness in dp. Both the stroke width and circleWidth multiply it by
     * screen density, so 5 × 2.75 gives 13 pixels once truncated.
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

    public CenterCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        screenWidht = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        init();
    }

    public CenterCircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        screenWidht = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        init();
    }

    public CenterCircleView(Context context, int screenWidth, int screenHeight) {
        super(context);
        screenWidht = screenWidth;
        this.screenHeight = screenHeight;
        init();
    }

    public void init() {
        // Paint
        paintCircle = new Paint();
        paintCircle.setAntiAlias(true);
        // The CLEAR mode zeroes both color and alpha wherever this paint draws, so this color has
        // no effect on the result.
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
        // An alpha of 0xc0 is 192 of 255, about 75% opaque, and it replaces the alpha of the color
        // set above.
        paintBg.setAlpha(0xc0);

        paintText = new Paint();
        paintText.setAntiAlias(true);
        paintText.setColor(0xffffffff);
        paintText.setTextAlign(Paint.Align.CENTER);
        paintText.setTextSize(14 * density);

        // The bitmap is allocated once, using the constructor sizes rather than the view's
        // laid-out size.
        bitmap = Bitmap.createBitmap(screenWidht, screenHeight, Bitmap.Config.ARGB_8888);
        canvas2 = new Canvas(bitmap);

        // 枠線の幅
        circleWidth = (int) (CIRCLE_LINE_WIDTH * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The radius is fixed at the first draw as two fifths of the width, so a width of 1080
        // gives 432. It is not recomputed if the view is later resized.
        if (isFirstLoop) {
            isFirstLoop = false;
            r = getWidth() * 2 / 5;
        }

        // 全体を薄黒で描画
        canvas2.drawColor(0x00000000, PorterDuff.Mode.CLEAR);
        // The bitmap is cleared to transparent just before this line. Without that step the
        // translucent overlay would build up over successive frames and the old hole would be
        // painted over.
        canvas2.drawRect(0, 0, getWidth(), getHeight(), paintBg);

        // 枠線
        canvas2.drawCircle(getWidth() / 2f, getHeight() / 2f, r + circleWidth, paintCircleFrame);
        // 円を真ん中にくりぬく
        canvas2.drawCircle(getWidth() / 2f, getHeight() / 2f, r, paintCircle);

        // The frame paint uses the default fill style, so the code above paints a solid red disc
        // of radius r + circleWidth. Clearing the disc of radius r then leaves a ring circleWidth
        // wide. The cleared hole is transparent in the bitmap, so whatever lies beneath this view
        // shows through it.
        canvas.drawBitmap(bitmap, 0, 0, new Paint());
    }
}

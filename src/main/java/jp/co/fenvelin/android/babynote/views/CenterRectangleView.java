/*
 * Draws a darkened overlay with a transparent rectangular window outlined in red, centred in the
 * view. init() builds the paints and a bitmap sized from the constructor arguments or the display
 * metrics. Each onDraw clears the bitmap, fills it with translucent black, fills a red rectangle,
 * erases a smaller rectangle inside it, then copies the bitmap to the view canvas. The half-width
 * r is fixed on the first onDraw.
 */
package jp.co.fenvelin.android.babynote.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.View;

public class CenterRectangleView extends View {
    private Paint paintCircle;
    private Paint paintBg;
    private Paint paintText;
    private Paint paintCircleFrame;
    private Bitmap bitmap;
    private Canvas canvas2;
    private int r;
    private boolean isFirstLoop = true;
    private int screenWidht;
    private int screenHeight;
    private int circleWidth;
    private static final int CIRCLE_LINE_WIDTH = 5;

    public CenterRectangleView(Context context, int screenWidht, int screenHeight) {
        super(context);
        this.screenWidht = screenWidht;
        this.screenHeight = screenHeight;
        init();
    }

    public CenterRectangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.screenWidht = getResources().getDisplayMetrics().widthPixels;
        this.screenHeight = getResources().getDisplayMetrics().heightPixels;
        init();
    }

    public CenterRectangleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.screenWidht = getResources().getDisplayMetrics().widthPixels;
        this.screenHeight = getResources().getDisplayMetrics().heightPixels;
        init();
    }

    public void init(){
        paintCircle = new Paint();
        paintCircle.setAntiAlias(true);
        paintCircle.setColor(Color.TRANSPARENT);
        Xfermode mode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        // CLEAR makes every pixel this paint touches fully transparent, which is how the window is
        // cut through the dark layer.
        paintCircle.setXfermode(mode);

        paintCircleFrame = new Paint();
        paintCircleFrame.setAntiAlias(true);
        paintCircleFrame.setColor(Color.RED);
        paintCircleFrame.setStrokeWidth(
                CIRCLE_LINE_WIDTH * this.getResources().getDisplayMetrics().density);

        paintBg = new Paint();
        paintBg.setAntiAlias(true);
        paintBg.setColor(Color.BLACK);
        paintBg.setAlpha(192);

        paintText = new Paint();
        paintText.setAntiAlias(true);
        paintText.setColor(Color.WHITE);
        paintText.setTextAlign(Paint.Align.CENTER);
        paintText.setTextSize(14 * this.getResources().getDisplayMetrics().density);

        bitmap = Bitmap.createBitmap(screenWidht, screenHeight, Bitmap.Config.ARGB_8888);

        canvas2 = new Canvas(bitmap);

        // Border thickness in pixels, e.g. 5 dp at density 2.5 gives 12.5, truncated to 12.
        circleWidth = (int) (CIRCLE_LINE_WIDTH * this.getResources().getDisplayMetrics().density);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(isFirstLoop){ //初回だけ。この処理をonCreateに入れるとviewが生成されてない(=getWidth() == 0)
            isFirstLoop = false;
            r = (getWidth()*2/5);
        }

        // Half-height is three quarters of the half-width, so the window is 4:3; e.g. a 1080 px
        // wide view gives r = 432, halfH = 324, and an 864 x 648 px opening.
        int halfH = r * 3 / 4;
        // Clearing first keeps the translucent black from accumulating over frames.
        canvas2.drawColor(0, PorterDuff.Mode.CLEAR);
        canvas2.drawRect(0,0, getWidth(), getHeight(), paintBg);
        // The red rectangle extends circleWidth beyond the window on every side, so after the
        // erase below a border of that thickness remains.
        canvas2.drawRect(
                getWidth() / 2f - r - circleWidth,
                getHeight() / 2 -halfH - circleWidth,
                getWidth() / 2f + r + circleWidth,
                getHeight() / 2 + halfH + circleWidth,
                paintCircleFrame);
        canvas2.drawRect(
                getWidth() / 2f - r,
                getHeight() / 2 - halfH,
                getWidth() / 2f + r,
                getHeight() / 2 + halfH,
                paintCircle);
        canvas.drawBitmap(bitmap,0, 0, new Paint());
    }
}

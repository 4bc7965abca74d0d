/*
 * Draws a darkened overlay with a transparent circular hole ringed in red, centred in the view.
 * Drawing goes into an offscreen bitmap sized in init(); onDraw clears it, paints translucent
 * black, fills a slightly larger red disc, erases a disc of radius r so only a red ring remains,
 * then copies the bitmap to the view's canvas. The radius is fixed on the first onDraw from the
 * view's width.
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

public class CenterCircleView extends View {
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
    /**
     * Ring thickness in dp; init() multiplies it by display density, e.g. 5 at density 3 gives 15
     * px.
     */
    private static final int CIRCLE_LINE_WIDTH = 5;

    public CenterCircleView(Context context, int screenWidht, int screenHeight) {
        super(context);
        this.screenWidht = screenWidht;
        this.screenHeight = screenHeight;
        init();
    }

    public CenterCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.screenWidht = getResources().getDisplayMetrics().widthPixels;
        this.screenHeight = getResources().getDisplayMetrics().heightPixels;
        init();
    }

    public CenterCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.screenWidht = getResources().getDisplayMetrics().widthPixels;
        this.screenHeight = getResources().getDisplayMetrics().heightPixels;
        init();
    }

    public void init(){
        paintCircle = new Paint();
        paintCircle.setAntiAlias(true);
        paintCircle.setColor(Color.TRANSPARENT);
        // CLEAR sets covered pixels to fully transparent instead of painting over them, which is
        // what cuts the hole in the dark layer.
        Xfermode mode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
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

        // Offscreen layer sized from the constructor arguments or the display size. The CLEAR drawing in onDraw erases
        // pixels only in this bitmap.
        bitmap = Bitmap.createBitmap(screenWidht, screenHeight, Bitmap.Config.ARGB_8888);

        canvas2 = new Canvas(bitmap);

        circleWidth = (int) (CIRCLE_LINE_WIDTH * this.getResources().getDisplayMetrics().density);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(isFirstLoop){ //初回だけ。この処理をonCreateに入れるとviewが生成されてない(=getWidth() == 0)
            isFirstLoop = false;
            // Worked example: a view 1080 px wide gives r = 1080*2/5 = 432, and the red disc has
            // radius 432 + circleWidth. r keeps this first value on later frames.
            r = (getWidth()*2/5);
        }
        // Wiping the bitmap each frame stops the 192-alpha black layer from stacking over the
        // previous frame and growing darker.
        canvas2.drawColor(0, PorterDuff.Mode.CLEAR);
        canvas2.drawRect(0,0, getWidth(), getHeight(), paintBg);
        canvas2.drawCircle(getWidth() / 2f,getHeight() / 2f, r + circleWidth, paintCircleFrame);
        // Drawn after the red disc so it erases that disc's centre, leaving a red band circleWidth
        // pixels wide.
        canvas2.drawCircle(getWidth() / 2f,getHeight() / 2f, r, paintCircle);
        canvas.drawBitmap(bitmap,0, 0, new Paint());
    }
}

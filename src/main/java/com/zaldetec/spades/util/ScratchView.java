/*
 * Scratch-card view: a cover image is drawn centred on an off-screen bitmap, touch drags build a
 * path, and each draw erases that path from the bitmap before copying it to the screen. Each draw
 * then samples the bitmap on a 10-pixel grid and, once fewer than half the samples covered at
 * first remain opaque, tells DashBoard to show "Collect".
 */
package com.zaldetec.spades.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

import com.zaldetec.spades.activity.DashBoard;

public class ScratchView extends View{
    private static String LOG_TAG=">>>Scratch view ";
    Canvas canvas = new Canvas();
    Paint paint = new Paint();
    private Bitmap scratchBitmap;
    Path path = new Path();
    int bitmapWidth=0;
    int bitmapHeight=0;
    int pixelCount=0;
    int coveredCount=0;
    int scratchedCount=0;
    int initialCovered=0;
    boolean firstDraw=true;
    public static Bitmap scaleBitmap(Bitmap bm, float maxImageSize,
                                     boolean filter) {
        // The smaller ratio puts the longer side at maxImageSize and keeps the aspect ratio; e.g.
        // 400x200 with max 100 gives ratio 0.25 and 100x50.
        float ratio = Math.min(
                maxImageSize / bm.getWidth(),
                maxImageSize / bm.getHeight());
        int width = Math.round(ratio * bm.getWidth());
        int height = Math.round(ratio * bm.getHeight());
        DebugLog.log(LOG_TAG+" scal Height "+height+" Width "+width + " ratio "+ ratio);
        return Bitmap.createScaledBitmap(bm, width,
                height, filter);
    }
    public ScratchView(Bitmap bitmap,Context context,int width){
        super(context);
        firstDraw=true;
        bitmapWidth=GameUtils.largerSide;
        bitmapHeight=GameUtils.smallerSide;
        DebugLog.log(LOG_TAG+" width = "+bitmapWidth+" height = "+bitmapHeight);
        // Integer math scales against a 720 base; e.g. smallerSide 360 and width 720 give 360.
        int bitmapSize=GameUtils.smallerSide*width/720;
        bitmap=scaleBitmap(bitmap, bitmapSize, true);
        scratchBitmap=Bitmap.createBitmap(bitmapWidth,bitmapHeight,Bitmap.Config.ARGB_8888);
        canvas.setBitmap(scratchBitmap);
        DebugLog.log(LOG_TAG+" canvas width= "+canvas.getWidth()+" height= "+canvas.getHeight()+" bitmap = "+bitmap.getWidth()+" h= "+bitmap.getHeight());

        // Margins centre the scaled image inside the scratch bitmap.
        int hMargin=(canvas.getWidth()-bitmap.getWidth())/2;
        int vMargin=(canvas.getHeight()-bitmap.getHeight())/2;
        canvas.drawBitmap(bitmap,hMargin,vMargin,null);
        paint.setAlpha(0);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(50);
        // DST_IN with an alpha-0 paint keeps the destination only where the source is opaque, so
        // each stroke clears the bitmap to transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        this.canvas.drawPath(path,paint);
        canvas.drawBitmap(scratchBitmap,(canvas.getWidth()-scratchBitmap.getWidth())/2,(canvas.getHeight()-scratchBitmap.getHeight())/2,null);
        DebugLog.log(LOG_TAG+" width "+scratchBitmap.getWidth()+" height "+scratchBitmap.getHeight()+"scratchcard value"+GameUtils.isScratchEnabled);

        for(int i=0;i<scratchBitmap.getWidth();i=i+10){
            for(int j=0;j<scratchBitmap.getHeight();j=j+10){

                pixelCount++;
                if(scratchBitmap.getPixel(i,j)==Color.TRANSPARENT){
                    scratchedCount++;
                }else{
                    coveredCount++;
                }
            }
        }
        // The first draw records how many samples start covered, the baseline for the
        // half-scratched test.
        if(firstDraw){
            firstDraw=false;
            initialCovered=coveredCount;
        }
        // Integer halving: with 1000 samples covered at first, the message fires once 499 or fewer
        // remain, and again on every later draw below that.
        if(coveredCount<initialCovered/2){
            DashBoard.showScratchMessage("Collect");
        }
        DebugLog.log(LOG_TAG + " counter "+pixelCount+" false "+coveredCount + " true "+scratchedCount );
        scratchedCount=0;
        coveredCount=0;
        pixelCount=0;
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        DebugLog.log("on touch on scratch view "+GameUtils.isScratchEnabled + "scratch card value"+GameUtils.isScratchEnabled);
        // Touches are consumed only while GameUtils.isScratchEnabled is true. Otherwise the event
        // passes on and nothing is scratched.
        if(!GameUtils.isScratchEnabled){
            return false;
        }

        float x = event.getX();
        float y = event.getY();

        // DOWN starts a new subpath at the finger and MOVE extends it; other actions, including
        // UP, return false without redrawing.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(x, y);
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }

}

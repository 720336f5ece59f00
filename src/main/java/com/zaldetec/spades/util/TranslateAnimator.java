/*
 * Builds a batch of translate animations with staggered starts: allocate sets the count, then
 * initAnimations gives each a 500 ms move by the same deltas, the first starting after 400 ms and
 * each next one 40 ms later.
 */
package com.zaldetec.spades.util;

import android.util.Log;
import android.view.animation.TranslateAnimation;

public class TranslateAnimator {
    public TranslateAnimation[] animations ;
    public int offsetStep=40;
    public int startOffset=400;
    public int count=0;
    public void allocate(int count){
        animations=new TranslateAnimation[count];
        this.count=animations.length;
    }
    public void initAnimations(float startingX,float toXDelta, float startingY,float toYDelta){
        Log.d("Animation point",startingX+" "+toXDelta+" "+startingY+" "+toYDelta);
        for(int i=0;i<count;i++){
            // Moves are relative; e.g. from X 100 to 300 shifts 200 pixels.
            animations[i] = new TranslateAnimation(1 * 0, toXDelta-startingX, 1 * 0, toYDelta-startingY);
            animations[i].setFillAfter(false);
            animations[i].setDuration(500);
            animations[i].setStartOffset(startOffset);
            startOffset=startOffset+offsetStep;
        }
    }
}

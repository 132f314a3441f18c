/*
 * Rocks an ImageView back and forth like a pendulum, with no end. Two one-second rotations are
 * used: one swings from -10 to 30 degrees and the other swings back. Each one starts the other
 * from its end listener, so the pair keeps looping until the view's animation is cleared or
 * replaced.
 */
package com.velrodex.easy.easyim.yxurs.animation;

import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * Des : 动画管理类
 */
public class MyAnimationManager {

    /**
     * Shared by every call: each call replaces both, and the end listeners use the instances
     * created by their own call.
     */
    public static RotateAnimation rotateAnimation;
    public static RotateAnimation rotateAnimation2;

    /**
     * 钟摆动画
     */
    public static void startPendulumAnim(final ImageView imageView) {
        // The pivot sits at half the view's width and a fifth of its height, so the view swings
        // about a point near its top rather than its centre.
        rotateAnimation = new RotateAnimation(-10, 30,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.2f);
        rotateAnimation2 = new RotateAnimation(30, -10,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.2f);
        final RotateAnimation swingOut = rotateAnimation;
        final RotateAnimation swingBack = rotateAnimation2;

        // Each swing takes one second, so a full back-and-forth cycle takes two seconds.
        rotateAnimation.setDuration(1000);
        rotateAnimation.setFillAfter(true); //停留在最后一帧
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (imageView != null && swingBack != null) {
                    imageView.setAnimation(swingBack);
                    swingBack.start();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // The first swing starts here, so imageView must be non-null at this point, even though
        // the listeners check it again.
        imageView.setAnimation(rotateAnimation);
        rotateAnimation.start();


        // The return swing is set up after the first has started. This works because its settings
        // and listener are only needed when the first swing ends, a second later.
        rotateAnimation2.setDuration(1000);
        rotateAnimation2.setFillAfter(true); //停留在最后一帧
        rotateAnimation2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Restarting the outward swing closes the loop, and nothing in this class stops
                // it.
                if (imageView != null && swingOut != null) {
                    imageView.setAnimation(swingOut);
                    swingOut.start();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }
}

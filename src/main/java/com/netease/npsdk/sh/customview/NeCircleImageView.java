/*
 * Draws its image clipped to a circle. The path is rebuilt on each draw from the current size, and
 * the canvas is saved before the clip and restored after it, so the clip does not reach later
 * drawing.
 */
package com.netease.npsdk.sh.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

// 圆形头像
public class NeCircleImageView extends ImageView {
    private final Path circle = new Path();

    public NeCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        circle.reset();
        // The radius is half the shorter side, so a 100×60 view gets a circle of radius 30 centred
        // at (50, 30).
        circle.addCircle(getWidth() / 2F, getHeight() / 2F, Math.min(getWidth(), getHeight()) / 2F, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(circle);
        super.onDraw(canvas);
        canvas.restore();
    }
}

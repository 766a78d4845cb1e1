/*
 * Renders a bitmap as an anti-aliased disc on a new square ARGB_8888 bitmap by sampling it through
 * a shader, with an optional stroked ring.
 */
package com.pelvovex.idealhomeshow.Util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

public class BitmapUtils {

    /**
     * The bitmap scaled into a circle of size dp across, with a ring of borderWidth px in
     * borderColor when borderWidth is above 0.
     */
    public static Bitmap toCircle(Bitmap bitmap, int borderColor, int size, int borderWidth, Context context) {
        // For size 60 at density 2.0 this gives 120 px. The floor of 1 keeps createBitmap from
        // getting a zero size.
        int px = Math.max(1, Math.round(size * context.getResources().getDisplayMetrics().density));
        Bitmap output = Bitmap.createBitmap(px, px, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // Each axis scales on its own, so a 200 by 100 source at 120 px gets 0.6 and 1.2 and is
        // stretched, not cropped.
        matrix.setScale((float) px / bitmap.getWidth(), (float) px / bitmap.getHeight());
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        float radius = px / 2f;
        canvas.drawCircle(radius, radius, radius, paint);
        if (borderWidth > 0) {
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setStyle(Paint.Style.STROKE);
            border.setColor(borderColor);
            border.setStrokeWidth(borderWidth);
            canvas.drawCircle(radius, radius, radius - borderWidth / 2f, border);
        }
        return output;
    }
}

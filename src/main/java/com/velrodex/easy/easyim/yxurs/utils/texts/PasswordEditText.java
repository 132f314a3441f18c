/*
 * Draws six outlined boxes across the view and a filled dot in each box already typed into; input
 * is numeric password text limited to six characters, and the cursor is hidden.
 */
package com.velrodex.easy.easyim.yxurs.utils.texts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 六格数字密码输入框：每格一位，已输入的位画成圆点
 */
public class PasswordEditText extends EditText {
    private static final int LENGTH = 6;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int spacingWidth;

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setCursorVisible(false);
        setBackgroundColor(Color.WHITE);
    }

    /** 格与格之间的间距（px），0 为相连的格子 */
    public void setSpacingWidth(int spacingWidth) {
        this.spacingWidth = spacingWidth;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Box width is what remains after five gaps, split six ways: width 600 with spacing 12
        // gives (600 - 60) / 6 = 90, with boxes starting at 0, 102 up to 510.
        float box = (getWidth() - spacingWidth * (LENGTH - 1f)) / LENGTH;
        // The length filter keeps filled at six or fewer; super.onDraw isn't called, so the typed
        // digits themselves never show, only the dots.
        int filled = getText().length();
        for (int i = 0; i < LENGTH; i++) {
            float left = i * (box + spacingWidth);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.GRAY);
            canvas.drawRect(left, 0, left + box, getHeight() - 1, paint);
            if (i < filled) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.BLACK);
                canvas.drawCircle(left + box / 2, getHeight() / 2f, Math.min(box, getHeight()) / 8, paint);
            }
        }
    }
}

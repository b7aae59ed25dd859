package cn.pelvelin.My.view.xclcharts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import cn.syvavik.service.response.MyRankingResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Column chart of the ranking's project counts: one blue column per entry, its height the entry's
 * projectTotal, the count above it and the name below it, over a value axis with grid lines.
 * BarChart03View draws its rows with the same paints.
 */
public class BarChartView extends View {

    private static final int BAR_COLOR = Color.parseColor("#0055cc");
    private static final int AXIS_COLOR = Color.parseColor("#cccccc");
    private static final int TEXT_COLOR = Color.parseColor("#666666");
    private static final int TICKS = 5;

    final List<String> names = new ArrayList<>();
    final List<Integer> values = new ArrayList<>();
    final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    public BarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        barPaint.setColor(BAR_COLOR);
        axisPaint.setColor(AXIS_COLOR);
        axisPaint.setStrokeWidth(dp(1));
        textPaint.setColor(TEXT_COLOR);
        textPaint.setTextSize(dp(11));
    }

    float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    /** The columns: name and projectTotal of each entry, in order; a count that is not a number is 0. */
    public void initChartData1(List<MyRankingResponse.ProjectTotal> data) {
        names.clear();
        values.clear();
        if (data != null) {
            for (MyRankingResponse.ProjectTotal item : data) {
                names.add(item.name == null ? "" : item.name);
                values.add(parse(item.projectTotal));
            }
        }
        requestLayout();
        invalidate();
    }

    static int parse(String s) {
        try {
            return s == null ? 0 : Math.max(0, Integer.parseInt(s.trim()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Top of the value axis: the largest value rounded up to a multiple of the tick count. */
    static int axisMax(List<Integer> values) {
        int max = 0;
        for (int v : values) {
            max = Math.max(max, v);
        }
        if (max == 0) {
            return TICKS;
        }
        return ((max + TICKS - 1) / TICKS) * TICKS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = resolveSize((int) dp(260), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (values.isEmpty()) {
            return;
        }
        int max = axisMax(values);
        float textH = textPaint.getTextSize();
        float left = textPaint.measureText(String.valueOf(max)) + dp(12);
        float right = getWidth() - dp(8);
        float top = dp(8) + textH * 1.5f;
        float bottom = getHeight() - textH * 2 - dp(8);
        if (bottom <= top || right <= left) {
            return;
        }
        // Value axis with grid lines and their values.
        for (int i = 0; i <= TICKS; i++) {
            float y = bottom - (bottom - top) * i / TICKS;
            canvas.drawLine(left, y, right, y, axisPaint);
            String label = String.valueOf(max * i / TICKS);
            canvas.drawText(label, left - dp(4) - textPaint.measureText(label), y + textH / 3, textPaint);
        }
        canvas.drawLine(left, top, left, bottom, axisPaint);

        int n = values.size();
        float slot = (right - left) / n;
        float barW = Math.min(slot * 0.6f, dp(36));
        for (int i = 0; i < n; i++) {
            float cx = left + slot * i + slot / 2;
            float barTop = bottom - (bottom - top) * values.get(i) / max;
            canvas.drawRect(cx - barW / 2, barTop, cx + barW / 2, bottom, barPaint);
            String value = String.valueOf(values.get(i));
            canvas.drawText(value, cx - textPaint.measureText(value) / 2, barTop - dp(4), textPaint);
            String name = TextUtils.ellipsize(names.get(i), textPaint, slot - dp(2), TextUtils.TruncateAt.END).toString();
            canvas.drawText(name, cx - textPaint.measureText(name) / 2, bottom + textH + dp(4), textPaint);
        }
    }
}

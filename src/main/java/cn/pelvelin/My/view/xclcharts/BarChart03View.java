/*
 * Refills the name and value lists it shares with BarChartView and draws them as horizontal rows,
 * measuring its height from the row count.
 */
package cn.pelvelin.My.view.xclcharts;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;

import cn.syvavik.service.response.MyRankingResponse;

import java.util.List;

/**
 * Horizontal bar chart of the parties that viewed my projects most: at most ten rows, each the name
 * on the left and a bar as long as its projectQuery (view count) with the count at its end.
 */
public class BarChart03View extends BarChartView {

    private static final int MAX_ROWS = 10;

    public BarChart03View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The rows: name and projectQuery of the first ten entries, in order. */
    public void initChartData2(List<MyRankingResponse.ProjectDataTotal> data) {
        names.clear();
        values.clear();
        if (data != null) {
            // Only the first MAX_ROWS entries are kept; the rest are dropped, not summed.
            for (int i = 0; i < data.size() && i < MAX_ROWS; i++) {
                MyRankingResponse.ProjectDataTotal item = data.get(i);
                // A missing name becomes empty so ellipsizing and measuring never see null.
                names.add(item.name == null ? "" : item.name);
                values.add(parse(item.projectQuery));
            }
        }
        // Requests a new layout because the height depends on how many rows there are.
        requestLayout();
        invalidate();
    }

    private float rowHeight() {
        return dp(32);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // An empty chart still reserves one row: 0 rows give 32 + 16 = 48 dp, and 3 rows give 96 +
        // 16 = 112 dp.
        int wanted = (int) (Math.max(1, values.size()) * rowHeight() + dp(16));
        setMeasuredDimension(width, resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rows in place of BarChartView's columns (View.onDraw draws nothing).
        if (values.isEmpty()) {
            return;
        }
        int max = axisMax(values);
        float textH = textPaint.getTextSize();
        float labelW = getWidth() * 0.35f;
        float left = labelW + dp(8);
        // Leaves room at the right for the widest count label, measured from the digits of max.
        float right = getWidth() - dp(8) - textPaint.measureText(String.valueOf(max)) - dp(4);
        float top = dp(8);
        float row = rowHeight();
        // A view too narrow for any bar draws nothing.
        if (right <= left) {
            return;
        }
        canvas.drawLine(left, top, left, top + row * values.size(), axisPaint);
        for (int i = 0; i < values.size(); i++) {
            float cy = top + row * i + row / 2;
            String name = TextUtils.ellipsize(names.get(i), textPaint, labelW, TextUtils.TruncateAt.END).toString();
            // The name is right-aligned to end at labelW, and its baseline sits a third of the
            // text size below the row centre.
            canvas.drawText(name, labelW - textPaint.measureText(name), cy + textH / 3, textPaint);
            // The bar length is in proportion to the value: with left 100, right 300, value 5 and
            // max 10, the bar ends at 200.
            float barEnd = left + (right - left) * values.get(i) / max;
            float half = row * 0.3f;
            canvas.drawRect(left, cy - half, barEnd, cy + half, barPaint);
            canvas.drawText(String.valueOf(values.get(i)), barEnd + dp(4), cy + textH / 3, textPaint);
        }
    }
}

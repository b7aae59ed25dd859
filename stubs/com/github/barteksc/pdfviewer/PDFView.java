/* Plain stand-in for barteksc's PDFView: a View that keeps the file it is asked to load; renders no pages, draws the file name. */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.io.File;

public class PDFView extends View {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private File file;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * context.getResources().getDisplayMetrics().density);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (file != null) {
            canvas.drawText(file.getName(), getWidth() / 2f, getHeight() / 2f, textPaint);
        }
    }

    /** Takes the display options (ignored here) and loads the file into the view. */
    public class Configurator {
        private final File source;

        private Configurator(File source) {
            this.source = source;
        }

        public Configurator defaultPage(int page) { return this; }
        public Configurator enableSwipe(boolean enabled) { return this; }
        public Configurator swipeHorizontal(boolean horizontal) { return this; }
        public Configurator enableDoubletap(boolean enabled) { return this; }
        public Configurator enableAnnotationRendering(boolean enabled) { return this; }
        public Configurator password(String password) { return this; }
        public Configurator scrollHandle(Object handle) { return this; }
        public Configurator enableAntialiasing(boolean enabled) { return this; }
        public Configurator spacing(int spacing) { return this; }

        public void load() {
            // This stub shows the new file at once and only draws its name. The library decodes
            // the file in the background and renders its pages when it is done.
            file = source;
            invalidate();
        }
    }
}

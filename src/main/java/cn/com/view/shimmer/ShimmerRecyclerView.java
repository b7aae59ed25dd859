/*
 * Starts every instance in placeholder mode: the constructor installs ShimmerAdapter, which always
 * reports six ShimmerRow rows, and setAdapter only records the real adapter while mShimmering is
 * true. While the view is attached and shimmering, one repeating ValueAnimator writes the shared
 * mShimmerOffset and invalidates every child, and each ShimmerRow reads that offset in onDraw to
 * place its gradient band. hideShimmerAdapter works one way only: it clears the flag, cancels the
 * animator and hands the stored adapter to RecyclerView, after which setAdapter passes straight
 * through.
 */
package cn.com.view.shimmer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that shows grey placeholder rows with a light band sweeping over them while the
 * first data is on its way. An adapter set meanwhile is kept aside; hideShimmerAdapter() stops the
 * placeholder and puts that adapter in.
 */
public class ShimmerRecyclerView extends RecyclerView {

    /**
     * Row count ShimmerAdapter reports; the rows are never bound to any data.
     */
    private static final int DEMO_CHILD_COUNT = 6;

    private Adapter mActualAdapter;
    private boolean mShimmering;
    private final ShimmerAdapter mShimmerAdapter = new ShimmerAdapter();
    private ValueAnimator mAnimator;
    /** Where the light band is, from 0 (left of the view) to 1 (right of it). */
    private float mShimmerOffset;

    public ShimmerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mShimmering = true;
        // Calls super directly, because the overridden setAdapter would only store the placeholder
        // as the real adapter.
        super.setAdapter(mShimmerAdapter);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Always recorded; while shimmering this is the only effect, and the adapter reaches
        // RecyclerView in hideShimmerAdapter, which installs null if setAdapter was never called.
        mActualAdapter = adapter;
        if (!mShimmering) {
            super.setAdapter(adapter);
        }
    }

    /** Ends the placeholder and shows the adapter given to setAdapter. */
    public void hideShimmerAdapter() {
        // Any later call returns here, so the stored adapter is installed once and further
        // setAdapter calls go straight to super.
        if (!mShimmering) {
            return;
        }
        mShimmering = false;
        stopAnimation();
        super.setAdapter(mActualAdapter);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The animation runs only while attached and shimmering, so reattaching after
        // hideShimmerAdapter does not restart it.
        if (mShimmering) {
            startAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Dropping the animator on detach lets a reattach while still shimmering build a fresh one
        // in onAttachedToWindow.
        stopAnimation();
        super.onDetachedFromWindow();
    }

    private void startAnimation() {
        // Guards against a second attach starting a second animator that would also write
        // mShimmerOffset.
        if (mAnimator != null) {
            return;
        }
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(1200);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Runs 0 to 1 over 1200 ms and jumps back to 0 on each repeat, because the repeat
                // mode is left at the default restart.
                mShimmerOffset = (Float) animation.getAnimatedValue();
                // The rows keep no position of their own, so each must redraw to pick up the new
                // shared offset.
                for (int i = 0; i < getChildCount(); i++) {
                    getChildAt(i).invalidate();
                }
            }
        });
        mAnimator.start();
    }

    private void stopAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    private int dp(float v) {
        // Rounds to the nearest pixel, for example 16 dp at density 2.75 gives 44 + 0.5, which
        // truncates to 44.
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** One placeholder row: an avatar block and three text bars, with the light band over them. */
    private class ShimmerRow extends View {
        private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint bandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Matrix matrix = new Matrix();
        private LinearGradient band;

        ShimmerRow(Context context) {
            super(context);
            barPaint.setColor(0xFFE8E8E8);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Width follows the parent while height ignores the spec, fixed at 96 dp to match what
            // onDraw paints: 16 dp padding + 64 dp avatar + 16 dp.
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), dp(96));
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // The band is a third of the row wide, clear at both ends and half-opaque white in the
            // middle; CLAMP keeps the clear end colour outside it, and it is rebuilt here because
            // its width depends on w.
            band = new LinearGradient(0, 0, w / 3f, 0, new int[]{0x00FFFFFF, 0x99FFFFFF, 0x00FFFFFF},
                    null, Shader.TileMode.CLAMP);
            bandPaint.setShader(band);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int w = getWidth();
            int pad = dp(16);
            int avatar = dp(64);
            float r = dp(4);
            canvas.drawRoundRect(new RectF(pad, pad, pad + avatar, pad + avatar), r, r, barPaint);
            float left = pad * 2 + avatar;
            float right = w - pad;
            float bar = dp(12);
            canvas.drawRoundRect(new RectF(left, pad, right, pad + bar), r, r, barPaint);
            // The three bars sit two bar heights apart and span the full, 70% and 40% of the space
            // to the right of the avatar.
            canvas.drawRoundRect(new RectF(left, pad + bar * 2, left + (right - left) * 0.7f, pad + bar * 3), r, r, barPaint);
            canvas.drawRoundRect(new RectF(left, pad + bar * 4, left + (right - left) * 0.4f, pad + bar * 5), r, r, barPaint);
            // The band stays null until the first size change, so an unsized row draws only the
            // grey shapes.
            if (band != null) {
                // Slides the band from fully off the left edge to just past the right: for w =
                // 900, offset 0 gives -300, offset 0.5 gives 300 and offset 1 gives 900.
                matrix.setTranslate(-w / 3f + mShimmerOffset * (w + w / 3f), 0);
                band.setLocalMatrix(matrix);
                // Covers the whole row; the clear parts of the gradient leave the grey shapes
                // showing through.
                canvas.drawRect(0, 0, w, getHeight(), bandPaint);
            }
        }
    }

    private static class ShimmerHolder extends ViewHolder {
        ShimmerHolder(View itemView) {
            super(itemView);
        }
    }

    private class ShimmerAdapter extends Adapter<ShimmerHolder> {
        @Override
        public ShimmerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ShimmerRow row = new ShimmerRow(parent.getContext());
            // The WRAP_CONTENT height is never used, because ShimmerRow.onMeasure sets its own
            // height.
            row.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ShimmerHolder(row);
        }

        /**
         * Nothing to bind, since every placeholder row paints the same shapes.
         */
        @Override
        public void onBindViewHolder(ShimmerHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return DEMO_CHILD_COUNT;
        }
    }
}

// A small working replacement for the charting library's PieChart (served by no registry here):
// it draws one slice per entry, sized by its share of the values, in the colours given, with the
// entry's label on it, starting at twelve o'clock; animateXY sweeps the slices in.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

public class PieChart extends View {

    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * This view never draws description or legend, unlike the library; they only keep a flag.
     */
    private final ComponentBase description = new ComponentBase();
    private final ComponentBase legend = new ComponentBase();
    private PieData data;
    private boolean drawHole = true;
    private float holeRadiusPercent = 50f;
    private float phase = 1f;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        labelPaint.setColor(Color.WHITE);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        setEntryLabelTextSize(13f);
    }

    public void setEntryLabelTextSize(float sizeDp) {
        labelPaint.setTextSize(sizeDp * getResources().getDisplayMetrics().density);
    }

    public ComponentBase getDescription() {
        return description;
    }

    public ComponentBase getLegend() {
        return legend;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleRadius(float percent) {
        holeRadiusPercent = percent;
    }

    public void setData(PieData data) {
        this.data = data;
    }

    /**
     * One animator runs for the longer duration; the library animates the X and Y phases
     * separately.
     */
    public void animateXY(int durationMillisX, int durationMillisY) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(Math.max(durationMillisX, durationMillisY));
        animator.addUpdateListener(animation -> {
            phase = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Null data draws nothing, where the library shows a no-data message.
        if (data == null) {
            return;
        }
        PieDataSet set = data.dataSet;
        float total = 0f;
        for (PieEntry entry : set.entries) {
            total += entry.value;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float start = 270f;
        for (int i = 0; i < set.entries.size(); i++) {
            PieEntry entry = set.entries.get(i);
            float sweep = total == 0f ? 0f : 360f * entry.value / total * phase;
            slicePaint.setColor(set.colors.get(i % set.colors.size()));
            canvas.drawArc(oval, start, sweep, true, slicePaint);
            double middle = Math.toRadians(start + sweep / 2f);
            float labelRadius = radius * (drawHole ? (1f + holeRadiusPercent / 100f) / 2f : 0.6f);
            canvas.drawText(entry.label, cx + (float) Math.cos(middle) * labelRadius,
                    cy + (float) Math.sin(middle) * labelRadius, labelPaint);
            start += sweep;
        }
        // Only the hole is drawn; the library also draws a translucent ring around it by default.
        if (drawHole) {
            slicePaint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, radius * holeRadiusPercent / 100f, slicePaint);
        }
    }
}

/*
 * Draws a pattern on a 3x3 grid from touch input. Every touch event stores the finger position and
 * calls addCellAt, which tests that point against each dot and appends newly reached dots to
 * pattern while marking them in selected. Listeners get copies of the list. onDraw repaints from
 * pattern, selected, viewMode and the last finger position. clearPattern resets all of this shared
 * state and also runs on each touch down, so every gesture starts from an empty pattern.
 */
package android.view.pattern;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A 3x3 grid of dots on which a pattern is drawn with one finger. Each dot touched is added once;
 * lifting the finger completes the pattern. View mode 2 shows the pattern as wrong until it is
 * cleared.
 */
public class PatternLockView extends View {

    /**
     * Package-visible so PatternUtils can turn a cell into the index row * SIZE + column, for
     * example row 1, column 2 gives 5.
     */
    static final int SIZE = 3;
    private static final int MODE_WRONG = 2;

    private final List<PatternListener> listeners = new ArrayList<>();
    private final List<Cell> pattern = new ArrayList<>();
    /**
     * Mirrors pattern so that lookups take constant time and each dot can be added only once per
     * gesture.
     */
    private final boolean[][] selected = new boolean[SIZE][SIZE];
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Only MODE_WRONG changes the drawing; any other value uses the normal colour. clearPattern
     * sets it back to 0.
     */
    private int viewMode;
    private float fingerX;
    private float fingerY;
    private boolean drawing;

    public PatternLockView(Context context) {
        this(context, null);
    }

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        // 6 dp, scaled to pixels by the screen density.
        linePaint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
    }

    /** One dot of the grid. */
    public static final class Cell {
        final int row;
        final int column;

        Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }
    }

    public void addPatternListener(PatternListener listener) {
        listeners.add(listener);
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
        invalidate();
    }

    public void clearPattern() {
        pattern.clear();
        for (boolean[] row : selected) {
            Arrays.fill(row, false);
        }
        viewMode = 0;
        drawing = false;
        invalidate();
        for (PatternListener listener : listeners) {
            listener.onClear();
        }
    }

    private float cellWidth() {
        // Cells are equal thirds of the padded area; for example, a width of 330 with 15 of
        // padding on each side gives 100 px cells, so centerX(1) = 15 + 1.5 * 100 = 165.
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) SIZE;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) SIZE;
    }

    private float centerX(int column) {
        return getPaddingLeft() + (column + 0.5f) * cellWidth();
    }

    private float centerY(int row) {
        return getPaddingTop() + (row + 0.5f) * cellHeight();
    }

    /** Adds the dot under the finger, if the finger is near one that is not in the pattern yet. */
    private void addCellAt(float x, float y) {
        // The hit radius is 35% of the smaller cell side, so with 100 px cells the radius is 35
        // px. Because 2 * 0.35 < 1, hit circles never overlap and one point matches at most one
        // dot. Only the points reported by events are tested, so a dot crossed between two move
        // events is not added.
        float radius = Math.min(cellWidth(), cellHeight()) * 0.35f;
        for (int row = 0; row < SIZE; row++) {
            for (int column = 0; column < SIZE; column++) {
                if (!selected[row][column] && Math.hypot(x - centerX(column), y - centerY(row)) <= radius) {
                    selected[row][column] = true;
                    pattern.add(new Cell(row, column));
                    for (PatternListener listener : listeners) {
                        // Each listener gets its own copy, so a listener that changes the list
                        // leaves the view's pattern intact.
                        listener.onProgress(new ArrayList<>(pattern));
                    }
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the gesture unconsumed, so a disabled view ignores it entirely.
        if (!isEnabled()) {
            return false;
        }
        fingerX = event.getX();
        fingerY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Listeners hear onClear before onStarted, and any wrong-mode colouring is
                // dropped.
                clearPattern();
                drawing = true;
                for (PatternListener listener : listeners) {
                    listener.onStarted();
                }
                addCellAt(fingerX, fingerY);
                break;
            case MotionEvent.ACTION_MOVE:
                addCellAt(fingerX, fingerY);
                break;
            case MotionEvent.ACTION_UP:
                // The lift point is tested too. A touch that never reached a dot ends without
                // onComplete.
                addCellAt(fingerX, fingerY);
                drawing = false;
                if (!pattern.isEmpty()) {
                    for (PatternListener listener : listeners) {
                        listener.onComplete(new ArrayList<>(pattern));
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture clears the pattern and reports onClear, never onComplete.
                clearPattern();
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int color = viewMode == MODE_WRONG ? Color.parseColor("#EA4436") : Color.parseColor("#4C7CF3");
        linePaint.setColor(color);
        for (int i = 1; i < pattern.size(); i++) {
            Cell from = pattern.get(i - 1);
            Cell to = pattern.get(i);
            canvas.drawLine(centerX(from.column), centerY(from.row), centerX(to.column), centerY(to.row), linePaint);
        }
        // The trailing line to the finger is drawn only while the finger is down.
        if (drawing && !pattern.isEmpty()) {
            Cell last = pattern.get(pattern.size() - 1);
            canvas.drawLine(centerX(last.column), centerY(last.row), fingerX, fingerY, linePaint);
        }
        // Dots are 12% of the smaller cell side, and selected dots are 1.5 times that; 100 px
        // cells give radii of 12 and 18 px.
        float radius = Math.min(cellWidth(), cellHeight()) * 0.12f;
        for (int row = 0; row < SIZE; row++) {
            for (int column = 0; column < SIZE; column++) {
                dotPaint.setColor(selected[row][column] ? color : Color.parseColor("#C5C7D6"));
                canvas.drawCircle(centerX(column), centerY(row), selected[row][column] ? radius * 1.5f : radius, dotPaint);
            }
        }
    }
}

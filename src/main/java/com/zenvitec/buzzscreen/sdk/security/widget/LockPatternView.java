package com.zenvitec.buzzscreen.sdk.security.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A 3x3 pattern lock: the user draws through dots; the pattern is also given as its simple form,
 * the dots' numbers 1-9 in drawing order (for example "1235").
 */
public class LockPatternView extends View {

    public enum DisplayMode {
        Correct, Animate, Wrong
    }

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternCellAdded(List<Cell> pattern, String simplePattern);

        void onPatternDetected(List<Cell> pattern, String simplePattern);
    }

    /** One dot, by row and column; dots are shared instances, one per place. */
    public static final class Cell {
        private static final Cell[][] CELLS = new Cell[3][3];

        static {
            for (int r = 0; r < 3; r++) {
                for (int c = 0; c < 3; c++) {
                    CELLS[r][c] = new Cell(r, c);
                }
            }
        }

        public final int row;
        public final int column;

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public static Cell of(int row, int column) {
            return CELLS[row][column];
        }

        /** The dot's number, 1 to 9 row by row. */
        public int number() {
            return row * 3 + column + 1;
        }
    }

    private final List<Cell> pattern = new ArrayList<>();
    private final boolean[][] drawn = new boolean[3][3];
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPatternListener listener;
    private DisplayMode displayMode = DisplayMode.Correct;
    private int accentColor = Color.WHITE;
    private boolean inProgress;

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStrokeWidth(8f);
        linePaint.setStyle(Paint.Style.STROKE);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    public void setAccentColor(int accentColor) {
        this.accentColor = accentColor;
        invalidate();
    }

    public void setDisplayMode(DisplayMode displayMode) {
        this.displayMode = displayMode;
        invalidate();
    }

    public List<Cell> getPattern() {
        return Collections.unmodifiableList(new ArrayList<>(pattern));
    }

    public void clearPattern() {
        pattern.clear();
        for (boolean[] row : drawn) {
            java.util.Arrays.fill(row, false);
        }
        displayMode = DisplayMode.Correct;
        invalidate();
        if (listener != null) {
            listener.onPatternCleared();
        }
    }

    private static String simple(List<Cell> cells) {
        StringBuilder builder = new StringBuilder();
        for (Cell cell : cells) {
            builder.append(cell.number());
        }
        return builder.toString();
    }

    private float cellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / 3f;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
    }

    private Cell hit(float x, float y) {
        float w = cellWidth();
        float h = cellHeight();
        if (w <= 0 || h <= 0) {
            return null;
        }
        int column = (int) ((x - getPaddingLeft()) / w);
        int row = (int) ((y - getPaddingTop()) / h);
        if (row < 0 || row > 2 || column < 0 || column > 2) {
            return null;
        }
        float cx = getPaddingLeft() + (column + 0.5f) * w;
        float cy = getPaddingTop() + (row + 0.5f) * h;
        float radius = Math.min(w, h) * 0.35f;
        if ((x - cx) * (x - cx) + (y - cy) * (y - cy) > radius * radius) {
            return null;
        }
        return Cell.of(row, column);
    }

    private void add(Cell cell) {
        if (drawn[cell.row][cell.column]) {
            return;
        }
        drawn[cell.row][cell.column] = true;
        pattern.add(cell);
        invalidate();
        if (listener != null) {
            listener.onPatternCellAdded(getPattern(), simple(pattern));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                clearPattern();
                inProgress = true;
                if (listener != null) {
                    listener.onPatternStart();
                }
                Cell cell = hit(event.getX(), event.getY());
                if (cell != null) {
                    add(cell);
                }
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                Cell cell = hit(event.getX(), event.getY());
                if (cell != null && inProgress) {
                    add(cell);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
                inProgress = false;
                if (!pattern.isEmpty() && listener != null) {
                    listener.onPatternDetected(getPattern(), simple(pattern));
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                inProgress = false;
                clearPattern();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = cellWidth();
        float h = cellHeight();
        int color = displayMode == DisplayMode.Wrong ? Color.RED : accentColor;
        linePaint.setColor(color);
        float[] previous = null;
        for (Cell cell : pattern) {
            float cx = getPaddingLeft() + (cell.column + 0.5f) * w;
            float cy = getPaddingTop() + (cell.row + 0.5f) * h;
            if (previous != null) {
                canvas.drawLine(previous[0], previous[1], cx, cy, linePaint);
            }
            previous = new float[]{cx, cy};
        }
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                dotPaint.setColor(drawn[r][c] ? color : Color.GRAY);
                canvas.drawCircle(getPaddingLeft() + (c + 0.5f) * w, getPaddingTop() + (r + 0.5f) * h, Math.min(w, h) * 0.12f, dotPaint);
            }
        }
    }
}

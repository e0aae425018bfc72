/*
 * Draws a 3-column, 4-row PIN keypad (digits 1–9, a blank cell, 0 and a backspace cell) with a
 * strip of dots above it, one dot per entered digit, and turns single taps into an ordered list of
 * cells. A press goes onTouchEvent → handleTouch → processTouchCell, which maps the point to a
 * Cell using the hit-band math. It then either removes the last entry (backspace) or calls
 * addCell, which starts the grow-and-shrink highlight and notifies the OnPinCodeListener. The
 * entered list, the per-cell CellState array and the last touch point are shared between input
 * handling and onDraw, which rereads them on every invalidate. Cell sizes are animated by
 * ValueAnimator, or by the Handler-driven FloatAnimator below API 11.
 */
package com.zenvitec.buzzscreen.sdk.security.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import com.zenvitec.buzzscreen.sdk.R;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

/**
 * Measures as a square plus a 12dp strip for the dots; cellWidth and cellHeight are only
 * meaningful after onSizeChanged has run, and both touch mapping and drawing depend on them.
 */
public class LockPinCodeView extends View {
    public static final int LOCK_SIZE_COLUMNS = 3;
    public static final int LOCK_SIZE_ROWS = 4;
    /**
     * Number of keypad cells, rows times columns; the loops in this view use literal 3 and 4
     * rather than these constants.
     */
    public static final int MATRIX_SIZE = 12;
    private OnPinCodeListener pinCodeListener;
    private float cellWidth;
    private float cellHeight;
    private Paint paint = new Paint();
    /**
     * Entered cells in press order: digits append and backspace removes the last one. Its size
     * sets how many dots drawPinCodeDots draws.
     */
    private ArrayList<Cell> pinCodeCells = new ArrayList(12);
    /**
     * Point of the most recent press, stored only after the press is processed, so highlightCell
     * sees the previous press; it stays at (-1,-1) until the first press.
     */
    private float lastTouchX = -1.0f;
    private float lastTouchY = -1.0f;
    /**
     * inputEnabled gates all touch handling; deleteEnabled gates only the adding of digits, and
     * backspace ignores it.
     */
    private boolean inputEnabled = true;
    private boolean deleteEnabled = true;
    private boolean inStealthMode = false;
    private boolean tactileFeedbackEnabled = true;
    /**
     * Fraction of each cell's width and height that accepts a press, centered in the cell; 0.8
     * leaves a 10% dead band on each side.
     */
    private float hitAreaScale = 0.8f;
    private final Path path = new Path();
    private int textColor;
    private int accentColor;
    /**
     * Resting and enlarged label sizes in pixels (12dp and 28dp), the two ends of the highlight
     * animation.
     */
    private final int cellSize;
    private final int activeCellSize;
    /**
     * One mutable animation state per keypad position, indexed [row][column] like Cell.
     */
    private final CellState[][] cellStates;
    /**
     * Loaded only on API 21+ outside edit mode; otherwise both stay null.
     */
    private Interpolator enterInterpolator;
    private Interpolator exitInterpolator;

    /**
     * Callbacks fired from touch handling: start when the first cell is added, changed after every
     * add or backspace removal, and cleared when a backspace empties the list.
     */
    public interface OnPinCodeListener {
        boolean onPinCodeCellChanged(List<Cell> list, String str);

        void onPinCodeCleared();

        void onPinCodeStart();
    }

    /**
     * Immutable keypad coordinate. The 12 cached instances are shared, so of() never allocates,
     * while parcel reads create new instances; equals therefore compares row and column.
     */
    public static class Cell implements Parcelable {
        static Cell[][] cellCache = ((Cell[][]) Array.newInstance(Cell.class, new int[]{4, 3}));
        public static final Creator<Cell> CREATOR = new Creator<Cell>() {
            @Override
            public Cell createFromParcel(Parcel source) {
                return new Cell(source);
            }

            @Override
            public Cell[] newArray(int size) {
                return new Cell[size];
            }
        };
        public final int column;
        public final int row;

        static {
            for (int i = 0; i < 4; i++) {
                for (int j = 0; j < 3; j++) {
                    cellCache[i][j] = new Cell(i, j);
                }
            }
        }

        /**
         * Maps a row-major index to a cell: position 7 gives row 2, column 1. Out-of-range
         * positions throw through validateRowColumn.
         */
        public static synchronized Cell of(int position) {
            Cell cell;
            synchronized (Cell.class) {
                cell = of(position / 3, position % 3);
            }
            return cell;
        }

        public static synchronized Cell of(int row, int column) {
            Cell cell;
            synchronized (Cell.class) {
                validateRowColumn(row, column);
                cell = cellCache[row][column];
            }
            return cell;
        }

        private static void validateRowColumn(int row, int column) {
            if (row < 0 || row > 3) {
                throw new IllegalArgumentException("row must be in range 0-3");
            } else if (column < 0 || column > 2) {
                throw new IllegalArgumentException("column must be in range 0-2");
            }
        }

        private Cell(int row, int column) {
            validateRowColumn(row, column);
            this.row = row;
            this.column = column;
        }

        /**
         * Reads column then row, the same order writeToParcel writes them; changing one order
         * requires changing the other.
         */
        private Cell(Parcel in) {
            this.column = in.readInt();
            this.row = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.column);
            dest.writeInt(this.row);
        }

        /**
         * Inverse of of(int): row 2, column 1 gives 7.
         */
        public int getId() {
            return (this.row * 3) + this.column;
        }

        @Override
        public String toString() {
            return "(ROW=" + this.row + ",COL=" + this.column + ")";
        }

        @Override
        public boolean equals(Object object) {
            if (object instanceof Cell) {
                Cell other = (Cell) object;
                if (this.column == other.column && this.row == other.row) {
                    return true;
                }
            }
            return super.equals(object);
        }
    }

    /**
     * Per-cell drawing state read by onDraw: size times scale sets the label size, alpha its
     * opacity and translateY its vertical shift. While lineAnimator is non-null the label uses the
     * accent color. animateLine updates the lineEnd values.
     */
    public static class CellState {
        public ValueAnimator lineAnimator;
        public float alpha = 1.0f;
        public float lineEndX = Float.MIN_VALUE;
        public float lineEndY = Float.MIN_VALUE;
        public float scale = 1.0f;
        public float size;
        public float translateY = 0.0f;
    }

    /**
     * Minimal animator used below API 11. It interpolates linearly from startValue to endValue
     * over duration milliseconds, stepped by a Handler on the calling thread's looper. A null
     * handler means it is not running.
     */
    public static class FloatAnimator {
        private List<EventListener> listeners;
        private Handler handler;
        private long startTime;
        private final float startValue;
        private final float endValue;
        private final long duration;
        private float animatedValue;

        public static class SimpleEventListener implements FloatAnimator.EventListener {
            @Override
            public void onAnimationStart(FloatAnimator animator) {}

            @Override
            public void onAnimationUpdate(FloatAnimator animator) {}

            @Override
            public void onAnimationEnd(FloatAnimator animator) {}

            @Override
            public void onAnimationCancel(FloatAnimator animator) {}
        }

        public interface EventListener {
            void onAnimationCancel(FloatAnimator floatAnimator);

            void onAnimationEnd(FloatAnimator floatAnimator);

            void onAnimationStart(FloatAnimator floatAnimator);

            void onAnimationUpdate(FloatAnimator floatAnimator);
        }

        public FloatAnimator(float startValue, float endValue, long duration) {
            this.startValue = startValue;
            this.endValue = endValue;
            this.duration = duration;
            animatedValue = startValue;
        }

        public void addEventListener(EventListener eventListener) {
            if (eventListener == null) {
                return;
            }
            if (listeners == null) {
                listeners = new ArrayList<>();
            }
            listeners.add(eventListener);
        }

        /**
         * Stops a running animation and reports cancel, then end. It does nothing when not
         * running, so end is reported once per run.
         */
        public void cancel() {
            if (handler == null) {
                return;
            }
            handler.removeCallbacksAndMessages(null);
            handler = null;
            notifyAnimationCancel();
            notifyAnimationEnd();
        }

        public float getAnimatedValue() {
            return animatedValue;
        }

        protected void notifyAnimationCancel() {
            if (listeners != null) {
                for (EventListener listener : listeners) {
                    listener.onAnimationCancel(this);
                }
            }
        }

        protected void notifyAnimationEnd() {
            if (listeners != null) {
                for (EventListener listener : listeners) {
                    listener.onAnimationEnd(this);
                }
            }
        }

        protected void notifyAnimationStart() {
            if (listeners != null) {
                for (EventListener listener : listeners) {
                    listener.onAnimationStart(this);
                }
            }
        }

        protected void notifyAnimationUpdate() {
            if (listeners != null) {
                for (EventListener listener : listeners) {
                    listener.onAnimationUpdate(this);
                }
            }
        }

        /**
         * A call made while the animation is already running is ignored.
         */
        public void start() {
            if (handler != null) {
                return;
            }
            notifyAnimationStart();
            startTime = System.currentTimeMillis();
            // Handler binds to the looper of the calling thread, so start must be called on a
            // thread that has one, normally the UI thread.
            handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Handler handler = FloatAnimator.this.handler;
                    // cancel clears the field, so a frame that still runs after cancel stops here.
                    if (handler == null) {
                        return;
                    }
                    long dt = System.currentTimeMillis() - FloatAnimator.this.startTime;
                    // Ends as soon as elapsed time exceeds duration, with no final update, so the
                    // last reported value can fall short of endValue.
                    if (dt > FloatAnimator.this.duration) {
                        FloatAnimator.this.handler = null;
                        FloatAnimator.this.notifyAnimationEnd();
                        return;
                    }
                    // Linear progress: start 0, end 10, duration 100 ms and 40 ms elapsed give 4.
                    // A zero duration jumps straight to endValue.
                    float fd = FloatAnimator.this.duration > 0 ? ((float) dt) / ((float) FloatAnimator.this.duration) : 1.0f;
                    animatedValue = ((FloatAnimator.this.endValue - FloatAnimator.this.startValue) * fd) + FloatAnimator.this.startValue;
                    FloatAnimator.this.notifyAnimationUpdate();
                    // Reschedules itself about every millisecond until the duration has passed.
                    handler.postDelayed(this, 1);
                }
            });
        }
    }

    /**
     * UNSPECIFIED returns the default, AT_MOST the larger of the limit and the default, and
     * EXACTLY the given size.
     */
    private int measureDimension(int measureSpec, int defaultSize) {
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (MeasureSpec.getMode(measureSpec)) {
            case MeasureSpec.UNSPECIFIED:
                return defaultSize;
            case MeasureSpec.AT_MOST:
                return Math.max(specSize, defaultSize);
            default:
                return specSize;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getSuggestedMinimumWidth();
        int height = getSuggestedMinimumHeight();
        // The keypad is square, sized by the smaller of the two measured dimensions.
        int viewSize = Math.min(measureDimension(widthMeasureSpec, width), measureDimension(heightMeasureSpec, height));
        // extra room above the keypad for the entered-digit dots
        setMeasuredDimension(viewSize, dpToPx(12.0f) + viewSize);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // cellHeight is a quarter of the full height, which includes the 12dp dot strip added in
        // onMeasure; with no padding, width 300 and height 324 give cells 100 wide and 81 tall.
        int width = (w - getPaddingLeft()) - getPaddingRight();
        int height = (h - getPaddingTop()) - getPaddingBottom();
        this.cellWidth = ((float) width) / ((float) 3);
        this.cellHeight = ((float) height) / ((float) 4);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        this.pinCodeCells.size();
        this.path.rewind();
        // 12dp serves both as the dot diameter and as the downward shift of every label, which
        // keeps the labels clear of the dot strip.
        float bigRadius = (float) dpToPx(12.0f);
        drawPinCodeDots(canvas, bigRadius);
        // iCell runs from 1 to 12 in row-major order and selects the label in drawCellLabel.
        int iCell = 1;
        for (int i = 0; i < 4; i++) {
            float y = getRowCenterY(i);
            for (int j = 0; j < 3; j++) {
                CellState state = this.cellStates[i][j];
                float x = getColumnCenterX(j);
                float size = state.size * state.scale;
                // The accent color applies while the cell's line animation is running.
                drawCellLabel(canvas, (int) x, (int) y + (state.translateY + bigRadius), size, state.lineAnimator != null, iCell, state.alpha);
                iCell++;
            }
        }
    }

    public boolean isTactileFeedbackEnabled() {
        return this.tactileFeedbackEnabled;
    }

    public void setTactileFeedbackEnabled(boolean tactileFeedbackEnabled) {
        this.tactileFeedbackEnabled = tactileFeedbackEnabled;
    }

    // Cell 10 is blank, 11 shows "0" and 12 shows the backspace symbol.
    private void drawCellLabel(Canvas canvas, float centerX, float centerY, float radius, boolean active, int digit, float alpha) {
        if (digit == 10) {
            return;
        }
        if (digit == 11) {
            digit = 0;
        }
        String label = digit == 12 ? "⌫" : String.valueOf(digit);
        paint.setColor(getTextColor(active));
        paint.setAlpha((int) (255.0f * alpha));
        if (digit == 12) {
            // radius is already in pixels and goes through dpToPx again, so a 24 px size at
            // density 2 gives 48 px text; the backspace glyph uses 60% of that and is raised by
            // 5dp.
            paint.setTextSize((float) dpToPx(radius * 0.6f));
            centerY -= (float) dpToPx(5.0f);
        } else {
            paint.setTextSize((float) dpToPx(radius));
        }
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(label, centerX, centerY, paint);
    }

    @Override
    public boolean onHoverEvent(MotionEvent event) {
        // Under touch exploration, hover events are rewritten as down, move and up and fed through
        // onTouchEvent, so a digit can be entered by exploring. The original action is restored
        // before the superclass sees the event.
        if (((AccessibilityManager) getContext().getSystemService(Context.ACCESSIBILITY_SERVICE)).isTouchExplorationEnabled()) {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_HOVER_MOVE:
                    event.setAction(MotionEvent.ACTION_MOVE);
                    break;
                case MotionEvent.ACTION_HOVER_ENTER:
                    event.setAction(MotionEvent.ACTION_DOWN);
                    break;
                case MotionEvent.ACTION_HOVER_EXIT:
                    event.setAction(MotionEvent.ACTION_UP);
                    break;
            }
            onTouchEvent(event);
            event.setAction(action);
        }
        return super.onHoverEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while disabled leaves the events to other handlers.
        if (!this.inputEnabled || !isEnabled()) {
            return false;
        }
        // Only ACTION_DOWN enters a digit, so each press yields at most one cell and dragging adds
        // nothing.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                handleTouch(event);
                return true;
            default:
                return false;
        }
    }

    /**
     * Drives state.size from from to to and runs runnable when the animation ends; the fallback
     * path ignores interpolator. Each frame invalidates the whole view.
     */
    private void animateCellSize(float from, float to, long durationMillis, Interpolator interpolator, final CellState state, final Runnable runnable) {
        // ValueAnimator arrived in API 11, so older platforms use FloatAnimator.
        if (Build.VERSION.SDK_INT < 11) {
            FloatAnimator floatAnimator = new FloatAnimator(from, to, durationMillis);
            floatAnimator.addEventListener(new FloatAnimator.SimpleEventListener() {
                @Override
                public void onAnimationUpdate(FloatAnimator animation) {
                    state.size = Float.valueOf(animation.getAnimatedValue()).floatValue();
                    LockPinCodeView.this.invalidate();
                }

                @Override
                public void onAnimationEnd(FloatAnimator animation) {
                    // FloatAnimator also reports end after a cancel, so runnable runs in that case
                    // too.
                    if (runnable != null) {
                        runnable.run();
                    }
                }
            });
            floatAnimator.start();
            return;
        }
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(new float[]{from, to});
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                state.size = ((Float) animation.getAnimatedValue()).floatValue();
                LockPinCodeView.this.invalidate();
            }
        });
        if (runnable != null) {
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    if (runnable != null) {
                        runnable.run();
                    }
                }
            });
        }
        // A null interpolator, as on platforms before API 21, makes ValueAnimator use linear
        // timing.
        valueAnimator.setInterpolator(interpolator);
        valueAnimator.setDuration(durationMillis);
        valueAnimator.start();
    }

    /**
     * Moves state.lineEnd from (x0,y0) to (x1,y1) over 100 ms; at t = 0.5 it lies halfway. The
     * animator is stored so onDraw can tell the animation is running.
     */
    private void animateLine(final CellState state, final float x0, final float y0, final float x1, final float y1) {
        if (Build.VERSION.SDK_INT < 11) {
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = ((Float) animation.getAnimatedValue()).floatValue();
                float t_ = 1.0f - t;
                state.lineEndX = (x0 * t_) + (t * x1);
                state.lineEndY = (t_ * y0) + (t * y1);
                LockPinCodeView.this.invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                state.lineAnimator = null;
            }
        });
        animator.setInterpolator(this.enterInterpolator);
        animator.setDuration(100);
        animator.start();
        // Assigned right after start and cleared by the end listener, so it is non-null exactly
        // while the line runs.
        state.lineAnimator = animator;
    }

    /**
     * Returns null when the point falls outside every row or column hit band.
     */
    private Cell findCellAt(float x, float y) {
        int rowId = getRowIndex(y);
        if (rowId < 0) {
            return null;
        }
        int colId = getColumnIndex(x);
        if (colId < 0) {
            return null;
        }
        return Cell.of(rowId, colId);
    }

    /**
     * Returns the cell to redraw, or null. The blank cell (row 3, column 0) does nothing.
     * Backspace (row 3, column 2) removes the last entry if there is one and returns without
     * haptic feedback or highlight.
     */
    private Cell processTouchCell(float x, float y) {
        Cell touchCell = findCellAt(x, y);
        if (touchCell == null) {
            return touchCell;
        }
        if (touchCell.row == 3) {
            if (touchCell.column == 0) {
                return null;
            }
            if (touchCell.column == 2) {
                if (this.pinCodeCells.size() > 0) {
                    // The size check avoids removing from an empty list; with one entry the list
                    // becomes empty, and cleared fires after changed.
                    this.pinCodeCells.remove(this.pinCodeCells.size() - 1);
                    notifyPinCodeCellChanged();
                    if (this.pinCodeCells.size() == 0) {
                        notifyPinCodeCleared();
                    }
                }
                return touchCell;
            }
        }
        // Digits are added only while deleteEnabled is true; the cell is still returned and
        // redrawn either way.
        if (this.deleteEnabled) {
            addCell(touchCell);
        }
        if (this.tactileFeedbackEnabled && Build.VERSION.SDK_INT >= 5) {
            performHapticFeedback(1, 3);
        }
        return touchCell;
    }

    private void handleTouch(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // The cell is processed before lastTouchX and lastTouchY are updated, so highlightCell
        // animates from the previous press.
        Cell cell = processTouchCell(x, y);
        if (cell != null) {
            float centerX = getColumnCenterX(cell.column);
            float centerY = getRowCenterY(cell.row);
            float w = this.cellWidth / 2.0f;
            float h = this.cellHeight / 2.0f;
            // Redraws only the touched cell's rectangle, cellWidth by cellHeight around its
            // center.
            invalidate((int) (centerX - w), (int) (centerY - h), (int) (centerX + w), (int) (centerY + h));
        }
        this.lastTouchX = x;
        this.lastTouchY = y;
    }

    /**
     * Example with cellHeight 100 and no padding: the hit band is 80 tall with offset 10, so row 0
     * covers 10..90 and row 1 covers 110..190, and y = 95 returns -1.
     */
    private int getRowIndex(float y) {
        float hitSize = this.cellHeight * this.hitAreaScale;
        float topOffset = ((float) getPaddingTop()) + ((this.cellHeight - hitSize) / 2.0f);
        for (int i = 0; i < 4; i++) {
            float hitTop = topOffset + (this.cellHeight * ((float) i));
            if (y >= hitTop && y <= hitTop + hitSize) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Same band math applied horizontally, using cellWidth.
     */
    private int getColumnIndex(float x) {
        float hitSize = this.cellWidth * this.hitAreaScale;
        float leftOffset = ((float) getPaddingLeft()) + ((this.cellWidth - hitSize) / 2.0f);
        for (int i = 0; i < 3; i++) {
            float hitLeft = leftOffset + (this.cellWidth * ((float) i));
            if (x >= hitLeft && x <= hitLeft + hitSize) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Centers use the full cell size, not the hit band; row 2 with cellHeight 100 is centered at
     * 250 plus the top padding.
     */
    private float getRowCenterY(int rowId) {
        return (((float) getPaddingTop()) + (this.cellHeight * ((float) rowId))) + (this.cellHeight / 2.0f);
    }

    private float getColumnCenterX(int columnId) {
        return (((float) getPaddingLeft()) + (this.cellWidth * ((float) columnId))) + (this.cellWidth / 2.0f);
    }

    /**
     * The cell is appended before any listener call. start fires only for the first entry and
     * comes before changed. Stealth mode skips the highlight, but the dots are still drawn from
     * the list size.
     */
    private void addCell(Cell cell) {
        this.pinCodeCells.add(cell);
        if (!this.inStealthMode) {
            highlightCell(cell);
        }
        if (this.pinCodeCells.size() == 1) {
            notifyPinCodeStart();
        }
        notifyPinCodeCellChanged();
    }

    private void notifyPinCodeStart() {
        if (this.pinCodeListener != null) {
            this.pinCodeListener.onPinCodeStart();
        }
    }

    private void notifyPinCodeCleared() {
        if (this.pinCodeListener != null) {
            this.pinCodeListener.onPinCodeCleared();
        }
    }

    /**
     * Passes the internal list, not a copy, together with its digit string; the boolean the
     * listener returns is ignored.
     */
    private void notifyPinCodeCellChanged() {
        if (this.pinCodeListener != null) {
            this.pinCodeListener.onPinCodeCellChanged(this.pinCodeCells, cellsToString(this.pinCodeCells));
        }
    }

    /**
     * The grow phase takes 96 ms with the exit interpolator and the shrink phase 192 ms with the
     * enter interpolator, from cellSize to activeCellSize and back, while the line animation runs
     * at the same time.
     */
    private void highlightCell(Cell cell) {
        final CellState state = this.cellStates[cell.row][cell.column];
        // grow the cell, then shrink it back to its normal size
        animateCellSize((float) this.cellSize, (float) this.activeCellSize, 96, this.exitInterpolator, state, new Runnable() {
            @Override
            public void run() {
                LockPinCodeView lockPinCodeView = LockPinCodeView.this;
                lockPinCodeView.animateCellSize(lockPinCodeView.activeCellSize, LockPinCodeView.this.cellSize, 192, LockPinCodeView.this.enterInterpolator, state, null);
            }
        });
        animateLine(state, this.lastTouchX, this.lastTouchY, getColumnCenterX(cell.column), getRowCenterY(cell.row));
    }

    /**
     * Concatenates digits in press order: cells (0,0) then (3,1) give "10".
     */
    private String cellsToString(List<Cell> cells) {
        StringBuilder builder = new StringBuilder();
        for (Cell cell : cells) {
            builder.append(getCellDigit(cell));
        }
        return builder.toString();
    }

    /**
     * Rounds to the nearest pixel: 5dp at density 1.5 is 7.5, plus 0.5, truncated to 8.
     */
    private int dpToPx(float dp) {
        return (int) ((getResources().getDisplayMetrics().density * dp) + 0.5f);
    }

    private void drawDot(Canvas canvas, float centerX, float centerY, float size) {
        this.paint.setColor(this.accentColor);
        this.paint.setAlpha(255);
        canvas.drawCircle(centerX, centerY, size / 2.0f, this.paint);
    }

    /**
     * Centers dotsCount dots around column 1. Spacing is three cell widths divided by at least 10,
     * but never less than the dot size. With cellWidth 100, size 24 and no padding the spacing is
     * 30, so three dots land at 120, 150 and 180 and two at 135 and 165. Past 10 dots the spacing
     * shrinks to fit.
     */
    private void drawPinCodeDots(Canvas canvas, float size) {
        int dotsCount = this.pinCodeCells.size();
        float spacing = Math.max((this.cellWidth * ((float) 3)) / ((float) Math.max(10, dotsCount)), size);
        float offset = getColumnCenterX(1);
        if (dotsCount % 2 == 1) {
            offset -= ((float) (dotsCount / 2)) * spacing;
        } else {
            offset = (offset - (((float) (dotsCount / 2)) * spacing)) + (spacing / 2.0f);
        }
        float paddingLeft = (float) getPaddingLeft();
        for (int i = 0; i < dotsCount; i++) {
            // Every dot sits in the top strip, its center half a dot below the top edge.
            drawDot(canvas, offset + paddingLeft, size / 2.0f, size);
            offset += spacing;
        }
    }

    private int getTextColor(boolean active) {
        if (active) {
            return this.accentColor;
        }
        return this.textColor;
    }

    /**
     * Maps the phone layout: row 0 gives 1–3, row 1 gives 4–6, row 2 gives 7–9, and in row 3 only
     * column 1 gives 0. The blank cell, backspace and null give an empty string.
     */
    private String getCellDigit(Cell cell) {
        if (cell == null) {
            return "";
        }
        int i = cell.row;
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        return "";
                    }
                    return cell.column == 1 ? "0" : "";
                } else if (cell.column == 0) {
                    return "7";
                } else {
                    if (cell.column == 1) {
                        return "8";
                    } else {
                        if (cell.column == 2) {
                            return "9";
                        }
                        return "";
                    }
                }
            } else if (cell.column == 0) {
                return "4";
            } else {
                if (cell.column == 1) {
                    return "5";
                } else {
                    if (cell.column == 2) {
                        return "6";
                    }
                    return "";
                }
            }
        } else if (cell.column == 0) {
            return "1";
        } else {
            if (cell.column == 1) {
                return "2";
            } else {
                if (cell.column == 2) {
                    return "3";
                }
                return "";
            }
        }
    }

    /**
     * Clears without calling the listener; only the view is redrawn.
     */
    private void clearCells() {
        this.pinCodeCells.clear();
        invalidate();
    }

    /**
     * Returns the live array, so changes to its states appear on the next draw.
     */
    public CellState[][] getCellStates() {
        return this.cellStates;
    }

    public void disableInput() {
        this.inputEnabled = false;
    }

    public void enableInput() {
        this.inputEnabled = true;
        this.deleteEnabled = true;
    }

    /**
     * Keeps touches and backspace working but stops new digits being added; enableInput restores
     * both flags.
     */
    public void disableInputWithoutDelete() {
        this.deleteEnabled = false;
    }

    public void clearPinCode() {
        clearCells();
    }

    public List<Cell> getPinCode() {
        // Shallow copy: later presses don't change the returned list, but its Cell objects are the
        // shared cached instances.
        return (List) this.pinCodeCells.clone();
    }

    public String getSimplePinCode() {
        return cellsToString(this.pinCodeCells);
    }

    public void setInStealthMode(boolean isInStealthMode) {
        this.inStealthMode = isInStealthMode;
    }

    public boolean isInStealthMode() {
        return this.inStealthMode;
    }

    public void setOnPinCodeListener(OnPinCodeListener pinCodeListener) {
        this.pinCodeListener = pinCodeListener;
    }

    /**
     * The accent color is also used for the dots and for labels during the line animation.
     */
    public void setAccentColor(int accentColor) {
        this.accentColor = accentColor;
        this.paint.setColor(accentColor);
    }

    public LockPinCodeView(Context context) {
        this(context, null);
    }

    public LockPinCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        this.textColor = -1;
        this.accentColor = -14244198;
        this.cellSize = dpToPx(12.0f);
        this.activeCellSize = dpToPx(28.0f);
        this.paint.setAntiAlias(true);
        this.paint.setDither(true);
        // Every state starts at the resting size; scale, alpha and translateY keep their defaults.
        this.cellStates = (CellState[][]) Array.newInstance(CellState.class, new int[]{4, 3});
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 3; j++) {
                this.cellStates[i][j] = new CellState();
                this.cellStates[i][j].size = (float) this.cellSize;
            }
        }
        // On older platforms and in the layout editor the interpolators stay null.
        if (Build.VERSION.SDK_INT >= 21 && !isInEditMode()) {
            this.enterInterpolator = AnimationUtils.loadInterpolator(context, android.R.interpolator.fast_out_slow_in);
            this.exitInterpolator = AnimationUtils.loadInterpolator(context, android.R.interpolator.linear_out_slow_in);
        }
        // A text color set in XML overrides the default; the typed array is recycled even if
        // reading fails.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LockPinNumberView, 0, 0);
        try {
            this.textColor = typedArray.getColor(R.styleable.LockPinNumberView_pin_number_text_color, this.textColor);
        } finally {
            typedArray.recycle();
        }
    }
}

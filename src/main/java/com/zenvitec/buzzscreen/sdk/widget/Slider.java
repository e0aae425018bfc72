/*
 * Draws a two-choice slide control: a pointer drawable sits centred at the top, and an icon column
 * with a label sits pointerRadius to its left and to its right. onSizeChanged fixes the pointer
 * rectangle and centre, and onLayout and the touch code both rely on them. A touch must land on
 * the pointer to start a drag. Move events then hit-test both SliderIcons and update state, which
 * drawPointer uses to choose what to draw. Up or cancel runs one last hit test, confirms any
 * selected icon so its listener fires, and returns to idle.
 */
package com.zenvitec.buzzscreen.sdk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvitec.buzzscreen.sdk.R;

public class Slider extends FrameLayout {
    /**
     * Centre of the pointer in this view's coordinates, set in onSizeChanged; onLayout places the
     * two icon columns pointerRadius either side of centerX, with the icons vertically centred on
     * centerY.
     */
    private int centerX;
    private int centerY;

    /**
     * Last touch position; onTouchEvent clamps touchX between the icon columns, and drawPointer
     * follows it while dragging.
     */
    private float touchX;
    private float touchY;

    private Drawable pointer;

    /**
     * Idle pointer rectangle built in onSizeChanged; half its width is also the extra reach added
     * to each icon's hit radius.
     */
    private Rect pointerBounds;
    private Drawable pointerDrag;
    private int pointerRadius;

    SliderIcon leftIcon;
    SliderIcon rightIcon;
    LinearLayout leftLayout;
    LinearLayout rightLayout;
    TextView leftText;
    TextView rightText;
    /**
     * Filled in onFinishInflate with leftIcon at 0 and rightIcon at 1; selectedIndex indexes into
     * this array, with -1 meaning no icon.
     */
    private SliderIcon[] icons = new SliderIcon[2];

    private int selectedIndex = -1;

    /**
     * 0 means idle with the resting pointer drawn, 1 means dragging with pointerDrag following the
     * finger, and 2 means an icon claimed the last touch, in which case drawPointer draws nothing.
     */
    private int state = 0;

    public Slider(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context, attrs);
    }

    public Slider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews(context, attrs);
    }

    private void setupViews(Context context, AttributeSet attrs) {
        setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        // Clipping is turned off so children may draw outside their own bounds.
        setClipChildren(false);
        inflate(context, R.layout.view_slider, this);

        // set ViewRef
        leftLayout = (LinearLayout) findViewById(R.id.sliderLeftLayout);
        leftIcon = (SliderIcon) findViewById(R.id.sliderLeftIcon);
        leftText = (TextView) findViewById(R.id.sliderLeftText);
        rightLayout = (LinearLayout) findViewById(R.id.sliderRightLayout);
        rightIcon = (SliderIcon) findViewById(R.id.sliderRightIcon);
        rightText = (TextView) findViewById(R.id.sliderRightText);
        // Without attributes, both pointer drawables stay null and pointerRadius stays 0;
        // onMeasure and onSizeChanged read pointer, so sl_pointer has to arrive through these
        // attributes.
        if (attrs != null) {
            TypedArray sliderAttrs = getContext().obtainStyledAttributes(attrs, R.styleable.Slider, 0, 0);
            pointer = sliderAttrs.getDrawable(R.styleable.Slider_sl_pointer);
            pointerDrag = sliderAttrs.getDrawable(R.styleable.Slider_sl_pointer_drag);
            pointerRadius = sliderAttrs.getDimensionPixelSize(R.styleable.Slider_sl_radius, 0);

            leftIcon.setImageDrawable(sliderAttrs.getDrawable(R.styleable.Slider_sl_left_icon));
            rightIcon.setImageDrawable(sliderAttrs.getDrawable(R.styleable.Slider_sl_right_icon));
            // The default is 14sp converted to pixels, for example 42px at a scale factor of 3; it
            // is applied as PX so the sp scaling is not applied a second time.
            int textSize = sliderAttrs.getDimensionPixelSize(
                R.styleable.Slider_sl_text_size,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));

            leftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            rightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

            sliderAttrs.recycle();
        }

        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, context.getResources().getDisplayMetrics());
    }

    /**
     * Icons are tested in order, and the first one whose updateTouch returns true wins: any other
     * selected icon is deselected, the winner's index is recorded, and state becomes 2. If no icon
     * claims the touch, state ends at 1. updateTouch also returns true on the one event where a
     * selected icon is left, so that event still counts as a claim.
     */
    private void selectIconAt(int x, int y) {
        for (int i = 0; i < icons.length; i++) {
            // Touching icon
            if (icons[i].updateTouch(x, y, pointerBounds.width() / 2)) {
                state = 2;

                if (selectedIndex > -1 && selectedIndex != i) {
                    icons[selectedIndex].deselect();
                }

                // Set selected position of icon
                selectedIndex = i;
                invalidate();
                return;
            } else {
                state = 1;
                invalidate();
            }
        }
    }

    /**
     * Tests against the bounds currently set on the pointer drawable, which drawPointer assigns
     * from pointerBounds on each idle draw.
     */
    private boolean isPointerHit(int x, int y) {
        if (pointer.getBounds().contains(x, y)) {
            return true;
        }
        return false;
    }

    private void drawPointer(Canvas canvas) {
        if (state == 0) {
            // Draw default pointer
            pointer.setBounds(pointerBounds);
            pointer.draw(canvas);
        } else if (state == 1) {
            // Draw a pointer that represents we are dragging a slider.
            int left = (int) (touchX - pointerDrag.getIntrinsicWidth() / 2);
            if (left < 0) {
                left = 0;
            } else if (left + pointerDrag.getIntrinsicWidth() > getWidth()) {
                left = getWidth() - pointerDrag.getIntrinsicWidth();
            }
            // Vertically it stays centred on the resting pointer's centre, so only x follows the
            // finger.
            int top = centerY - pointerDrag.getIntrinsicHeight() / 2;
            pointerDrag.setBounds(left, top, left + pointerDrag.getIntrinsicWidth(), top + pointerDrag.getIntrinsicHeight());
            pointerDrag.draw(canvas);
        }
    }

    /**
     * Starting a drag re-enables both icons and clears their selected look; the coordinates are
     * not used.
     */
    private void releaseIcons(int x, int y) {

        for (SliderIcon sliderIcon : icons) {
            sliderIcon.resetState();
        }

        state = 1;
        invalidate();
    }

    /**
     * confirmSelection fires the listener only on an icon still selected and then disables every
     * icon; the index and state return to idle.
     */
    private void resetIcons(int x, int y) {
        for (SliderIcon sliderIcon : icons) {
            sliderIcon.confirmSelection();
        }

        selectedIndex = -1;
        state = 0;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children draw first so the pointer is painted above the icon columns.
        super.dispatchDraw(canvas);
        drawPointer(canvas);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.icons[0] = leftIcon;
        this.icons[1] = rightIcon;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Layout left layout
        int l = centerX - pointerRadius - leftIcon.getMeasuredWidth() / 2;
        int t = centerY - leftIcon.getMeasuredHeight() / 2;
        int spaceBetweenIconAndText = ((LinearLayout.LayoutParams) leftText.getLayoutParams()).topMargin;
        int leftTextHeight = leftText.getMeasuredHeight();
        leftLayout.layout(l, t, l + leftIcon.getMeasuredWidth(), t + leftIcon.getMeasuredHeight() + leftTextHeight + spaceBetweenIconAndText);

        // Layout right layout
        l = centerX + pointerRadius - rightIcon.getMeasuredWidth() / 2;
        t = centerY - rightIcon.getMeasuredHeight() / 2;
        spaceBetweenIconAndText = ((LinearLayout.LayoutParams) rightText.getLayoutParams()).topMargin;
        int rightTextHeight = rightText.getMeasuredHeight();
        rightLayout.layout(l, t, l + rightIcon.getMeasuredWidth(), t + rightIcon.getMeasuredHeight() + rightTextHeight + spaceBetweenIconAndText);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Height is the half of the pointer above its centre plus the part of the column that
        // hangs below the icon centre; for example, a 200px pointer contributes 100.
        int height = pointer.getIntrinsicHeight() / 2;
        int bottomHeight = Math.max(leftLayout.getMeasuredHeight() - leftIcon.getMeasuredHeight() / 2,
                rightIcon.getMeasuredHeight() - rightIcon.getMeasuredHeight() / 2);

        setMeasuredDimension(getMeasuredWidth(), height + bottomHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The pointer is centred horizontally with its top at 0; for example, w 1080 and a
        // 200px-square pointer give bounds 440..640 and a centre of (540, 100).
        int pointerLeft = (w - pointer.getIntrinsicWidth()) / 2;
        int pointerTop = 0;
        pointerBounds = new Rect(
                pointerLeft, pointerTop,
                pointerLeft + pointer.getIntrinsicWidth(),
                pointerTop + pointer.getIntrinsicHeight()
        );
        centerY = pointerBounds.centerY();
        centerX = pointerBounds.centerX();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        // x is held just inside the outer edges of the two columns so the drag pointer cannot run
        // past the icons.
        if (touchX < leftLayout.getLeft()) {
            touchX = leftLayout.getLeft() + 1;
        } else if (touchX > rightLayout.getRight()) {
            touchX = rightLayout.getRight() - 1;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false for a down outside the pointer declines the gesture, so this
                // view receives no move or up events for it.
                if (!isPointerHit((int) touchX, (int) touchY)) {
                    return false;
                }
                releaseIcons((int) touchX, (int) touchY);
                return true;

            case MotionEvent.ACTION_MOVE:
                selectIconAt((int) touchX, (int) touchY);
                return true;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // The final position is tested once more, so lifting over an icon selects it
                // before resetIcons confirms it and fires its listener.
                selectIconAt((int) touchX, (int) touchY);
                resetIcons((int) touchX, (int) touchY);
                return true;
            default:
                break;
        }
        return false;
    }

    public void setLeftIcon(Drawable leftIcon) {
        this.leftIcon.setImageDrawable(leftIcon);
    }

    public void setLeftOnSelectListener(SliderIcon.OnSelectListener l) {
        this.leftIcon.setOnSelectListener(l);
    }

    public void setLeftText(String text) {
        this.leftText.setText(text);
    }

    public void setRightIcon(Drawable rightIcon) {
        this.rightIcon.setImageDrawable(rightIcon);
    }

    public void setRightOnSelectListener(SliderIcon.OnSelectListener l) {
        this.rightIcon.setOnSelectListener(l);
    }

    public void setRightText(String text) {
        this.rightText.setText(text);
    }
}

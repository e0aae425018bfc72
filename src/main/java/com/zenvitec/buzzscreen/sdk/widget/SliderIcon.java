/*
 * Shows one target icon of the slide control and hit-tests touches against it. After layout,
 * centerX and centerY hold the icon's centre in the coordinates of its parent's parent, which is
 * where the owning Slider's touch points are measured. The icon starts disabled; resetState
 * enables it when a drag begins, updateTouch toggles selected as the finger enters or leaves, and
 * confirmSelection fires the listener if selected, then disables the icon again.
 */
package com.zenvitec.buzzscreen.sdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class SliderIcon extends AppCompatImageView {

    public interface OnSelectListener {
        void onSelect();
    }

    int centerX;
    int centerY;
    private boolean selected;
    private OnSelectListener selectListener;

    public SliderIcon(Context context) {
        super(context);
        disable();
    }

    public SliderIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        disable();
    }

    public SliderIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        disable();
    }

    private void disable() {
        setEnabled(false);
    }

    /**
     * 터치 이벤트로 받아온 touch가 해당 아이콘의 bound 내부에 있는지를 반환한다.
     */
    private boolean isTouchInside(int x, int y, int r) {
        // The Euclidean distance is truncated to int and compared with half the width plus r; for
        // example, an 80px icon with r 60 counts touches closer than 100px.
        int distance = (int) Math.sqrt(Math.pow(x - centerX, 2) + Math.pow(y - centerY, 2));
        if (distance < getWidth() / 2 + r) {
            return true;
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * 최종적으로 선택된 경우 확인한다.
     */
    void confirmSelection() {
        // The listener fires only if the icon is still selected when the gesture ends; in every
        // case the icon is left disabled.
        if (selected) {
            if (selectListener != null) {
                selectListener.onSelect();
            }
            deselect();
        }
        setEnabled(false);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Adding the parent's offset to this view's own offset gives a centre in the coordinates
        // of the parent's parent, matching the touch coordinates the Slider passes in.
        centerX = ((View) getParent()).getLeft() + getLeft() + getWidth() / 2;
        centerY = ((View) getParent()).getTop() + getTop() + getHeight() / 2;
    }

    /**
     * Clears only the view's selected look, not the selected field, then enables the icon for a
     * new drag.
     */
    void resetState() {
        setSelected(false);
        setEnabled(true);
    }

    void setOnSelectListener(OnSelectListener listener) {
        this.selectListener = listener;
    }

    void deselect() {
        setSelected(false);
        selected = false;
    }

    /**
     * 이벤트의 좌표를 통해 현재 아이콘을 업데이트한다.
     * 터치가 안에 있거나 선택이 해제된 경우 true를 반환하고, 그렇지 않은 경우 false를 반환한다.
     */
    boolean updateTouch(int touchX, int touchY, int padding) {
        boolean isTouched;

        // Returns true while the touch is inside, and also once on the event where a selected icon
        // loses the touch, so the caller can react to leaving. Returns false only when the touch
        // is outside and the icon was not selected.
        isTouched = isTouchInside(touchX, touchY, padding);

        if (isTouched) {
            if (!selected) {
                selected = true;
                setSelected(true);
            }
        } else {
            if (selected) {
                selected = false;
                setSelected(false);
                isTouched = true;
            } else {
                isTouched = false;
            }
        }
        invalidate();
        return isTouched;
    }
}

/*
 * Base dialog fragment that builds a translucent popup frame with a content area, up to three
 * buttons and a close button, and routes their clicks. onCreateDialog calls prepareBuilder, which
 * inflates the frame, lets the subclass fill the content area through setView, then applies the
 * stored button texts and visibilities, so every setter has to run before the dialog is created.
 * Each button keeps its text and listener at the same array index, center 0, left 1, right 2, and
 * onClick maps the clicked view back to that index.
 */
package com.valmefen.notitome.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;

import com.valmefen.notitome.R;

public abstract class FragPopUpBase extends DialogFragment implements View.OnClickListener {
    private static final int BUTTON_CENTER = 0; // 가운데보기에 들어가는 버튼은 항상 0번째
    private static final int BUTTON_LEFT = 1;
    private static final int BUTTON_RIGHT = 2;

    /**
     * Created with three slots by the first button setter; once it exists, a null entry hides that
     * button.
     */
    private String[] mButtonText;
    private DialogInterface.OnClickListener[] mListeners;
    private DialogInterface.OnDismissListener mOnDismissListener;
    private int mVisibilityXButton = View.VISIBLE;
    private int mVisibilityButtons = View.VISIBLE;
    private int mVisibilityContent = View.VISIBLE;

    protected abstract void setView(ViewGroup parent);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // 다이얼로그 배경을 투명 처리 해준다.
        Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        prepareBuilder(dialog);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation; // 이 부분에 내가 만든 화면이동 애니메이션을 적용
    }

    protected void prepareBuilder(Dialog dialog) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        final View layout = inflater.inflate(R.layout.f_popup_dialog, null);

        RelativeLayout viewContent = (RelativeLayout) layout.findViewById(R.id.content);
        viewContent.setVisibility(mVisibilityContent);
        // setView runs before the button container's visibility is read, so a subclass may call
        // setVisibleButtons from inside it and still have it take effect.
        setView(viewContent);

        layout.findViewById(R.id.container_buttons).setVisibility(mVisibilityButtons);

        Button buttons[] = {
                (Button) layout.findViewById(R.id.popup_ib_center_btn),
                (Button) layout.findViewById(R.id.popup_ib_left_btn),
                (Button) layout.findViewById(R.id.popup_ib_right_btn)
        };

        // With no button setter called, all three buttons keep the visibility the layout gives
        // them; once one is called, every slot without text is hidden.
        if (mButtonText != null) {
            for (int i = 0; i < 3; i++) {
                String text = mButtonText[i];
                if (text != null) {
                    buttons[i].setText(text);
                    buttons[i].setVisibility(View.VISIBLE);
                } else {
                    buttons[i].setVisibility(View.GONE);
                }
            }
        }

        // All three buttons and the close button report to this fragment's onClick, whatever their
        // visibility.
        buttons[0].setOnClickListener(this);
        buttons[1].setOnClickListener(this);
        buttons[2].setOnClickListener(this);

        layout.findViewById(R.id.popup_ib_close).setVisibility(mVisibilityXButton);
        layout.findViewById(R.id.popup_ib_close).setOnClickListener(this);

        dialog.setContentView(layout);
    }

    @Override
    public void onClick(View v) {
        int idx = 0;
        int which = 0;
        // Center maps to BUTTON_NEUTRAL, left to BUTTON_NEGATIVE and right to BUTTON_POSITIVE; the
        // close button dismisses at once without consulting any listener.
        switch (v.getId()) {
            case R.id.popup_ib_center_btn:
                idx = BUTTON_CENTER;
                which = DialogInterface.BUTTON_NEUTRAL;
                break;
            case R.id.popup_ib_left_btn:
                idx = BUTTON_LEFT;
                which = DialogInterface.BUTTON_NEGATIVE;
                break;
            case R.id.popup_ib_right_btn:
                idx = BUTTON_RIGHT;
                which = DialogInterface.BUTTON_POSITIVE;
                break;
            case R.id.popup_ib_close:
                dismiss();
                return;
        }
        DialogInterface.OnClickListener listener = mListeners[idx];

        // A button with a listener does not dismiss on its own, so the listener must do it; a
        // button without one just dismisses.
        if (listener != null) {
            listener.onClick(getDialog(), which);
        } else {
            dismiss();
        }
    }

    public void setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        setOnClickListener(BUTTON_RIGHT, text, listener);
    }

    public void setPositiveButton(int id, DialogInterface.OnClickListener listener) {
        setPositiveButton(getString(id), listener);
    }

    public void setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        setOnClickListener(BUTTON_LEFT, text, listener);
    }

    public void setNegativeButton(int id, DialogInterface.OnClickListener listener) {
        setNegativeButton(getString(id), listener);
    }

    public void setNeutralButton(String text, DialogInterface.OnClickListener listener) {
        setOnClickListener(BUTTON_CENTER, text, listener);
    }

    public void setNeutralButton(int id, DialogInterface.OnClickListener listener) {
        setNeutralButton(getString(id), listener);
    }

    public void setXButtonvisibility(int visibility) {
        mVisibilityXButton = visibility;
    }

    /**
     * Both arrays are created on first use and the slot is overwritten on each call, so the last
     * text and listener set for a button win.
     */
    private void setOnClickListener(int btn, String text, DialogInterface.OnClickListener listener) {

        if (mButtonText == null) {
            mButtonText = new String[3];
        }
        mButtonText[btn] = text;

        if (mListeners == null) {
            mListeners = new DialogInterface.OnClickListener[3];
        }
        mListeners[btn] = listener;
    }

    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The base class handles its own dismissal first, then the optional listener is told.
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }

    /**
     * Stored for prepareBuilder, so it takes effect only if set before the dialog is built or from
     * within setView.
     */
    public void setVisibleButtons(int visibility) { mVisibilityButtons = visibility; }

    public void setVisibleContent(int visibility) { mVisibilityContent = visibility; }

    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
    }
}

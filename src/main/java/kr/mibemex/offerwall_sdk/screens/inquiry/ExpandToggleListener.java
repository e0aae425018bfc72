/*
 * Opens or closes one question-and-answer row when it is tapped, keeping the expanded state as a
 * Boolean in the view's tag. Expanding switches the arrow to point up and shows the divider and
 * the answer; collapsing reverses all three.
 */
package kr.mibemex.offerwall_sdk.screens.inquiry;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import kr.mibemex.offerwall_sdk.R;

class ExpandToggleListener implements View.OnClickListener {
    final InquiryDialogFragment fragment;

    ExpandToggleListener(InquiryDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The tag must already hold a Boolean; addExpandableItems sets it to false, the collapsed
        // state, when it adds the row.
        boolean expanded = (Boolean) v.getTag();

        ImageView questionImageView = (ImageView) v.findViewById(R.id.kr_mibemex_offerwall_sdk_expandable_question_image_view);
        View dividerView = v.findViewById(R.id.kr_mibemex_offerwall_sdk_expandable_divider);
        TextView answerTxtView = (TextView) v.findViewById(R.id.kr_mibemex_offerwall_sdk_expandable_answer_text_view);

        if (expanded) {
            v.setTag(false);
            // The fragment supplies the context used to load the arrow drawable.
            questionImageView.setImageDrawable(ContextCompat.getDrawable(fragment.getContext(), R.drawable.kr_mibemex_offerwall_sdk_arrow_down));
            dividerView.setVisibility(View.GONE);
            answerTxtView.setVisibility(View.GONE);
        } else {
            v.setTag(true);
            questionImageView.setImageDrawable(ContextCompat.getDrawable(fragment.getContext(), R.drawable.kr_mibemex_offerwall_sdk_arrow_up));
            dividerView.setVisibility(View.VISIBLE);
            answerTxtView.setVisibility(View.VISIBLE);
        }
    }
}

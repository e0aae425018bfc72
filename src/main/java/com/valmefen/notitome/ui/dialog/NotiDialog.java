package com.valmefen.notitome.ui.dialog;

import android.content.DialogInterface;
import android.view.Gravity;

/**
 * The shop's help popup: how saved money is used and exchanged.
 */
public class NotiDialog extends FragPopUp {

    public static NotiDialog newInstance() {
        NotiDialog dialog = new NotiDialog();
        dialog.setIsIconImage(false);
        dialog.setCancelable(true);
        dialog.setTitleText("적립금 사용 안내");
        dialog.setMiddleGravity(Gravity.LEFT);
        dialog.setMiddleText("노티투미에서 모은 적립금은 노티샵 상품 구매와 아이포인트 교환에 쓸 수 있습니다.\n"
                + "아이포인트 교환은 100원부터 가능하며, 교환한 적립금은 되돌릴 수 없습니다.");
        dialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                d.dismiss();
            }
        });
        return dialog;
    }
}

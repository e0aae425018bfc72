package kr.mibemex.offerwall_sdk.screens.permission;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import kr.mibemex.offerwall_sdk.PermissionList;
import kr.mibemex.offerwall_sdk.R;
import kr.mibemex.offerwall_sdk.util.Logger;
import kr.mibemex.offerwall_sdk.util.PermissionUtil;

/**
 * 권한이 없는 경우 바로 권한 요청을 위한 Permission Activity 실행
 * - 실행 후, 바로 권한 요청을 함
 * - 권한 요청 결과는 onRequestPermissionsResult() 콜백을 통해 확인 가능
 */
public class PermissionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Skips the prompt when every permission in PermissionList.permissions is already held and
        // reports success at once; this path never calls finish(), so the activity stays open.
        if (PermissionUtil.checkPermission(this, PermissionList.permissions)) {
            broadcastPermissionResult(true);

        } else {
            PermissionUtil.requestPermission(this, PermissionList.permissions, 1, R.string.kr_mibemex_offerwall_sdk_request_permission);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Logger.debug("PermissionActivity", "onRequestPermissionResult() requestCode = " + requestCode);
        // Request code 1 must match the value passed to requestPermission in onCreate; results for
        // any other code are ignored and the activity stays open.
        if (requestCode == 1) {
            boolean granted = allGranted(grantResults);
            broadcastPermissionResult(granted);
            finish();
        }
    }

    /**
     * An empty result array counts as not granted, which happens when the permission request is
     * cancelled before the user answers.
     */
    private boolean allGranted(int[] grantResults) {
        if (grantResults.length == 0) {
            return false;
        }
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * The action string and extra key must match the IntentFilter registered in
     * PermissionView.attach and the key read in PermissionReceiver.
     */
    private void broadcastPermissionResult(boolean permissionGranted) {
        Intent intent = new Intent("kr.mibemex.action.permission_check");
        intent.putExtra("bundle_key_permission_granted", permissionGranted);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}

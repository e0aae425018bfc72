/*
 * Hosts the ad list screen and gives it its look: configured colours for the status bar, toolbar
 * and menu, plus a title. The list itself is the fragment built by AdFragments.newInstance, placed
 * into main_content and handed any message from the launching intent. The close menu item finishes
 * the activity.
 */
package kr.mibemex.offerwall_sdk.screens.ads;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import kr.mibemex.offerwall_sdk.R;
import kr.mibemex.offerwall_sdk.util.ConfigUtils;
import kr.mibemex.offerwall_sdk.util.MenuUtils;
import kr.mibemex.offerwall_sdk.util.ResourceUtils;

/**
 * 보상형 광고 화면
 */
public class AdActivity extends AppCompatActivity {

    private void setupToolbar() {
        Toolbar toolbar = this.findViewById(R.id.tool_bar);
        this.setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(ConfigUtils.getColor(this, "kr.mibemex.offerwall_sdk.style.tool_bar_text"));
        toolbar.setBackgroundColor(ConfigUtils.getColor(this, "kr.mibemex.offerwall_sdk.style.tool_bar_bg"));
        // The title is a string resource looked up by name; when the lookup gives an empty value,
        // a fixed English title is used instead.
        String title = ResourceUtils.getString(this, "ive_sdk_offerwall_title");
        if (TextUtils.isEmpty(title)) {
            title = "Reward Zone";
        }

        this.getSupportActionBar().setTitle(title);
    }

    private void showFragment(Fragment fragment) {
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        // replace removes any fragment already in main_content, so the container holds only the
        // new one.
        transaction.replace(R.id.main_content, fragment);
        transaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.kr_mibemex_offerwall_sdk_activity_ads);
        // setStatusBarColor exists only from API 21, so older devices keep the theme's status bar
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.getWindow().setStatusBarColor(ConfigUtils.getColor(this, "kr.mibemex.offerwall_sdk.style.status_bar"));
        }

        this.setupToolbar();
        String message = "";
        Intent intent = this.getIntent();
        if (intent != null) {
            // When the extra is absent, message becomes null rather than keeping the initial empty
            // string.
            message = intent.getStringExtra("bundle_key_message");
        }

        this.showFragment(AdFragments.newInstance(message));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.kr_mibemex_offerwall_sdk_menu_main, menu);
        // Menu items get the same colour as the toolbar title.
        MenuUtils.applyTextColor(menu, ConfigUtils.getColor(this, "kr.mibemex.offerwall_sdk.style.tool_bar_text"));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.kr_mibemex_offerwall_sdk_action_close) {
            this.finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}

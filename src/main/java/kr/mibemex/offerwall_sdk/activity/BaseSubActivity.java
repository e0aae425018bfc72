/*
 * Hosts one fragment supplied by a subclass inside a layout with a toolbar. onCreate sets the
 * layout, installs and colours the toolbar, status bar and up arrow from ConfigUtils keys, then
 * asks the subclass for its fragment and shows it. Pressing the up arrow finishes the activity.
 */
package kr.mibemex.offerwall_sdk.activity;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import kr.mibemex.offerwall_sdk.R;
import kr.mibemex.offerwall_sdk.util.ConfigUtils;

public abstract class BaseSubActivity extends AppCompatActivity {

    /**
     * replace swaps out whatever sits in the container, so a fragment the manager restored there
     * during super.onCreate is swapped for the new one rather than stacked under it.
     */
    private void showFragment(Fragment offerListFragment) {
        FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        tx.replace(R.id.kr_mibemex_offerwall_sdk_fragment_layout, offerListFragment);
        tx.commit();
    }

    /**
     * Called once per onCreate with the saved state, which is null on a fresh start.
     */
    protected abstract Fragment createFragment(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kr_mibemex_offerwall_sdk_activity_sub);

        Toolbar myToolbar = findViewById(R.id.kr_mibemex_offerwall_sdk_tool_bar);
        setSupportActionBar(myToolbar);
        // Setting the status bar colour needs API 21; older devices keep the theme's colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            getWindow().setStatusBarColor(ConfigUtils.getColor(this, "kr.mibemex.offerwall_sdk.style.status_bar"));
        myToolbar.setTitleTextColor(ConfigUtils.getColor(this, "kr.mibemex.offerwall_sdk.style.tool_bar_text"));
        myToolbar.setBackgroundColor(ConfigUtils.getColor(this, "kr.mibemex.offerwall_sdk.style.tool_bar_bg"));
        Drawable upArrow = myToolbar.getNavigationIcon();
        if (upArrow != null) {
            // mutate gives this icon its own state, so the tint does not spread to other drawables
            // loaded from the same resource.
            upArrow = upArrow.mutate();
            DrawableCompat.setTint(upArrow, ConfigUtils.getColor(this, "kr.mibemex.offerwall_sdk.style.tool_bar_text"));
            myToolbar.setNavigationIcon(upArrow);
        }
        // Not null here, because setSupportActionBar ran above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        showFragment(createFragment(savedInstanceState));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow; the activity just finishes and returns to whatever is
        // below it in the task.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}

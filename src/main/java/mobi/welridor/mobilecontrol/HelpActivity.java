package mobi.welridor.mobilecontrol;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

/**
 * Says how to set a gesture and how to use one; opened by Set Gesture's help buttons.
 */
public class HelpActivity extends AppCompatActivity {

    public static Activity help_activity;
    ActionBar actionBar;
    TextView txt_actionTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        help_activity = this;

        Toolbar toolbar = findViewById(R.id.toolbar_actionbar);
        txt_actionTitle = findViewById(R.id.toolbar_title);
        txt_actionTitle.setText("Help");
        setSupportActionBar(toolbar);

        actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            BackScreen();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        BackScreen();
    }

    private void BackScreen() {
        finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A finished screen is not kept alive by the static field; a newer instance keeps its own.
        if (help_activity == this) {
            help_activity = null;
        }
    }
}

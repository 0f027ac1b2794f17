package launch;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for the app's ad SDK (not served; ads are an outside service): its privacy policy page. No web page may be fetched here, so
 * it shows the page's title and address, light or dark as asked.
 */
public class PolicyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        setTitle(title);
        TextView text = new TextView(this);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setText(title + "\n\n" + getIntent().getStringExtra("url"));
        boolean dark = getIntent().getBooleanExtra("dark", false);
        text.setBackgroundColor(dark ? Color.BLACK : Color.WHITE);
        text.setTextColor(dark ? Color.WHITE : Color.BLACK);
        setContentView(text);
    }
}

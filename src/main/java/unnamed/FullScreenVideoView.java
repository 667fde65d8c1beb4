package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.data.table.AppConfig;

/**
 * The one-time guide over the first full-screen video: swipe on the left for brightness, on the
 * right for volume. A tap removes it and records that it was seen.
 */
public class FullScreenVideoView extends FrameLayout {

    public FullScreenVideoView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_full_screen_video_guide, this);
        setOnClickListener(view -> {
            AppConfig config = AppConfigHelper.loadConfig();
            if (config != null) {
                config.viewFullScreenVideo = true;
                AppConfigHelper.saveConfig(config);
            }
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeView(this);
            }
        });
    }
}

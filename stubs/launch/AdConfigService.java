package launch;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the app's ad SDK (not served; ads are an outside service): its service that fetches the ad configuration. There is no
 * ad server, so it stops at once.
 */
public class AdConfigService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

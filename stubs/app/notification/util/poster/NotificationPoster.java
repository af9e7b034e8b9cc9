// Stand-in for an outside notification library (notification.util.poster): a Notifier keeps the
// application and the channel that later notifications go to.
package notification.util.poster;

import android.app.Application;

public class NotificationPoster {
    public static Notifier notifier;

    public static class Notifier {
        public final Application application;
        public final String channelId;

        public Notifier(Application application) {
            this(application, null);
        }

        public Notifier(Application application, String channelId) {
            this.application = application;
            this.channelId = channelId;
            notifier = this;
        }
    }
}

package androidx.core.app;

/**
 * Stands in for SafeJobIntentService, the JobIntentService that the app's background services
 * extend and that AndroidX doesn't ship: on Android 8+ the system may take a job's work back
 * before the service asks for it (dequeueWork then throws SecurityException); such work is
 * treated as done instead of crashing the app.
 */
public abstract class SafeJobIntentService extends JobIntentService {

    @Override
    GenericWorkItem dequeueWork() {
        try {
            return super.dequeueWork();
        } catch (SecurityException e) {
            return null;
        }
    }
}

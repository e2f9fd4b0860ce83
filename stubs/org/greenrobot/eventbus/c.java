package org.greenrobot.eventbus;

/**
 * Stands in for EventBus's own short name of org.greenrobot.eventbus.EventBus: a() is the default bus,
 * a/b/c/d(Object) are register/isRegistered/unregister/post, static c() is clearCaches(). Each hands on to the real EventBus default
 * instance, so events posted here reach subscribers registered through EventBus.getDefault() and back.
 */
public class c {
    private static final c DEFAULT = new c();

    public static c a() {
        return DEFAULT;
    }

    public static void c() {
        EventBus.clearCaches();
    }

    public void a(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public boolean b(Object subscriber) {
        return EventBus.getDefault().isRegistered(subscriber);
    }

    public void c(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public void d(Object event) {
        EventBus.getDefault().post(event);
    }
}

package org.greenrobot.eventbus;

import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in for EventBus's short names: the subscriber index that lets the real EventBus
 * deliver to methods marked @l (public, one parameter), as it delivers to @Subscribe methods. Install it
 * with the app's own index: EventBus.builder().addIndex(appIndex).addIndex(new LSubscriberIndex())
 * .installDefaultEventBus(). A class without @l methods gets null, and EventBus goes on by reflection.
 */
public class LSubscriberIndex implements SubscriberInfoIndex {
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        List<SubscriberMethodInfo> methods = new ArrayList<>();
        for (Method method : subscriberClass.getDeclaredMethods()) {
            l subscribe = method.getAnnotation(l.class);
            if (subscribe == null || !Modifier.isPublic(method.getModifiers())
                    || Modifier.isStatic(method.getModifiers()) || method.getParameterTypes().length != 1) {
                continue;
            }
            methods.add(new SubscriberMethodInfo(method.getName(), method.getParameterTypes()[0], subscribe.a()));
        }
        if (methods.isEmpty()) {
            return null;
        }
        return new SimpleSubscriberInfo(subscriberClass, true, methods.toArray(new SubscriberMethodInfo[0]));
    }
}

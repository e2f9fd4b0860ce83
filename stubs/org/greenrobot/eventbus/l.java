package org.greenrobot.eventbus;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stands in for EventBus's own short name of @Subscribe: a is the thread mode. The real EventBus finds
 * only @Subscribe by reflection, so methods marked @l are found through LSubscriberIndex, an index
 * installed with the default bus.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface l {
    ThreadMode a() default ThreadMode.POSTING;
}

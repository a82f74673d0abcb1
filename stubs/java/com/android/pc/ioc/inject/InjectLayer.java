// Stand-in for the IoC injector's @InjectLayer (com.android.pc.ioc.inject): the Activity's layout, put into `parent` of an @InjectPLayer layout.
package com.android.pc.ioc.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface InjectLayer {
    int[] value();

    int parent() default -1;
}

// Stand-in for the IoC injector's @InjectPLayer (com.android.pc.ioc.inject): the outer layout a base Activity gives its subclasses.
package com.android.pc.ioc.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface InjectPLayer {
    int value();
}

// Stand-in for LitePal 1.6 (org.litepal.annotation.Column), not served here: column options read by
// the stand-in ORM when it builds tables and picks fields.
package org.litepal.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {

    boolean nullable() default true;

    String defaultValue() default "";

    boolean ignore() default false;
}

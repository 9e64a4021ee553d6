/*
 * Field-only annotation holding a class reference in value; it isn't visible at runtime.
 */
package dradarix.com.korealm_core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
public @interface Transformer {
    Class<?> value();
}

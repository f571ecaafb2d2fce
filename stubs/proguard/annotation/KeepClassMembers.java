// Stand-in for proguard.annotation.KeepClassMembers (ProGuard annotations, not served by any registry):
// tells the shrinker to keep a class's members; no shrinker runs here.
package proguard.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
@Documented
public @interface KeepClassMembers {
}

// Stand-in for the host API: marks a class that the host uses only under a valid licence.
package com.fr.stable.fun;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Authorize {
    String callSignKey();
}

// Stand-in for the host API: a named parameter.
package com.fr.stable;

public interface ParameterProvider {
    Object getValue();
}

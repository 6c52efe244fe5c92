// Stand-in for the host API: names a calculator can look up.
package com.fr.script;

public interface NameSpace {
    Object getVariable(String name);
}

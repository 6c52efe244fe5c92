// Stand-in for the host API: a name space over a map of parameters.
package com.fr.base;

import com.fr.script.NameSpace;

import java.util.Map;

public class ParameterMapNameSpace implements NameSpace {
    private final Map map;

    private ParameterMapNameSpace(Map map) {
        this.map = map;
    }

    public static ParameterMapNameSpace create(Map map) {
        return new ParameterMapNameSpace(map);
    }

    public Object getVariable(String name) {
        return map == null ? null : map.get(name);
    }
}

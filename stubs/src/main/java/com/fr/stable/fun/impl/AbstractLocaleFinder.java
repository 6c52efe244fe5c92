// Stand-in for the host API: names a plug-in's locale bundle.
package com.fr.stable.fun.impl;

public abstract class AbstractLocaleFinder {
    public abstract String find();
}

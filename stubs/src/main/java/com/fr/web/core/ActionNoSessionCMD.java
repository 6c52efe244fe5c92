// Stand-in for the host API: a command that the host runs without checking the session.
package com.fr.web.core;

public abstract class ActionNoSessionCMD implements ActionCMD {
}

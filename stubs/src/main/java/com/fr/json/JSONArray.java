// Stand-in for the host API: the host's JSON array is org.json's.
package com.fr.json;

public class JSONArray extends org.json.JSONArray {
}

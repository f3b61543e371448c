// Stand-in for the Facebook SDK's graph response (sign-in service): the launcher only passes it on.
package com.facebook;

public class GraphResponse {
}

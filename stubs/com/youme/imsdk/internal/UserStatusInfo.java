// Stand-in for the YouMe IM SDK's UserStatusInfo (com.youme.imsdk.internal): the module names the type
// in a listener it implements but reads nothing from it, and this stand-in never sends one.
package com.youme.imsdk.internal;

public class UserStatusInfo {
}

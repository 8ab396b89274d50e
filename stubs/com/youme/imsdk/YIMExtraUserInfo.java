// Stand-in for the YouMe IM SDK's YIMExtraUserInfo (com.youme.imsdk): the module names the type in a listener
// it implements but reads nothing from it, and this stand-in never sends one.
package com.youme.imsdk;

public class YIMExtraUserInfo {
}

// Stand-in for the YouMe voice engine's MemberChange (com.youme.voiceengine): the module names the type in
// a callback it implements but reads nothing from it, and the stand-in api never sends one.
package com.youme.voiceengine;

public class MemberChange {
}

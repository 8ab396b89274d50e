/*
 * Package-private empty class with no members or behaviour.
 */
package com.elvano.sdk.platform.common.analytics;

class AnalysisStub {

}

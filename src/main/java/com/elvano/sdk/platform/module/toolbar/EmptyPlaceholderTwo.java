/*
 * Empty package-private class with no fields, methods or behaviour.
 */
package com.elvano.sdk.platform.module.toolbar;

class EmptyPlaceholderTwo {
}

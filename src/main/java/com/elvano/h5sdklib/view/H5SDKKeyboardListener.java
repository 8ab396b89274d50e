/*
 * Callback that reports whether the soft keyboard is shown or hidden.
 */
package com.elvano.h5sdklib.view;

public interface H5SDKKeyboardListener {

    void keyboardShow(boolean isshow);

}

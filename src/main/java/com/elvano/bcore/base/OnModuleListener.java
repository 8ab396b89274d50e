package com.elvano.bcore.base;

/**
 * Receives a module's results: the module's name, the function (or event) the result belongs to,
 * and the result as JSON text. The host hands each one on to every module and to the game.
 */
public interface OnModuleListener {
    void onModule(String moduleName, String funcName, String result);
}

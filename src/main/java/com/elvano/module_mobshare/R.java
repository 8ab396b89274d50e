package com.elvano.module_mobshare;

public final class R {
}

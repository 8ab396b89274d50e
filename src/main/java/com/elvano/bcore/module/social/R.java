package com.elvano.bcore.module.social;

public final class R {
}

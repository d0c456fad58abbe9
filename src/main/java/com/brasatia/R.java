package com.brasatia;

public final class R {
    private R() {
    }
}

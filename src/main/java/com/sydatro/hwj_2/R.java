package com.sydatro.hwj_2;

public final class R {
}

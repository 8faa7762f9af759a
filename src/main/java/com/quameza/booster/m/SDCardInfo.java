package com.quameza.booster.m;

/** The size of one storage volume, in bytes. */
public class SDCardInfo {
    public long total;
    public long free;
}

package com.tencent;

/**
 * Stand-in for the unavailable IM SDK: the kinds of message element; Invalid is one the app
 * does not handle.
 */
public enum TIMElemType {
    Text, Face, Image, Sound, Video, File, Custom, Invalid
}

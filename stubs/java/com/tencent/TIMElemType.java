package com.tencent;

/**
 * Stand-in for the unavailable IM SDK: the kinds of message element.
 */
public enum TIMElemType {
    Text, Face, Image, Sound, Video, File, Custom
}

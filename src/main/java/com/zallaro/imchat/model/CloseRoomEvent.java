/*
 * Empty class with no fields, so only its type tells instances apart.
 */
package com.zallaro.imchat.model;

public class CloseRoomEvent {
}

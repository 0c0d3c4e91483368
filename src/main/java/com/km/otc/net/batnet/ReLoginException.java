/*
 * Checked exception that adds no fields or behaviour to Exception.
 */
package com.km.otc.net.batnet;

public class ReLoginException extends Exception {

}

/*
 * Stand-in for the Mobvista SDK's frame of several ads; only named as a type here.
 */
package com.mobvista.msdk.out;

public class Frame {
}

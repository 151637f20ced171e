/*
 * Holds string keys for bus events; FINISH_EVENT names the finish event.
 */
package com.telvaro.blesdk.bus;

public class BusConstants {

    public static final String FINISH_EVENT = "finish";
}

package com.telnotor.ble.data;

/**
 * Pair of int values
 */
public class IntPair {
    public int first;
    public int second;

    /**
     * first holds min and second holds max; the order is not checked.
     */
    public IntPair(int min, int max){
        first = min;
        second = max;
    }
}

package com.evretro.entity;

/**
 * Integer对.
 */
public class IntegerPair  extends NumberPair<Integer> {

}

/*
 * Plain enumeration of three version constants, carrying no fields or behaviour.
 */
package com.selrodor.live.fragments;

public enum CUEVersionType {
  UNDEFINED,
  VERSION1_0,
  VERSION2_0
}

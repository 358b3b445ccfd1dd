/*
 * Integer codes 0 through 12 for interaction modes such as drag, zoom, eraser, write, seal and
 * text editing, each value distinct.
 */
package com.caltemex.showpdf;

class OperType
{
  public final static int NONE = 0;
  public final static int DRAG = 1;
  public final static int ZOOM = 2;
  public final static int ERASER = 3;
  public final static int WRITE = 4;
  public final static int SEAL = 5;
  public final static int TEXT = 6;
  public final static int EDITTEXT = 7;
  /**
   * NodeMove and NodeSizeChange are package-private, unlike the public constants.
   */
  static final int NodeMove = 8;
  static final int NodeSizeChange = 9;
  public final static int POPWRITE = 10;
  public final static int AMPLIFYWRITE = 11;
  public final static int InsertNode = 12;
};

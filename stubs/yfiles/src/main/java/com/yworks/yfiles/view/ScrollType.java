// Stand-in for the yFiles graph library (com.yworks.yfiles): only what the console calls.
package com.yworks.yfiles.view;

/** Unit of a wheel scroll amount. */
public enum ScrollType {
  LINES, PAGES
}

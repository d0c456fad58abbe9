// Stand-in for MPAndroidChart (not served here): keeps the data and settings it is given, draws nothing.
package com.github.mikephil.charting.highlight;

/**
 * Empty here; MPAndroidChart's Highlight carries the x, y and data set index.
 */
public class Highlight {
}

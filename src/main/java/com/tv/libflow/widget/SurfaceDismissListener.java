package com.tv.libflow.widget;

/**
 * What the vertical grid is told to dismiss its surface through (setSurfaceDismiss); the grid keeps
 * none and calls nothing on it.
 */
public interface SurfaceDismissListener {
}

// Stand-in (stubs/): a plain replacement of code that can't be had here; see README.md.
package com.soldebex.pdf.utils;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Stand-in for the viewer SDK's side-pane behaviour: the coordinator lays the pane out as usual.
 */
public class PaneBehavior extends CoordinatorLayout.Behavior<View> {
}

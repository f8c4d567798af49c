/*
 * Fills, once at class load, an int array indexed by GradientPosition ordinal. The nine positions
 * map in order from TopLeft to BottomRight onto case numbers 1 to 9, so switches elsewhere branch
 * on those fixed numbers whatever the enum's declaration order.
 */
package com.torsano.support;

import com.torsano.domain.entities.theme.builders.UiTheme;

// Ordinal lookup table for switches over gradient positions
public abstract class GradientPositionMapping {
   /**
    * Any slot not assigned below stays 0, which a switch over this table sends to its default
    * branch.
    */
   public static final int[] $SwitchMap$com$storyteller$domain$entities$theme$builders$UiTheme$Theme$Gradient$GradientPosition;

   static {
      // Sized from values() at run time, so the array covers every constant the loaded enum has,
      // even ones not listed here.
      int[] table = new int[UiTheme.Theme.Gradient.GradientPosition.values().length];
      // Each assignment has its own try, so a constant missing from the loaded enum skips only its
      // own slot instead of failing class initialization.
      try {
         table[UiTheme.Theme.Gradient.GradientPosition.TopLeft.ordinal()] = 1;
      } catch (NoSuchFieldError ignored) {
      }
      try {
         table[UiTheme.Theme.Gradient.GradientPosition.TopCenter.ordinal()] = 2;
      } catch (NoSuchFieldError ignored) {
      }
      try {
         table[UiTheme.Theme.Gradient.GradientPosition.TopRight.ordinal()] = 3;
      } catch (NoSuchFieldError ignored) {
      }
      try {
         table[UiTheme.Theme.Gradient.GradientPosition.CenterLeft.ordinal()] = 4;
      } catch (NoSuchFieldError ignored) {
      }
      try {
         table[UiTheme.Theme.Gradient.GradientPosition.CenterCenter.ordinal()] = 5;
      } catch (NoSuchFieldError ignored) {
      }
      try {
         table[UiTheme.Theme.Gradient.GradientPosition.CenterRight.ordinal()] = 6;
      } catch (NoSuchFieldError ignored) {
      }
      try {
         table[UiTheme.Theme.Gradient.GradientPosition.BottomLeft.ordinal()] = 7;
      } catch (NoSuchFieldError ignored) {
      }
      try {
         table[UiTheme.Theme.Gradient.GradientPosition.BottomCenter.ordinal()] = 8;
      } catch (NoSuchFieldError ignored) {
      }
      try {
         // Example: if BottomRight has ordinal 8, table[8] becomes 9, and a switch reading that
         // slot takes case 9.
         table[UiTheme.Theme.Gradient.GradientPosition.BottomRight.ordinal()] = 9;
      } catch (NoSuchFieldError ignored) {
      }
      // Assigned once, after every slot is filled, so readers never see a partly built table.
      $SwitchMap$com$storyteller$domain$entities$theme$builders$UiTheme$Theme$Gradient$GradientPosition = table;
   }
}

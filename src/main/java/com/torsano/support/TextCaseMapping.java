/*
 * Fills an array, once at class load, that maps each TextCaseTheme ordinal to a fixed case number:
 * UPPER 1, LOWER 2, DEFAULT 3.
 */
package com.torsano.support;

import com.torsano.domain.entities.theme.builders.TextCaseTheme;

// Ordinal lookup table for switches over TextCaseTheme
public abstract class TextCaseMapping {
   public static final int[] $SwitchMap$com$storyteller$domain$entities$theme$builders$TextCaseTheme;

   static {
      // Sized from values(), so constants beyond these three get a slot that stays 0.
      int[] table = new int[TextCaseTheme.values().length];
      // Per-entry try blocks let a missing constant skip only its own slot rather than fail the
      // class initializer.
      try {
         table[TextCaseTheme.UPPER.ordinal()] = 1;
      } catch (NoSuchFieldError ignored) {
      }
      try {
         table[TextCaseTheme.LOWER.ordinal()] = 2;
      } catch (NoSuchFieldError ignored) {
      }
      try {
         table[TextCaseTheme.DEFAULT.ordinal()] = 3;
      } catch (NoSuchFieldError ignored) {
      }
      $SwitchMap$com$storyteller$domain$entities$theme$builders$TextCaseTheme = table;
   }
}

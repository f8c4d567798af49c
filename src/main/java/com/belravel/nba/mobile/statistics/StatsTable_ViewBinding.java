/*
 * Fills StatsTable's two TableView fields from a given view, and unbind clears them again.
 */
package com.belravel.nba.mobile.statistics;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belravel.nba.magic.R;

import de.codecrafters.tableview.TableView;

public class StatsTable_ViewBinding implements Unbinder {
  private StatsTable target;

  /**
   * There is only a source-view constructor, so the caller must pass a view containing
   * primary_table and data_table. If either id is missing or holds another view type, construction
   * throws.
   */
  public StatsTable_ViewBinding(StatsTable target, View source) {
    this.target = target;

    target.primaryTable = Utils.findRequiredViewAsType(source, R.id.primary_table, "field 'primaryTable'", TableView.class);
    target.dataTable = Utils.findRequiredViewAsType(source, R.id.data_table, "field 'dataTable'", TableView.class);
  }

  @Override
  public void unbind() {
    StatsTable target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.primaryTable = null;
    target.dataTable = null;
  }
}

/*
 * Holds the tile CheckBox so getView can reuse views without lookups.
 */
package com.game.hl.activity.profile.auth;

import android.widget.CheckBox;

final class ViewHolder {
  CheckBox checkBox;
}

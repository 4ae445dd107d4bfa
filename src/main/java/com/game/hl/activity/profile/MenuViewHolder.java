/*
 * Caches a row's text view so recycled rows skip findViewById.
 */
package com.game.hl.activity.profile;

import android.widget.TextView;

final class MenuViewHolder
{
  TextView label;
}

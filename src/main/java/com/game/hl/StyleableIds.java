/*
 * Groups fixed integer identifiers into six named public arrays of one to four entries each; any
 * code that picks an entry by position depends on the order given here.
 */
package com.game.hl;

public final class StyleableIds {

	public static final int[] gridAttrs = new int[] {
			0x7f010022, 
			0x7f010023, 
			0x7f010024, 
			0x7f010025
	};
	public static final int[] radioAttrs = new int[] {
			0x7f010039, 
			0x7f01003a, 
			0x7f01003b
	};
	public static final int[] dividerAttrs = new int[] {
		0x7f010042 
	};
	public static final int[] progressAttrs = new int[] {
			0x7f010034, 
			0x7f010035, 
			0x7f010036
	};
	public static final int[] bannerAttrs = new int[] {
			0x7f01003e, 
			0x7f01003f, 
			0x7f010040, 
			0x7f010041
	};
	public static final int[] radioGroupAttrs = new int[] {
			0x7f01003c, 
			0x7f01003d
	};
}

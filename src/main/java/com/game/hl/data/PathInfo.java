package com.game.hl.data;

import java.io.Serializable;

/**
 * A cropped picture saved twice: bigPath the full crop, smallPath its thumbnail (plain file paths).
 */
public class PathInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String bigPath;
	public String smallPath;
}
